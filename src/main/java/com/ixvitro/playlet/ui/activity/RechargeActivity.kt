/*
 * Runs a recharge screen with two tabs, VIP products and wallet products, each shown in a fragment
 * whose tag is its tab number. initView loads the recharge products from Repository and fills both
 * fragments' lists. initData and the row clicks go through switchTab, which hides, shows or adds
 * fragments and moves the highlight. createOrder requests an order and passes its pay parameters
 * to WeChat or to an Alipay runnable. The activity is registered in EventQueue's payListeners from
 * initListeners until onDestroy, and PayResultHandler notifies those listeners when the Alipay
 * result map reports success.
 */
package com.ixvitro.playlet.ui.activity

import alipay.AlipayManager
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.viewbinding.ViewBindings
import app.ui.common.BaseActivity
import app.binding.TwoTextRowBinding
import com.tencent.mm.opensdk.modelpay.PayReq
import com.ixvitro.playlet.R
import com.ixvitro.playlet.net.Repository
import com.ixvitro.playlet.ui.widget.CustomTextView
import app.session.EventQueue
import app.session.PaymentListener
import app.recommend.ProductListFragment
import app.recommend.VipProductFragment
import app.ext.showToast
import wxpay.WxPayManager

class RechargeActivity : BaseActivity(), PaymentListener {

    private lateinit var binding: TwoTextRowBinding

    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, RechargeActivity::class.java))
        }
    }

    /**
     * vipTab and walletTab also serve as fragment tags through toString ("1" and "2"), so the two
     * values must stay distinct.
     */
    val vipTab = 1

    val walletTab = 2

    /**
     * switchTab reads this value to find the fragment to hide before it overwrites it, so it must
     * always name the tab shown last.
     */
    var selectedTab = vipTab

    // After a recreation these are the restored fragments, so product data reaches the ones shown.
    private val vipFragment by lazy  { supportFragmentManager.findFragmentByTag(vipTab.toString()) as? VipProductFragment ?: VipProductFragment() }

    /**
     * Like vipFragment, the cast to the fragment class yields null on a tag match of another type,
     * and a fresh instance is then used.
     */
    private val walletFragment by lazy  { supportFragmentManager.findFragmentByTag(walletTab.toString()) as? ProductListFragment ?: ProductListFragment() }

    override fun onPaymentSuccess() {
        showToast("支付成功")
    }

    override fun createContentView(): View {
        // Binds the layout's views; a missing view fails with its resource name
        val view = layoutInflater.inflate(R.layout.activity_recharge, null, false)
        var missingId = R.id.fragmentContainer
        // fragmentContainer is only checked, not stored; switchTab adds fragments to it by id.
        if (ViewBindings.findChildViewById<FrameLayout>(view, R.id.fragmentContainer) != null) {
            missingId = R.id.top_divider
            val topDivider = ViewBindings.findChildViewById<View>(view, R.id.top_divider)
            if (topDivider != null) {
                missingId = R.id.middle_layout
                val middleLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.middle_layout)
                if (middleLayout != null) {
                    missingId = R.id.label_text
                    val labelText = ViewBindings.findChildViewById<CustomTextView>(view, R.id.label_text)
                    if (labelText != null) {
                        missingId = R.id.bottom_layout
                        val bottomLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.bottom_layout)
                        if (bottomLayout != null) {
                            missingId = R.id.bottom_divider
                            val bottomDivider = ViewBindings.findChildViewById<View>(view, R.id.bottom_divider)
                            if (bottomDivider != null) {
                                missingId = R.id.value_text
                                val valueText = ViewBindings.findChildViewById<CustomTextView>(view, R.id.value_text)
                                if (valueText != null) {
                                    binding = TwoTextRowBinding(
                                        topDivider,
                                        bottomDivider,
                                        view as LinearLayout,
                                        middleLayout,
                                        bottomLayout,
                                        labelText,
                                        valueText
                                    )
                                    return binding.root
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun getHeaderTitle(): String {
        return "充值中心"
    }

    override fun shouldShowHeader(): Boolean {
        return true
    }

    override fun initView() {
        // Only a successful response with non-null data changes anything, and a failure is silent
        // here, unlike createOrder, which toasts.
        Repository.getRechargeProduct().observe(this) { response ->
           if (response.success()) {
               response.data?.let { data ->
                   val vipProducts = data.vips
                   // Selection is set while iterating and is never reset, so if several models are
                   // default the last wins (defaults at 0 and 2 give selectedPosition 2). If none
                   // is default, the previous selectedPosition and selectedProduct stay.
                   vipFragment.products.clear()
                   vipProducts.forEachIndexed { index, model ->
                       model.isSelected = model.isDefault
                       if (model.isSelected) {
                           vipFragment.selectedPosition = index
                           vipFragment.selectedProduct = model
                       }
                   }
                   vipFragment.products.addAll(vipProducts)
                   // The adapter is touched only once the fragment is attached; an unattached
                   // fragment just holds the refreshed list.
                   if (vipFragment.isAdded) {
                       vipFragment.adapter.notifyDataSetChanged()
                   }

                   val walletProducts = data.welths
                   walletFragment.products.clear()
                   walletProducts.forEachIndexed { index, model ->
                       model.isSelected = model.isDefault
                       if (model.isSelected) {
                           walletFragment.selectedPosition = index
                           walletFragment.selectedProduct = model
                       }
                   }
                   walletFragment.products.addAll(walletProducts)
                   if (walletFragment.isAdded) {
                       walletFragment.adapter.notifyDataSetChanged()
                   }
               }

           }
        }

    }

    override fun initData() {
        // A restored, visible wallet fragment means the wallet tab was selected before a recreation.
        if (supportFragmentManager.findFragmentByTag(walletTab.toString())?.isHidden == false) selectedTab = walletTab
        switchTab(selectedTab)
    }

    /**
     * Clicking the row of the tab already shown does nothing, so no transaction is built for it.
     */
    override fun initListeners() {
        binding.middleLayout.setOnClickListener {
            if (selectedTab != vipTab) {
                switchTab(vipTab)
            }
        }

        binding.bottomLayout.setOnClickListener {
            if (selectedTab != walletTab) {
                switchTab(walletTab)
            }
        }

        // Paired with the removal in onDestroy; without it, Alipay success from PayResultHandler
        // would not reach this screen.
        EventQueue.instance.payListeners.add(this)

    }

    /**
     * Callers pass the product and pay type; a successful response with null data does nothing,
     * and a failed one shows the server's message.
     */
    fun createOrder(productId: String, payType: String) {

        Repository.createOrder(productId, payType).observe(this) { response ->
            if (response.success()) {
                response.data?.let { orderModel ->

                    val appId: String= orderModel.payParams.appId
                    val orderInfo: String = orderModel.payParams.orderStr

                    // 支付类型："1" 为微信支付，其他为支付宝支付。
                    val isWechatPay = payType == "1"

                    if (isWechatPay) {

                        // 发起微信支付请求
                        val request = PayReq()
                        request.appId = appId
                        request.partnerId = orderModel.payParams.partnerId
                        request.prepayId = orderModel.payParams.prepayId
                        request.packageValue = orderModel.payParams.packageValue
                        request.nonceStr = orderModel.payParams.nonceStr
                        request.timeStamp = orderModel.payParams.timestamp
                        request.sign = orderModel.payParams.sign
                        WxPayManager.instance.api.sendReq(request)

                    } else {

                        // 确保支付宝管理器已初始化
                        AlipayManager.instance
                        // The Alipay call runs on a new thread with orderInfo and a
                        // RechargeMessageHandler for this activity; appId above is used only by
                        // the WeChat branch.
                        Thread(AlipayManager.PayRunnable(this@RechargeActivity, orderInfo, RechargeMessageHandler(this@RechargeActivity))).start()

                    }
                }
            } else {
                showToast(response.message)
            }
        }

    }

    override fun onDestroy() {
        // Removing before super.onDestroy stops later success broadcasts from reaching a destroyed
        // activity.
        EventQueue.instance.payListeners.remove(this)
        super.onDestroy()
    }

    /**
     * The old tab is hidden before selectedTab is reassigned, and that order is required. The
     * first switch from 1 to 2 hides the fragment tagged "1", finds no tag "2" and adds
     * walletFragment as "2". An unknown tab adds vipFragment under that tab's tag.
     */
    fun switchTab(tab: Int) {
        supportFragmentManager.beginTransaction().apply {
            supportFragmentManager.findFragmentByTag(selectedTab.toString())?.let { hide(it) }
            selectedTab = tab
            supportFragmentManager.findFragmentByTag(tab.toString())?.let { fragment ->
                show(fragment)
            } ?: run {
                val frag = when (tab) {
                    vipTab -> vipFragment
                    walletTab -> walletFragment
                    else -> vipFragment
                }
                add(
                    R.id.fragmentContainer,
                    frag,
                    tab.toString()
                )
            }
            // commit only schedules the transaction, so the indicator updates below do not wait
            // for the fragments to change.
            commit()

            // Both indicators are cleared first, then only the selected tab is highlighted. A
            // value other than vipTab or walletTab leaves both cleared.
            binding.labelText.isSelected = false
            binding.valueText.isSelected = false

            binding.topDivider.visibility = View.INVISIBLE
            binding.bottomDivider.visibility = View.INVISIBLE

            when (selectedTab) {
                vipTab -> {
                    binding.labelText.isSelected = true
                    binding.topDivider.visibility = View.VISIBLE
                }
                walletTab -> {
                    binding.valueText.isSelected = true
                    binding.bottomDivider.visibility = View.VISIBLE
                }
            }

        }
    }

    /**
     * Runs PayResultHandler on the main looper, so its toasts and listener calls happen on the UI
     * thread.
     */
    val handler: Handler = PayResultHandler(Looper.getMainLooper())

    /**
     * As a nested, not inner, class it holds no reference to an activity and reaches screens only
     * through EventQueue's payListeners.
     */
    class PayResultHandler(looper: Looper) : Handler(looper) {

        override fun handleMessage(msg: Message) {
            // Only message code 0 is handled; any other code is ignored.
            when (msg.what) {
                0 -> {
                    @Suppress("UNCHECKED_CAST")
                    val payResult = msg.obj as Map<String, String>

                    var resultStatus: String? = null
                    // If the map has no resultStatus key, resultStatus stays null, the comparison
                    // below is false and the failure toast is shown.
                    for (key in payResult.keys) {
                        if (TextUtils.equals(key, "resultStatus")) {
                            resultStatus = payResult[key]
                        } else if (TextUtils.equals(key, "result")) {
                            val resultInfo = payResult[key]
                        } else if (TextUtils.equals(key, "memo")) {
                            val extraInfo = payResult[key]
                        }
                    }

                    // 判断resultStatus 为9000则代表支付成功
                    val isSuccess = TextUtils.equals("9000", resultStatus)

                    if (isSuccess) {

                        // 支付成功
                        EventQueue.instance.payListeners.forEach {
                            // Every registered listener is called, so each open RechargeActivity
                            // shows its own success toast.
                            it.onPaymentSuccess()
                        }

                    } else {
                        showToast("支付宝支付失败")
                    }
                }

                else -> {}
            }
        }
    }
}
