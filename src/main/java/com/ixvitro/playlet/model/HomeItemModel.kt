package com.ixvitro.playlet.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Every field is a non-null String, idx included, so ordering by idx needs conversion first.
 */
data class HomeItemModel(
    @b_2(value = "video_id", alternate = ["id"])
    val videoId: String,
    @b_2("chapter_id")
    val chapterId: String,
    @b_2("idx")
    val idx: String,
    @b_2("avatar")
    val avatar: String,
    @b_2("title")
    val title: String
)
