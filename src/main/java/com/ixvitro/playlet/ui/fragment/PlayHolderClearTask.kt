/*
 * Runnable that sets the play fragment delegate's binding to null when run.
 */
package com.ixvitro.playlet.ui.fragment

internal class PlayHolderClearTask(private val holder: PlayFragment.ViewBindingDelegate): Runnable {

    override fun run() {
        holder.binding = null
    }

}
