package com.ixvitro.playlet.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * 创建支付订单返回数据
 */
data class OrderModel(
    @c_2("id") val id: String,
    @c_2("pay_params") val payParams: PayParams,
)
