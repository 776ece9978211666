/*
 * Holds the data for one recommended video, and is Serializable so it can go through Java object
 * serialization.
 */
package com.ixvitro.playlet.model

import java.io.Serializable

data class RecommendVideoEntity(
    var chapter_num: String,
    var collect_total: String,
    val local_url: String,
    val m3u8_url: String,
    val title: String,
    val video_id: String,
    var is_collect: Boolean,
    var avatar:String
):Serializable
