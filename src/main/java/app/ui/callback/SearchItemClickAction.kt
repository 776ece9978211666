/*
 * Tap action for a search result that opens it through the hot-recommendation holder's
 * onItemClick, keyed by the model's videoId.
 */
package app.ui.callback

import com.ixvitro.playlet.model.SearchItemModel
import com.ixvitro.playlet.ui.activity.SearchActivity

/**
 * 搜索结果点击事件动作类
 * @property handler ViewHolder实例，用于触发点击回调
 * @property model 搜索条目模型，包含视频ID等信息
 */
class SearchItemClickAction(
    private val handler: SearchActivity.HotRecommendViewHolder,
    private val model: SearchItemModel
) {
    operator fun invoke() {
        handler.onItemClick(model.videoId)
    }
}
