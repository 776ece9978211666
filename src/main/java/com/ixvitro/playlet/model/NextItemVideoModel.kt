/*
 * Maps the JSON key next_video_id onto the videoId property.
 */
package com.ixvitro.playlet.model

import com.google.gson.annotations.SerializedName

data class NextItemVideoModel(
    @SerializedName("next_video_id")
    val videoId: String
)
