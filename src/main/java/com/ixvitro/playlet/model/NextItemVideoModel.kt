package com.ixvitro.playlet.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * The field name videoId differs from the next_video_id key in the annotation.
 */
data class NextItemVideoModel(
    @c_2("next_video_id")
    val videoId: String
)
