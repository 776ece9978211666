/*
 * Wraps a nullable video read from the JSON key video.
 */
package com.ixvitro.playlet.model

import com.google.gson.annotations.SerializedName

data class LastWatchVideoModel(
    @SerializedName("video") val video: VideoModel?

)
