/*
 * Binds EpisodeItem rows to item_player_list views and reports taps by adapter position through
 * Listener.f.
 */
package unnamed

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import xyz.gl.animevsub.R

/** The episodes in the player's drawer; the one playing is shown in bold. */
class ItemListAdapter(private val listener: Listener) : RecyclerView.Adapter<ItemListAdapter.Holder>() {
    interface Listener {
        /** The episode at this position was tapped. */
        fun f(value: Int)
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.title)
    }

    var items: List<EpisodeItem> = emptyList()
        set(value) {
            field = value
            // There is no diffing: each assignment rebinds every row.
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_player_list, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.title.text = item.title
        holder.title.setTypeface(null, if (item.isPlaying) Typeface.BOLD else Typeface.NORMAL)
        // The position is read at tap time, so it is the row's current index; it can be
        // NO_POSITION (-1) during removal.
        holder.itemView.setOnClickListener { listener.f(holder.adapterPosition) }
    }

    override fun getItemCount(): Int = items.size
}
