/*
 * Gates app start on the privacy policy. Channel and referral ids from a deep link are stored in
 * UserSession, then the agreement flag decides the next step. If the user has agreed, the ad
 * mediation and Bugly SDKs are initialized and the splash screen opens. Otherwise the privacy
 * dialog is shown, with its buttons handled by ClickRouter and DismissClickListener. The flag
 * lives in the default MMKV instance under the key "agreePolicy".
 */
package com.ixvitro.playlet.ui.activity

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.dialog.PrivacyDialog
import app.session.UserSession
import app.ui.callback.ClickRouter
import app.ui.common.BaseActivity
import app.ui.listener.DismissClickListener
import app.util.putValue
import com.bytedance.msdk.api.v2.GMAdConfig
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.ixvitro.playlet.R
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.mmkv.MMKV
import com.ixvitro.playlet.App
import ads.SdkInitState
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

class PolicyTipActivity : BaseActivity() {

    // 是否已同意隐私政策，以属性名为键存于默认 MMKV
    var agreePolicy: Boolean? by PolicyPreference()

    override fun createContentView(): View {
        val view = layoutInflater.inflate(R.layout.activity_policy_tip, null, false) ?: throw NullPointerException("rootView")
        // The cast requires the layout's root to be a ConstraintLayout.
        return view as ConstraintLayout
    }

    override fun shouldShowHeader(): Boolean = false

    override fun initView() {
        intent?.data?.let {
            // A missing query parameter is stored as an empty string; with no data Uri the session
            // values are left unchanged.
            val chid = it.getQueryParameter("chid") ?: ""
            val referralId = it.getQueryParameter("referral_link_id") ?: ""
            UserSession.cid = chid
            UserSession.linkId = referralId
        }
    }

    override fun initData() {
        // Any value other than true, including a key never written, shows the dialog.
        if (agreePolicy == true) {
            initSdks()
            SplashActivity.startActivity(this)
            // Finishing here keeps this screen out of the back stack once the splash screen
            // starts.
            finish()
        } else {
            val dialog = PrivacyDialog(this)
            dialog.binding.agreeButton.setOnClickListener(ClickRouter(this, 2))
            dialog.binding.disagreeText.setOnClickListener(DismissClickListener(this, 3))
            dialog.show()
        }
    }

    override fun initListeners() = Unit

    fun initSdks() {
        val context = App.instance

        // 穿山甲
        if (!SdkInitState.initialized) {
            val config = GMAdConfig.Builder()
                .setAppId("GROMORE_APP_ID")
                .setAppName(context.resources.getString(R.string.app_name))
                .setDebug(false)
                .build()

            GMMediationAdSdk.initialize(context, config)
            SdkInitState.initialized = true
        }

        // Bugly
        CrashReport.initCrashReport(application, "BUGLY_APP_ID", false)
    }

    // 按属性类型从 MMKV 读取，键为属性名
    private class PolicyPreference {
        val mmkv: MMKV = MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, null)

        operator fun getValue(thisRef: PolicyTipActivity, property: KProperty<*>): Boolean? {
            val name = property.name
            // The type is fixed to Boolean, so only the Boolean branch ever runs.
            val type: KClass<*> = Boolean::class
            return when (type) {
                String::class -> mmkv.decodeString(name) as Boolean?
                Long::class -> mmkv.decodeLong(name) as Boolean?
                Boolean::class -> mmkv.decodeBool(name)
                Float::class -> mmkv.decodeFloat(name) as Boolean?
                Int::class -> mmkv.decodeInt(name) as Boolean?
                Double::class -> mmkv.decodeDouble(name) as Boolean?
                ByteArray::class -> mmkv.decodeBytes(name) as Boolean?
                else -> throw IllegalStateException("mmkv not support this type")
            }
        }

        operator fun setValue(thisRef: PolicyTipActivity, property: KProperty<*>, value: Boolean?) {
            mmkv.putValue(property.name, value)
        }
    }
}
