package com.ixvitro.playlet.ext

import android.graphics.Color
import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import app.ext.ImmersiveConfig

/**
 * Runs on every onStart, so the bar settings are reapplied each time the activity becomes visible
 * again.
 */
class ImmersionBarObserver(val activity: ComponentActivity): DefaultLifecycleObserver{
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // Apply the activity's ImmersiveConfig annotation to the status and navigation bars
        activity::class.java.annotations.forEach { config ->
            if (config is ImmersiveConfig){
                val immersionBar = ImmersionBar.with(activity)
                if(config.isFullScreen) {
                    immersionBar.hideBar(BarHide.FLAG_HIDE_BAR)
                    immersionBar.init()
                } else {
                    // A nonzero fits type set earlier is kept when fitting; not fitting resets it.
                    immersionBar.fitsSystemWindows(config.fitsSystemWindows)
                    immersionBar.statusBarDarkFont(config.statusBarDarkFont)
                    // Color.parseColor throws IllegalArgumentException if the annotation string is
                    // not a valid color.
                    immersionBar.statusBarColorInt(Color.parseColor(config.statusBarColor))
                    immersionBar.navigationBarColorInt(Color.parseColor(config.navigationBarColor))

                    if(config.hideNavigationBar){
                        immersionBar.hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                    }
                    immersionBar.keyboardEnable(config.keyboardEnable)
                    immersionBar.keyboardMode(config.keyboardMode)
                    // No keyboard listener is set: its class (an R8 lambda) is not in the tree.
                    immersionBar.init()
                }
                immersionBar.init()
            }
        }
    }
}
