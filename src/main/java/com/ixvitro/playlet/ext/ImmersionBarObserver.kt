package com.ixvitro.playlet.ext

import android.graphics.Color
import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.source.u_2
import com.gyf.immersionbar.l_2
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
                val immersionBar = l_2.a_2.a.a(activity)
                if(i.isFullScreen) {
                    immersionBar.e(3)
                    immersionBar.f()
                } else {
                    val fitsSystemWindows = i.fitsSystemWindows
                    immersionBar.k.n = fitsSystemWindows
                    if (fitsSystemWindows) {
                        // A nonzero p set earlier is kept, and 4 is applied only when p is still
                        // 0.
                        if (immersionBar.p == 0) {
                            immersionBar.p = 4
                        }
                    } else {
                        immersionBar.p = 0
                    }
                    immersionBar.k(i.statusBarDarkFont)
                    // Color.parseColor throws IllegalArgumentException if the annotation string is
                    // not a valid color.
                    immersionBar.k.a = Color.parseColor(i.statusBarColor)
                    immersionBar.k.b = Color.parseColor(i.navigationBarColor)

                    if(i.hideNavigationBar){
                        immersionBar.e(2)
                    }
                    val keyboardEnable = i.keyboardEnable
                    immersionBar.k.p = keyboardEnable
                    immersionBar.r = keyboardEnable
                    val params = immersionBar.k
                    params.q = i.keyboardMode
                    // Assigned only while null, so one instance is reused across repeated onStart
                    // calls.
                    if (params.v == null) {
                        params.v = u_2(this, 1)
                    }
                    immersionBar.f()
                }
                immersionBar.f()
            }
        }
    }
}
