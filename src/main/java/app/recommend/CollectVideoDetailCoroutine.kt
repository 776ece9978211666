/*
 * Loads the detail of the clicked collected video and opens the play screen only when the result
 * succeeds with non-null data; any failure is silently ignored.
 */
package app.recommend

import com.ixvitro.playlet.model.CollectItemModel
import com.ixvitro.playlet.net.Repository
import com.ixvitro.playlet.ui.activity.PlayActivity
import com.ixvitro.playlet.ui.fragment.CollectFragment

// 点击收藏项后加载视频详情，成功后打开播放页
class CollectVideoDetailCoroutine(
    private val fragment: CollectFragment,
    private val item: CollectItemModel
) : suspend (Unit) -> Unit {
    override suspend fun invoke(click: Unit) {
        Repository.getVideoDetail(item.videoId).observe(fragment.viewLifecycleOwner) { result ->
            if (result.success()) {
                val videoDetail = result.data
                if (videoDetail != null) {
                    // requireActivity() throws if the fragment is no longer attached when the
                    // result is delivered.
                    PlayActivity.startActivity(fragment.requireActivity(), videoDetail, false)
                }
            }
        }
    }
}
