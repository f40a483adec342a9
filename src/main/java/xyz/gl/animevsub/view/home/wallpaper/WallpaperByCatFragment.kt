/*
 * Shows wallpapers for one category taken from the fragment arguments. newInstance stores the
 * category under "cat_wallpaper", catWall reads it lazily on first use, and loadWallpapers and
 * getPageKey both dereference its id with a null assertion. A fragment created without that
 * argument therefore fails at those calls. Views found by id are memoised in viewCache, which
 * onDestroyView empties.
 */
package xyz.gl.animevsub.view.home.wallpaper

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import unnamed.BaseWallpaperFragment
import retrofit2.Call
import unnamed.WallpaperRepository

/**
 * Fragment hiển thị [Wallpaper] theo [CatWallpaper]
 */
class WallpaperByCatFragment : BaseWallpaperFragment() {
    /**
     * Thông tin chủ đề
     */
    val catWall: CatWallpaper? by lazy { requireArguments().getParcelable<CatWallpaper>("cat_wallpaper") }

    /**
     * Cache của [View]
     */
    private val viewCache = mutableMapOf<Int, View>()

    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun findCachedView(viewId: Int): View? {
        var cached = viewCache[viewId]
        if (cached == null) {
            // Chỉ lưu vào cache khi tìm thấy view
            cached = view?.findViewById(viewId) ?: return null
            viewCache[viewId] = cached
        }
        return cached
    }

    override fun loadWallpapers(): Call<List<Wallpaper>> {
        return WallpaperRepository.getInstance().fetch(getPage(), catWall!!.id)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing after the view is destroyed drops references to the old hierarchy, so a
        // recreated view is looked up afresh instead of returning stale views.
        clearViewCache()
    }

    override fun getPageKey(): String {
        // Appending the category id gives each category its own page key, so separate categories
        // never share one key.
        return super.getPageKey() + catWall!!.id
    }

    companion object Factory {
        /**
         * Tạo mới [Fragment]
         */
        fun newInstance(catWallpaper: CatWallpaper): Fragment =
            WallpaperByCatFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("cat_wallpaper", catWallpaper)
                }
            }
    }
}
