/*
 * Wraps the items array as a list of consumption records.
 */
package com.ixvitro.playlet.model

import com.google.gson.annotations.SerializedName as JsonKey

data class ConsumeRecordModel(
    @JsonKey("items") val records: List<ConsumeRecordItemModel>,
)
