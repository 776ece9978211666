/*
 * Broadcasts a collect change as a Triple of the new flag, the new total as a string and a
 * CollectItemModel. Receivers such as CollectStateUpdater match events by video id.
 */
package app.recommend

import com.ixvitro.playlet.model.CollectItemModel
import com.ixvitro.playlet.model.RecommendVideoEntity
import com.ixvitro.playlet.ui.fragment.CollectEvents

/**
 * 发送收藏状态变化
 */
suspend fun collectEmit(type: Int, video: RecommendVideoEntity) {
    val nextIsCollect = type == 1
    // Recomputes the same total as CollectClickAction from the unchanged video, so "12" becomes
    // "13" when type is 1.
    val nextCollectTotal = if (type == 1) video.collect_total.toInt() + 1 else video.collect_total.toInt() - 1
    CollectEvents.events.emit(
        Triple(
            nextIsCollect,
            nextCollectTotal.toString(),
            CollectItemModel(
                video.video_id,
                "1",
                video.avatar,
                video.avatar,
                video.title,
                video.chapter_num,
            )
        )
    )
}
