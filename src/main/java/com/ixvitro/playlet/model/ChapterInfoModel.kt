/*
 * Gson maps one chapter's JSON object onto this class through each @SerializedName key, and only
 * m3u8Url and summary are declared nullable.
 */
package com.ixvitro.playlet.model

import com.google.gson.annotations.SerializedName

/**
 * idx and duration arrive as strings here, unlike the Int idx in ChapterModel.
 */
data class ChapterInfoModel(
    @SerializedName(value = "id") val chapterId:String,
    @SerializedName(value = "nid") val nid:String,
    @SerializedName(value = "idx") val idx:String,
    @SerializedName(value = "title") val title:String,
    @SerializedName(value = "cover") val cover:String,
    @SerializedName(value = "local_url") val localUrl:String,
    @SerializedName(value = "m3u8_url") val m3u8Url:String?,
    @SerializedName(value = "duration") val duration:String,
    @SerializedName(value = "summary") val summary:String?,
)
