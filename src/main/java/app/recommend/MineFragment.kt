/*
 * Builds and drives an account screen: it inflates a layout, checks that each required child view
 * exists, wraps them in a MineBinding, then fills nickname, VIP, avatar and balance fields from
 * UserSession.userInfo. The binding is lateinit, so setupViews, loadData and refreshUserInfo need
 * createContentView to have run first, or they throw UninitializedPropertyAccessException. The
 * on-screen data is redrawn from four paths: once in setupViews, whenever AdEventHelper.loginFlow
 * emits true, on every onResume, and when the fragment is shown again. The nested classes are
 * callbacks for ad load failure and for a logout dialog.
 */
package app.recommend

import android.app.Dialog
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import ads.AdEventHelper
import app.binding.MineBinding
import com.ixvitro.playlet.ad.MineBannerAction
import app.log.AppLogger
import app.session.NoOpAction
import app.session.UserSession
import app.ui.callback.ClickRouter
import app.ui.callback.SwitchClickListener
import app.ui.callback.SwitchMenuClickListener
import app.ui.common.BaseFragment
import com.tencent.mmkv.MMKV
import com.ixvitro.playlet.R
import com.ixvitro.playlet.ui.widget.CustomTextView
import kotlinx.coroutines.launch

class MineFragment : BaseFragment() {

    /**
     * Assigned only in createContentView once every required view has been found; it holds no
     * views until then.
     */
    lateinit var binding: MineBinding

    /**
     * Finds each required view in a fixed order and stops at the first one that is missing. The
     * binding is created and the root returned only when all are found; otherwise the method falls
     * through to the exception at the end.
     */
    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        val rootView = inflater.inflate(R.layout.mine_layout, container, false)
        // missingId always holds the ID of the view being looked up, so the exception names the
        // first view that is absent. For example, if themeLayout is found but adContainer is not,
        // missingId is still R.id.adContainer when the checks fail, and the message names that
        // resource.
        var missingId = R.id.themeLayout
        val themeLayout = ViewBindings.findChildViewById<LinearLayout>(rootView, missingId)
        if (themeLayout != null) {
            missingId = R.id.adContainer
            val adContainer = ViewBindings.findChildViewById<FrameLayout>(rootView, missingId)
            if (adContainer != null) {
                missingId = R.id.collectLayout
                val collectLayout = ViewBindings.findChildViewById<LinearLayout>(rootView, missingId)
                if (collectLayout != null) {
                    missingId = R.id.logoutLayout
                    val logoutLayout = ViewBindings.findChildViewById<LinearLayout>(rootView, missingId)
                    if (logoutLayout != null) {
                        missingId = R.id.rechargeButton
                        val rechargeButton = ViewBindings.findChildViewById<Button>(rootView, missingId)
                        if (rechargeButton != null) {
                            missingId = R.id.balanceLayout
                            val balanceLayout = ViewBindings.findChildViewById<LinearLayout>(rootView, missingId)
                            if (balanceLayout != null) {
                                missingId = R.id.recommendSwitchLayout
                                val recommendSwitchLayout =
                                    ViewBindings.findChildViewById<LinearLayout>(rootView, missingId)
                                if (recommendSwitchLayout != null) {
                                    missingId = R.id.settingLayout
                                    val settingLayout =
                                        ViewBindings.findChildViewById<LinearLayout>(rootView, missingId)
                                    if (settingLayout != null) {
                                        missingId = R.id.avatarImage
                                        val avatarImage =
                                            ViewBindings.findChildViewById<ImageView>(rootView, missingId)
                                        if (avatarImage != null) {
                                            missingId = R.id.nicknameText
                                            val nicknameText =
                                                ViewBindings.findChildViewById<CustomTextView>(rootView, missingId)
                                            if (nicknameText != null) {
                                                missingId = R.id.vipText
                                                val vipText =
                                                    ViewBindings.findChildViewById<CustomTextView>(rootView, missingId)
                                                if (vipText != null) {
                                                    missingId = R.id.welthText
                                                    val welthText =
                                                        ViewBindings.findChildViewById<CustomTextView>(rootView, missingId)
                                                    if (welthText != null) {
                                                        missingId = R.id.welthCouponText
                                                        val welthCouponText =
                                                            ViewBindings.findChildViewById<CustomTextView>(rootView, missingId)
                                                        if (welthCouponText != null) {
                                                            missingId = R.id.walletLayout
                                                            // walletLayout must be present for the layout to be
                                                            // accepted, but only its presence is checked and it
                                                            // is not passed to MineBinding.
                                                            if (ViewBindings.findChildViewById<LinearLayout>(
                                                                    rootView,
                                                                    missingId
                                                                ) != null
                                                            ) {
                                                                // The cast throws ClassCastException if the layout's
                                                                // root is not a LinearLayout, even when every child
                                                                // view exists.
                                                                val root = rootView as LinearLayout
                                                                binding = MineBinding(
                                                                    root, themeLayout, adContainer,
                                                                    collectLayout, logoutLayout, rechargeButton,
                                                                    balanceLayout, recommendSwitchLayout,
                                                                    settingLayout, avatarImage, nicknameText,
                                                                    vipText, welthText, welthCouponText
                                                                )
                                                                return root
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when a lookup returned null. getResourceName turns the numeric ID
        // into its package:type/name form so the message can be read.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun setupViews() {
        refreshUserInfo()
        // post queues the banner action on the view's message queue, so it runs on the main thread
        // after the current setup work rather than at once.
        binding.adContainer.post(MineBannerAction(this))

        // The collection is tied to the view lifecycle, so it stops when the view is destroyed. A
        // false value is ignored, which leaves the views showing their previous data.
        viewLifecycleOwner.lifecycleScope.launch {
            AdEventHelper.loginFlow.collect { isLoggedIn ->
                if (isLoggedIn) {
                    refreshUserInfo()
                }
            }
        }
    }

    /**
     * Each click target gets its own listener object. NavClickListener and RechargeClickListener
     * are each used twice, with second arguments 0 and 1, and the behaviour behind those numbers
     * lies inside those classes.
     */
    override fun loadData() {
        binding.avatarImage.setOnClickListener(NavClickListener(this, 0))
        binding.rechargeButton.setOnClickListener(RechargeClickListener(this, 0))
        binding.collectLayout.setOnClickListener(MainTabClickListener())
        binding.recommendSwitchLayout.setOnClickListener(SwitchClickListener(this, 2))
        binding.themeLayout.setOnClickListener(SwitchMenuClickListener(this, 4))
        binding.balanceLayout.setOnClickListener(ClickRouter(this, 5))
        binding.settingLayout.setOnClickListener(NavClickListener(this, 1))
        binding.logoutLayout.setOnClickListener(RechargeClickListener(this, 1))
    }

    fun refreshUserInfo() {
        // If userInfo is null, the views keep whatever they showed before.
        UserSession.userInfo?.let { userInfo ->
            binding.nicknameText.text = userInfo.nickname
            // isVip is true only when is_vip equals exactly 1. Any other value, or a null is_vip,
            // shows the no_vip string instead of the expiry time.
            val isVip = UserSession.userInfo?.is_vip == 1
            binding.vipText.text = if (isVip) userInfo.app_vip_expiry_time
            else getString(R.string.no_vip)
            // The avatar drawable depends on the tourist check rather than on userInfo, so a
            // session can show the default avatar while still having a nickname.
            binding.avatarImage.setImageResource(
                if (UserSession.isTouristOrDefault()) R.drawable.avatar else R.drawable.user
            )
            binding.welthText.text = userInfo.welth
            binding.welthCouponText.text = userInfo.welth_coupon
        }
    }

    /**
     * onHiddenChanged fires when the fragment is hidden or shown without being recreated. Only the
     * transition to visible asks UserSession for fresh data, and the callback redraws the views.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            UserSession.refreshUserInfo(requireActivity()) { refreshUserInfo() }
        }
    }

    /**
     * This also refreshes on resume, so a single return to the screen can trigger both this
     * request and the one in onHiddenChanged.
     */
    override fun onResume() {
        super.onResume()
        UserSession.refreshUserInfo(requireActivity()) { refreshUserInfo() }
    }

    /**
     * Used as a (code, message) callback for a failed ad load. It only writes a debug log entry
     * tagged with the fragment's className and does not change the UI.
     */
    class AdLoadFailListener(private val fragment: MineFragment) : (String, String) -> Unit {
        override fun invoke(errCode: String, errMsg: String) {
            AppLogger.log(Log.DEBUG, "${fragment.className} onAdLoadFail: $errCode  $errMsg")
        }
    }

    // Clears the stored session, asks for a login again and closes the dialog.
    class LogoutAction(
        private val fragment: MineFragment,
        private val dialog: Dialog,
    ) : suspend (Unit) -> Unit {
        /**
         * The order is: the token and userInfo keys are removed from the default single-process
         * MMKV store, the login check runs with a no-op follow-up action, and only then is the
         * dialog dismissed.
         */
        override suspend fun invoke(value: Unit) {
            MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, null).removeValueForKey("token")
            MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, null).removeValueForKey("userInfo")
            UserSession.ensureLogin(fragment.requireActivity(), NoOpAction)
            dialog.dismiss()
        }
    }

    /**
     * The non-logout choice for the same dialog: it closes the dialog and leaves the stored
     * session untouched. Its suspend function type lets it be passed wherever LogoutAction is
     * accepted.
     */
    class DismissDialogAction(private val dialog: Dialog) : suspend (Unit) -> Unit {
        override suspend fun invoke(value: Unit) {
            dialog.dismiss()
        }
    }
}
