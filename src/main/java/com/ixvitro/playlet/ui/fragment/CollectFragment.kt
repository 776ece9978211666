/*
 * Shows the user's collected videos in a three-column grid and loads 20 more at a time when the
 * user pulls the refresh layout's footer. The fragment-level items list holds every shown video:
 * page loads, favorite events and login refreshes change it and then pass it to itemsFlow, whose
 * collector copies it into the ListAdapter. The view binding is created on first access for each
 * view and cached in FragmentBindingDelegate, which also attaches an observer to every new view
 * lifecycle. page moves forward only after a successful non-empty load, and a login refresh resets
 * it to 1 before loading again.
 */
package com.ixvitro.playlet.ui.fragment

import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.recycler.BindingViewHolder
import app.recycler.ItemViewConfig
import com.bumptech.glide.Glide
import com.ixvitro.playlet.R
import app.binding.ListPageBinding as CollectFragmentBinding
import com.ixvitro.playlet.model.CollectItemModel
import com.ixvitro.playlet.net.Repository
import app.ext.MainThreadRunner
import app.ext.clickFlow
import app.ext.throttleFirst
import com.scwang.smart.refresh.footer.ClassicsFooter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.recommend.CollectVideoDetailCoroutine
import ads.AdEventHelper
import app.util.dp

class CollectFragment : Fragment(
    R.layout.collect_fragment,
) {

    /**
     * Reads go through bindingDelegate so each view gets one binding; a cached binding whose root
     * is not the current view is discarded and rebuilt, so after the view is recreated this never
     * hands back widgets of the old view.
     */
    private val binding: CollectFragmentBinding
        get() {
            val delegate = bindingDelegate
            val cached = delegate.binding
            // Drop a binding that belongs to a previous view.
            if (cached != null && cached.root !== view) {
                delegate.binding = null
            }
            var current = delegate.binding
            if (current == null) {
                // viewLifecycleOwner itself throws when there is no view, so this getter only
                // works between onCreateView and onDestroyView.
                val lifecycle = viewLifecycleOwner.lifecycle
                // INITIALIZED is the lowest state above DESTROYED, so this check fails only for a
                // destroyed view lifecycle.
                if (!lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
                    throw IllegalStateException("Cannot access view bindings. View lifecycle is ${lifecycle.currentState}!")
                }
                // Binds the generated binding class to the view through its static bind method.
                current = CollectFragmentBinding::class.java.getMethod("bind", View::class.java)
                    .invoke(null, requireView()) as CollectFragmentBinding
                delegate.binding = current
                // Giving a data binding the view lifecycle owner makes LiveData expressions in the
                // layout stop updating when the view is destroyed.
                if (current is ViewDataBinding) {
                    current.lifecycleOwner = viewLifecycleOwner
                }
            }
            return current as CollectFragmentBinding
        }

    /**
     * Kept on the fragment, so it outlives a single view; itemsFlow emits this same instance,
     * which is why its collector copies it.
     */
    internal val items = ArrayList<CollectItemModel>()
    /**
     * Has no replay and no buffer, so an emit made while no view is collecting is lost, and emit
     * waits until the active collector has taken the value.
     */
    internal val itemsFlow = MutableSharedFlow<List<CollectItemModel>>()

    /**
     * One-based page for the next request; for example, after pages 1 and 2 each return items it
     * is 3.
     */
    private var page = 1

    companion object {
        /**
         * Gives every grid cell 24dp above and 5dp on each side, so neighbouring cells are 10dp
         * apart; with any other layout manager the offsets stay zero.
         */
        class CollectGridItemDecoration : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
            ) {
                val layoutManager = parent.layoutManager
                if (layoutManager is GridLayoutManager) {
                    outRect.top = 24.dp
                    outRect.left = 5.dp
                    outRect.right = 5.dp
                }

            }
        }

        /**
         * Rows are matched by videoId, and content counts as changed only when idx differs, so a
         * new title or cover for the same videoId and idx does not rebind the row.
         */
        class CollectItemDiffCallback : DiffUtil.ItemCallback<CollectItemModel>() {
            override fun areItemsTheSame(
                oldItem: CollectItemModel, newItem: CollectItemModel
            ): Boolean {
                return oldItem.videoId == newItem.videoId
            }

            override fun areContentsTheSame(
                oldItem: CollectItemModel, newItem: CollectItemModel
            ): Boolean {
                return oldItem.videoId == newItem.videoId && oldItem.idx == newItem.idx
            }
        }

        class CollectItemAdapter(
            private val recyclerView: RecyclerView,
            private val config: ItemViewConfig<CollectItemModel>,
            diffCallback: CollectItemDiffCallback
        ) : ListAdapter<CollectItemModel, BindingViewHolder<CollectItemModel>>(
            diffCallback
        ) {

            override fun onBindViewHolder(
                holder: BindingViewHolder<CollectItemModel>, position: Int
            ) {
                holder.bind(getItem(position))
            }

            /**
             * DataBindingUtil returns null for a layout without a data binding tag, so the row
             * then falls back to a plain inflate; both inflate without a parent, so the root's
             * layout_ attributes are ignored.
             */
            override fun onCreateViewHolder(
                parent: ViewGroup, viewType: Int
            ): BindingViewHolder<CollectItemModel> {
                val inflater = LayoutInflater.from(recyclerView.context)
                val dataBinding = DataBindingUtil.inflate<ViewDataBinding>(
                    inflater, config.layoutId, null, false
                )
                val root = dataBinding?.root ?: View.inflate(recyclerView.context, config.layoutId, null)
                return BindingViewHolder(config.layoutId, root, config.handler)
            }
        }
    }

    /**
     * One instance lives as long as the fragment and holds the binding for whichever view is
     * current.
     */
    class FragmentBindingDelegate(fragment: Fragment) {

        var binding: ViewBinding? = null
        val mainHandler = lazy { Handler(Looper.getMainLooper()) }

        init {
            fragment.lifecycleScope.launch {
                // Each new view lifecycle owner gets its own CollectHolderObserver holding a
                // reference back to this delegate.
                fragment.viewLifecycleOwnerLiveData.observe(fragment) { viewLifecycleOwner ->
                    viewLifecycleOwner.lifecycle.addObserver(CollectHolderObserver(this@FragmentBindingDelegate))
                }
            }

        }

    }

    /**
     * Created during construction, so its view-lifecycle observation is registered before any view
     * exists.
     */
    private val bindingDelegate = FragmentBindingDelegate(this)

    /**
     * Requests 20 items of the current page and observes the result with the view lifecycle. A
     * non-empty success appends the items after 300ms and advances page, while an empty or failed
     * result disables load more. Example: page 1 returns 20 and page 2 returns 0, so items holds
     * 20, load more turns off and noData stays hidden.
     */
    private fun loadCollectList() {
        val collectList = Repository.getCollectList(page, 20)
        collectList.observe(viewLifecycleOwner) {
            val success = it.success()
            val data = it.data

            if (success && data != null && data.items.size > 0) {
                this.binding.noData.visibility = View.GONE
                MainThreadRunner.postDelayed(300L) {
                    // The view may be gone by now; the next view loads this page again.
                    if (view == null) return@postDelayed
                    binding.refreshLayout.finishLoadMore()
                    items.addAll(data.items)
                    // Started only after items holds the new rows, and in the view's scope, so it
                    // is cancelled with the view.
                    viewLifecycleOwner.lifecycleScope.launch(block = CollectLoadCoroutine(this))
                    page++
                }
            } else {
                val refreshLayout = this.binding.refreshLayout
                refreshLayout.finishLoadMore()
                refreshLayout.setEnableLoadMore(false)
                // noData shows only when nothing was ever loaded, so a later page that fails keeps
                // the existing grid visible.
                if (items.size == 0) {
                    this.binding.noData.visibility = View.VISIBLE
                } else {
                    this.binding.noData.visibility = View.GONE
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Everything here runs again for each new view, creating a fresh adapter, decoration and
        // collectors tied to that view's lifecycle.
        this.binding.apply {
            val scope = this@CollectFragment.viewLifecycleOwner.lifecycleScope
            this@CollectFragment.run {
                val collectAdapter = CollectItemAdapter(
                    this.binding.recyclerView, ItemViewConfig(R.layout.item_collect_video) { v, item ->
                        val nameView = v.findViewById<TextView>(R.id.collect_title)!!
                        nameView.text = item.title

                        val coverView = v.findViewById<ImageView>(R.id.collect_cover)!!
                        // Glide is tied to the activity, so a load is not cancelled when only this
                        // fragment's view goes away.
                        Glide.with(requireActivity()).load(item.avatar)
                            .placeholder(R.mipmap.ic_video_default).into(coverView)

                        val throttleFirst =
                            v.clickFlow().throttleFirst()
                        // The row view's tag holds the last bind's collector, cancelled on rebind.
                        (v.tag as? Job)?.cancel()
                        // The collector runs in the view's scope, so click handlers from a
                        // destroyed view stop with it.
                        v.tag = throttleFirst.onEach(CollectVideoDetailCoroutine(this, item))
                            .flowOn(Dispatchers.Main)
                            .launchIn(viewLifecycleOwner.lifecycleScope)

                    }, CollectItemDiffCallback()
                )

                // Three columns, scrolling vertically from top to bottom.
                this@CollectFragment.binding.recyclerView.layoutManager =
                    GridLayoutManager(
                        this@CollectFragment.binding.recyclerView.context,
                        3,
                        GridLayoutManager.VERTICAL,
                        false
                    )
                this@CollectFragment.binding.recyclerView.adapter = collectAdapter

                scope.launch {
                    // The copy gives ListAdapter a new list instance each time, because submitting
                    // the same mutated instance again is ignored and no diff would run.
                    itemsFlow.collect { items ->
                        collectAdapter.submitList(ArrayList(items))
                    }
                }

                // recyclerView here is the binding's, reached through the outer apply receiver;
                // each view has a new RecyclerView, so each gets exactly one decoration.
                recyclerView.addItemDecoration(CollectGridItemDecoration())
            }
            // Only the load-more footer is used: pull-to-refresh is off, loading starts only when
            // the footer is pulled rather than automatically at the list end, and the footer hides
            // at once when loading finishes.
            this.refreshLayout.apply {
                setEnableRefresh(false)
                setEnableAutoLoadMore(false)
                setRefreshFooter(
                    ClassicsFooter(requireContext()).apply {
                        setFinishDuration(0)
                    })
                setNestedScrollingEnabled(true)
                setOnLoadMoreListener { loadCollectList() }
            }
            viewLifecycleOwner.lifecycleScope.launch {
                // Each event carries a favorite flag first and the video third; the videoId
                // lookups keep items free of duplicates, and added videos go to the end of the
                // grid.
                CollectEvents.readOnlyEvents.collect {
                    val favorite = it.first
                    val item = it.third

                    if (favorite) {
                        val findItem = items.find { item.videoId == it.videoId }
                        if (findItem == null) {
                            items.add(item)
                            itemsFlow.emit(items)
                        }
                    } else {
                        val findItem = items.find { item.videoId == it.videoId }
                        if (findItem != null) {
                            items.remove(findItem)
                            itemsFlow.emit(items)
                        }
                    }
                    // noData is updated after every event, even one that changed nothing.
                    if (items.size == 0) {
                        binding.noData.visibility = View.VISIBLE
                    } else {
                        binding.noData.visibility = View.GONE
                    }
                }
            }

            viewLifecycleOwner.lifecycleScope.launch {
                // Only a true value restarts the list: items is cleared and shown empty, page
                // returns to 1 and load more is re-enabled, since an earlier empty page may have
                // turned it off, before page 1 is fetched again.
                AdEventHelper.loginFlow.collect { isRefresh ->
                    if(!isRefresh) return@collect

                    this@CollectFragment.items.clear()
                    itemsFlow.emit(items)
                    page = 1
                    this@CollectFragment.binding.refreshLayout.setEnableLoadMore(true)
                    this@CollectFragment.binding.noData.visibility = View.GONE
                    this@CollectFragment.loadCollectList()
                }
            }
            // The first load for this view uses the current page, so a recreated view continues
            // from where paging stopped rather than from page 1.
            this@CollectFragment.loadCollectList()
        }
    }
}
