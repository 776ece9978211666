/*
 * Carries a video's detail read from JSON by Gson: its chapter list, watch position, collect flag
 * and unlock progress. Because it implements Serializable, the ChapterModel items in chapters must
 * also be serializable for Java serialization to succeed.
 */
package com.ixvitro.playlet.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * chapters, isCollect, unlockIdx and waitUnlockChapterId are var, so they can be changed after
 * parsing. collect_total has no annotation, so Gson matches it by its field name.
 */
data class VideoDetailModel(
    @SerializedName("id") val videoId: String,
    @SerializedName("title") val title: String,
    @SerializedName("avatar") val avatar: String,
    @SerializedName("chapter_num") val chapterNum: String,
    @SerializedName("update_chapter_num") val updateChapterNum: String,
    @SerializedName("chapters") var chapters: List<ChapterModel>,
    @SerializedName("watch_idx") val watchIdx: String,
    @SerializedName("watch_chapter_id") val watchChapterId: String,
    @SerializedName("is_collect") var isCollect: Int,
    @SerializedName("is_vip") val isVip: Int,
    @SerializedName("watch_num") val watchNum: String,

    //解锁进度
    @SerializedName("unlock_idx") var unlockIdx: Int,
    //解锁的章节id
    @SerializedName("unlock_chapter_id") var waitUnlockChapterId: String,
    @SerializedName("unlock_num") val unlockNum: Int,

    //收藏数
    var collect_total: String

    ) :Serializable
