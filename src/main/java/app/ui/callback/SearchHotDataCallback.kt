/*
 * Fills the search screen's hot words and recommendations from a successful response and redraws
 * the hot list.
 */
package app.ui.callback

import com.ixvitro.playlet.model.HotEntity
import com.ixvitro.playlet.net.ZZYResult
import com.ixvitro.playlet.ui.activity.SearchActivity

/**
 * SearchActivity 查询回调
 */
class SearchHotDataCallback(private val activity: SearchActivity) : (Any) -> Unit {
    override fun invoke(any: Any) {
        val result = any as ZZYResult<HotEntity>
        if (result.success()) {
            // Entries are appended, not replaced; a null data or a null list adds nothing.
            activity.hotWords.addAll(result.data?.hot_words ?: mutableListOf())
            activity.hotRecommendations.addAll(result.data?.recommend_list ?: mutableListOf())

            activity.binding.hot.adapter?.notifyDataSetChanged()
        }
    }
}
