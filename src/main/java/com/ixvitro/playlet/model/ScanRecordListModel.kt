/*
 * Pairs the JSON "count" value with a list of viewing record items.
 */
package com.ixvitro.playlet.model

import com.google.gson.annotations.SerializedName

data class ScanRecordListModel(
    @SerializedName("count")
    val count: Int,
    @SerializedName("items")
    val items: List<ScanRecordItemModel>
)
