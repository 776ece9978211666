/*
 * Holds hot words and HotRecommendEntity recommendations, and implements java.io.Serializable.
 */
package com.ixvitro.playlet.model

import java.io.Serializable

data class HotEntity(
    val hot_words: List<String>,
    val recommend_list: List<HotRecommendEntity>,
) : Serializable
