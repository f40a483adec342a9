/*
 * Binds each DonatePack to an item_pack row, with title and price as text and the icon loaded by
 * Glide from pack.icon. The listener field is read at tap time, so a listener set after binding
 * still gets taps, and taps before any listener is set do nothing.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import xyz.gl.animevsub.R
import xyz.gl.animevsub.view.DonatePack

/** Donate packs, one row each; a tap hands the pack to the listener. */
class DonatePackAdapter(private val packs: List<DonatePack>) : RecyclerView.Adapter<DonatePackAdapter.Holder>() {
    private var onItemClick: ((DonatePack) -> Unit)? = null

    fun setOnItemClickListener(listener: (DonatePack) -> Unit) {
        onItemClick = listener
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.icon)
        val title: TextView = view.findViewById(R.id.title)
        val price: TextView = view.findViewById(R.id.price)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_pack, parent, false))

    override fun getItemCount() = packs.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val pack = packs[position]
        holder.title.text = pack.title
        holder.price.text = pack.price
        Glide.with(holder.icon).load(pack.icon).into(holder.icon)
        // The lambda captures this position's pack, so a rebind replaces the handler with one for
        // the new pack.
        holder.itemView.setOnClickListener { onItemClick?.invoke(pack) }
    }
}
