/*
 * Keeps device and account identifiers in MMKV through property delegates keyed by property name,
 * and drives login. ensureLogin picks one of three paths: a non-empty token runs the block at
 * once, a stored oaid goes straight to tourist login, and otherwise device ids are fetched on IO,
 * an oaid (or a random UUID) is stored on the main thread, and then tourist login runs. Tourist
 * login stores the token and hands the user info request to TouristUserInfoHandler. The delegates
 * ignore null writes, so assigning null never clears a stored value.
 */
package app.session

import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.ext.ActivityStack
import app.ext.MainThreadRunner.mainHandler
import app.log.AppLogger
import app.util.putValue
import com.tencent.mmkv.MMKV
import com.ixvitro.playlet.model.LoginInfoModel
import com.ixvitro.playlet.model.UserInfo
import com.ixvitro.playlet.model.UserInfoModel
import com.ixvitro.playlet.net.Repository
import com.ixvitro.playlet.net.ZZYResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.UUID
import kotlin.reflect.KProperty

/**
 * 用户会话控制器，接管 oaid / cid / token / userInfo 的持久化与登录流程
 */
object UserSession {

    /**
     * Each property has its own delegate, and every delegate reads the default single-process MMKV
     * with the property name as key (oaid, cid, linkId, token, isTourist).
     */
    private val oaidStore = MmkvDelegate()
    private val cidStore = MmkvDelegate()
    private val linkIdStore = MmkvDelegate()
    private val tokenStore = MmkvDelegate()
    /**
     * userInfo has a separate delegate because it is stored as a Parcelable rather than a basic
     * type.
     */
    private val userInfoStore = UserInfoDelegate()
    private val touristStore = MmkvDelegate()

    var oaid: String? by oaidStore
    var cid: String? by cidStore
    var linkId: String? by linkIdStore
    var token: String? by tokenStore
    var userInfo: UserInfo? by userInfoStore
    /**
     * Boolean? resolves getValue with T = Boolean, so an absent key yields null rather than false.
     */
    var isTourist: Boolean? by touristStore

    /** 游客标记，未读取到时视为游客 */
    fun isTouristOrDefault(): Boolean = isTourist ?: true

    /** 是否持有有效 VIP 或积分资产 */
    fun hasVipOrWealth(): Boolean {
        val currentUser = userInfo ?: return false
        // Any one condition is enough: is_vip 1, welth above 0 or welth_coupon above 0, so is_vip
        // 0, welth 0, welth_coupon 5 returns true.
        return currentUser.is_vip == 1 || currentUser.welth.toInt() > 0 || currentUser.welth_coupon.toInt() > 0
    }

    /**
     * 重新拉取用户信息并缓存
     * @param activity 宿主 Activity
     * @param onRefreshed 拉取结束后回调
     */
    fun refreshUserInfo(activity: FragmentActivity, onRefreshed: () -> Unit) {
        // The observer is tied to the activity lifecycle, and onRefreshed runs after both success
        // and failure, once the log line is written.
        Repository.getUserInfo().observe(activity) { value ->
            value as ZZYResult<*>
            if (value.success()) {
                // On failure cid and userInfo keep their old values, and on success with null data
                // the delegates ignore the null writes, so the old values also stay.
                cid = (value.data as UserInfoModel?)?.userInfo?.channel_uid
                userInfo = (value.data as UserInfoModel?)?.userInfo
            }
            // The token is logged as asterisks when present and as null when absent.
            AppLogger.log(
                Log.DEBUG,
                """
                    refreshUserInfo: 
                    oaid : ${oaid},
                    cid  : ${cid},
                    linkId  : ${linkId},
                    token  ${token?.let { "******" }},
                    userInfo  : $userInfo
                """.trimIndent()
            )
            onRefreshed()
        }
    }

    /**
     * 以游客身份登录
     * @param activity 宿主 Activity
     * @param onLoginSuccess 登录流程结束后回调
     */
    fun loginWithTourist(
        activity: FragmentActivity,
        onLoginSuccess: () -> Unit,
    ) {
        // oaid!! throws NullPointerException if no oaid is stored, so an oaid must be set before
        // this call, as ensureLogin does.
        Repository.loginWithTourist(
            oaid!!, cid, linkId
        ).observe(
            activity,
            TouristLoginHandler(
                activity, onLoginSuccess,
            ),
        )
    }

    /**
     * 处理登录接口返回：写入 token，并继续拉取用户信息
     */
    class TouristLoginHandler(
        private val activity: FragmentActivity,
        private val onLoginSuccess: () -> Unit,
    ) : Observer<Any> {
        override fun onChanged(value: Any) {
            value as ZZYResult<*>
            if (value.success()) {
                // A null token from the data is ignored by the delegate, which leaves any previous
                // token in place.
                token = (value.data as LoginInfoModel?)?.token
                // 登录成功后，再查询用户信息：
                Repository.getUserInfo().observe(
                    activity, TouristUserInfoHandler(
                        activity, onLoginSuccess
                    )
                )
            } else {
                // A failed login still calls onLoginSuccess, so the caller's block runs without a
                // token.
                onLoginSuccess()
            }
        }
    }

    /**
     * 保证用户已登录：
     * 1. 已有 token 时直接执行
     * 2. 只有 oaid 时使用游客登录
     * 3. 全空则获取 oaid 后再登录
     */
    fun ensureLogin(context: FragmentActivity, block: () -> Unit) {
        when {
            // An empty token counts as absent and leads to a fresh login. The block runs before
            // app-time tracking starts.
            token.isNullOrEmpty().not() -> {
                block()
                AppEventTracker.startAppEventTracking()
            }

            // This branch is reached for a null or empty token, and an empty stored oaid string
            // also takes it.
            oaid != null -> {
                loginWithTourist(context, block)
            }

            else -> {
                // The callback posts its work to mainHandler, so storing the oaid and starting
                // login run on that handler's thread whichever thread reports the result.
                val onOaidResult: (OAIDResult) -> Unit = { res ->
                    mainHandler.post {
                        // An empty device oaid is replaced with a random UUID, so id is never
                        // empty here.
                        val id = res.oaid.ifEmpty { UUID.randomUUID().toString() }
                        oaid = id
                        // The check reads oaid back from MMKV, so finishAll runs only when the
                        // stored value comes back null or empty.
                        if (oaid.isNullOrEmpty()) {
                            ActivityStack.finishAll()
                        } else {
                            loginWithTourist(context, block)
                        }
                    }
                }
                // 在 IO 线程获取 oaid，结果切回主线程处理
                context.lifecycleScope.launch(Dispatchers.IO) {
                    // The coroutine runs in the activity's lifecycleScope, so it is cancelled if
                    // the activity is destroyed first.
                    context.fetchDeviceIds(onOaidResult)
                }
            }
        }
    }

    /**
     * 注销账号：成功后清除会话并关闭所有页面，失败时提示
     */
    fun destroyUser(activity: FragmentActivity) {
        // LogoutCallback clears token and userInfo only when the result reports success.
        Repository.destroyUser().observe(activity, LogoutCallback)
    }
}

/** 以属性名为 key 读写 MMKV 中基础类型的委托 */
class MmkvDelegate {
    /**
     * This field is public because the public inline accessors below must be able to reach it.
     */
    val mmkv = MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, null)

    /**
     * The reified T is the property's declared type, so T::class selects the decode call: for
     * example, var token: String? reads decodeString("token").
     */
    inline operator fun <reified T : Any> getValue(thisRef: Any?, property: KProperty<*>): T? {
        val name = property.name
        return when (T::class) {
            String::class -> mmkv.decodeString(name) as T?
            Long::class -> mmkv.decodeLong(name) as T?
            // A missing key reads as null, so a caller's default (isTouristOrDefault) applies.
            Boolean::class -> (if (mmkv.containsKey(name)) mmkv.decodeBool(name) else null) as T?
            Float::class -> mmkv.decodeFloat(name) as T?
            Int::class -> mmkv.decodeInt(name) as T?
            Double::class -> mmkv.decodeDouble(name) as T?
            ByteArray::class -> mmkv.decodeBytes(name) as T?
            else -> error("mmkv not support this type")
        }
    }

    /**
     * A null assignment is dropped, so clearing a key needs removeValueForKey, as LogoutCallback
     * does.
     */
    inline operator fun setValue(thisRef: Any?, property: KProperty<*>, value: Any?) {
        if (value != null) {
            mmkv.putValue(property.name, value)
        }
    }
}

/** 以属性名为 key 读写 MMKV 中用户信息的委托 */
class UserInfoDelegate {
    val mmkv = MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, null)

    /**
     * Returns null when nothing is stored under the key, such as before the first successful
     * refresh.
     */
    inline operator fun getValue(thisRef: Any?, property: KProperty<*>): UserInfo? =
        mmkv.decodeParcelable(property.name, UserInfo::class.java) as UserInfo?

    inline operator fun setValue(thisRef: Any?, property: KProperty<*>, value: Any?) {
        // Null writes are dropped here as in MmkvDelegate, so a stored userInfo survives a null
        // assignment.
        if (value != null) {
            mmkv.putValue(property.name, value)
        }
    }
}
