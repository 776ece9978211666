/*
 * Carries a user id and two time counters through a Parcel, for example in an Intent.
 * writeToParcel writes uid, appUsedTime and playedTime in that order, and createFromParcel reads
 * them back in the same order.
 */
package com.ixvitro.playlet.common

import android.os.Parcel
import android.os.Parcelable

data class AppEvent(
    val uid: String,
    val appUsedTime: Long,
    val playedTime: Long
):Parcelable{
    companion object CREATOR : Parcelable.Creator<AppEvent> {
        override fun createFromParcel(parcel: Parcel): AppEvent {
            // Reads must follow writeToParcel's order exactly, and a null uid string fails the
            // non-null assertion.
            return AppEvent(
                uid = parcel.readString()!!,
                appUsedTime = parcel.readLong(),
                playedTime = parcel.readLong()
            )
        }
        override fun newArray(size: Int): Array<AppEvent?> {
            return arrayOfNulls(size)
        }
    }
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(uid)
        out.writeLong(appUsedTime)
        out.writeLong(playedTime)
    }
}
