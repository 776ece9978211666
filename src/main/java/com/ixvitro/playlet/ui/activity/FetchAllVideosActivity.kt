/*
 * Shows a paged list of videos for one category, under a title passed in the launching intent. The
 * binding is inflated lazily on first access, and that access also sets the content view. onCreate
 * then wires the back button, a RecyclerView whose ListAdapter renders each entity into a
 * HotRecommendView, and load-more from the footer. Each load asks Repository for a page of 20
 * items, appends them to videos and pushes the whole list through pageFlow, which the adapter's
 * collector submits. An empty or failed page stops further loading, and the empty view shows only
 * when nothing has been loaded.
 */
package com.ixvitro.playlet.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ext.ImmersiveConfig
import app.ext.MainThreadRunner
import app.ext.clickFlow
import app.recycler.BindingViewHolder
import app.recycler.ItemViewConfig
import app.recycler.createLinearLayoutManager
import app.ui.callback.FetchAllVideosClickFlow
import app.ext.throttleFirst
import app.util.dp
import app.util.putExtraValue
import app.binding.RefreshListBinding
import com.ixvitro.playlet.R
import com.ixvitro.playlet.model.VideoOfItemCategoryEntity
import com.ixvitro.playlet.net.Repository
import com.ixvitro.playlet.ui.widget.HotRecommendView
import com.scwang.smart.refresh.footer.ClassicsFooter
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@ImmersiveConfig
class FetchAllVideosActivity : AppCompatActivity() {

    /**
     * The first read of binding inflates it by reflection, calls setContentView and sets the
     * lifecycle owner when it is a data binding. Later reads return the cached instance, so the
     * first access must come after super.onCreate.
     */
    private val bindingHolder = object {
        private var _binding: RefreshListBinding? = null

        val binding: RefreshListBinding get() {
            var current = _binding
            if (current == null) {
                // 反射调用绑定类的创建方法
                current = RefreshListBinding::class.java
                    .getMethod("inflate", LayoutInflater::class.java)
                    .invoke(null, layoutInflater) as RefreshListBinding
                _binding = current
                setContentView(current.root)
                val bound: Any = current
                if (bound is ViewDataBinding) {
                    bound.lifecycleOwner = this@FetchAllVideosActivity
                }
            }
            return current
        }
    }

    /**
     * The intent must carry these extras as Strings, or the cast throws.
     */
    private val RefreshListBinding.titleExtra: String get() {
        return intent?.extras?.get("title") as String
    }

    private val RefreshListBinding.categoryExtra: String get() {
        return intent?.extras?.get("category") as String
    }

    /**
     * Holds every item loaded so far across pages. Each emission sends this full list, not just
     * the newest page.
     */
    internal val videos: ArrayList<VideoOfItemCategoryEntity> = ArrayList()

    internal val pageFlow = MutableSharedFlow<List<VideoOfItemCategoryEntity>>()

    /**
     * The page starts at 1 and is raised before each load-more request, so the second load asks
     * for page 2.
     */
    private var page: Int = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindingHolder.binding.apply {
            title.text = titleExtra
            // throttleFirst keeps rapid taps from calling finish more than once.
            imageView.clickFlow().throttleFirst().onEach { finish() }.launchIn(lifecycleScope)

            recyclerView.apply {
                val adapter = VideoAdapter(
                    this@apply,
                    ItemViewConfig<VideoOfItemCategoryEntity>(R.layout.item_hot_recommend) { view, entity ->
                        if (view is HotRecommendView) {
                            view.apply {
                                setTitle(entity.title)
                                setName(entity.summary)
                                loadCover(entity.avatar)
                                // The tag is chosen from the status. For example, "ongoing" with
                                // update_chapter_num 12 gives "更新至12集", "completed" with
                                // chapter_num 40 gives "40集已完结", and any other status gives an
                                // empty tag.
                                setTag(
                                    when (entity.status) {
                                        "ongoing" -> {
                                            "更新至${entity.update_chapter_num}集"
                                        }

                                        "muted" -> {
                                            "更新至${entity.update_chapter_num}集"
                                        }

                                        "completed" -> {
                                            "${entity.chapter_num}集已完结"
                                        }

                                        else -> {
                                            ""
                                        }
                                    }
                                )
                                // Counts below 10,000 are shown as-is. Otherwise the count is
                                // divided by 10,000 to one decimal, so 12345 becomes "1.2万播放量" and
                                // 9999 stays "9999播放量".
                                setDesc(
                                    if (entity.watch_member_num < 10_000) {
                                        "${entity.watch_member_num}播放量"
                                    } else {
                                        "${"%.1f".format(entity.watch_member_num * 1f / 10_000)}万播放量"
                                    }
                                )
                            }
                        }

                        // Taps are throttled, and each one invokes FetchAllVideosClickFlow with
                        // this activity and the bound entity.
                        view.clickFlow().throttleFirst().onEach {
                            FetchAllVideosClickFlow(
                                this@FetchAllVideosActivity,
                                entity
                            )()
                        }.launchIn(lifecycleScope)
                    },
                    VideoDiffCallback()
                )
                layoutManager = createLinearLayoutManager(context)
                this.adapter = adapter
                // pageFlow has no replay, so only emissions made after this collector starts reach
                // the adapter.
                lifecycleScope.launch {
                    pageFlow.collect {
                        // A fresh ArrayList is passed because ListAdapter ignores a submission of
                        // the same list instance, and then no diff would run.
                        adapter.submitList(ArrayList(it))
                    }
                }
                addItemDecoration(ItemSpacingDecoration())
            }

            refreshLayout.apply {
                // Pull-to-refresh and automatic load-more are off, so new pages load only when the
                // user pulls the footer.
                setEnableRefresh(false)
                setEnableAutoLoadMore(false)
                setRefreshFooter(
                    ClassicsFooter(this@FetchAllVideosActivity).apply {
                        setFinishDuration(0)
                    }
                )
                isNestedScrollingEnabled = true
                setOnLoadMoreListener {
                    page++
                    loadVideos()
                }
            }

            // This loads the first page.
            loadVideos()
        }
    }

    private fun loadVideos() {
        val liveData = Repository.fetchAllVideos(
            bindingHolder.binding.categoryExtra,
            page,
            20
        )
        // Each call observes a new LiveData. Success needs a non-null result holding at least one
        // item, so an empty page counts as the end.
        liveData.observe(this) {
            if (it.success() && (it.data != null
                        ) && it.data!!.items.size > 0
            ) {
                bindingHolder.binding.emptyView.isVisible = false

                val video = it.data!!
                // The footer is finished after a 300 ms delay. The new items are appended and then
                // emitted as the whole list.
                MainThreadRunner.postDelayed(300L) {
                    bindingHolder.binding.refreshLayout.finishLoadMore()
                    videos.addAll(video.items)
                    lifecycleScope.launch {
                        emitVideos()
                    }
                }
            } else {
                // On failure or an empty page, load-more is turned off for good, so no more pages
                // are requested.
                bindingHolder.binding.refreshLayout.apply {
                    finishLoadMore()
                    setEnableLoadMore(false)
                }
                // The empty view appears only when no page has ever yielded items. An empty later
                // page keeps the list already shown.
                if (videos.size == 0) {
                    bindingHolder.binding.emptyView.isVisible = true
                } else {
                    bindingHolder.binding.emptyView.isVisible = false
                }
            }
        }
    }

    /**
     * Items are matched by video_id.
     */
    private class VideoDiffCallback: DiffUtil.ItemCallback<VideoOfItemCategoryEntity>() {
        override fun areItemsTheSame(
            oldItem: VideoOfItemCategoryEntity,
            newItem: VideoOfItemCategoryEntity
        ): Boolean {
            return oldItem.video_id == newItem.video_id
        }

        override fun areContentsTheSame(
            oldItem: VideoOfItemCategoryEntity,
            newItem: VideoOfItemCategoryEntity
        ): Boolean {
            // Contents are compared by video_id and title only, so a change in any other field
            // does not rebind the row.
            return oldItem.video_id == newItem.video_id
                    && oldItem.title == newItem.title
        }
    }

    private class VideoAdapter(
        private val recyclerView: RecyclerView,
        private val config: ItemViewConfig<VideoOfItemCategoryEntity>,
        diff: VideoDiffCallback
    ): ListAdapter<VideoOfItemCategoryEntity, RecyclerView.ViewHolder>(diff) {
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as BindingViewHolder<VideoOfItemCategoryEntity>).bind(getItem(position))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return config.run {
                // DataBindingUtil returns null for a layout that is not a data-binding layout, and
                // View.inflate is then used instead. Both inflate with no parent.
                val view = DataBindingUtil.inflate<ViewDataBinding>(
                    LayoutInflater.from(recyclerView.context),
                    layoutId,
                    null,
                    false
                )
                BindingViewHolder(layoutId, view?.root ?: View.inflate(recyclerView.context, layoutId, null), handler)
            }
        }
    }

    /**
     * The first item gets 12 dp of space above it, and every item gets 20 dp below it.
     */
    private class ItemSpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = 12.dp
            }
            outRect.bottom = 20.dp
        }
    }

    companion object {
        /**
         * These keys match the ones titleExtra and categoryExtra read, and both are required.
         */
        fun startActivity(context: Context, title: String, category: String) {
            context.startActivity(
                Intent(context, FetchAllVideosActivity::class.java).apply {
                    putExtraValue("title", title)
                    putExtraValue("category", category)
                }
            )
        }
    }
}
