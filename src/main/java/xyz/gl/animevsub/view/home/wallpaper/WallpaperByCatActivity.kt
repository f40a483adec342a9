/*
 * Hosts WallpaperByCatFragment for the CatWallpaper taken from the "cat_wallpaper" extra, with the
 * category title on the toolbar. The home arrow calls onBackPressed. As an ElevationListener it
 * switches the app bar between flat and raised in updateElevation.
 */
package xyz.gl.animevsub.view.home.wallpaper

import android.animation.AnimatorInflater
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.AppBarLayout
import unnamed.DimensionUtils
import unnamed.ElevationListener
import xyz.gl.animevsub.R
import xyz.gl.animevsub.view.BaseActivity

class WallpaperByCatActivity : BaseActivity(), ElevationListener {

    /**
     * The extra is non-null asserted, so a launch without "cat_wallpaper" crashes on first access.
     */
    private val catWallpaper by lazy { intent.getParcelableExtra<CatWallpaper>("cat_wallpaper")!! }
    private val appBarLayout by lazy { findViewById<AppBarLayout>(R.id.appBarLayout) }
    private val toolbar by lazy { findViewById<Toolbar>(R.id.toolbar) }

    override fun updateElevation(elevationDp: Int) {
        // Raise the app bar only when a non-zero elevation is requested
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Zero removes the animator and sets elevation to 0 px. Any other value loads
            // appbar_raise and a fixed 4 dp, so the amount itself is ignored; for example, 8 still
            // gives 4 dp.
            appBarLayout.stateListAnimator = if (elevationDp == 0)
                null
            else
                AnimatorInflater.loadStateListAnimator(applicationContext, R.anim.appbar_raise)
            appBarLayout.elevation = DimensionUtils.dpToPx(this, if (elevationDp == 0) 0f else 4f)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallpaper_by_cat)

        initToolbar()

        showCatFragment()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    private fun showCatFragment() {
        // replace swaps out whatever fragment is already in R.id.content, so running again after
        // recreation does not stack a second fragment.
        supportFragmentManager.beginTransaction().replace(R.id.content, WallpaperByCatFragment.newInstance(catWallpaper)).commit()
    }

    private fun initToolbar() {
        toolbar.title = catWallpaper.title
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    companion object
}
