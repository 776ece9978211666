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
        activity::class.java.annotations.forEach { i ->
            if (i is ImmersiveConfig){
                val immersionBar = ImmersionBar.with(activity)
                if(i.isFullScreen) {
                    immersionBar.hideBar(BarHide.FLAG_HIDE_BAR)
                    immersionBar.init()
                } else {
                    val fitsSystemWindows = i.fitsSystemWindows
                    // A nonzero fits type set earlier is kept when fitting; not fitting resets it.
                    immersionBar.fitsSystemWindows(fitsSystemWindows)
                    immersionBar.statusBarDarkFont(i.statusBarDarkFont)
                    // Color.parseColor throws IllegalArgumentException if the annotation string is
                    // not a valid color.
                    immersionBar.statusBarColorInt(Color.parseColor(i.statusBarColor))
                    immersionBar.navigationBarColorInt(Color.parseColor(i.navigationBarColor))

                    if(i.hideNavigationBar){
                        immersionBar.hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                    }
                    val keyboardEnable = i.keyboardEnable
                    immersionBar.keyboardEnable(keyboardEnable)
                    immersionBar.keyboardMode(i.keyboardMode)
                    // No keyboard listener is set: its class (an R8 lambda) is not in the tree.
                    immersionBar.init()
                }
                immersionBar.init()
            }
        }
    }
}
