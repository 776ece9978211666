/*
 * Gson-mapped chapter entry. unlock and isSelected are var, so they can change after parsing, and
 * isSelected has no JSON key.
 */
package com.ixvitro.playlet.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ChapterModel(
    @SerializedName(value = "id") val chapterId:String,
    @SerializedName(value = "idx") val idx:Int,
    @SerializedName(value = "cover") val cover:String,
    @SerializedName(value = "unlock") var unlock:Int,
    @SerializedName(value = "free_chapter") val freeChapter:Int,
    var isSelected: Boolean
) : Serializable
