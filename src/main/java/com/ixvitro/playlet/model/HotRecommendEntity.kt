/*
 * Holds one recommended item as string fields plus a mutable integer watch count, and implements
 * Serializable.
 */
package com.ixvitro.playlet.model

import java.io.Serializable

data class HotRecommendEntity(
    val avatar: String,
    val chapter_num: String,
    val default_article_cover: String,
    val default_original_article_cover: String,
    val free_chapter_count: String,
    val horizontal_avatar: String,
    val horizontal_original_avatar: String,
    val id: String,
    val is_deleted: String,
    val is_online: String,
    val is_vip: String,
    val offline_mode: String,
    val original_avatar: String,
    val status: String,
    val summary: String,
    val title: String,
    val update_chapter_num: String,
    var watch_num: Int
) :
    Serializable
