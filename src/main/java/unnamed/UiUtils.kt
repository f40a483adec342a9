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
}
