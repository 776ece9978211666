/*
 * Error handler for the upgrade download. It cancels the progress notification, which is ongoing
 * and cannot be swiped away, and shows the message as a short toast on the UI thread. A null
 * message only cancels the notification.
 */
package app.upgrade

import android.app.NotificationManager
import android.content.Context
import android.widget.Toast
import app.ext.withRequiredActivity

class DownloadErrorHandler(private val fragment: UpgradeDialogFragment) : (String?) -> Unit {
    override fun invoke(message: String?) {
        fragment.notifier?.let {
            val notificationManager = it.application
                .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancel(it.notificationId)
        }
        message?.let { msg ->
            fragment.withRequiredActivity { activity ->
                activity.runOnUiThread {
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
