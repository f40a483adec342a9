/*
 * Image view that measures square, sized by its width constraint.
 */
package xyz.gl.animevsub.view.widget

import android.content.Context

import androidx.appcompat.widget.AppCompatImageView

class ImageViewSquare : AppCompatImageView {
    constructor(
        context: Context
    ): super(context){
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width spec is reused as the height, so any height constraint is ignored.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
