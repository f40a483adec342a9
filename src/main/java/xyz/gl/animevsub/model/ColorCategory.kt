/*
 * Holds a background and text color pair as packed color ints, parcelable so it can be written
 * inline inside a Category.
 */
package xyz.gl.animevsub.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ColorCategory(
    @SerializedName("a")
    var bgColor: Int,
    @SerializedName("b")
    var textColor: Int
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ColorCategory> {
        override fun createFromParcel(parcel: Parcel): ColorCategory {
            return ColorCategory(
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<ColorCategory?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Background is written first and text second, the order createFromParcel reads them back in.
     * Swapping either side would swap the two colors.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(bgColor)
        dest.writeInt(textColor)
    }
}
