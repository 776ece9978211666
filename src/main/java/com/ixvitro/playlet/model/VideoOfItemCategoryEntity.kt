/*
 * Describes one video entry in a category list. Nearly every field is a String, including the
 * deletion, online and testing flags, timestamps and chapter counts. watch_member_num is the only
 * Int.
 */
package com.ixvitro.playlet.model

data class VideoOfItemCategoryEntity(
    val avatar: String,
    val category: String,
    val channel_type: String,
    val created_at: String,
    val define_avatar: String,
    val define_summary: String,
    val exec_end_time: String,
    val exec_start_time: String,
    val exec_state: String,
    val horizontal_avatar: String,
    val horizontal_original_avatar: String,
    val id: String,
    val is_deleted: String,
    val is_online: String,
    val is_testing: String,
    val offline_mode: String,
    val original_avatar: String,
    val recommend_config_id: String,
    val sort: String,
    val summary: String,
    val title: String,
    val updated_at: String,
    val video_id: String,
    val watch_member_num: Int,

    val status: String,
    val chapter_num: String,
    val update_chapter_num: String
)
