/*
 * Linear layout with only an XML-inflation constructor and no added behavior.
 */
package xyz.gl.animevsub.view.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class SeekView : LinearLayout {
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs){
    }
}
