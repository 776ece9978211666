/*
 * Gson target pairing a count, read as its own field, with a mutable list of home entries.
 */
package com.ixvitro.playlet.model

import com.google.gson.annotations.SerializedName

data class HomeListModel(
    @SerializedName("count")
    val count: Int,
    @SerializedName("items")
    val items: MutableList<HomeItemModel>
)
