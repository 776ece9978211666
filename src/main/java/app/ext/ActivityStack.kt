/*
 * Process-wide record of live activities and of foreground state. Lifecycle callbacks push and
 * remove activities and update startedCount and inBackground, while finishAll and topActivity read
 * the stack. stateFlow is a read-only view of stateEvents, where true means the app went to the
 * background and false means it came forward.
 */
package app.ext

import android.app.Activity

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

import java.lang.ref.SoftReference
import java.util.Stack

object ActivityStack {

    /**
     * Held strongly by [stack] as well, so memory pressure never clears it.
     */
    val activityStack: SoftReference<Stack<Activity>>

    private val stack = Stack<Activity>()

    var inBackground: Boolean = true

    /**
     * Has no replay or buffer, so a state emitted while nothing collects is dropped.
     */
    val stateEvents : MutableSharedFlow<Boolean> = MutableSharedFlow()

    val stateFlow : SharedFlow<Boolean> = stateEvents.asSharedFlow()

    /**
     * Count of started activities; when it drops to zero, the app is marked as in the background.
     */
    var startedCount: Int = 0

    init {
        activityStack = SoftReference(stack)
    }

    /**
     * Finishes each activity that is not already finishing and then empties the stack; if anything
     * throws, the trace is printed and the stack is still cleared.
     */
    fun finishAll() {
        try {
            activityStack.get()?.also {
                for (activity in it) {
                    if (!activity.isFinishing) {
                        activity.finish()
                    }
                }
                it.clear()
            }
        } catch (throwable: Exception) {
            throwable.printStackTrace()
            activityStack.get()?.clear()
        }
    }

    fun topActivity(): Activity? {
        val activities = activityStack.get()
        // Null when the stack is empty.
        return activities?.lastOrNull()
    }
}
