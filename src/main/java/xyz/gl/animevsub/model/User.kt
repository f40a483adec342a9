/*
 * Holds a user's id, access token, contact fields and point balance, and lets the record be passed
 * through a Parcel, where writeToParcel and Creator must handle the fields in matching order.
 */
package xyz.gl.animevsub.model

import android.os.Parcel
import android.os.Parcelable

data class User(
    var id: String,
    var accessToken: String,
    var phoneNumber: String = "",
    var email: String = "",
    var point: Int = 300
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(accessToken)
        writeString(phoneNumber)
        writeString(email)
        writeInt(point)
    }

    class Creator : Parcelable.Creator<User> {
        /**
         * Reads fields in the exact order writeToParcel wrote them, and a null string read here
         * fails on the non-null assertion.
         */
        override fun createFromParcel(parcel: Parcel): User = User(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt()
        )

        override fun newArray(size: Int): Array<User?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<User> = Creator()
    }
}
