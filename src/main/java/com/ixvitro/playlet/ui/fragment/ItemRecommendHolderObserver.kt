package com.ixvitro.playlet.ui.fragment

import com.ixvitro.playlet.delegate.FragmentViewBindingDelegate

import android.os.Handler
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * The clear is posted to the main handler and runs after onDestroy returns.
 */
internal class ItemRecommendHolderObserver(private val holder: FragmentViewBindingDelegate<*>):
    DefaultLifecycleObserver {

    // Drops the cached binding once the view lifecycle is destroyed
    override fun onDestroy(owner: LifecycleOwner) {
        holder.mainHandler.value.post(ItemRecommendHolderClearTask(holder))
    }

}
