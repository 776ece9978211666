/*
 * Holds one search result as Gson reads it. The video id comes from the "id" key and hAvatar from
 * "horizontal_original_avatar".
 */
package com.ixvitro.playlet.model

import com.google.gson.annotations.SerializedName

/**
 * status and the two chapter counts have no annotation, so their names are used as the keys.
 */
data class SearchItemModel(
    @SerializedName("id")
    val videoId: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("avatar")
    val avatar: String,
    @SerializedName("horizontal_original_avatar")
    val hAvatar: String,
    @SerializedName("summary")
    val summary: String,
    val status: String,
    val chapter_num: String,
    val update_chapter_num: String
)
