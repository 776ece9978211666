/*
 * Shows records from Repository.getRecordList, 20 per page, in a RecyclerView inside a refresh
 * layout that only loads more. Each reply goes to WatchedDataCallback. Any list emitted on
 * recordFlow is copied and submitted to RecordAdapter, which diffs it with RecordDiffCallback and
 * binds rows through an ItemViewConfig that fills a HotRecommendView. The binding is inflated once
 * and cached, and page holds the last page asked for.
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
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ixvitro.playlet.R
import app.binding.RefreshListBinding as ActivityWatchedBinding
import com.ixvitro.playlet.model.ScanRecordItemModel
import com.ixvitro.playlet.net.Repository
import com.ixvitro.playlet.ui.widget.HotRecommendView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.ext.ImmersiveConfig
import app.ext.clickFlow
import app.util.dp
import app.ui.callback.WatchedDataCallback
import app.ui.callback.WatchedItemClickAction
import app.recycler.ItemViewConfig
import app.recycler.BindingViewHolder
import app.recycler.createLinearLayoutManager
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener

@ImmersiveConfig
class WatchedActivity : AppCompatActivity() {

    private class BindingHolder {
        var binding: ActivityWatchedBinding? = null
    }

    private val bindingHolder = BindingHolder()

    /**
     * Inflates only on the first call and caches the result in bindingHolder, so later calls reuse
     * the binding and do not set the content view again.
     */
    fun initBinding(): ActivityWatchedBinding {
        var binding = bindingHolder.binding
        if (binding == null) {
            // The binding's static factory is looked up by name and invoked with the layout inflater
            binding = ActivityWatchedBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
                .invoke(null, layoutInflater) as ActivityWatchedBinding
            bindingHolder.binding = binding
            val rootView = binding.rootLayout
            this.setContentView(rootView)
            val viewBinding: Any = binding
            // A data-binding layout needs a lifecycle owner so its LiveData expressions update;
            // other binding types skip this step.
            if (viewBinding is ViewDataBinding) viewBinding.lifecycleOwner = this
        }
        return binding
    }

    companion object {

        fun startActivity(context: Context) {
            val intent = Intent(context, WatchedActivity::class.java)
            context.startActivity(intent)
        }

    }

    class SpacingItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Gaps between rows come only from the bottom offset, so neighbouring rows sit 20.dp
            // apart and the top inset appears once.
            val position = parent.getChildAdapterPosition(view)
            if (position == 0) { // First item
                outRect.top = 12.dp
            }
            outRect.bottom = 20.dp // Add bottom spacing for all items
        }
    }

    val records = mutableListOf<ScanRecordItemModel>()
    /**
     * This flow has no replay, so a list emitted before the collector in onCreate starts never
     * reaches the adapter.
     */
    val recordFlow = MutableSharedFlow<List<ScanRecordItemModel>>()
    /**
     * Starts at 1. Load-more increments it before asking, so the first load-more requests page 2.
     */
    var page = 1

    class RecordDiffCallback : DiffUtil.ItemCallback<ScanRecordItemModel>() {
        override fun areItemsTheSame(oldItem: ScanRecordItemModel, newItem: ScanRecordItemModel): Boolean {
             // Rows are matched by videoId, so two records for one video count as the same item to
             // DiffUtil.
             return oldItem.videoId == newItem.videoId
        }

        override fun areContentsTheSame(oldItem: ScanRecordItemModel, newItem: ScanRecordItemModel): Boolean {
             // Only videoId and idx are compared, so a change in any other field, such as title or
             // watch_num, does not rebind a shown row.
             return oldItem.videoId == newItem.videoId && oldItem.idx == newItem.idx
        }
    }

    class RecordAdapter(private val recyclerView: RecyclerView, private val itemConfig: ItemViewConfig<ScanRecordItemModel>, diffCallback: RecordDiffCallback) : ListAdapter<ScanRecordItemModel, BindingViewHolder<ScanRecordItemModel>>(diffCallback) {

        override fun onBindViewHolder(holder: BindingViewHolder<ScanRecordItemModel>, position: Int) {
             val model = getItem(position)
            holder.bind(model)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ScanRecordItemModel> {
             val inflater = LayoutInflater.from(recyclerView.context)
            // Inflated without a parent. If DataBindingUtil gives no binding, the layout is
            // inflated as a plain view instead.
            val bind = DataBindingUtil.inflate<ViewDataBinding>(inflater, itemConfig.layoutId, null, false)
            var rootView = bind?.root
            if (rootView == null) {
                rootView = View.inflate(recyclerView.context, itemConfig.layoutId, null)
            }
            return BindingViewHolder(itemConfig.layoutId, rootView, itemConfig.handler)
        }
    }

    class SubmitListCollector(private val adapter: RecordAdapter) : FlowCollector<List<ScanRecordItemModel>> {
        override suspend fun emit(value: List<ScanRecordItemModel>) {
             // submitList ignores the list instance it already shows, so copying forces a diff
             // even when the emitter reuses and mutates one list.
             adapter.submitList(ArrayList(value))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = initBinding()
        // The shared refresh_list layout has a blank title and a bare empty view: give them this screen's text and image.
        binding.title.setText(R.string.watched_title)
        binding.emptyView.loadPlaceholderImage()
        // Tapping imageView closes the screen. The collection is tied to lifecycleScope, so it
        // stops when the activity is destroyed.
        binding.imageView.clickFlow().onEach {
            finish()
        }.flowOn(Dispatchers.Main).launchIn(lifecycleScope)
        val recyclerView = binding.recyclerView
        val layoutManager = createLinearLayoutManager(recyclerView.context)

        // Fills a HotRecommendView from the record. It attaches a click collector running
        // WatchedItemClickAction for any view type.
        val itemConfig = ItemViewConfig<ScanRecordItemModel>(R.layout.simple_recommend_list_item) { view, item ->

            if (view is HotRecommendView) {
                view.setTitle(item.title)
                view.setName(item.summary)
                view.loadCover(item.avatar)
                // "completed" shows chapter_num, while "ongoing" and "muted" show
                // update_chapter_num. Any other status gives an empty tag.
                val status = when (item.status) {
                    "completed" -> "${item.chapter_num}集已完结"
                    "ongoing", "muted" -> "更新至${item.update_chapter_num}集"
                    else -> ""
                }
                view.setTag(status)

                // From 10000 up, the count is shown in units of 10000 with one decimal. For
                // example, 12345 becomes 1.2345, formatted as 1.2 before the suffix, while 9999 is
                // shown unchanged.
                val numStr = if (item.watch_num < 10000) {
                    "${item.watch_num}播放量"
                } else {
                    "%.1f".format(item.watch_num.toFloat() / 10000) + "万播放量"
                }
                view.setDesc(numStr)
            }

            view.clickFlow().onEach { WatchedItemClickAction(this@WatchedActivity, item)() }
                .flowOn(Dispatchers.Main).launchIn(lifecycleScope)
        }

        val recordAdapter = RecordAdapter(recyclerView, itemConfig, RecordDiffCallback())
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = recordAdapter
        // Collection starts before any page is requested, so replies that emit on recordFlow reach
        // the adapter.
        lifecycleScope.launch {
             recordFlow.collect(SubmitListCollector(recordAdapter))
        }
        val spacingItemDecoration = SpacingItemDecoration()
        recyclerView.addItemDecoration(spacingItemDecoration)
        val smartRefreshLayout = binding.refreshLayout
        // With refresh and auto load-more off, a new page loads only when the user pulls up past
        // the end. A zero finish duration hides the footer at once.
        smartRefreshLayout.setEnableRefresh(false)
        smartRefreshLayout.setEnableAutoLoadMore(false)
        val footer = ClassicsFooter(this)
        footer.setFinishDuration(0)
        smartRefreshLayout.setRefreshFooter(footer)
        smartRefreshLayout.setNestedScrollingEnabled(true)
        // Load-more asks for the next page of 20 records; its reply goes to the same callback.
        val listener = OnLoadMoreListener {
            page++
            Repository.getRecordList(page, 20).observe(this) { WatchedDataCallback(this)(it) }
        }
        smartRefreshLayout.setOnLoadMoreListener(listener)

        val data = Repository.getRecordList(page, 20)
        val dataCallback = WatchedDataCallback(this@WatchedActivity)
        data.observe(this) {
             dataCallback(it)
        }
    }
}
