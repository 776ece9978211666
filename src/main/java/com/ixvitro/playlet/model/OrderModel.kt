package com.ixvitro.playlet.model

import com.google.gson.annotations.SerializedName

/**
 * 创建支付订单返回数据
 */
data class OrderModel(
    @SerializedName("id") val id: String,
    @SerializedName("pay_params") val payParams: PayParams,
)
