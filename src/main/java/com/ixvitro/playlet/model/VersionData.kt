/*
 * Gson reads the JSON key version into a VersionModel.
 */
package com.ixvitro.playlet.model

import com.google.gson.annotations.SerializedName

data class VersionData(@SerializedName("version") val version : VersionModel)
