package com.ixvitro.playlet.ui.fragment

import android.os.Handler
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.ixvitro.playlet.delegate.FragmentViewBindingDelegate

/**
 * The clear is posted to the main handler and runs after onDestroy returns.
 */
internal class TheaterHolderObserver(private val holder: FragmentViewBindingDelegate<*>):
    DefaultLifecycleObserver {

    // Drops the cached binding once the view lifecycle is destroyed
    override fun onDestroy(owner: LifecycleOwner) {
        holder.mainHandler.value.post(TheaterHolderClearTask(holder))
    }

}
