/*
 * Gson fills this record for one home-list entry, taking its video id from either a "video_id" or
 * an "id" key.
 */
package com.ixvitro.playlet.model

import com.google.gson.annotations.SerializedName

data class HomeItemModel(
    @SerializedName(value = "video_id", alternate = ["id"])
    val videoId: String,
    @SerializedName("chapter_id")
    val chapterId: String,
    @SerializedName("idx")
    val idx: String,
    @SerializedName("avatar")
    val avatar: String,
    @SerializedName("title")
    val title: String
)
