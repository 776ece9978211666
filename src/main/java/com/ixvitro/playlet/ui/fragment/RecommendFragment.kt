/*
 * Shows a vertically paged feed of recommended videos, with one ItemRecommendFragment per entry of
 * the shared videos list. The first batch is requested when the view is created, and later batches
 * come through the refresh layout's load-more listener. Both requests pass the current cursor to
 * ListRefreshHandler. Collect events update matching list entries in place, and a property
 * delegate binds the view reflectively, rebinding when the fragment's view changes.
 */
package com.ixvitro.playlet.ui.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.ixvitro.playlet.R
import app.binding.MainPagerBinding as FragmentRecommendBinding
import com.ixvitro.playlet.model.RecommendVideoEntity
import com.ixvitro.playlet.net.Repository
import com.scwang.smart.refresh.footer.ClassicsFooter
import kotlinx.coroutines.launch
import app.recommend.ListRefreshHandler
import app.ui.callback.PlayPageTransformer
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class RecommendFragment : Fragment(R.layout.fragment_recommend) {
    private val bindingDelegate = FragmentBindingDelegate(this)
    val binding: FragmentRecommendBinding by bindingDelegate

    /**
     * Paging key sent with every fetch, starting at "0".
     */
    var cursor: String = "0"
    /**
     * This same list instance goes to the pager adapter, so its size and items are what the pager
     * shows once the adapter is notified.
     */
    val videos = ArrayList<RecommendVideoEntity>()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
       binding.apply {
            viewPager.apply {
                orientation = ViewPager2.ORIENTATION_VERTICAL
                offscreenPageLimit = 2 // 预加载数量
                setPageTransformer(PlayPageTransformer())
                adapter = RecommendPagerAdapter(requireActivity(),videos,this@RecommendFragment)
            }

            refreshLayout.apply {
                // Refresh and load-more both start disabled, so the listener below fires only
                // after something enables load-more.
                setEnableRefresh(false)
                setEnableLoadMore(false)
                setRefreshFooter(ClassicsFooter(requireContext()).apply {
                    // A zero finish duration removes the footer's finished state at once instead
                    // of holding it on screen.
                    setFinishDuration(0)
                })
                setNestedScrollingEnabled(true)
                setOnLoadMoreListener{
                    // Each load-more asks for 20 more videos starting from the current cursor.
                    Repository.fetchRecommendVideos(20, cursor).observe(viewLifecycleOwner, ListRefreshHandler(this@RecommendFragment))
                }
            }
            // Runs in the view lifecycle scope, so collection stops when the view is destroyed.
            // Events for videos not in the list are ignored.
            viewLifecycleOwner.lifecycleScope.launch {
                // Keeps the collect state of a loaded video in step with changes made elsewhere
                CollectEvents.readOnlyEvents.collect { (is_collect,collect_total,item)->
                    videos.find { it.video_id == item.videoId }?.let {
                        // Entries are changed in place and no adapter notification is made here.
                        it.is_collect = is_collect
                        it.collect_total = collect_total
                    }
                }

            }
        }


        // Initial page of 20, handled by the same handler type as load-more.
        Repository.fetchRecommendVideos(20,cursor).observe(viewLifecycleOwner, ListRefreshHandler(this))
    }

    /**
     * The videos parameter and fragment.videos are the same list, so the count and the created
     * pages read one source.
     */
    class RecommendPagerAdapter(activity: FragmentActivity,val videos: List<RecommendVideoEntity>, private val fragment: RecommendFragment) : FragmentStateAdapter(activity) {
        override fun getItemCount(): Int = videos.size

        override fun createFragment(position: Int): Fragment {
            // The position comes from the pager and indexes the shared list, so it stays below
            // getItemCount while the adapter is current.
            return ItemRecommendFragment.instance(position,fragment.videos[position])
        }
    }
}

// Binds the fragment's view lazily and drops the binding when the view lifecycle ends
internal class FragmentBindingDelegate(fragment: Fragment) : ReadOnlyProperty<Fragment, FragmentRecommendBinding> {
    /**
     * Null until first access, and reset when the cached binding's root is no longer the
     * fragment's view.
     */
    var binding: ViewBinding? = null
    val mainHandler = lazy { Handler(Looper.getMainLooper()) }

    init {
        // Each new view lifecycle owner gets a RecommendHolderObserver built with this delegate.
        fragment.lifecycleScope.launch {
            fragment.viewLifecycleOwnerLiveData.observe(fragment) { owner ->
                owner.lifecycle.addObserver(RecommendHolderObserver(this@FragmentBindingDelegate))
            }
        }
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>): FragmentRecommendBinding {
        val current = binding
        // A binding left over from an earlier view is dropped, so a new one is bound to the
        // current view.
        if (current != null && current.root !== thisRef.view) {
            binding = null
        }
        binding?.let { return it as FragmentRecommendBinding }
        val lifecycle = thisRef.viewLifecycleOwner.lifecycle
        // INITIALIZED is the lowest state after DESTROYED, so this throws only once the view
        // lifecycle is destroyed.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
            throw IllegalStateException("Cannot access view bindings. View lifecycle is ${lifecycle.currentState}!")
        }
        // Calls the binding class's static bind(View), which is why the receiver is null.
        val bound: ViewBinding = FragmentRecommendBinding::class.java.getMethod("bind", View::class.java)
            .invoke(null, thisRef.requireView()) as FragmentRecommendBinding
        binding = bound
        if (bound is ViewDataBinding) {
            // Data bindings get the view lifecycle owner, so their observed values stop updating
            // with the view.
            bound.lifecycleOwner = thisRef.viewLifecycleOwner
        }
        return bound as FragmentRecommendBinding
    }
}
