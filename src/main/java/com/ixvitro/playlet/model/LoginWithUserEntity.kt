/*
 * Holds login ids, expiry and token, and writes them to and reads them from a Parcel by hand in a
 * fixed field order.
 */
package com.ixvitro.playlet.model

import android.os.Parcel
import android.os.Parcelable

data class LoginWithUserEntity(
    val cid: Int,
    val expires_in: Int,
    val token: String,
    val uid: Int
) : Parcelable {

    override fun describeContents() = 0

    /**
     * createFromParcel must read in this same order: cid, expires_in, token, uid.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(cid)
        writeInt(expires_in)
        writeString(token)
        writeInt(uid)
    }

    class Creator : Parcelable.Creator<LoginWithUserEntity> {
        /**
         * A null token read from the parcel throws at the non-null assertion.
         */
        override fun createFromParcel(source: Parcel): LoginWithUserEntity =
            LoginWithUserEntity(
                source.readInt(),
                source.readInt(),
                source.readString()!!,
                source.readInt()
            )

        override fun newArray(size: Int): Array<LoginWithUserEntity?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as the static field that Parcelable requires.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<LoginWithUserEntity> = Creator()
    }
}
