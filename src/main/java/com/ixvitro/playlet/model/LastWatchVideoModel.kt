package com.ixvitro.playlet.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * video is nullable, so callers must handle a missing last-watched video.
 */
data class LastWatchVideoModel(
    @c_2("video") val video: VideoModel?

)
