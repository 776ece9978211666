/*
 * Handles the server reply to a collect toggle on a recommended video: success passes the type and
 * entity to collectEmit, and failure resets the play view from the entity's stored count and flag.
 */
package app.recommend

import androidx.lifecycle.lifecycleScope
import com.ixvitro.playlet.R
import com.ixvitro.playlet.model.RecommendVideoEntity
import com.ixvitro.playlet.net.ZZYResult
import com.ixvitro.playlet.ui.fragment.ItemRecommendFragment
import com.ixvitro.playlet.ui.widget.PlayView
import kotlinx.coroutines.launch

class CollectResultHandler(
    private val playView: PlayView,
    private val entity: RecommendVideoEntity,
    private val fragment: ItemRecommendFragment,
    private val type: Int,
) : (ZZYResult<Unit>) -> Unit {
    override fun invoke(result: ZZYResult<Unit>) {
        if (result.success()) {
            // Launching in the view lifecycle scope cancels this work if the fragment's view is
            // destroyed first.
            fragment.viewLifecycleOwner.lifecycleScope.launch { collectEmit(type, entity) }
        } else {
            // Restore the previous collect state on failure
            playView.setTitle(entity.collect_total)
            playView.setIcon(if (entity.is_collect) R.mipmap.collect_on else R.mipmap.collect_off)
        }
    }
}
