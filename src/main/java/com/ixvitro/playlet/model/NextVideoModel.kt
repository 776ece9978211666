/*
 * Wraps the next-video item read from the JSON key video.
 */
package com.ixvitro.playlet.model

import com.google.gson.annotations.SerializedName

data class NextVideoModel(
    @SerializedName("video") val video: NextItemVideoModel

)
