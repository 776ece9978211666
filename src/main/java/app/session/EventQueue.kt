/*
 * Holds one lazily created shared instance with plain mutable lists of pending events and payment
 * listeners.
 */
package app.session

import java.util.ArrayList

class EventQueue {
    val pendingEvents = ArrayList<Any>()
    val payListeners = ArrayList<PaymentListener>()
    companion object {
        val instance by lazy {
            EventQueue()
        }
    }
}
