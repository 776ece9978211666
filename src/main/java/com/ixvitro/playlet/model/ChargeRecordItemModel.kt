/*
 * Describes one charge record decoded by Gson, with JSON keys mapped to properties through the
 * aliased SerializedName annotation.
 */
package com.ixvitro.playlet.model

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Its product key decodes into a nested ChargerProductItemModel.
 */
data class ChargeRecordItemModel(
    @JsonKey("id")
    val orderId: String,
    @JsonKey("uid")
    val uid: String,
    @JsonKey("price")
    val price: Double,
    @JsonKey("border_id")
    val borderId: String,
    @JsonKey("product_type")
    val productType: String,
    @JsonKey("app_paid_at")
    val payTime: String,
    @JsonKey("status")
    val status:Int,
    @JsonKey("product")
    val product:ChargerProductItemModel

)
