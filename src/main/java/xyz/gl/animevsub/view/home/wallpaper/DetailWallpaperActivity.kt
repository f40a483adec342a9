/*
 * Detail screen for one Wallpaper. start puts it in the intent under "wallpaper". onCreate reads
 * it back, shows its title in the toolbar and loads its wallpaper URL into the image view with
 * Glide.
 */
package xyz.gl.animevsub.view.home.wallpaper

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import com.bumptech.glide.Glide
import xyz.gl.animevsub.R
import xyz.gl.animevsub.view.BaseActivity

class DetailWallpaperActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail_wallpaper)
        // The extra is non-null asserted, so launching without the "wallpaper" extra that start
        // supplies crashes here.
        val wallpaper = intent.getParcelableExtra<Wallpaper>("wallpaper")!!
        findViewById<Toolbar>(R.id.toolbar).title = wallpaper.title
        val image = findViewById<ImageView>(R.id.wallpaperImage)
        // Glide.with(image) ties the load to the lifecycle of the view's host.
        Glide.with(image).load(wallpaper.wallpaper).into(image)
    }

    companion object {
        fun start(context: Context, wallpaper: Wallpaper) {
            context.startActivity(Intent(context, DetailWallpaperActivity::class.java).apply {
                putExtra("wallpaper", wallpaper)
            })
        }
    }
}
