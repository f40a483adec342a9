/*
 * Binds a fixed list of anime to grid cells inflated from item_anime. Each cell shows the title
 * and loads the poster with Glide. A tap reports the anime and its poster view to the caller, and
 * SearchResultFragment passes both on to DetailAnimeActivity's navigator.
 */
package xyz.gl.animevsub.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import xyz.gl.animevsub.R
import xyz.gl.animevsub.model.Anime

/** Anime as poster and title; a tap gives the anime and its poster view. */
class AnimeGridAdapter(
    private val context: Context,
    private val items: List<Anime>,
    private val onClick: (Anime, View) -> Unit
) : RecyclerView.Adapter<AnimeGridAdapter.Holder>() {
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val poster: ImageView = view.findViewById(R.id.animePoster)
        val title: TextView = view.findViewById(R.id.animeTitle)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        // attachToRoot is false because the RecyclerView adds the cell itself.
        return Holder(LayoutInflater.from(context).inflate(R.layout.item_anime, parent, false))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val anime = items[position]
        holder.title.text = anime.title
        if (anime.posterUrl.isNotEmpty()) Glide.with(holder.poster).load(anime.posterUrl).into(holder.poster)
        // The listener is set again on each bind, so a recycled cell reports the anime now bound
        // to it.
        holder.itemView.setOnClickListener { onClick(anime, holder.poster) }
    }

    override fun getItemCount(): Int = items.size
}
