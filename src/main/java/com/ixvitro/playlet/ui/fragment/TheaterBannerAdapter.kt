/*
 * Supplies the pages of the banner carousel. Each entry of the list becomes a full-size,
 * center-cropped ImageView, with its image loaded by Glide and its taps collected by a coroutine
 * job launched in the banner holder's scope. That job is stored on the page holder. A rebind or
 * recycle cancels it before any new one starts, so a page never keeps collectors from earlier
 * binds.
 */
package com.ixvitro.playlet.ui.fragment

import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.ixvitro.playlet.R
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerAdapter
import com.ixvitro.playlet.model.TheaterEntity
import com.ixvitro.playlet.ui.fragment.TheaterFragment.ImageViewHolder
import app.ext.clickFlow
import app.ext.throttleFirst
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.recommend.BannerClickFlow
import java.util.ArrayList

/**
 * The list goes to the base adapter as page data. bannerHolder supplies the scope for the click
 * collectors and is handed to every page's click handler.
 */
class TheaterBannerAdapter(
    list: ArrayList<TheaterEntity>,
    val banner: Banner<*, *>,
    val bannerHolder: TheaterFragment.BannerViewHolder
) : BannerAdapter<TheaterEntity, ImageViewHolder>(list) {
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        // The page view is built in code from the banner's context rather than inflated, so parent
        // is not used.
        val imageView = ImageView(banner.context)
        imageView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return ImageViewHolder(imageView)
    }

    override fun onBindView(holder: ImageViewHolder, entity: TheaterEntity, position: Int, size: Int) {
        holder.imageView.apply {
            // Prefer the horizontal cover, fall back to the regular avatar
            Glide.with(context)
                .load(entity.horizontal_avatar.ifEmpty { entity.avatar })
                .placeholder(R.mipmap.banner_placeholder)
                .error(R.mipmap.banner_placeholder)
                .into(this)
            // Repeat taps are throttled; collection ends when the page is bound again or recycled.
            holder.clickJob?.cancel()
            holder.clickJob = clickFlow().throttleFirst()
                .onEach(BannerClickFlow(bannerHolder, entity))
                .flowOn(Dispatchers.Main)
                .launchIn(bannerHolder.scope)
        }

    }

    /**
     * Without this, the page's collector would keep running in the banner holder's scope after the
     * page view is recycled.
     */
    override fun onViewRecycled(holder: ImageViewHolder) {
        holder.clickJob?.cancel()
    }
}
