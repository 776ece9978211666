/*
 * Shows a theater page as a three-column grid, with a banner header at position 0 followed by the
 * entries of theaters. Entries of type 5 are full-width section titles, and every other entry is a
 * one-column video card. The span lookup, the item decoration and the adapter all map adapter
 * position p to theaters[p - 1], so they must stay in step with the +1 header slot in
 * getItemCount. Card and title taps are collected as coroutine jobs in the view lifecycle scope,
 * one per holder, and each bind cancels the holder's previous job. Data observers are registered
 * only after the grid and its adapter are in place.
 */
package com.ixvitro.playlet.ui.fragment

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.youth.banner.indicator.RoundLinesIndicator
import com.ixvitro.playlet.R
import app.binding.BannerBinding
import app.binding.RecyclerPageBinding
import app.binding.ImageTextItemBinding
import app.binding.ItemTheaterTitleBinding
import com.ixvitro.playlet.delegate.viewBinding
import com.ixvitro.playlet.model.TheaterEntity
import com.ixvitro.playlet.model.TheaterModel
import com.ixvitro.playlet.net.Repository
import app.ext.clickFlow
import app.ext.throttleFirst
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.recommend.LastWatchResultHandler
import app.recommend.TheaterDataBinder
import app.recommend.TitleSearchClickFlow
import app.recommend.VideoClickFlow
import app.recommend.VideoDetailStarter
import app.util.dp

class TheaterFragment : Fragment(R.layout.fragment_theater) {

    val binding by viewBinding<RecyclerPageBinding>()

    /**
     * Both lists are public and mutable. The banner adapter is built over banners, and every
     * position lookup below reads theaters at the moment it runs.
     */
    val banners = arrayListOf<TheaterEntity>()
    val theaters = arrayListOf<TheaterModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.run {
            // Three spans per row, so a full-width item returns 3 from the lookup below.
            layoutManager = GridLayoutManager(context, 3, RecyclerView.VERTICAL, false).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // Position 0 is the banner header, type 5 is a section title; both span the full row
                        if (position == 0) {
                            return 3
                        }
                        // With theaters = [title (type 5), video, video, video], position 1 spans
                        // 3 columns and positions 2 to 4 take one column each, filling the next
                        // row.
                        return if (theaters[position - 1].type == 5) 3 else 1
                    }
                }
            }
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
                ) {
                    val position = parent.getChildAdapterPosition(view)
                    // Side insets apply to every item. While theaters is empty, the banner gets
                    // only these and no vertical spacing.
                    outRect.left = 5.dp
                    outRect.right = 5.dp
                    val empty = theaters.isEmpty()
                    if (empty) return
                    val first = position == 0
                    if (first) {
                        outRect.top = 6.dp
                        outRect.bottom = 24.dp
                        return
                    }
                    // A title gets 8dp above and 16dp below. A card gets no top offset, because
                    // the bottom gap of the row above already separates it.
                    if (theaters[position - 1].type == 5) {
                        outRect.top = 8.dp
                        outRect.bottom = 16.dp
                    } else {
                        outRect.top = 0.dp
                        outRect.bottom = 24.dp
                    }

                }
            })
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun getItemCount(): Int {
                    // One extra slot for the banner header, which is shown even when theaters is
                    // empty.
                    return theaters.size + 1
                }

                override fun getItemViewType(position: Int): Int {
                    return when (position) {
                        // The models' own type values are passed through as view types: 5 selects
                        // the title layout and any other value the video card.
                        0 -> 0
                        else -> theaters[position - 1].type
                    }
                }

                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                    return when (viewType) {
                        // Holders take the view lifecycle scope, so click collectors end when the
                        // fragment's view is destroyed. Inflating with no parent leaves no layout
                        // params, so width and height are set here.
                        0 -> BannerViewHolder(viewLifecycleOwner.lifecycleScope, BannerBinding.inflate(layoutInflater).apply {
                            root.layoutParams = ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                        }, BannerDetailCallback(this@TheaterFragment))
                        5 -> TitleViewHolder(viewLifecycleOwner.lifecycleScope,
                            ItemTheaterTitleBinding.inflate(layoutInflater).apply {
                                root.layoutParams = ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                )
                            })
                        else -> VideoViewHolder(viewLifecycleOwner.lifecycleScope, ImageTextItemBinding.inflate(layoutInflater).apply {
                            root.layoutParams = ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                        }, VideoDetailCallback(this@TheaterFragment))
                    }
                }

                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                    when (holder) {
                        is BannerViewHolder -> {
                            holder.binding.banner.apply {
                                // A new banner adapter and indicator are created on every bind of
                                // the header, so the carousel shows whatever banners holds at that
                                // bind.
                                setAdapter(TheaterBannerAdapter(banners, this, holder))
                                setIndicator(RoundLinesIndicator(context))
                            }
                        }

                        is TitleViewHolder -> {
                            val model = theaters[position - 1]
                            val data = model.data
                            holder.binding.apply {
                                title.text = data.title
                                // show is nullable: only true reveals the fetch-all control, and
                                // both null and false hide it.
                                if (model.show == true) fetchAll.visibility = View.VISIBLE
                                else fetchAll.visibility = View.GONE
                                // Cancelling first keeps a reused holder from still reacting with
                                // the model it showed before.
                                holder.clickJob?.cancel()
                                holder.clickJob = fetchAll.clickFlow().throttleFirst()
                                    .onEach(TitleSearchClickFlow(model, this))
                                    .flowOn(Dispatchers.Main)
                                    .launchIn(holder.scope)
                            }
                        }

                        is VideoViewHolder -> {
                            val model = theaters[position - 1]
                            val data = model.data

                            holder.binding.apply {
                                Glide.with(firstIcon.context)
                                    .load(data.avatar)
                                    .placeholder(R.mipmap.cover_placeholder)
                                    .error(R.mipmap.cover_placeholder)
                                    .into(firstIcon)
                                textView.text = data.title

                                // Type 1 cards show a rank label. Every other type hides it.
                                if (model.type == 1) {
                                    label.visibility = View.VISIBLE
                                    // originPosition 0 shows label "1" on the first-place
                                    // background, and 5 shows "6" on the default one. If
                                    // originPosition is null, the label stays visible with the
                                    // text and icon left from an earlier bind.
                                    model.originPosition?.let { originPosition ->
                                        label.text = "${originPosition + 1}"
                                        // Rank badge background for the first three positions, a default one after
                                        val resId = when (originPosition) {
                                            0 -> R.mipmap.rank_first
                                            1 -> R.mipmap.rank_second
                                            2 -> R.mipmap.rank_third
                                            else -> R.mipmap.rank_other
                                        }
                                        secondIcon.setImageResource(resId)
                                    }
                                } else {
                                    label.visibility = View.GONE
                                }
                                holder.clickJob?.cancel()
                                // Only the cover image collects taps, not the whole card.
                                holder.clickJob = firstIcon.clickFlow().throttleFirst()
                                    .onEach(VideoClickFlow(holder, model))
                                    .flowOn(Dispatchers.Main)
                                    .launchIn(holder.scope)
                            }
                        }
                    }
                }
            }
        }
        // Both observers are bound to viewLifecycleOwner, so they are removed when the view is
        // destroyed and registered again on the next onViewCreated.
        Repository.getHomeList().observe(viewLifecycleOwner, TheaterDataBinder(this))
        Repository.getLastWatchVideo().observe(viewLifecycleOwner, LastWatchResultHandler(this))
    }

    /**
     * Each holder keeps the view lifecycle scope so its click collectors end with the view, and the
     * last bind's collector, cancelled when the holder is bound again.
     */
    class TitleViewHolder(val scope: CoroutineScope, val binding: ItemTheaterTitleBinding) : RecyclerView.ViewHolder(binding.root) {
        var clickJob: Job? = null
    }
    /**
     * Holds the card binding and a callback that takes a vod id. The holder itself is handed to
     * the click handler on every bind.
     */
    class VideoViewHolder(
        val scope: CoroutineScope,
        val binding: ImageTextItemBinding,
        val callback: (String) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        var clickJob: Job? = null
    }

    /**
     * Page holder for TheaterBannerAdapter, which sets and cancels clickJob in its bind and
     * recycle steps.
     */
    class ImageViewHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView) {
        var clickJob: Job? = null
    }
    /**
     * Has no job of its own. Its scope runs the banner pages' click collectors, and the holder is
     * passed to each page's click handler.
     */
    class BannerViewHolder(
        val scope: CoroutineScope,
        val binding: BannerBinding,
        val callback: (String) -> Unit
    ) : RecyclerView.ViewHolder(binding.root)

    /**
     * Requests the detail for a vod id and observes the result with the fragment itself as
     * lifecycle owner, not viewLifecycleOwner. The observation therefore follows the fragment's
     * lifecycle rather than its view's.
     */
    class BannerDetailCallback(private val fragment: TheaterFragment) : (String) -> Unit {
        override fun invoke(vodId: String) {
            Repository.getVideoDetail(vodId).observe(fragment, VideoDetailStarter(fragment))
        }
    }

    /**
     * Makes the same request and uses the same observer as BannerDetailCallback. It is the
     * callback given to the video card holders.
     */
    class VideoDetailCallback(private val fragment: TheaterFragment) : (String) -> Unit {
        override fun invoke(vodId: String) {
            Repository.getVideoDetail(vodId).observe(fragment, VideoDetailStarter(fragment))
        }
    }
}
