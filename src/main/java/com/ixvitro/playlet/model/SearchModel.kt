/*
 * Wraps search results as a JSON "count" value and an "items" list.
 */
package com.ixvitro.playlet.model

import com.google.gson.annotations.SerializedName

data class SearchModel(
    @SerializedName("count")
    val count: Int,
    @SerializedName("items")
    val items: List<SearchItemModel>
)
