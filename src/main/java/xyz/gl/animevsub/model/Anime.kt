/*
 * An anime record that Gson stores as JSON under one-letter keys and that is passed between
 * screens as a Parcelable. writeToParcel and createFromParcel must keep the same order: the seven
 * constructor fields, then the episode count and the episodes, then the search keyword, total
 * episodes and current episode. isLoading is @Transient, so Gson skips it, and it is not
 * parcelled, so it comes back false.
 */
package xyz.gl.animevsub.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Anime(
    @SerializedName("a")
    var id: String,
    @SerializedName("b")
    var title: String,
    @SerializedName("c")
    var posterUrl: String = "",
    @SerializedName("d")
    var description: String = "",
    @SerializedName("e")
    var year: String = "",
    @SerializedName("f")
    var isMovie: Boolean = false,
    @SerializedName("g")
    var source: AnimeSource = AnimeSource.MYANIMELIST,
    @SerializedName("h")
    var episodes: MutableList<Episode> = mutableListOf(),
    @SerializedName("i")
    var searchKeyword: String = title,
    @SerializedName("j")
    var totalEpisodes: String? = null,
    @SerializedName("k")
    var currentEpisode: String = "",
    @Transient
    var isLoading: Boolean = false
) : Parcelable {
    val thumb: String
        get() = posterUrl

    /**
     * True for zero or one episode, so an anime with no episodes loaded also counts as single.
     */
    fun isSingleAnime(): Boolean = episodes.size <= 1

    companion object CREATOR : Parcelable.Creator<Anime> {
        override fun createFromParcel(parcel: Parcel): Anime {
            // Each readString!! throws if the parcel holds null for that field.
            val anime = Anime(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() == 1,
                AnimeSource.valueOf(parcel.readString()!!)
            )
            val count = parcel.readInt()
            for (i in 0 until count) anime.episodes.add(Episode.CREATOR.createFromParcel(parcel))
            anime.searchKeyword = parcel.readString()!!
            // Read without !!, because totalEpisodes may be null.
            anime.totalEpisodes = parcel.readString()
            anime.currentEpisode = parcel.readString()!!
            return anime
        }

        override fun newArray(size: Int): Array<Anime?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(posterUrl)
        dest.writeString(description)
        dest.writeString(year)
        dest.writeInt(if (isMovie) 1 else 0)
        dest.writeString(source.name)
        // The count goes first so createFromParcel knows how many episodes to read back.
        dest.writeInt(episodes.size)
        episodes.forEach { it.writeToParcel(dest, flags) }
        dest.writeString(searchKeyword)
        dest.writeString(totalEpisodes)
        dest.writeString(currentEpisode)
    }
}
