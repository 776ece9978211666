package com.ixvitro.playlet.ui.fragment

import android.os.Handler
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * The clear is posted to the main handler, running after onDestroy
 * returns.
 */
internal class RecommendHolderObserver(private val holder: FragmentBindingDelegate):
    DefaultLifecycleObserver {

    // Drops the cached binding once the view lifecycle is destroyed
    override fun onDestroy(owner: LifecycleOwner) {
        holder.mainHandler.value.post(RecommendHolderClearTask(holder))
    }

}
