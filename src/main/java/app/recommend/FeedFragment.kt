/*
 * Builds its view by hand, checking every required id in rootView and packing five of the views
 * into a DividedRowBinding. If any id is missing, it throws with that view's resource name.
 * binding is lateinit, so createContentView must run before setupViews, loadData or selectFragment
 * touch it. selectFragment swaps the child fragments in one transaction, reports switches through
 * RecommendState.resumedEvents, and restyles the two tab headers.
 */
package app.recommend

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.binding.DividedRowBinding
import app.ui.callback.DelegatingClickListener
import app.ui.common.BaseFragment
import app.ui.common.ClickHandler
import com.ixvitro.playlet.R
import com.ixvitro.playlet.ui.fragment.CollectFragment
import com.ixvitro.playlet.ui.fragment.RecommendFragment
import com.ixvitro.playlet.ui.widget.CustomTextView
import kotlinx.coroutines.launch

/**
 * Hosts two tabs as child fragments tagged with their index as a string. A switch hides the old
 * tab and shows the new one, or adds it on first use, so each tab keeps its state.
 */
class FeedFragment : BaseFragment() {
    lateinit var binding: DividedRowBinding
    /**
     * -1 means no tab has been selected yet. It also makes the first selectFragment call both hide
     * nothing and emit nothing.
     */
    var selectedTab = -1

    /**
     * Each tab fragment is built on first access and kept for the life of this fragment.
     */
    val recommendFragment by lazy { RecommendFragment() }
    val collectFragment by lazy { CollectFragment() }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        // The view is not attached here, because the framework attaches the returned root itself.
        val rootView = inflater.inflate(R.layout.scan_layout, container, false)
        // missingId always holds the id checked last, so the exception names the first view that
        // is absent. Checks stop at the first null.
        var missingId = R.id.collectLayout
        val collectLayout = ViewBindings.findChildViewById<LinearLayout>(rootView, missingId)
        if (collectLayout != null) {
            missingId = R.id.collectLine
            val collectLine = ViewBindings.findChildViewById<View>(rootView, missingId)
            if (collectLine != null) {
                missingId = R.id.collectText
                // collectText and contentLayout are required to exist but are not kept in the
                // binding.
                if (ViewBindings.findChildViewById<CustomTextView>(rootView, missingId) != null) {
                    missingId = R.id.contentLayout
                    if (ViewBindings.findChildViewById<FrameLayout>(rootView, missingId) != null) {
                        missingId = R.id.recommendLayout
                        val recommendLayout = ViewBindings.findChildViewById<LinearLayout>(rootView, missingId)
                        if (recommendLayout != null) {
                            missingId = R.id.recommendLine
                            val recommendLine = ViewBindings.findChildViewById<View>(rootView, missingId)
                            if (recommendLine != null) {
                                missingId = R.id.recommendText
                                if (ViewBindings.findChildViewById<CustomTextView>(rootView, missingId) != null) {
                                    // The root of the layout must be a LinearLayout, or this cast
                                    // throws ClassCastException.
                                    val root = rootView as LinearLayout
                                    binding = DividedRowBinding(collectLine, recommendLine, root, collectLayout, recommendLayout)
                                    return root
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached when a check above found null.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun setupViews() {
        // Always shows the recommend tab first.
        selectFragment(DEFAULT_TAB)
    }

    override fun loadData() {
        // The two tabs get different listener types, each tied to this fragment with its own
        // number.
        binding.recommendLayout.setOnClickListener(ClickHandler(this, 6))
        binding.collectLayout.setOnClickListener(DelegatingClickListener(this, 3))
    }

    fun selectFragment(index: Int) {
        // Reselecting the current tab does nothing: no transaction, no event, no restyling.
        if (selectedTab == index) return

        // Child fragments are used so the tabs live inside contentLayout of this fragment.
        val fragmentManager = childFragmentManager
        val transaction = fragmentManager.beginTransaction()

        // On the first call selectedTab is -1, so no fragment matches this tag and nothing is
        // hidden.
        fragmentManager.findFragmentByTag(selectedTab.toString())?.let {
            transaction.hide(it)
        }

        // lifecycleScope runs on Dispatchers.Main.immediate. On the main thread, the check below
        // runs before selectedTab is reassigned, so it sees the previous tab. The scope is tied to
        // the view, and viewLifecycleOwner throws when there is no view.
        viewLifecycleOwner.lifecycleScope.launch {
            // The initial selection is not reported.
            if (selectedTab != -1) {
                // Emits true when switching to the recommend tab and false for any other tab.
                RecommendState.resumedEvents.emit(index == DEFAULT_TAB)
            }
        }

        selectedTab = index

        val currentFragment = fragmentManager.findFragmentByTag(index.toString())
        if (currentFragment == null) {
            // The lazy fragments are created once and reused. Any index other than 1 gets
            // recommendFragment.
            val fragmentToAdd = when (index) {
                DEFAULT_TAB -> recommendFragment
                1 -> collectFragment
                else -> recommendFragment
            }
            // The tag is the index as text, which is how later calls find this fragment to hide or
            // show it.
            transaction.add(R.id.contentLayout, fragmentToAdd, index.toString())
        } else {
            transaction.show(currentFragment)
        }

        // commit schedules the transaction instead of running it at once. A commit after the state
        // is saved throws IllegalStateException.
        transaction.commit()

        // Both tabs are reset before the chosen one is marked. An index other than 0 or 1 leaves
        // neither highlighted.
        binding.recommendLayout.isSelected = false
        binding.collectLayout.isSelected = false
        // INVISIBLE keeps the line's space, so the tab row does not shift when selection moves.
        binding.recommendLine.visibility = View.INVISIBLE
        binding.collectLine.visibility = View.INVISIBLE

        // Uses the new selectedTab, which equals index at this point.
        when (selectedTab) {
            DEFAULT_TAB -> {
                binding.recommendLayout.isSelected = true
                binding.recommendLine.visibility = View.VISIBLE
            }
            1 -> {
                binding.collectLayout.isSelected = true
                binding.collectLine.visibility = View.VISIBLE
            }
        }
    }

    companion object {
        const val DEFAULT_TAB: Int = 0
    }
}
