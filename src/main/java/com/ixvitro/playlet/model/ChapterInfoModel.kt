package com.ixvitro.playlet.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * m3u8Url and summary are the only nullable fields; idx and duration are kept as strings.
 */
data class ChapterInfoModel(
    @c_2(value = "id") val chapterId:String,
    @c_2(value = "nid") val nid:String,
    @c_2(value = "idx") val idx:String,
    @c_2(value = "title") val title:String,
    @c_2(value = "cover") val cover:String,
    @c_2(value = "local_url") val localUrl:String,
    @c_2(value = "m3u8_url") val m3u8Url:String?,
    @c_2(value = "duration") val duration:String,
    @c_2(value = "summary") val summary:String?,
)
