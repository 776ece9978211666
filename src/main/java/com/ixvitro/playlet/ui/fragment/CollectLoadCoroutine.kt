/*
 * Suspend block that emits the fragment's current items list into its items flow when it is
 * launched in a coroutine scope.
 */
package com.ixvitro.playlet.ui.fragment

import kotlinx.coroutines.CoroutineScope

internal class CollectLoadCoroutine(private val parent: CollectFragment):
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        parent.itemsFlow.emit(parent.items)
    }

}
