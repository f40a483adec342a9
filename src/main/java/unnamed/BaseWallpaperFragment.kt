/*
 * Shows wallpapers in a two-column grid and loads more whenever the last item comes into view. A
 * subclass supplies the request for the next page and the cached view lookup. loadNextPage
 * enqueues that request, and its callback appends the page and moves the page counter. The
 * wallpapers, counter and end flag live on the fragment, so they survive view recreation, and the
 * first load runs only while the list is empty.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import xyz.gl.animevsub.R
import xyz.gl.animevsub.view.home.wallpaper.DetailWallpaperActivity
import xyz.gl.animevsub.view.home.wallpaper.Wallpaper

/** A grid of wallpapers loaded page by page as the list reaches its end. */
abstract class BaseWallpaperFragment : Fragment() {
    private val wallpapers = mutableListOf<Wallpaper>()
    private val adapter = WallpaperAdapter()
    /**
     * Starts at 1 and rises only after a non-empty page. loadWallpapers takes no page argument, so
     * a subclass reads the page through getPage.
     */
    private var page = 1
    private var loading = false
    /**
     * Once this turns false, nothing sets it back to true, so this fragment instance requests no
     * further pages.
     */
    private var hasMore = true
    private var call: Call<List<Wallpaper>>? = null

    abstract fun loadWallpapers(): Call<List<Wallpaper>>

    abstract fun findCachedView(viewId: Int): View?

    abstract fun clearViewCache()

    fun getPage(): Int = page

    open fun getPageKey(): String = "wallpaper_page_"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_wallpaper, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Goes through the subclass's cache, so the view inflated in onCreateView must already be
        // in it; a null result fails the cast.
        val recyclerView = findCachedView(R.id.recyclerView) as RecyclerView
        recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                (activity as? ElevationListener)?.updateElevation(if (recyclerView.canScrollVertically(-1)) 4 else 0)
                val last = (recyclerView.layoutManager as GridLayoutManager).findLastVisibleItemPosition()
                // With 20 items, seeing position 19 asks for more. An empty list gives -1 >= -1,
                // which also asks.
                if (last >= wallpapers.size - 1) loadNextPage()
            }
        })
        if (wallpapers.isEmpty()) loadNextPage()
    }

    override fun onDestroyView() {
        call?.cancel()
        // Reset after cancelling, so a later view is not blocked by a request that will no longer
        // finish normally.
        loading = false
        super.onDestroyView()
    }

    private fun loadNextPage() {
        if (loading || !hasMore) return
        loading = true
        call = loadWallpapers().also {
            it.enqueue(object : Callback<List<Wallpaper>> {
                override fun onResponse(call: Call<List<Wallpaper>>, response: Response<List<Wallpaper>>) {
                    loading = false
                    val items = response.body().orEmpty()
                    // An empty or failed page ends the list.
                    hasMore = response.isSuccessful && items.isNotEmpty()
                    if (!hasMore) return
                    page++
                    val start = wallpapers.size
                    wallpapers.addAll(items)
                    // Only the new range is notified: 20 existing items plus 10 new ones inserts
                    // positions 20 to 29.
                    adapter.notifyItemRangeInserted(start, items.size)
                }

                // A failure leaves hasMore and page as they were, so the next scroll to the end
                // retries the same page.
                override fun onFailure(call: Call<List<Wallpaper>>, t: Throwable) {
                    loading = false
                    Logger.log(t)
                }
            })
        }
    }

    private inner class WallpaperAdapter : RecyclerView.Adapter<WallpaperHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            WallpaperHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_wallpaper, parent, false))

        override fun getItemCount(): Int = wallpapers.size

        override fun onBindViewHolder(holder: WallpaperHolder, position: Int) {
            val wallpaper = wallpapers[position]
            holder.title.text = wallpaper.title
            Glide.with(holder.thumbnail).load(wallpaper.thumbnail).into(holder.thumbnail)
            holder.itemView.setOnClickListener { DetailWallpaperActivity.start(it.context, wallpaper) }
        }
    }

    private class WallpaperHolder(view: View) : RecyclerView.ViewHolder(view) {
        val thumbnail: ImageView = view.findViewById(R.id.wallpaperThumbnail)
        val title: TextView = view.findViewById(R.id.wallpaperTitle)
    }
}
