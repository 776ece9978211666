package com.ixvitro.playlet.model

import com.google.gson.annotations.SerializedName

/**
 * 播放信息
 */
data class PlayInfoModel(

    @SerializedName("chapter")
    val chapterInfo: ChapterInfoModel,

    @SerializedName("video")
    val videoInfo: VideoInfoModel,

    @SerializedName("unlock_num")
    val unlockNum: Int,

    //账户金币/VIP剩余天数
    val welth: Int

)
