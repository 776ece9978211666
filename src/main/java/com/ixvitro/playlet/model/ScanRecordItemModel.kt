/*
 * Holds one viewing record entry as Gson reads it from JSON, with watch_num left mutable.
 */
package com.ixvitro.playlet.model

import com.google.gson.annotations.SerializedName

data class ScanRecordItemModel(
    @SerializedName(value = "video_id", alternate = ["id"])
    val videoId: String,
    @SerializedName("chapter_id")
    val chapterId: String,
    @SerializedName("idx")
    val idx: String,
    @SerializedName("avatar")
    val avatar: String,
    @SerializedName("horizontal_avatar")
    val hAvatar: String,
    @SerializedName("title")
    val title: String,
    val summary: String,
    val status: String,
    val chapter_num: String,
    val update_chapter_num: String,
    //集数
    var watch_num: Int

)
