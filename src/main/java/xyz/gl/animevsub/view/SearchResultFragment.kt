/*
 * Shows one source's search results as a grid. newInstance stores the source and the results in
 * the fragment's arguments, and both are read back from there each time they are used. A tap
 * passes the anime and its poster view to DetailAnimeActivity's navigator.
 */
package xyz.gl.animevsub.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import xyz.gl.animevsub.R
import xyz.gl.animevsub.model.Anime
import xyz.gl.animevsub.model.AnimeSource

/** One tab of SearchActivity: the anime one source found; a tap opens the detail. */
class SearchResultFragment : Fragment() {
    companion object {
        fun newInstance(source: AnimeSource, animes: List<Anime>): SearchResultFragment {
            return SearchResultFragment().apply {
                arguments = Bundle().apply {
                    putString("source", source.name)
                    putParcelableArrayList("animes", ArrayList(animes))
                }
            }
        }
    }

    /**
     * Both getters throw if the fragment was made without newInstance, because the arguments or
     * keys are then missing.
     */
    val source: AnimeSource get() = AnimeSource.valueOf(requireArguments().getString("source")!!)
    val animes: List<Anime> get() = requireArguments().getParcelableArrayList<Anime>("animes")!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_anime_list, container, false)
        val list = view.findViewById<RecyclerView>(R.id.animeList)
        // The column count comes from the cards_per_row resource, so it can vary with the screen
        // configuration.
        list.layoutManager = GridLayoutManager(context, resources.getInteger(R.integer.cards_per_row))
        list.adapter = AnimeGridAdapter(requireContext(), animes) { anime, poster ->
            DetailAnimeActivity.navigator.a(requireActivity(), anime, poster)
        }
        return view
    }
}
