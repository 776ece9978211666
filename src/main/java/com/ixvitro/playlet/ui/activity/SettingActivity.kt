/*
 * Settings screen that connects a log-off entry, a back button and two switches to login state,
 * MMKV storage and the server's auto-unlock setting. The binding is built by BindingHolder on its
 * first read, which also sets the content view, so the first binding access in onCreate decides
 * when the layout appears. personalizedRecommend is read and written through MmkvHolder under its
 * own property name. handleSwitchEvents is shared with the switch listeners and
 * AutoPlayRevertHandler: it is lowered only around code-driven isChecked assignments and raised
 * again right after.
 */
package com.ixvitro.playlet.ui.activity

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import app.ui.callback.AutoPlaySwitchListener
import app.ui.callback.SettingMmkvSwitchListener
import com.tencent.mmkv.MMKV
import com.ixvitro.playlet.net.Repository
import com.ixvitro.playlet.net.ZZYResult
import app.binding.SwitchItemBinding as ActivitySettingBinding
import app.ext.ImmersiveConfig
import app.ext.clickFlow
import app.ext.showToast
import app.ext.throttleFirst
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.session.UserSession
import kotlin.reflect.KProperty

@ImmersiveConfig
class SettingActivity : AppCompatActivity() {

    // 持有 ViewBinding。
    val binding: ActivitySettingBinding by BindingHolder()

    // 个性化推荐开关状态，保存在 MMKV 中。
    var personalizedRecommend: Boolean? by MmkvHolder()

    // 以代码方式同步开关状态期间置为 false。
    var handleSwitchEvents = true

    /**
     * The first read of binding below inflates the layout and sets it as content, so it must stay
     * after super.onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Clicks are throttled and collected in lifecycleScope, so collection ends when the
        // activity is destroyed.
        binding.containerLayout.clickFlow()
            .throttleFirst()
            .onEach {
                // return@onEach skips only this click; the flow keeps collecting later ones.
                if (UserSession.isTouristOrDefault()) {
                    showToast("您当前尚未登录，尚未注册账号")
                    return@onEach
                }
                LogOffActivity.startActivity(this@SettingActivity)
            }
            .flowOn(Dispatchers.Main)
            .launchIn(lifecycleScope)

        // The back image closes the screen, throttled like the log-off entry.
        binding.imageView.clickFlow()
            .throttleFirst()
            .onEach { finish() }
            .flowOn(Dispatchers.Main)
            .launchIn(lifecycleScope)

        // Like the second switch, this listener is in place before the auto-unlock observer below
        // assigns isChecked.
        binding.firstSwitch.setOnCheckedChangeListener(
            AutoPlaySwitchListener(this)
        )

        // This listener is attached before the initial sync below, so that assignment reaches it.
        binding.secondSwitch.setOnCheckedChangeListener(
            SettingMmkvSwitchListener(this)
        )

        //初始状态同步
        binding.secondSwitch.isChecked = personalizedRecommend ?: false

        //监听自动解锁设置结果
        Repository.getAutoPlay().observe(this) { result ->
            if (result.success()) {
                // handleSwitchEvents is false only while this assignment runs, so listeners
                // holding this activity can tell it apart from a user tap.
                handleSwitchEvents = false
                // A null data object or a null is_auto_unlock both leave the switch unchecked.
                binding.firstSwitch.isChecked =
                    result.data?.is_auto_unlock ?: false
                handleSwitchEvents = true
            }
        }
    }

    // 请求失败时把自动解锁开关恢复到修改前的状态。
    class AutoPlayRevertHandler(
        private val activity: SettingActivity,
        private val checked: Boolean
    ) : (ZZYResult<*>) -> Unit {
        /**
         * Example: the user turns the switch on (checked = true) and the request fails, so the
         * switch is set back to false while handleSwitchEvents is false.
         */
        override fun invoke(result: ZZYResult<*>) {
            if (!result.success()) {
                activity.handleSwitchEvents = false
                activity.binding.firstSwitch.isChecked = !checked
                activity.handleSwitchEvents = true
            }
        }
    }

    /**
     * One holder per delegated property, so the binding is inflated once and cached for every
     * later read.
     */
    private class BindingHolder {

        // 持有已创建的 ViewBinding 对象。
        var binding: ActivitySettingBinding? = null

        // 获取或按需创建 ViewBinding 对象，创建时设置内容视图，若为 ViewDataBinding 则绑定生命周期。
        operator fun getValue(thisRef: SettingActivity, property: KProperty<*>): ActivitySettingBinding {
            var current = binding
            if (current == null) {
                // The binding class's static method inflate is called with a null receiver and builds
                // the binding from the inflater.
                current = ActivitySettingBinding::class.java
                    .getMethod("inflate", LayoutInflater::class.java)
                    .invoke(null, thisRef.layoutInflater) as ActivitySettingBinding
                binding = current
                // Setting the content view here means the layout is attached on the first read of
                // binding.
                thisRef.setContentView(current.root)
                // The binding is viewed as Any so the ViewDataBinding check compiles whatever the
                // binding class is; a lifecycle owner is set only for data-binding classes.
                val bindingObject: Any = current
                if (bindingObject is ViewDataBinding) {
                    bindingObject.lifecycleOwner = thisRef
                }
            }
            return current
        }
    }

    /**
     * The key is the property name, so renaming personalizedRecommend changes which stored value
     * it reads and writes.
     */
    private class MmkvHolder {

        // 持有默认 MMKV 实例。
        val mmkv: MMKV = MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, null)

        // 以属性名为键，按属性类型从 MMKV 读取。
        inline operator fun <reified T : Any> getValue(thisRef: Any?, property: KProperty<*>): T? {
            val name = property.name
            // The decoder is picked by the declared type; for a Boolean? property T is Boolean, so
            // decodeBool is used, and any unlisted type throws when read.
            return when (T::class) {
                String::class -> mmkv.decodeString(name) as T?
                Long::class -> mmkv.decodeLong(name) as T?
                Boolean::class -> mmkv.decodeBool(name) as T?
                Float::class -> mmkv.decodeFloat(name) as T?
                Int::class -> mmkv.decodeInt(name) as T?
                Double::class -> mmkv.decodeDouble(name) as T?
                ByteArray::class -> mmkv.decodeBytes(name) as T?
                else -> error("mmkv not support this type")
            }
        }

        // 以属性名为键，按值的类型写入 MMKV。
        operator fun setValue(thisRef: Any?, property: KProperty<*>, value: Any?) {
            val name = property.name
            // Dispatch is on the runtime value, so assigning null matches no branch and reaches
            // error.
            when (value) {
                is String -> mmkv.encode(name, value)
                is Long -> mmkv.encode(name, value)
                is Boolean -> mmkv.encode(name, value)
                is Float -> mmkv.encode(name, value)
                is Int -> mmkv.encode(name, value)
                is Double -> mmkv.encode(name, value)
                is ByteArray -> mmkv.encode(name, value)
                else -> error("mmkv not support this type")
            }
        }
    }
}
