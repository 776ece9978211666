/*
 * Wraps a hot-recommendation tap as a callable that passes the entity's id to the holder's
 * onItemClick.
 */
package app.ui.callback

import com.ixvitro.playlet.model.HotRecommendEntity
import com.ixvitro.playlet.ui.activity.SearchActivity

class HotRecommendClickAction(
    private val handler: SearchActivity.HotRecommendViewHolder,
    private val entity: HotRecommendEntity
) {
    operator fun invoke() {
        handler.onItemClick(entity.id)
    }
}
