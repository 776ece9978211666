/*
 * Describes one video entry parsed from JSON by Gson.
 */
package com.ixvitro.playlet.model

import com.google.gson.annotations.SerializedName

/**
 * idx is a String, so any ordering by it compares text unless it is parsed first.
 */
data class VideoModel(
    @SerializedName("video_id") val videoId: String,
    @SerializedName("article_id") val articleId: String,
    @SerializedName("idx") val idx: String,
    @SerializedName("title") val title: String,
    @SerializedName("avatar") val avatar: String
)
