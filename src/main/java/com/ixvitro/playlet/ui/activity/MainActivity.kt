/*
 * Runs the app's main screen: one activity that switches between three tab fragments in a shared
 * container by hiding the old one and adding or showing the new one under a tag made from its tab
 * number. createContentView sets the binding that every later method uses, so it must run first.
 * initView opens tab 0 and watches the app going to background, initListeners wires the tab
 * buttons and registers the pay receiver that onDestroy unregisters, and each tab change is
 * emitted to RecommendState.feedTabEvents.
 */
package com.ixvitro.playlet.ui.activity

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.ui.callback.UpgradeCheckCallback
import com.ixvitro.playlet.R
import com.ixvitro.playlet.net.Repository
import com.ixvitro.playlet.ui.fragment.TheaterFragment
import com.ixvitro.playlet.ui.widget.CustomTextView
import app.ui.common.BaseActivity
import app.binding.MainBinding
import app.ext.ActivityStack
import kotlinx.coroutines.launch
import app.recommend.MineFragment
import app.recommend.RecommendState
import app.recommend.FeedFragment
import app.session.UserSession
import wxpay.WxPayManager

class MainActivity : BaseActivity() {

    companion object {
        /**
         * Set by initView to the activity that last ran it.
         */
        var instance: MainActivity? = null

        val launcher = Launcher()
    }

    private lateinit var binding: MainBinding

    /**
     * Tab 0 is the feed, 1 this home tab and 2 mine; the number also serves as the fragment's tag.
     */
    val homeTab = 1
    private val mineTab = 2
    /**
     * -1 means no tab yet, so the first selectFragment has nothing to hide and emits no event.
     */
    private var currentTab = -1
    val feedFragment by lazy { FeedFragment() }
    private val homeFragment by lazy { TheaterFragment() }
    private val mineFragment by lazy { MineFragment() }
    private var pauseTimeMillis: Long = 0

    override fun createContentView(): View {
        val view = layoutInflater.inflate(R.layout.activity_main, null, false)
        // Binds the layout by hand and reports the first view that is missing.
        var missingId = R.id.container
        // missingId is moved on before each lookup, so the exception names the first view that was
        // absent, e.g. R.id.home when only home is missing.
        val container = ViewBindings.findChildViewById<FrameLayout>(view, R.id.container)
        if (container != null) {
            missingId = R.id.fragment_container_view
            if (ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.fragment_container_view) != null) {
                missingId = R.id.home
                val home = ViewBindings.findChildViewById<CustomTextView>(view, R.id.home)
                if (home != null) {
                    missingId = R.id.mine
                    val mine = ViewBindings.findChildViewById<CustomTextView>(view, R.id.mine)
                    if (mine != null) {
                        missingId = R.id.feed
                        val feed = ViewBindings.findChildViewById<CustomTextView>(view, R.id.feed)
                        if (feed != null) {
                            // The cast requires the layout root to be a FrameLayout.
                            binding = MainBinding(view as FrameLayout, container, home, mine, feed)
                            return binding.root
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initData() {
        Repository.getNewVersion("YOUR_APP_KEY").observe(this, UpgradeCheckCallback(this))
    }

    override fun initView() {
        instance = this
        selectFragment(0)
        lifecycleScope.launch {
            ActivityStack.stateFlow.collect { inBackground ->
                if (inBackground) {
                    pauseTimeMillis = System.currentTimeMillis()
                } else {
                    val timeDiff = System.currentTimeMillis() - pauseTimeMillis
                    // Example: back after 45 s with no user or is_vip not 1 clears the container;
                    // back after 10 s does nothing.
                    if (timeDiff >= 30 * 1000 && UserSession.userInfo?.is_vip != 1) {
                        // post runs the removal later on the view's UI queue rather than inside
                        // the collector.
                        binding.container.post(ClearContainerAction(this@MainActivity))
                    }
                    // Reset so each background period is timed from its own start.
                    pauseTimeMillis = 0
                }
            }
        }
    }

    override fun initListeners() {
        val api = WxPayManager.instance.api
        api.registerApp("YOUR_WX_APP_ID")
        // Registered here and unregistered in onDestroy; the two must stay paired.
        registerReceiver(WxPayManager.instance.receiver, IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"))
        binding.home.setOnClickListener { selectFragment(homeTab) }
        binding.mine.setOnClickListener { selectFragment(mineTab) }
        binding.feed.setOnClickListener { selectFragment(0) }
    }

    fun selectFragment(tab: Int) {
        // Reselecting the current tab makes no transaction and emits nothing.
        if (currentTab == tab) {
            return
        }

        val fm = supportFragmentManager
        val ft = fm.beginTransaction()

        // Looked up before currentTab changes, so this hides the outgoing tab.
        val lastFragment = fm.findFragmentByTag(currentTab.toString())
        if (lastFragment != null) {
            ft.hide(lastFragment)
        }

        // lifecycleScope starts this at once on the main thread, so the check still sees the
        // previous tab: the first call skips the emit, later ones emit true only when moving to
        // tab 0.
        lifecycleScope.launch {
            if (currentTab == -1) {
                return@launch
            }
            RecommendState.feedTabEvents.emit(tab == 0)
        }

        currentTab = tab
        val fragment = fm.findFragmentByTag(currentTab.toString())
        if (fragment == null) {
            // Any unknown tab falls back to feedFragment under its own tag.
            val newFragment = when {
                currentTab == homeTab -> homeFragment
                currentTab == 0 -> feedFragment
                currentTab == mineTab -> mineFragment
                else -> feedFragment
            }
            // Each tag is added once; later visits reach the show branch, and the lazy fragment is
            // built here on first use.
            ft.add(R.id.fragment_container_view, newFragment, currentTab.toString())
        } else {
            ft.show(fragment)
        }
        ft.commit()
        binding.home.isSelected = false
        binding.mine.isSelected = false
        binding.feed.isSelected = false
        // A tab other than 0, 1 or 2 leaves all three buttons unselected.
        when (currentTab) {
            0 -> binding.feed.isSelected = true
            homeTab -> binding.home.isSelected = true
            mineTab -> binding.mine.isSelected = true
        }
    }

    override fun onDestroy() {
        val pay = WxPayManager.instance
        unregisterReceiver(pay.receiver)
        super.onDestroy()
    }

    class Launcher {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, MainActivity::class.java))
        }
    }

    private class ClearContainerAction(val mainActivity: MainActivity) : () -> Unit {
        override fun invoke() {
            mainActivity.binding.container.removeAllViews()
        }
    }

    /**
     * Both strings are ignored; it clears the same container as ClearContainerAction.
     */
    private class ClearContainerPairAction(val mainActivity: MainActivity) : (String, String) -> Unit {
        override fun invoke(p1: String, p2: String) {
            mainActivity.binding.container.removeAllViews()
        }
    }
}
