package xyz.gl.animevsub.view.home.wallpaper

import android.content.Context
import android.content.Intent
import xyz.gl.animevsub.view.BaseActivity

class DetailWallpaperActivity : BaseActivity() {

    companion object {
        fun start(context: Context, wallpaper: Wallpaper) {
            context.startActivity(Intent(context, DetailWallpaperActivity::class.java).apply {
                putExtra("wallpaper", wallpaper)
            })
        }
    }
}
