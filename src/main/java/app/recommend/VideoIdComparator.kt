/*
 * Sorts recommended videos by numeric video_id in ascending order, so "9" comes before "10". A
 * non-numeric id makes toInt throw.
 */
package app.recommend

import com.ixvitro.playlet.model.RecommendVideoEntity

/**
 * 按视频 ID 排序的比较器
 */
class VideoIdComparator : Comparator<RecommendVideoEntity> {
    override fun compare(
        o1: RecommendVideoEntity,
        o2: RecommendVideoEntity
    ): Int {
        return o1.video_id.toInt().compareTo(o2.video_id.toInt())
    }
}
