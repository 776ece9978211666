/*
 * Holds one item's ten string fields, all non-null, which TheaterModel wraps as its data.
 */
package com.ixvitro.playlet.model

data class TheaterEntity(
    val avatar: String,
    val category: String,
    val define_avatar: String,
    val define_summary: String,
    val horizontal_avatar: String,
    val horizontal_original_avatar: String,
    val original_avatar: String,
    val summary: String,
    val title: String,
    val video_id: String
)
