/*
 * Describes an anime category: an id, a title, its display colors and the source it belongs to. It
 * can be written to a Parcel, or stored by Gson under the short keys in the annotations.
 */
package xyz.gl.animevsub.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Category(
    @SerializedName("a")
    var id: String,
    @SerializedName("b")
    var title: String,
    @SerializedName("c")
    var color: ColorCategory,
    @SerializedName("d")
    var animeSource: AnimeSource = AnimeSource.MYANIMELIST
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<Category> {
        /**
         * Reads fields in exactly the order writeToParcel writes them. The color is read inline,
         * and the source is rebuilt from its constant name, so an unknown name throws.
         */
        override fun createFromParcel(parcel: Parcel): Category {
            return Category(
                parcel.readString()!!,
                parcel.readString()!!,
                ColorCategory.CREATOR.createFromParcel(parcel),
                AnimeSource.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<Category?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        // Written inline rather than as a nested Parcelable, which matches the direct
        // ColorCategory read in createFromParcel.
        color.writeToParcel(dest, flags)
        dest.writeString(animeSource.name)
    }
}
