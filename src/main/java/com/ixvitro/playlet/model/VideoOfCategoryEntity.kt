/*
 * Holds one titled group of category videos, with a count stored separately from the item list.
 */
package com.ixvitro.playlet.model

data class VideoOfCategoryEntity(
    val count: Int,
    val items: List<VideoOfItemCategoryEntity>,
    val title: String
)
