/*
 * Binds a fixed list of ListItem rows into item_player_list views and reports a tap as the item
 * plus its current adapter position; its Holder also serves LinkAdapter.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import xyz.gl.animevsub.R

/** The player's settings list: each row names a setting and shows its value. */
class SettingsAdapter(
    private val items: List<ListItem>,
    private val onClick: (ListItem, Int) -> Unit
) : RecyclerView.Adapter<SettingsAdapter.Holder>() {
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.title)
        val value: TextView = view.findViewById(R.id.value)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_player_list, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.title.text = item.title
        holder.value.text = item.value
        // The position is read at click time rather than at binding, so it follows moves; it can
        // be RecyclerView.NO_POSITION (-1) while the row is being removed.
        holder.itemView.setOnClickListener { onClick(item, holder.adapterPosition) }
    }

    override fun getItemCount(): Int = items.size
}
