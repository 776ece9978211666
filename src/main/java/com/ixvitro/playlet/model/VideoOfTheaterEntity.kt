/*
 * Groups theater entries into banner, hot, male, female and recommend lists, alongside the default
 * search words.
 */
package com.ixvitro.playlet.model

data class VideoOfTheaterEntity(
    val banner: List<TheaterEntity>,
    val hot: List<TheaterEntity>,
    val male: List<TheaterEntity>,
    val female: List<TheaterEntity>,
    val recommend: List<TheaterEntity>,
    val default_search_words: List<String>
)
