/*
 * Holds one news entry whose properties Gson fills from the JSON keys named in the SerializedName
 * annotations. It can be passed between Android components as a Parcelable through a matching
 * writeToParcel and Creator pair.
 */
package xyz.gl.animevsub.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class News(
    @SerializedName("id")
    var id:Int,
    @SerializedName("title")
    var title:String,
    @SerializedName("description")
    var description:String,
    @SerializedName("views")
    var views:Int,
    @SerializedName("thumbnail")
    var thumbnail:String,
    @SerializedName("content")
    var content:String,
    @SerializedName("published_at")
    var published_at:String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel){
            writeInt(id)
            writeString(title)
            writeString(description)
            writeInt(views)
            writeString(thumbnail)
            writeString(content)
            writeString(published_at)
        }
    }

    class Creator : Parcelable.Creator<News> {
        override fun createFromParcel(parcel: Parcel): News {
            // Constructor arguments are read in the exact order writeToParcel writes them.
            // Reordering either side, or the constructor parameters, would put values into the
            // wrong fields, for example the views value would be read from the title slot.
            return News(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<News?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<News> = Creator()
    }
}
