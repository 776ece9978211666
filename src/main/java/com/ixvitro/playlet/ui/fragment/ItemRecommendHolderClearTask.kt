package com.ixvitro.playlet.ui.fragment

internal class ItemRecommendHolderClearTask(private val holder: ItemRecommendFragment.ViewBindingDelegate): Runnable {

    override fun run() {
        // Clearing the reference lets the destroyed view be collected.
        holder.binding = null
    }

}
