/*
 * Progress handler for the download. Every percent updates the dialog's text and progress bar on
 * the UI thread. The notification is rebuilt and reposted only for a non-negative value that
 * differs from the last one.
 */
package app.upgrade

import android.app.NotificationManager
import android.content.Context
import app.ext.withRequiredActivity
import com.ixvitro.playlet.R

class ProgressNotifier(private val fragment: UpgradeDialogFragment) : (Int) -> Unit {
    override fun invoke(progress: Int) {
        fragment.withRequiredActivity { activity ->
            activity.runOnUiThread {
                fragment.binding.percentText.text = progress.toString().plus("%")
                fragment.binding.progressBar.setProg(progress)
            }
        }
        fragment.notifier?.let { notifier ->
            if (progress >= 0 && progress != notifier.lastProgress) {
                val title = notifier.application
                    .resources
                    .getString(R.string.notification_download_upgrade, progress.toString())
                    .plus("%")
                notifier.builder
                    .setContentTitle(title)
                    .setProgress(100, progress, false)
                val notificationManager = notifier.application
                    .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.notify(notifier.notificationId, notifier.builder.build())
            }
            notifier.lastProgress = progress
        }
    }
}
