/*
 * Each time it is invoked, it calls loadVideoDetail on the given ItemRecommendFragment.
 */
package app.recommend

import com.ixvitro.playlet.ui.fragment.ItemRecommendFragment

class RecommendReloadAction(
    private val fragment: ItemRecommendFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.loadVideoDetail()
    }
}
