/*
 * Runnable that sets the collect delegate's cached binding to null when run.
 */
package com.ixvitro.playlet.ui.fragment

internal class CollectHolderClearTask(private val holder: CollectFragment.FragmentBindingDelegate):Runnable {
    override fun run() {
        holder.binding = null
    }

}
