/*
 * Passes the clicked banner item's video id to the banner view holder's callback; the click's Unit
 * value is ignored.
 */
package app.recommend

import com.ixvitro.playlet.model.TheaterEntity
import com.ixvitro.playlet.ui.fragment.TheaterFragment

class BannerClickFlow(
    private val bannerViewHolder: TheaterFragment.BannerViewHolder,
    private val item: TheaterEntity
) : suspend (Unit) -> Unit {

    override suspend operator fun invoke(click: Unit) {
        bannerViewHolder.callback(item.video_id)
    }

}
