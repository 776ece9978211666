/*
 * Holds the product nested in a charge record, as Gson decodes it.
 */
package com.ixvitro.playlet.model

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Here productType is an Int, but it is a String in ChargeRecordItemModel.
 */
data class ChargerProductItemModel(
    @JsonKey("id")
    val productId: String,
    @JsonKey("type")
    val type: String,
    @JsonKey("vip_type")
    val vipType: Int,
    @JsonKey("valid_days")
    val validDays: Int,
    @JsonKey("price")
    val price: Double,

    @JsonKey("name")
    val name: String,
    @JsonKey("product_type")
    val productType:Int
)
