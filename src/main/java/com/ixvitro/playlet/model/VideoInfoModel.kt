/*
 * Holds a video's summary fields parsed from JSON by Gson.
 */
package com.ixvitro.playlet.model

import com.google.gson.annotations.SerializedName

/**
 * is_vip and is_deleted are Strings here, while VideoDetailModel holds is_vip as an Int.
 */
data class VideoInfoModel(
    @SerializedName("summary") val summary: String,
    @SerializedName("avatar") val avatar: String,
    @SerializedName("chapter_num") val chapterNum: String,
    @SerializedName("is_vip") val isVip: String,
    @SerializedName("is_deleted") val isDeleted: String,
    @SerializedName("watch_num") val watchNum: String
)
