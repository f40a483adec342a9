/*
 * Lists an anime's episodes and highlights the one whose id matches the last played episode that
 * AppPrefs holds for animeId. That value is read once at construction and refreshed only through
 * onDataChanged, which rereads it and rebinds every row.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import xyz.gl.animevsub.R
import xyz.gl.animevsub.model.Episode

/** The episodes of one anime; the last played one is marked, a tap gives its index. */
class EpisodeAdapter(
    private val context: Context,
    private val animeId: String,
    private val episodes: List<Episode>,
    private val onClick: (Int) -> Unit
) : RecyclerView.Adapter<EpisodeAdapter.Holder>(), OnDataChanged {
    private var lastPlayed = AppPrefs[context].getLastPlayed(animeId)

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.episodeTitle)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(LayoutInflater.from(context).inflate(R.layout.item_episode, parent, false))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val episode = episodes[position]
        holder.title.text = episode.title
        // The selected state and the accent colour both follow the same id match.
        holder.title.isSelected = episode.id == lastPlayed
        holder.title.setTextColor(ContextCompat.getColor(context, if (episode.id == lastPlayed) R.color.colorAccent else R.color.colorTitleToolbar))
        // adapterPosition is read at tap time, so the index follows any shift in the list; it can
        // be NO_POSITION (-1) while the row is being removed.
        holder.itemView.setOnClickListener { onClick(holder.adapterPosition) }
    }

    override fun getItemCount(): Int = episodes.size

    override fun onDataChanged() {
        lastPlayed = AppPrefs[context].getLastPlayed(animeId)
        notifyDataSetChanged()
    }
}
