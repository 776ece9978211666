/*
 * Serializable group of chapter models under one label, with a mutable selection flag.
 */
package com.ixvitro.playlet.model

import java.io.Serializable

data class ChapterLabelModel(
    val label: String,
    val chapterModels: List<ChapterModel>,
    var select: Boolean
) : Serializable
