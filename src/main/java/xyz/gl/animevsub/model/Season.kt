/*
 * Holds one season entry with an id, a title and an active flag, which Gson fills from the JSON
 * keys a, b and c. It is passed between Android components as a Parcelable.
 */
package xyz.gl.animevsub.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Season(
    @SerializedName("a")
    var id:String,
    @SerializedName("b")
    var title:String,
    @SerializedName("c")
    var active:Boolean
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest){
            writeString(id)
            writeString(title)
            // active is stored as 1 or 0, and createFromParcel turns any non-zero int back into
            // true.
            writeInt(if(active) 1 else 0)
        }
    }

    class Creator : Parcelable.Creator<Season> {
        override fun createFromParcel(parcel: Parcel): Season {
            return Season(parcel.readString()!!, parcel.readString()!!, parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<Season?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Season> = Creator()
    }
}
