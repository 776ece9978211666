/*
 * Wraps the list of recharge records read from JSON key items.
 */
package com.ixvitro.playlet.model

import com.google.gson.annotations.SerializedName

data class RechargeRecordModel(
    @SerializedName("items")
    val records: List<RechargeRecordItemModel>
)
