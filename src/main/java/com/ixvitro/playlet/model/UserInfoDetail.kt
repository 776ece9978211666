/*
 * Gson target for a user profile; the annotations, not the property names, fix JSON keys such as
 * "headimgurl".
 */
package com.ixvitro.playlet.model

import com.google.gson.annotations.SerializedName

data class UserInfoDetail(
    @SerializedName("id")
    val userId: String,
    @SerializedName("channel_uid")
    val channelUid: String,
    @SerializedName("nickname")
    val nickname: String,
    @SerializedName("headimgurl")
    val headImageUrl: String
)
