/*
 * A one-method callback for a successful payment.
 */
package app.session

/**
 * Told when a payment succeeds; registered in EventQueue.instance.payListeners.
 */
interface PaymentListener {
    fun onPaymentSuccess()
}
