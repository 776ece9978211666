package com.ixvitro.playlet.model

import com.google.gson.annotations.SerializedName

/**
 * 微信支付 和 支付宝支付 参数
 */
data class PayParams(
    /**
     * app_id
     * order_string
     *
     * partnerid
     * prepayid
     * noncestr
     * timestamp
     * package
     * sign
     *
     */
    @SerializedName(value = "app_id", alternate = ["appid"])
    val appId: String,

    @SerializedName("order_string")
    val orderStr: String,

    @SerializedName("partnerid")
    val partnerId: String,

    @SerializedName("prepayid")
    val prepayId: String,

    @SerializedName("noncestr")
    val nonceStr: String,

    @SerializedName("timestamp")
    val timestamp: String,

    @SerializedName("package")
    val packageValue: String,

    @SerializedName("sign")
    val sign: String


)
