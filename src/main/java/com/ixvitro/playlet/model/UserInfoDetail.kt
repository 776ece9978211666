package com.ixvitro.playlet.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * userId and channelUid are separate Strings, and nothing here links one to the other.
 */
data class UserInfoDetail(
    @b_2("id")
    val userId: String,
    @b_2("channel_uid")
    val channelUid: String,
    @b_2("nickname")
    val nickname: String,
    @b_2("headimgurl")
    val headImageUrl: String
)
