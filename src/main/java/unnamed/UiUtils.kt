/*
 * Theme and size helpers: the theme's surface color, and dp-to-pixel conversion by display
 * density, which UiUtils.dip2px and DimensionUtils both route through DpUtils.
 */
package unnamed

import android.content.Context
import android.util.TypedValue

object UiUtils {
    @JvmStatic
    fun getSurfaceColor(context: Context): Int {
        val value = TypedValue()
        context.theme.resolveAttribute(com.google.android.material.R.attr.colorSurface, value, true)
        return value.data
    }

    /**
     * toInt() truncates: 1.5 dp at density 2.75 is 4.125 px, so 4.
     */
    @JvmStatic
    fun dip2px(context: Context, dp: Float): Int = DpUtils.dpToPx(context, dp).toInt()
}

object DpUtils {
    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)
}

/** Another name for DpUtils. */
object DimensionUtils {
    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Float = DpUtils.dpToPx(context, dp)
}
