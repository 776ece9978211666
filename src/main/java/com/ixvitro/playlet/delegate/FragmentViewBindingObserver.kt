package com.ixvitro.playlet.delegate

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Lifecycle observer that overrides only onDestroy.
 */
class FragmentViewBindingObserver(
) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        throw NullPointerException()
    }
}
