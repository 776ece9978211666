/*
 * A Runnable that, when run, builds an AdBannerManager over the mine fragment's adContainer. It
 * hands that manager to scheduleRefresh with a 320 by 50 banner slot and the fragment's failure
 * listener.
 */
package com.ixvitro.playlet.ad

import app.recommend.MineFragment
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner

/**
 * Posted into the mine page's adContainer: puts a banner there and refreshes it every 20 s for as
 * long as the activity lives; failures go to the page's AdLoadFailListener.
 */
class MineBannerAction(private val fragment: MineFragment) : Runnable {
    override fun run() {
        // requireActivity throws if the fragment is detached when this runs.
        val manager = AdBannerManager(fragment.requireActivity(), fragment.binding.adContainer)
        AdBannerManager.scheduleRefresh(
            manager,
            "YOUR_BANNER_AD_UNIT_ID",
            GMAdSlotBanner.Builder().setImageAdSize(320, 50).build(),
            MineFragment.AdLoadFailListener(fragment)
        )
    }
}
