/*
 * Holds one consumption record as Gson decodes it, renaming the video and time keys to shorter
 * property names.
 */
package com.ixvitro.playlet.model

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Every amount decodes as a String, and only consumeMethod is numeric.
 */
data class ConsumeRecordItemModel(
    @JsonKey("video_avatar") val cover: String,// 视频封面
    @JsonKey("video_title") val name: String, //视频集名称
    @JsonKey("article_idx") val idx: String, //集数
    @JsonKey("app_created_at") val timeDesc: String,
    @JsonKey("original_price") val money: String, //消费多少钱
    @JsonKey("paid_welth_used") val paidWelthUsed: String,
    @JsonKey("welth_coupon_used") val welthCouponUsed: String,
    @JsonKey("consume_method") val consumeMethod: Int //消耗的券类型
)
