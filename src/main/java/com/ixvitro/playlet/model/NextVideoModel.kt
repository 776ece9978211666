package com.ixvitro.playlet.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * video is non-null here, unlike in LastWatchVideoModel, where it may be null.
 */
data class NextVideoModel(
    @c_2("video") val video: NextItemVideoModel

)
