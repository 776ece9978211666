/*
 * Sets up process-wide state once in onCreate. It publishes the Application through a static
 * field, registers three activity lifecycle callbacks in a fixed order, turns off AppLogger and
 * the Bundle extensions, initializes MMKV and loads a native library.
 */
package com.ixvitro.playlet

import android.app.Application
import ads.InterstitialLifecycleCallbacks
import app.util.BundleExtensionsKt
import com.tencent.mmkv.MMKV
import app.ext.ActivityLifecycleDelegate
import app.ext.AppStackCallbacks
import app.ext.FirstStartAction
import app.ext.LastStopAction
import app.log.AppLogger

class App: Application() {

    companion object {
        /**
         * This is lateinit, so reading it before onCreate assigns it throws.
         */
        lateinit var instance: Application
    }

    override fun onCreate() {
        super.onCreate()
        instance = this

        // 注册activity生命周期监听
        val toForeground = FirstStartAction
        val toBackground = LastStopAction
        registerActivityLifecycleCallbacks(AppStackCallbacks(toForeground, toBackground))
        registerActivityLifecycleCallbacks(InterstitialLifecycleCallbacks())
        registerActivityLifecycleCallbacks(ActivityLifecycleDelegate())

        // 配置AppLogger工具类
        AppLogger.enabled = false

        // 初始化MMKV
        MMKV.initialize(this)

        System.loadLibrary("msaoaidsec")

        // 关闭Bundle扩展
        BundleExtensionsKt.enabled = false
    }
}
