package unnamed

import androidx.appcompat.app.AppCompatDelegate

import io.paperdb.Paper

/** The user's settings, kept in the default Paper book. */
object AppSettings {
    @JvmStatic
    fun getDarkMode(): Int = Paper.book().read("dark_mode", AppCompatDelegate.MODE_NIGHT_NO)!!

    @JvmStatic
    fun setDarkMode(mode: Int) {
        Paper.book().write("dark_mode", mode)
    }

    @JvmStatic
    fun runEnabledFirewall() {
    }
}
