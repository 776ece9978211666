package com.ixvitro.playlet.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * items is non-null; an empty list simply yields no records.
 */
data class ChargeModel(
    @c_2(value ="items") val items:List<ChargeRecordItemModel>
)
