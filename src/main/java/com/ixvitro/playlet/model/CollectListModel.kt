/*
 * Wraps a collection page: a count alongside its decoded CollectItemModel entries.
 */
package com.ixvitro.playlet.model

import com.google.gson.annotations.SerializedName as JsonKey

data class CollectListModel(
    @JsonKey("count")
    val count: Int,
    @JsonKey("items")
    val items: List<CollectItemModel>
)
