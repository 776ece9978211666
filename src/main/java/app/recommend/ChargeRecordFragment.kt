/*
 * Shows the user's recharge records as a paged list with pull-to-refresh and load-more.
 * createContentView inflates the layout and builds the binding, setupViews attaches the refresh
 * header, footer, list and adapter and makes the first load, and loadData registers the fragment
 * as the refresh listener. Every load goes through loadRecords, which observes the repository
 * result, stops both refresh indicators, replaces or extends records, and shows either the list or
 * the empty / no-network panel. The page and lastPage fields carry paging state between requests.
 */
package app.recommend

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.RefreshContentBinding
import app.ext.showToast
import app.ui.common.BaseFragment
import app.ui.list.ChargeRecordAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.ixvitro.playlet.R
import com.ixvitro.playlet.net.ErrorCode
import com.ixvitro.playlet.model.ChargeRecordItemModel
import com.ixvitro.playlet.net.Repository
import com.ixvitro.playlet.ui.widget.CustomTextView
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class ChargeRecordFragment : BaseFragment(), OnRefreshLoadMoreListener {
    private lateinit var binding: RefreshContentBinding
    private lateinit var adapter: ChargeRecordAdapter
    /**
     * Passed to the adapter in setupViews; loadRecords mutates it in place and then calls
     * notifyDataSetChanged.
     */
    private val records: MutableList<ChargeRecordItemModel> by lazy { ArrayList() }

    /**
     * The page number that the most recent load requested.
     */
    private var page = 1
    /**
     * The last page that loaded successfully; load-more continues from here, so a failed page is
     * asked for again rather than skipped.
     */
    private var lastPage = 1
    private val pageSize = 20

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        val view = inflater.inflate(R.layout.fragment_charge_record, container, false)
        // 逐个查找子视图，缺失时报告对应的资源名
        var missingId = R.id.empty_image
        val imageView = ViewBindings.findChildViewById<ImageView>(view, R.id.empty_image)
        if (imageView != null) {
            missingId = R.id.empty_text
            val titleText = ViewBindings.findChildViewById<CustomTextView>(view, R.id.empty_text)
            if (titleText != null) {
                missingId = R.id.record_content
                val contentLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.record_content)
                if (contentLayout != null) {
                    missingId = R.id.recycler_list
                    val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler_list)
                    if (recyclerView != null) {
                        missingId = R.id.refresh_layout
                        val refreshLayout = ViewBindings.findChildViewById<SmartRefreshLayout>(view, R.id.refresh_layout)
                        if (refreshLayout != null) {
                            // Requires the layout's root to be a FrameLayout, otherwise the cast
                            // throws ClassCastException.
                            val root = view as FrameLayout
                            binding = RefreshContentBinding(
                                root,
                                imageView,
                                contentLayout,
                                recyclerView,
                                refreshLayout,
                                titleText
                            )
                            return root
                        }
                    }
                }
            }
        }
        // missingId holds the ID of the first lookup that returned null, because it is set just
        // before each lookup; if record_content is absent, the message names record_content.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun setupViews() {
        binding.refreshLayout.setRefreshHeader(ClassicsHeader(requireContext()))
        binding.refreshLayout.setRefreshFooter(ClassicsFooter(requireContext()))
        binding.recyclerView.layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        adapter = ChargeRecordAdapter(requireContext())
        adapter.list = records
        binding.recyclerView.adapter = adapter
        // Initial load; reset makes it request page 1 and replace the list.
        loadRecords(true)
    }

    override fun loadData() {
        // The same fragment listens for both refresh and load-more.
        binding.refreshLayout.setOnRefreshLoadMoreListener(this@ChargeRecordFragment)
    }

    /**
     * 下拉刷新
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        loadRecords(true)
    }

    /**
     * 上拉加载
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Example: after page 3 succeeds, lastPage is 3 and loadRecords increments page to request
        // 4; if page 4 fails, lastPage stays 3 and the next load-more requests page 4 again.
        page = lastPage
        loadRecords(false)
    }

    /**
     * 加载充值记录列表
     */
    private fun loadRecords(reset: Boolean) {
        // A refresh always asks for page 1, and any other load asks for one page past the value
        // just set.
        if (reset) page = 1 else page++
        Repository.getRechargeRecord(page, pageSize).observe(this) {
            binding.refreshLayout.run {
                // Both are finished whichever gesture started the load, because one callback
                // serves refresh and load-more.
                finishRefresh()
                finishLoadMore()
            }
            if (it.success()) {
                lastPage = page
                it.data?.let { data ->
                    if (reset) records.clear()
                    records.addAll(data.items)
                    adapter.notifyDataSetChanged()
                }
                // This check runs even when data is null, so a first page with no items shows the
                // empty panel.
                if (records.isEmpty()) {
                    binding.recyclerView.visibility = View.GONE
                    binding.contentLayout.visibility = View.VISIBLE
                    binding.imageView.setImageResource(R.drawable.i_empty)
                    binding.titleText.text = "暂无记录"
                } else {
                    // Records again: the list replaces an empty or no-network page shown before.
                    binding.recyclerView.visibility = View.VISIBLE
                    binding.contentLayout.visibility = View.GONE
                }
            } else {
                // 网络异常(-2)
                if (it.code == ErrorCode.netError) {
                    // If records are already shown, they stay visible and only a toast reports the
                    // network error.
                    if (records.isEmpty()) {
                        binding.recyclerView.visibility = View.GONE
                        binding.contentLayout.visibility = View.VISIBLE
                        binding.imageView.setImageResource(R.drawable.i_not_wifi)
                        binding.titleText.text = "暂无网络"
                    } else {
                        showToast("网络异常")
                    }
                } else {
                    showToast(it.message)
                }
            }
        }
    }
}
