/*
 * Wallpaper category record that Gson maps through the @SerializedName keys and that is passed
 * between screens as a Parcelable. writeToParcel and createFromParcel must keep the same order:
 * id, title, image. Otherwise values land in the wrong fields.
 */
package xyz.gl.animevsub.view.home.wallpaper

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CatWallpaper(
        @SerializedName("id")
        val id: Int,

        @SerializedName("title")
        val title: String,

        @SerializedName("image")
        val image: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
        parcel.writeString(image)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CatWallpaper> {
        override fun createFromParcel(parcel: Parcel): CatWallpaper {
            return CatWallpaper(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<CatWallpaper?> {
            return arrayOfNulls(size)
        }
    }

}
