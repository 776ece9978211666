/*
 * Describes one purchasable recharge item, either a coin package or a VIP plan, read from JSON by
 * Gson through the SerializedName keys, with its price, granted coins or VIP days, bonus coins and
 * coupon terms.
 */
package com.ixvitro.playlet.model

import com.google.gson.annotations.SerializedName

/**
 * isSelected has no SerializedName and is the only var, so Gson matches it by its own name and it
 * can be changed after parsing.
 */
data class ProductItemModel(
    var isSelected: Boolean,

    @SerializedName("id")
    val id: String,

    @SerializedName("price")
    val price: Double,

    /**
     * welth / vip
     * welth 金币套餐
     * Vip vip套餐
     */
    @SerializedName("type")
    val type: String,

    /**
     * 1 连续包月
     * 2 普通包月
     */
    @SerializedName("vip_type")
    val vipType: Int,

    //会员有效期天数
    @SerializedName("valid_days")
    val validDays: Int,

    //充值金币数量
    @SerializedName("welth")
    val welth: Int,

    //赠送金币数量（当welth为0 reward_welth 也为0时 代表充值金额是无固定的）
    @SerializedName("reward_welth")
    val rewardWelth: Int,

    //默认选中（0否 1是）
    @SerializedName("is_default")
    val isDefault: Boolean,

    //赠送代金券金币数量
    @SerializedName("reward_welth_coupon")
    val rewardWelthCoupon: Int,

    //代金券有效期天数
    @SerializedName("reward_welth_coupon_valid_days")
    val rewardWelthCouponValidDays: Int,

    //角标
    @SerializedName("tag_name")
    val tagName: String?,

    @SerializedName("desc")
    val desc: String?
)
