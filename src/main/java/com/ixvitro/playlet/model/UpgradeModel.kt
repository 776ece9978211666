/*
 * Carries upgrade text, a download URL and an int type, and implements Parcelable by hand so the
 * object can pass between Android components.
 */
package com.ixvitro.playlet.model

import android.os.Parcel
import android.os.Parcelable

/**
 * 升级数据
 */
data class UpgradeModel(
    val content: String,
    val downloadUrl: String,
    val upgradeType: Int
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order (two strings, then one int) must match the read order in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(content)
        out.writeString(downloadUrl)
        out.writeInt(upgradeType)
    }

    companion object CREATOR : Parcelable.Creator<UpgradeModel> {

        /**
         * Reads back in write order, and each !! throws if a null string is read.
         */
        override fun createFromParcel(parcel: Parcel): UpgradeModel {
            return UpgradeModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<UpgradeModel?> {
            return arrayOfNulls(size)
        }
    }
}
