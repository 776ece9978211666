package app.upgrade

import android.app.NotificationManager
import android.content.Context
import app.ext.withRequiredActivity

class ProgressNotifier(private val fragment: UpgradeDialogFragment) : (Int) -> Unit {
    override fun invoke(it: Int) {
        fragment.withRequiredActivity { activity ->
            activity.runOnUiThread {
                fragment.binding.percentText.text = it.toString().plus("%")
                fragment.binding.progressBar.setProg(it)
            }
        }
        fragment.notifier?.let { notifier ->
            if (it >= 0 && it != notifier.lastProgress) {
                val title = notifier.application
                    .resources
                    .getString(com.ixvitro.playlet.R.string.notification_download_upgrade, it.toString())
                    .plus("%")
                notifier.builder
                    .setContentTitle(title)
                    .setProgress(100, it, false)
                val notificationManager = notifier.application
                    .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.notify(notifier.notificationId, notifier.builder.build())
            }
            notifier.lastProgress = it
        }
    }
}
