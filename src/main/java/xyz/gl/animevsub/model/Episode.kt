/*
 * Describes one episode: its page URL, its playable links, and optional extra data and subtitle.
 * It is parcelable, and Gson stores it under short keys.
 */
package xyz.gl.animevsub.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Episode(
    @SerializedName("a")
    var id: String,
    @SerializedName("b")
    var title: String,
    @SerializedName("c")
    var url: String = "",
    @SerializedName("d")
    var links: List<LinkPlay> = mutableListOf(),
    @SerializedName("e")
    var data: String? = null,
    @SerializedName("f")
    var subtitle: String? = null
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<Episode> {
        override fun createFromParcel(parcel: Parcel): Episode {
            val id = parcel.readString()!!
            val title = parcel.readString()!!
            val url = parcel.readString()!!
            // The count written ahead of the links says how many LinkPlay entries follow. Each
            // entry is read inline, in the same order it was written.
            val countLists = parcel.readInt()
            val lst = ArrayList<LinkPlay>(countLists)
            for (i in 0 until countLists) {
                lst.add(LinkPlay.CREATOR.createFromParcel(parcel))
            }
            return Episode(
                id,
                title,
                url,
                lst,
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Episode?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(url)
        // Writes the count first, then each link inline, then the two nullable strings.
        // createFromParcel depends on this exact order.
        dest.writeInt(links.size)
        links.forEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeString(data)
        dest.writeString(subtitle)
    }
}
