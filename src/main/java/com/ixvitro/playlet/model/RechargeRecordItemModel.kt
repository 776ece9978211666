package com.ixvitro.playlet.model

/**
 * 充值记录
 */
data class RechargeRecordItemModel(
    /**
     * 开通会员描述
     */
    val vipDesc: String,

    /**
     * 时间描述
     */
    val timeDesc: String,

    /**
     * 价格描述
     */
    val money: String,

    /**
     * 支付状态
     */
    val state: String

)
