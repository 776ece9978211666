/*
 * Runnable that sets the delegate's cached binding to null, dropping its reference to the
 * destroyed view.
 */
package com.ixvitro.playlet.ui.fragment

import com.ixvitro.playlet.delegate.FragmentViewBindingDelegate

internal class TheaterHolderClearTask(private val holder: FragmentViewBindingDelegate<*>):
    Runnable {

    override fun run() {
        holder.binding = null
    }

}
