/*
 * Text view that shows an image above its text, taken from an XML attribute or set later through
 * setImage.
 */
package xyz.gl.animevsub.view.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.TextView

import xyz.gl.animevsub.R

class NoContentView : TextView {
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs){

        val a = context.obtainStyledAttributes(attrs, R.styleable.NoContentView, 0, 0)
        val drawable = a.getDrawable(R.styleable.NoContentView_image_no_content)
        // The attributes are recycled right after reading, and the drawable already read stays
        // usable.
        a.recycle()

        setImage(drawable)
    }

    fun setImage(drawable: Drawable?){
        // Null clears the top image, and intrinsic bounds size the image to its natural
        // dimensions.
        setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
    }
}
