/*
 * Holds one collected video entry as Gson decodes it, and hAvatar reads the horizontal_avatar key.
 */
package com.ixvitro.playlet.model

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Both idx and updateChapterNum arrive as Strings, not numbers.
 */
data class CollectItemModel(
    @JsonKey("video_id")
    val videoId: String,
    @JsonKey("idx")
    val idx: String,
    @JsonKey("avatar")
    val avatar: String,
    @JsonKey("horizontal_avatar")
    val hAvatar: String,
    @JsonKey("title")
    val title: String,
    @JsonKey("update_chapter_num")
    val updateChapterNum: String,
)
