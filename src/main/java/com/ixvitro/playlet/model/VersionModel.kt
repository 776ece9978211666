/*
 * Holds one release record read from JSON by Gson, with each field bound to the key named in its
 * annotation.
 */
package com.ixvitro.playlet.model

import com.google.gson.annotations.SerializedName

/**
 * Every field, including force and prompt_update, stays a raw String that callers must parse or
 * compare themselves.
 */
data class VersionModel(
    @SerializedName("id") val id: String,
    @SerializedName("pkg") val pkg: String,
    @SerializedName("title") val title: String,
    @SerializedName("desc") val desc: String,
    @SerializedName("url") val url: String,
    @SerializedName("version") val version: String,
    @SerializedName("platform") val platform: String,
    @SerializedName("force") val force: String,
    @SerializedName("prompt_update") val promptUpdate: String
)
