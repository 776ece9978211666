package com.ixvitro.playlet.model

import com.google.gson.annotations.SerializedName as c_2
import java.io.Serializable

/**
 * unlock and isSelected are var, so state changes happen in place.
 */
data class ChapterModel(
    @c_2(value = "id") val chapterId:String,
    @c_2(value = "idx") val idx:Int,
    @c_2(value = "cover") val cover:String,
    @c_2(value = "unlock") var unlock:Int,
    @c_2(value = "free_chapter") val freeChapter:Int,
    var isSelected: Boolean
) : Serializable
