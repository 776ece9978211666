package com.ixvitro.playlet.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * count is stored apart from items, and nothing here keeps it equal to items.size.
 */
data class HomeListModel(
    @b_2("count")
    val count: Int,
    @b_2("items")
    val items: MutableList<HomeItemModel>
)
