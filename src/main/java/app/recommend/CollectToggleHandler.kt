/*
 * Toggles the collect state of the video shown in a play fragment when its icon is tapped. The
 * view's count and icon change at once, before any reply. The new state is then sent through
 * Repository, and the reply is observed for as long as the fragment's view lives.
 */
package app.recommend

import com.ixvitro.playlet.R
import com.ixvitro.playlet.net.Repository
import com.ixvitro.playlet.ui.fragment.PlayFragment
import com.ixvitro.playlet.ui.widget.PlayView
import android.widget.ImageView

class CollectToggleHandler(
    private val playFragment: PlayFragment,
    private val playView: PlayView
) : (ImageView) -> Unit {


    override operator fun invoke(
        v: ImageView,
    ) {

        playFragment.run {

            val videoDetailModel = this.videoDetailModel

            // anything but an already collected video gets collected
            val isCollect = videoDetailModel.isCollect != 1

            // For example, an uncollected video with collect_total "12" shows "13"; a collected
            // one with "12" shows "11".
            val collectTotal = ((if (isCollect)
                1 + videoDetailModel.collect_total.toInt()
            else videoDetailModel.collect_total.toInt() - 1)).toString()

            playView.apply {

                setTitle(collectTotal)

                setIcon(
                    if (isCollect) R.mipmap.collect_on else R.mipmap.collect_off
                )

            }

            Repository.collectVideo(videoDetailModel.videoId, if (isCollect) 1 else 0)
                .observe(viewLifecycleOwner, PlayCollectResultHandler(playView, videoDetailModel, playFragment, if (isCollect) 1 else 0))

        }

    }

}
