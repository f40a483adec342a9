/*
 * Text switcher that cross-fades between titles, each shown in a bold, centered, 20sp title view.
 * The constructor registers a factory that builds these views and loads the fade in and fade out
 * animations, so each setText call animates the swap from the old text to the new.
 */
package xyz.gl.animevsub.view.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextSwitcher
import android.widget.TextView
import android.widget.ViewSwitcher

import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import xyz.gl.animevsub.R

class TextViewSmoothSwitch : TextSwitcher {
    @JvmField
    val viewFactory: ViewSwitcher.ViewFactory

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs){
        // The switcher calls this factory to create the child views it alternates between.
        viewFactory = ViewSwitcher.ViewFactory { createTitleView(context)}
        setFactory(viewFactory)
        inAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in_replace_fragment)
        outAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_out_replace_fragment)
    }

    fun setText(@StringRes id: Int) {
        // Resolves the resource to a string so that the animated setText path is used.
        super.setText(context.getString(id))
    }

    companion object {
        /*  return a TextView for next text view  */
        @JvmStatic
        fun createTitleView(context: Context): View {
            val t = TextView(context)
            t.setGravity(Gravity.CENTER)
            t.setTextColor(ContextCompat.getColor(context, R.color.colorTitleToolbar))
            // The bold style is applied on top of the regular font face.
            t.setTypeface(ResourcesCompat.getFont(context, R.font.product_sans_regular), Typeface.BOLD)
            t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
            return t
        }
    }
}
