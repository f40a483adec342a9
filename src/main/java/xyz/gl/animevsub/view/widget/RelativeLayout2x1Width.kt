/*
 * Relative layout whose height is forced to half its given width, making a 2:1 box.
 */
package xyz.gl.animevsub.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

class RelativeLayout2x1Width : RelativeLayout{
    constructor(context: Context, attributeSet: AttributeSet): super(context, attributeSet){
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val parentWidth = View.MeasureSpec.getSize(widthMeasureSpec)
        // A width of 600px gives an EXACTLY 300px height, and the parent's height spec is ignored.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(parentWidth / 2, View.MeasureSpec.EXACTLY))
    }
}
