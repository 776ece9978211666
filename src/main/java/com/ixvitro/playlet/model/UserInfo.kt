/*
 * Holds nine user fields and implements Parcelable by hand. writeToParcel writes eight strings and
 * one int in a fixed order, and createFromParcel must read them back in exactly that order.
 */
package com.ixvitro.playlet.model

import android.os.Parcel
import android.os.Parcelable

data class UserInfo(
    val id: String,
    val channel_uid: String,
    val nickname: String,
    val headimgurl: String,
    val welth: String,
    val is_vip: Int,
    val app_vip_expiry_time: String,
    val welth_coupon: String,
    val mobile: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * is_vip is the sixth value written. Moving any write without changing the matching read
     * shifts every later field.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(channel_uid)
        out.writeString(nickname)
        out.writeString(headimgurl)
        out.writeString(welth)
        out.writeInt(is_vip)
        out.writeString(app_vip_expiry_time)
        out.writeString(welth_coupon)
        out.writeString(mobile)
    }

    companion object CREATOR : Parcelable.Creator<UserInfo> {

        /**
         * Reads by position, so the sixth call must be readInt. Each !! throws a
         * NullPointerException if a null string comes back.
         */
        override fun createFromParcel(parcel: Parcel): UserInfo {
            return UserInfo(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        /**
         * Returns an all-null array of the requested size, as Parcelable.Creator requires.
         */
        override fun newArray(size: Int): Array<UserInfo?> {
            return arrayOfNulls(size)
        }
    }
}
