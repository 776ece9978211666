package com.ixvitro.playlet.model

import c3.c_2

/**
 * The field name videoId differs from the next_video_id key in the annotation.
 */
data class NextItemVideoModel(
    @c_2("next_video_id")
    val videoId: String
)
