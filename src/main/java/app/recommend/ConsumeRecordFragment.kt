/*
 * Shows the user's consume records as a paged vertical list with pull-to-refresh, load-more and a
 * placeholder for an empty list or no network. setupViews builds the adapter over records and
 * starts the first load, and loadData registers this fragment as the refresh and load-more
 * listener. Every load goes through loadRecords, which picks the page, requests pageSize items
 * and, in its observer, ends both refresh animations, updates records and switches between list
 * and placeholder.
 */
package app.recommend

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.RecyclerRefreshBinding
import app.ui.common.BaseFragment
import app.ui.list.ConsumeRecordAdapter
import app.ext.showToast
import com.ixvitro.playlet.R
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.ixvitro.playlet.net.ErrorCode
import com.ixvitro.playlet.model.ConsumeRecordItemModel
import com.ixvitro.playlet.net.Repository

class ConsumeRecordFragment : BaseFragment(), OnRefreshLoadMoreListener {

    lateinit var binding: RecyclerRefreshBinding
    lateinit var adapter: ConsumeRecordAdapter
    val records: MutableList<ConsumeRecordItemModel> by lazy { mutableListOf() }
    val pageSize = 20
    var page = 1
    /**
     * Last page that returned at least one record; load-more resumes from here, so a page that
     * came back empty is requested again next time rather than skipped.
     */
    var lastPage = 1

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = RecyclerRefreshBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun loadData() {
        // 本页同时作为下拉刷新和加载更多的监听
        binding.refreshLayout.setOnRefreshLoadMoreListener(this@ConsumeRecordFragment)
    }

    override fun setupViews() {
        binding.refreshLayout.setRefreshHeader(ClassicsHeader(requireContext()))
        binding.refreshLayout.setRefreshFooter(ClassicsFooter(requireContext()))
        val layoutManager = LinearLayoutManager(context)
        layoutManager.setOrientation(RecyclerView.VERTICAL)

        adapter = ConsumeRecordAdapter(requireContext())
        adapter.list = records
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter

        loadRecords(true)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        loadRecords(true)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Example: after pages 1 to 3 loaded, lastPage is 3, page becomes 3, and
        // loadRecords(false) increments it to request page 4.
        page = lastPage
        loadRecords(false)
    }

    /**
     * True loads page 1 and replaces the list; false requests the page after the current one and
     * appends to it.
     */
    fun loadRecords(isRefresh: Boolean) {
        if (isRefresh) {
            page = 1
        } else {
            page++
        }
        Repository.getConsumeRecord(page, pageSize).observe(this@ConsumeRecordFragment) { result ->
            binding.refreshLayout.finishRefresh()
            binding.refreshLayout.finishLoadMore()
            if (result.success()) {
                val data = result.data
                if (data != null) {
                    if (isRefresh) {
                        // Cleared only after a successful response, so a failed refresh keeps the
                        // old records on screen.
                        records.clear()
                    }
                    // 本页有数据时才记录为最后加载成功的页码
                    if (data.records.isNotEmpty()) {
                        lastPage = page
                    }
                    records.addAll(data.records)
                    adapter.notifyDataSetChanged()
                }
                // Checked even when data is null, so a success without data still shows the empty
                // placeholder if nothing was loaded before.
                if (records.isEmpty()) {
                    binding.recyclerView.visibility = View.GONE
                    binding.containerLayout.visibility = View.VISIBLE
                    binding.imageView.setImageResource(R.mipmap.consume_icon)
                    binding.titleText.text = "暂无记录"
                } else {
                    // Records again: the list replaces an empty or no-network page shown before.
                    binding.recyclerView.visibility = View.VISIBLE
                    binding.containerLayout.visibility = View.GONE
                }
            } else if (result.code == ErrorCode.netError) {
                // The no-network placeholder appears only when there is nothing to show; otherwise
                // the existing list stays and only a toast appears.
                if (records.isEmpty()) {
                    binding.recyclerView.visibility = View.GONE
                    binding.containerLayout.visibility = View.VISIBLE
                    binding.imageView.setImageResource(R.mipmap.consume_empty)
                    binding.titleText.text = "暂无网络"
                } else {
                    showToast("网络异常")
                }
            } else {
                // Any other failure shows the result's message, whatever the list currently holds.
                showToast(result.message)
            }
        }
    }
}
