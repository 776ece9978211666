/*
 * Completion handler for the upgrade download. It cancels the progress notification by the
 * notifier's id and passes the file to ApkInstaller with the given context. It then dismisses the
 * dialog, posting the dismiss through runOnUiThread.
 */
package app.upgrade

import android.app.NotificationManager
import android.content.Context
import app.ext.ApkInstaller
import app.ext.withRequiredActivity
import java.io.File

class DownloadCompleteHandler(
    private val fragment: UpgradeDialogFragment,
    private val context: Context
) : (File) -> Unit {
    override fun invoke(file: File) {
        fragment.notifier?.let {
            val notificationManager = it.application
                .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancel(it.notificationId)
        }
        ApkInstaller.install(context, file)
        fragment.withRequiredActivity {
            it.runOnUiThread(fragment::dismiss)
        }
    }
}
