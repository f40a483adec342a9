/*
 * Holds one donation pack's id, title, price and icon as strings and carries them through a
 * Parcel.
 */
package xyz.gl.animevsub.view

import android.os.Parcel
import android.os.Parcelable

import kotlin.jvm.JvmField

data class DonatePack(val id: String, val title: String, val price: String, val icon: String) : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<DonatePack> = object : Parcelable.Creator<DonatePack> {
            override fun createFromParcel(source: Parcel) = DonatePack(source)
            // The array has nullable entries, as Parcelable.Creator expects.
            override fun newArray(size: Int) = arrayOfNulls<DonatePack?>(size)
        }
    }

    /**
     * Reads the four strings in the order writeToParcel writes them. A null string throws through
     * !!.
     */
    constructor(source: Parcel) : this(
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(title)
        writeString(price)
        writeString(icon)
    }
}
