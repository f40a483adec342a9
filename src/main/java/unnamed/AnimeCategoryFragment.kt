/*
 * Shows one category's anime from the current source in a grid and grows it a page at a time.
 * onCreateView builds the list and asks for the first page. Each scroll reports the list's offset
 * to the hosting activity if it listens, and reaching the bottom asks for the next page.
 * loadNextPage fetches through AnimeRepository on an IO thread and appends the results on the main
 * thread.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import xyz.gl.animevsub.R
import xyz.gl.animevsub.model.Anime
import xyz.gl.animevsub.model.AnimeSource
import xyz.gl.animevsub.view.AnimeGridAdapter
import xyz.gl.animevsub.view.DetailAnimeActivity

/**
 * The anime of one category of the current source, a page at a time: the next page loads when
 * the list reaches its end. The hosting screen hears how far the list has scrolled.
 */
open class AnimeCategoryFragment : Fragment() {
    companion object {
        fun newInstance(categoryId: String): AnimeCategoryFragment = AnimeCategoryFragment().withCategory(categoryId)
    }

    open val source: AnimeSource get() = AppPreferences.getCurrentSource()
    /**
     * Throws if the fragment was built without withCategory, because the !! fails on the missing
     * argument.
     */
    private val categoryId get() = requireArguments().getString("category_id")!!
    private val animes = ArrayList<Anime>()
    private val disposables = CompositeDisposable()
    /**
     * Counts the pages loaded so far. Each request asks for page + 1, so the first load asks for
     * page 1. A failed page leaves the count unchanged, so the same page is asked for again.
     */
    private var page = 0
    private var isLoading = false
    private lateinit var emptyText: TextView

    fun withCategory(categoryId: String) = apply {
        arguments = Bundle().apply { putString("category_id", categoryId) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_anime_list, container, false)
        emptyText = view.findViewById(R.id.emptyText)
        val list = view.findViewById<RecyclerView>(R.id.animeList)
        list.layoutManager = GridLayoutManager(context, resources.getInteger(R.integer.cards_per_row))
        list.adapter = AnimeGridAdapter(requireContext(), animes) { anime, poster ->
            DetailAnimeActivity.navigator.a(requireActivity(), anime, poster)
        }
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                (activity as? AppBarOffsetListener)?.onOffsetChanged(recyclerView.computeVerticalScrollOffset())
                if (!recyclerView.canScrollVertically(1)) loadNextPage(list)
            }
        })
        loadNextPage(list)
        return view
    }

    private fun loadNextPage(list: RecyclerView) {
        // onScrolled fires many times while the list sits at the bottom; this flag lets only one
        // request run at a time.
        if (isLoading) return
        isLoading = true
        disposables.add(AnimeRepository.getInstance(source).getAnimes(categoryId, page + 1)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ items ->
                isLoading = false
                page++
                animes.addAll(items)
                list.adapter?.notifyDataSetChanged()
                // The text is shown only when nothing at all has loaded, for example when the
                // first page returns an empty list.
                emptyText.visibility = if (animes.isEmpty()) View.VISIBLE else View.GONE
                emptyText.setText(R.string.search_no_result)
            }, { error ->
                isLoading = false
                Logger.log(error)
                // If a later page fails, what is already shown stays; only an empty grid shows the
                // failure text.
                if (animes.isEmpty()) {
                    emptyText.visibility = View.VISIBLE
                    emptyText.setText(R.string.detail_load_failed)
                }
            }))
    }

    override fun onDestroyView() {
        // Uses clear rather than dispose, so the same CompositeDisposable still accepts
        // subscriptions when the view is created again. Pending results no longer reach the
        // destroyed views.
        disposables.clear()
        super.onDestroyView()
    }
}
