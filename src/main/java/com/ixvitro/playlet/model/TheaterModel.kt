/*
 * Wraps a TheaterEntity with an int type and three optional fields that default to null.
 */
package com.ixvitro.playlet.model

data class TheaterModel(
    val type: Int,
    val data: TheaterEntity,
    val show: Boolean? = null,
    val originPosition: Int? = null,
    val searchType: String? = null
)
