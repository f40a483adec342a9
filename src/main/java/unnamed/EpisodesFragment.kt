/*
 * Shows the anime from its arguments as a list of episode rows for ItemListAdapter, with none
 * marked as playing. Taps arrive through the Listener method f and go to the host activity, which
 * must implement EpisodeListener or the cast throws. Use newInstance so that the "anime" argument
 * is present; onCreateView fails without it.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import xyz.gl.animevsub.R
import xyz.gl.animevsub.model.Anime

/** The episodes of an anime; a tap hands the episode's index to the activity. */
class EpisodesFragment : Fragment(), ItemListAdapter.Listener {
    interface EpisodeListener {
        fun selectEpisode(index: Int)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val anime = requireArguments().getParcelable<Anime>("anime")!!
        val list = inflater.inflate(R.layout.fragment_episodes, container, false) as RecyclerView
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = ItemListAdapter(this).apply {
            // Each title is the localized episode word followed by the episode's own title.
            items = anime.episodes.map { EpisodeItem("${getString(R.string.episode)} ${it.title}", false) }
        }
        return list
    }

    override fun f(value: Int) {
        (activity as EpisodeListener).selectEpisode(value)
    }

    companion object {
        fun newInstance(anime: Anime) = EpisodesFragment().apply {
            arguments = Bundle().apply { putParcelable("anime", anime) }
        }
    }
}
