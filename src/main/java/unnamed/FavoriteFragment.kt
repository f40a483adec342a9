/*
 * Shows the favourites as a grid of cards, with as many columns as cards_per_row, and an
 * empty-state text when there are none. A tap opens the detail screen for that anime.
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
import xyz.gl.animevsub.R
import xyz.gl.animevsub.view.AnimeGridAdapter
import xyz.gl.animevsub.view.DetailAnimeActivity

/** The favourites tab: the anime DataManager holds as favourite, newest first. */
class FavoriteFragment : Fragment() {
    private lateinit var list: RecyclerView
    private lateinit var emptyText: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_anime_list, container, false)
        emptyText = view.findViewById(R.id.emptyText)
        list = view.findViewById(R.id.animeList)
        list.layoutManager = GridLayoutManager(context, resources.getInteger(R.integer.cards_per_row))
        return view
    }

    // Reloaded on each resume, so changes made in the detail screen show on return.
    override fun onResume() {
        super.onResume()
        val favourites = DataManager.getInstance(requireContext()).getFavourites()
        list.adapter = AnimeGridAdapter(requireContext(), favourites) { anime, poster ->
            DetailAnimeActivity.navigator.a(requireActivity(), anime, poster)
        }
        // The text is set on every resume but is shown only when the list is empty.
        emptyText.setText(R.string.favorite_empty)
        emptyText.visibility = if (favourites.isEmpty()) View.VISIBLE else View.GONE
    }
}
