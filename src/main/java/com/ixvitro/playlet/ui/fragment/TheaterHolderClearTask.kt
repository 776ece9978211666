package com.ixvitro.playlet.ui.fragment

internal class TheaterHolderClearTask(private val holder: TheaterFragment.BindingDelegate):
    Runnable {

    override fun run() {
        // Clearing the reference lets the destroyed view be collected.
        holder.binding = null
    }

}
