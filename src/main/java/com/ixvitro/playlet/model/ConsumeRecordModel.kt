package com.ixvitro.playlet.model

import json.JsonKey

/**
 * Only the items key is mapped here, with no count as CollectListModel has.
 */
data class ConsumeRecordModel(
    @JsonKey("items") val records: List<ConsumeRecordItemModel>,
)
