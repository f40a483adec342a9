/*
 * Image button that measures square, sized by its height constraint.
 */
package xyz.gl.animevsub.view.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageButton

class ImageButtonSquareByHeight : ImageButton {
    constructor(context: Context, attributeSet: AttributeSet): super(context, attributeSet){
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height spec is passed for both sides, so an exact 48dp height gives a 48 by 48dp
        // button.
        super.onMeasure(heightMeasureSpec, heightMeasureSpec);
    }
}
