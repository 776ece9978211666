/*
 * Gson reads the JSON "items" array into a list of charge record items.
 */
package com.ixvitro.playlet.model

import com.google.gson.annotations.SerializedName

data class ChargeModel(
    @SerializedName(value ="items") val items:List<ChargeRecordItemModel>
)
