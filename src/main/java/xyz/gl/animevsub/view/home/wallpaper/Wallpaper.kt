/*
 * Wallpaper record delivered as JSON, mapped by Gson through @SerializedName, and made Parcelable
 * so it can travel in an Intent. The parcel format is positional. writeToParcel writes the eleven
 * fields in declaration order, using ints for id and downloads and strings for the rest.
 * createFromParcel reads them back in the same order through the constructor. Adding, removing or
 * reordering a property needs matching edits in both methods.
 */
package xyz.gl.animevsub.view.home.wallpaper

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Wallpaper(
        @SerializedName("id")
        val id: Int,

        @SerializedName("title")
        val title: String,

        @SerializedName("size")
        val size: String,

        @SerializedName("downloads")
        val downloads: Int,

        @SerializedName("resolution")
        val resolution: String,

        @SerializedName("color")
        val color: String,

        @SerializedName("thumbnail")
        val thumbnail: String,

        @SerializedName("image")
        private val image: String,

        @SerializedName("wallpaper")
        val wallpaper: String,

        @SerializedName("created")
        val created: String,

        @SerializedName("user")
        val user: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
        parcel.writeString(size)
        parcel.writeInt(downloads)
        parcel.writeString(resolution)
        parcel.writeString(color)
        parcel.writeString(thumbnail)
        // image is private, but it is still written so that a round trip keeps it.
        parcel.writeString(image)
        parcel.writeString(wallpaper)
        parcel.writeString(created)
        parcel.writeString(user)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Wallpaper> {
        override fun createFromParcel(parcel: Parcel): Wallpaper {
            // Each readString()!! throws if the matching string was written as null. The argument
            // order must mirror writeToParcel exactly.
            return Wallpaper(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Wallpaper?> {
            return arrayOfNulls(size)
        }
    }
}
