/*
 * Splits products into coin packages (key welth) and VIP plans (key vip).
 */
package com.ixvitro.playlet.model

import com.google.gson.annotations.SerializedName

data class ProductModel(
    @SerializedName("welth")
    val welths: List<ProductItemModel>,

    @SerializedName("vip")
    val vips: List<ProductItemModel>
)
