package com.ixvitro.playlet.delegate

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Lifecycle observer that overrides only onDestroy: drops the view binding once the view is
 * destroyed, posted so the binding can still be read during the destruction.
 */
class FragmentViewBindingObserver(
    private val delegate: FragmentViewBindingDelegate<*>,
) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        delegate.mainHandler.value.post { delegate.binding = null }
    }
}
