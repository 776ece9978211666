/*
 * Runs a search screen with two lists that swap visibility: a hot list (headers, a flow of hot
 * words, recommended items and a footer) shown while the input is empty, and a paged result list
 * shown after a search. Typing, the clear, back and search buttons, hot-word taps and load-more
 * all feed search(), which reads page and appends each returned page to searchResults. reachedEnd
 * and searchResults together decide what the result list's footer row shows. The binding getter
 * inflates the layout on first access, so onCreate must touch it before any other view work.
 */
package com.ixvitro.playlet.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.binding.FlowLayoutBinding
import app.binding.HeaderTextBinding
import app.binding.HotRecommendBinding
import app.binding.MainPageBinding as SearchActivityBinding
import app.binding.TextItemBinding
import app.delegate.NoOpInvocationHandler
import app.util.dp
import app.ext.ImmersiveConfig
import app.ext.MainThreadRunner
import app.ext.hideKeyboard
import app.ext.throttleFirst
import com.scwang.smart.refresh.footer.ClassicsFooter
import app.util.putExtraValue
import app.recycler.createLinearLayoutManager
import app.ui.callback.SearchHotDataCallback
import app.ui.callback.HotRecommendClickAction
import app.ui.callback.HotWordClickAction
import app.ui.callback.SearchItemClickAction
import com.ixvitro.playlet.R
import com.ixvitro.playlet.model.HotRecommendEntity
import com.ixvitro.playlet.model.SearchItemModel
import com.ixvitro.playlet.net.Repository
import com.ixvitro.playlet.ui.widget.FlowLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import java.lang.reflect.Proxy

/**
 * Both lists and their adapters are built in onCreate; the view holders below are nested classes
 * that get the activity and its lifecycleScope.
 */
@ImmersiveConfig(keyboardMode = 50)
class SearchActivity : AppCompatActivity() {
    companion object {
        /**
         * Puts the word under the key that defaultSearchWord reads, so the screen has a hint and a
         * fallback query.
         */
        fun startActivity(
            context: Context,
            defaultSearchWord: String,
        ) {
            val intent = Intent(context, SearchActivity::class.java)
            intent.putExtraValue("defaultSearchWord", defaultSearchWord)
            context.startActivity(intent)
        }
    }

    /**
     * Caches the inflated binding so the binding getter inflates only once.
     */
    private val bindingHolder = BindingHolder()

    /**
     * Read when the result footer binds: true shows the end-of-list text, false leaves it blank.
     */
    var reachedEnd = false

    /**
     * Read by the hot list adapter when binding; this class never writes these two lists itself.
     */
    val hotWords = mutableListOf<String>()
    val hotRecommendations = mutableListOf<HotRecommendEntity>()
    /**
     * Backs the result list; its size plus one footer row is that adapter's item count, so every
     * change here must be paired with a matching notify call.
     */
    val searchResults = mutableListOf<SearchItemModel>()

    // the binding is inflated through its static method looked up by name, on first use
    val binding: SearchActivityBinding
        get() = bindingHolder.binding ?: (SearchActivityBinding::class.java
            .getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as SearchActivityBinding).also { _binding ->
            bindingHolder.binding = _binding
            // Reading binding has a side effect: the first read also sets the content view.
            setContentView(_binding.root)
            ((_binding as Any) as? ViewDataBinding)?.lifecycleOwner = this
        }

    /**
     * Needs the extra that startActivity puts; if it is missing or not a String, the cast throws.
     */
    val defaultSearchWord: String
        get() = intent?.extras?.get("defaultSearchWord") as String

    /**
     * One-based page for the next request; reset to 1 for a new query and incremented by
     * load-more.
     */
    var page: Int = 1

    /**
     * Hides the keyboard, then hands the detail response to SearchDetailHandler, which observes it
     * with this activity as lifecycle owner.
     */
    fun openVideoDetail(id: String) {
        binding.searchInput.hideKeyboard()
        Repository.getVideoDetail(id).observe(this, SearchDetailHandler(this))
    }

    /**
     * Requests pages of 20 at the current page and switches to the result list on every response,
     * so both new searches and load-more come through here.
     */
    fun search(str: String) {
        binding.searchInput.hideKeyboard()
        Repository.search(str, page, 20).observe(this) {
            val binding = binding
            binding.hot.isGone = true
            binding.content.isVisible = true
            // Only a successful response with a non-empty item list counts as a page; failures,
            // null data and empty pages all take the else branch.
            if (it.success() && it.data != null && it.data.items.isNotEmpty()) {
                binding.noData.isGone = true
                // The items are appended only after 300 ms, together with ending the load-more
                // animation, and the whole list is refreshed because rows and footer both change.
                MainThreadRunner.postDelayed(300) {
                    binding.refreshLayout.finishLoadMore()
                    searchResults.addAll(it.data.items)
                    binding.secondRecycler.adapter?.notifyDataSetChanged()
                }
            } else {
                // Any non-page response ends paging: load-more stays off until a new search turns
                // it back on.
                binding.refreshLayout.apply {
                    finishLoadMore()
                    setEnableLoadMore(false)
                }
                // With no results at all the empty view shows and the footer stays blank; if
                // earlier pages exist, the footer shows the end text instead.
                if (searchResults.isEmpty()) {
                    binding.noData.isVisible = true
                    reachedEnd = false
                } else {
                    binding.noData.isGone = true
                    reachedEnd = true
                }
                // Position searchResults.size is the footer row, so this rebinds just the footer
                // to pick up the new reachedEnd value.
                binding.secondRecycler.adapter?.notifyItemRangeChanged(searchResults.size, 1)
            }
        }
    }

    /**
     * Sets up the empty view, the input, the three buttons, both lists, then focuses the input and
     * requests the hot data.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This first read inflates the layout and sets the content view; the local copy is what
        // every listener below captures.
        val binding = binding
        binding.noData.apply {
            loadPlaceholderImage()
            showEmptyText()
        }
        val str = defaultSearchWord
        binding.searchInput.apply {
            // The default word is only a hint; the search button falls back to it when the input
            // is empty.
            hint = str
            // only onTextChanged does work, the other callbacks go to a proxy that does nothing
            addTextChangedListener(object : TextWatcher by Proxy.newProxyInstance(
                TextWatcher::class.java.classLoader,
                arrayOf(TextWatcher::class.java),
                NoOpInvocationHandler
            ) as TextWatcher {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Emptying the input returns to the hot list and drops all results, whether
                    // the text was deleted by hand or by the clear button.
                    if (s.isNullOrEmpty()) {
                        binding.clear.isGone = true
                        binding.hot.isVisible = true
                        binding.content.isGone = true
                        reachedEnd = false
                        // The size is read before clearing, so the range covers every shown result;
                        // the footer row stays.
                        binding.secondRecycler.adapter?.notifyItemRangeRemoved(0, searchResults.size)
                        searchResults.clear()
                    } else {
                        // Any non-empty text only shows the clear button; searching waits for the
                        // search button or a hot word.
                        binding.clear.isVisible = true
                    }
                }
            })
        }
        // clicks of a view are turned into a throttled flow handled on the main thread
        callbackFlow {
            binding.clear.setOnClickListener { trySend(Unit) }
            awaitClose { binding.clear.setOnClickListener(null) }
        }
            .throttleFirst()
            .onEach {
                // Setting empty text fires onTextChanged, whose empty branch does the actual
                // reset.
                binding.searchInput.text = Editable.Factory.getInstance().newEditable("")
            }
            .flowOn(Dispatchers.Main)
            .launchIn(lifecycleScope)
        callbackFlow {
            binding.back.setOnClickListener { trySend(Unit) }
            awaitClose { binding.back.setOnClickListener(null) }
        }
            .throttleFirst()
            .onEach {
                finish()
            }
            .flowOn(Dispatchers.Main)
            .launchIn(lifecycleScope)
        callbackFlow {
            binding.search.setOnClickListener { trySend(Unit) }
            awaitClose { binding.search.setOnClickListener(null) }
        }
            .throttleFirst()
            .onEach {
                // An empty input is searched with the default word, and the word is written into
                // the input so later load-more calls read the same text.
                val str = if (binding.searchInput.text.isNullOrEmpty()) {
                    defaultSearchWord.also {
                        binding.searchInput.setText(it)
                    }
                } else binding.searchInput.text.toString()
                reachedEnd = false
                // Unlike the clear path, this removes the footer row too, then the list is emptied
                // and paging restarts at page 1 with load-more enabled.
                binding.secondRecycler.adapter?.notifyItemRangeRemoved(0, searchResults.size + 1 /*footer*/)
                searchResults.clear()
                page = 1
                binding.refreshLayout.setEnableLoadMore(true)
                search(str)
            }
            .flowOn(Dispatchers.Main)
            .launchIn(lifecycleScope)

        // Pull-to-refresh is off and load-more must be triggered by the user; the footer's finish
        // duration of 0 hides it right when loading ends.
        binding.refreshLayout.apply {
            setEnableRefresh(false)
            setEnableAutoLoadMore(false)

            val footer = ClassicsFooter(this@SearchActivity).apply {
                setFinishDuration(0)
            }
            setRefreshFooter(footer)
            isNestedScrollingEnabled = true
            // Requests the next page for whatever text is in the input now; search() appends the
            // result or turns load-more off.
            setOnLoadMoreListener {
                page++
                search(binding.searchInput.text.toString())
            }
        }

        binding.hot.apply {
            layoutManager = createLinearLayoutManager(context)
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    val itemPosition = parent.getChildAdapterPosition(view)
                    // Position 0 is the first header and 2 the second, so headers get smaller gaps
                    // than the word flow and item rows.
                    outRect.bottom = when (itemPosition) {
                        0 -> 8.dp
                        2 -> 12.dp
                        else -> 20.dp
                    }
                }
            })
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                private val hotWordsType = 1
                private val recommendType = 2
                private val footerType = 3

                // Three fixed rows (header, word flow, header), then one row per recommendation,
                // then a footer; for example 5 recommendations give 9 rows, items at 3 to 7 and
                // the footer at 8.
                override fun getItemCount(): Int {
                    return 3 + hotRecommendations.size + 1
                }

                override fun getItemViewType(position: Int): Int {
                    return when (position) {
                        // Branches are tried in order, so with no recommendations (4 rows)
                        // position 3 falls to the footer case.
                        0, 2 -> 0
                        1 -> hotWordsType
                        itemCount - 1 -> footerType
                        else -> recommendType
                    }
                }

                override fun onCreateViewHolder(
                    parent: ViewGroup,
                    viewType: Int
                ) = when (viewType) {
                    0 -> {
                        // View type 0 serves both headers; onBindViewHolder picks the text by
                        // position.
                        val view = layoutInflater.inflate(R.layout.header_text, null, false) as TextView
                        val binding = HeaderTextBinding(view)
                        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        HeaderViewHolder(binding)
                    }
                    hotWordsType -> HotWordsViewHolder(this@SearchActivity,
                        lifecycleScope,
                        FlowLayoutBinding(
                            layoutInflater.inflate(R.layout.flow_layout, null, false) as FlowLayout).apply {
                            root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        }) {
                        // A tapped hot word is put into the input with the cursor at its end,
                        // which also runs the non-empty text path, then it starts a fresh search
                        // the same way the search button does.
                        binding.searchInput.setText(it)
                        binding.searchInput.setSelection(it.length)
                        reachedEnd = false
                        binding.secondRecycler.adapter?.notifyItemRangeRemoved(0, searchResults.size + 1 /*footer*/)
                        searchResults.clear()
                        page = 1
                        binding.refreshLayout.setEnableLoadMore(true)
                        search(it)
                    }

                    footerType -> {
                        val binding = TextItemBinding.inflate(layoutInflater)
                        binding.root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        FooterViewHolder(binding)
                    }

                    else -> HotRecommendViewHolder(
                        this@SearchActivity, lifecycleScope, HotRecommendBinding.inflate(layoutInflater).apply {
                            root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        }) {
                        openVideoDetail(it)
                    }
                }

                // The footer has no branch here, so it keeps whatever text it was inflated with.
                override fun onBindViewHolder(
                    holder: RecyclerView.ViewHolder,
                    position: Int
                ) {
                    when (holder) {
                        is HeaderViewHolder -> {
                            val text = if (position == 0) "大家都在搜" else "热门推荐"
                            holder.binding.root.text = text
                        }
                        is HotWordsViewHolder -> {
                            holder.update(hotWords)
                        }
                        is HotRecommendViewHolder -> {
                            // Subtracting the three fixed rows maps row 3 to the first
                            // recommendation.
                            val item = hotRecommendations[position - 3]
                            holder.update(item)
                        }

                        else -> {}
                    }
                }
            }
        }

        binding.secondRecycler.apply {
            layoutManager = createLinearLayoutManager(context)
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    outRect.bottom = 20.dp
                }
            })
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                private val footerType = 1

                override fun getItemCount(): Int {
                    // The extra row is the footer, so the count is 1 even with no results.
                    return searchResults.size + 1
                }

                override fun getItemViewType(position: Int): Int {
                    return when (position) {
                        itemCount - 1 -> footerType
                        else -> 0
                    }
                }

                override fun onCreateViewHolder(
                    parent: ViewGroup,
                    viewType: Int
                ) = if (viewType == footerType) {
                    val binding = TextItemBinding.inflate(layoutInflater)
                    binding.root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    FooterViewHolder(binding)
                } else HotRecommendViewHolder(this@SearchActivity, lifecycleScope, HotRecommendBinding.inflate(layoutInflater).apply {
                    root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                }) {
                    openVideoDetail(it)
                }

                override fun onBindViewHolder(
                    holder: RecyclerView.ViewHolder,
                    position: Int
                ) {
                    when (holder) {
                        is HotRecommendViewHolder -> {
                            // The current input text is passed so the title can be highlighted
                            // with it.
                            val item = searchResults[position]
                            holder.update(item, binding.searchInput.text.toString())
                        }
                        is FooterViewHolder -> {
                            // The footer shows the end text only after a search ran out of pages
                            // while results remain.
                            val text = if (reachedEnd) "～ 已经到底啦 ～" else ""
                            holder.binding.root.text = text
                        }
                        else -> {}
                    }
                }
            }
        }

        // Posting waits until the view has been laid out before asking for focus.
        binding.leftFrame.post { binding.searchInput.requestFocus() }

        // The hot lists are filled by the callback given this activity once the response arrives.
        Repository.getHots().observe(this, SearchHotDataCallback(this))
    }

    /**
     * Holds one header TextView; its text is set at bind time.
     */
    class HeaderViewHolder(val binding: HeaderTextBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Holds the footer text; used by both lists.
     */
    class FooterViewHolder(val binding: TextItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Shows the hot words as clickable views in a flow layout; click collection runs in the
     * activity's lifecycleScope.
     */
    class HotWordsViewHolder(
        val context: SearchActivity,
        val scope: LifecycleCoroutineScope,
        val binding: FlowLayoutBinding,
        val onWordClick: (String) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Rebuilds the flow from scratch on every bind, one inflated TextView per word, each with
         * its own throttled click flow that runs HotWordClickAction for that word.
         */
        fun update(hotWords: List<String>) {
            binding.root.apply {
                // Clearing first keeps repeated binds from stacking duplicate word views.
                removeAllViews()
                hotWords.forEach { word ->
                    val textView = LayoutInflater.from(context).inflate(R.layout.hot_word_item, this, false) as TextView
                    textView.text = word
                    callbackFlow {
                        textView.setOnClickListener { trySend(Unit) }
                        awaitClose { textView.setOnClickListener(null) }
                    }
                        .throttleFirst()
                        .onEach { HotWordClickAction(this@HotWordsViewHolder, word)() }
                        .flowOn(Dispatchers.Main)
                        .launchIn(scope)
                    addView(textView)
                }
            }
        }
    }

    /**
     * One row layout serves both recommended items and search results, with one update overload
     * for each model.
     */
    class HotRecommendViewHolder(
        val context: SearchActivity,
        val scope: LifecycleCoroutineScope,
        val binding: HotRecommendBinding,
        val onItemClick: (String) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        // The click collector of the last bind, cancelled when the row is bound again.
        var clickJob: Job? = null

        /**
         * Binds a search result: the title is highlighted with the keyword, and taps run
         * SearchItemClickAction for this item.
         */
        fun update(
            item: SearchItemModel,
            keyword: String,
        ) {
            binding.root.apply {
                setHighlightedText(item.title, keyword)
                setName(item.summary)
                // "ongoing" and "muted" show the number of the latest chapter, "completed" shows
                // the total count, and any other status shows no tag.
                val tag = when (item.status) {
                    "ongoing", "muted" -> "更新至${item.update_chapter_num}集"
                    "completed" -> "${item.chapter_num}集已完结"
                    else -> ""
                }
                setTag(tag)
                loadCover(item.avatar)
                clickJob?.cancel()
                clickJob = callbackFlow {
                    setOnClickListener { trySend(Unit) }
                    awaitClose { setOnClickListener(null) }
                }
                    .throttleFirst()
                    .onEach { SearchItemClickAction(this@HotRecommendViewHolder, item)() }
                    .flowOn(Dispatchers.Main)
                    .launchIn(scope)
            }
        }

        /**
         * Binds a recommended item the same way, adding a watch count line, and taps run
         * HotRecommendClickAction.
         */
        fun update(
            item: HotRecommendEntity,
        ) {
            binding.root.apply {
                setTitle(item.title)
                setName(item.summary)
                val tag = when (item.status) {
                    "ongoing", "muted" -> "更新至${item.update_chapter_num}集"
                    "completed" -> "${item.chapter_num}集已完结"
                    else -> ""
                }
                setTag(tag)
                val watchNum = item.watch_num
                // Below 10000 the raw count is shown; otherwise it is divided by 10000 and
                // formatted to one decimal in the default locale, for example 12345 gives 1.2
                // followed by the suffix.
                val desc = if (watchNum < 10000) "${watchNum}播放量" else "${String.format("%.1f", watchNum * 1F / 10000)}万播放量"
                setDesc(desc)
                loadCover(item.avatar)
                clickJob?.cancel()
                clickJob = callbackFlow {
                    setOnClickListener { trySend(Unit) }
                    awaitClose { setOnClickListener(null) }
                }
                    .throttleFirst()
                    .onEach {
                        HotRecommendClickAction(this@HotRecommendViewHolder, item)()
                    }
                    .flowOn(Dispatchers.Main)
                    .launchIn(scope)
            }
        }
    }

    /**
     * A null binding means the layout has not been inflated yet.
     */
    class BindingHolder {
        var binding: SearchActivityBinding? = null
    }

}
