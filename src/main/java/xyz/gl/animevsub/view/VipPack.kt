/*
 * Holds one purchasable VIP pack as seven strings and lets it be passed between components inside
 * a Parcel. writeToParcel writes the fields in declaration order, and VipPackCreator reads them
 * back in that same order.
 */
package xyz.gl.animevsub.view

import android.os.Parcel
import android.os.Parcelable

data class VipPack(
    val id: String,
    val title: String,
    val price: String,
    val discount: String,
    val type: String,
    val alert: String,
    val icon: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are matched by position, not by name, so any change to this order or count must be
     * made in createFromParcel too.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(price)
        dest.writeString(discount)
        dest.writeString(type)
        dest.writeString(alert)
        dest.writeString(icon)
    }

    class VipPackCreator : Parcelable.Creator<VipPack> {
        override fun createFromParcel(parcel: Parcel): VipPack {
            return VipPack(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<VipPack?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VipPack> = VipPackCreator()
    }

}
