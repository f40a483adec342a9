/*
 * Lists LinkPlay download links in the player-list row layout, reusing SettingsAdapter's holder,
 * and hands a tapped link to the listener given to setListener.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import xyz.gl.animevsub.R
import xyz.gl.animevsub.model.LinkPlay

/** Download links: quality and server, and the size in MB. */
class LinkAdapter : RecyclerView.Adapter<SettingsAdapter.Holder>() {
    private var links: List<LinkPlay> = emptyList()
    private var listener: LinkClickListener? = null

    fun setListener(listener: LinkClickListener) {
        this.listener = listener
    }

    fun submitList(list: List<LinkPlay>) {
        links = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingsAdapter.Holder =
        SettingsAdapter.Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_player_list, parent, false))

    override fun onBindViewHolder(holder: SettingsAdapter.Holder, position: Int) {
        val link = links[position]
        // Example: quality 1080 with label "Server 1" reads "1080p - Server 1".
        holder.title.text = "${link.quality}p - ${link.label}"
        holder.value.text = "${link.fileSize} MB"
        // The listener is read at tap time, so one set after binding still gets the tap; with none
        // set the tap does nothing.
        holder.itemView.setOnClickListener { listener?.onLinkSelected(link) }
    }

    override fun getItemCount(): Int = links.size
}
