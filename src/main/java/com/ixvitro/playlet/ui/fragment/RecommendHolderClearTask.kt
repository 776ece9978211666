/*
 * Runnable that releases the delegate's cached binding by setting it to null.
 */
package com.ixvitro.playlet.ui.fragment

internal class RecommendHolderClearTask(private val holder: FragmentBindingDelegate):
    Runnable {

    override fun run() {
        holder.binding = null
    }

}
