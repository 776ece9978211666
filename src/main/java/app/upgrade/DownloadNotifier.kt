/*
 * Creates the notification channel and a reusable builder for the upgrade's progress notification;
 * the builder itself posts nothing. On Android 8 and later, the channel group and a quiet channel
 * are registered first, so posts through that channel id can appear. ProgressNotifier later fills
 * in the title and progress and posts under notificationId. The download handlers cancel that same
 * id.
 */
package app.upgrade

import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.ixvitro.playlet.R
import com.ixvitro.playlet.ui.activity.MainActivity

class DownloadNotifier(val application: Application) {
    /**
     * One fixed id is shared by every post and cancel, so each update replaces the single
     * notification instead of stacking a new one.
     */
    internal val notificationId: Int = 100
    internal val builder: NotificationCompat.Builder
    /**
     * Last percent passed to ProgressNotifier, which uses it to skip reposting an unchanged value.
     * It starts at 0.
     */
    internal var lastProgress: Int = 0

    init {
        val groupId by lazy {
            application.resources
                .getString(R.string.upgrade_notify_group_id)
        }
        val groupName by lazy {
            application.resources
                .getString(R.string.upgrade_notify_group_name)
        }
        val channelId by lazy {
            application.resources
                .getString(R.string.upgrade_notify_channel_id)
        }
        val channelName by lazy {
            application.resources
                .getString(R.string.upgrade_notify_channel_name)
        }
        // Tapping the notification opens MainActivity. If building the PendingIntent throws, this
        // stays null and the notification has no tap action.
        val contentIntent by lazy {
            var result: PendingIntent? = null
            try {
                val notificationIntent = Intent(application, MainActivity::class.java)
                notificationIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                result = PendingIntent.getActivity(
                    application, 0,
                    notificationIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            } catch (_: Exception) { }
            result
        }
        // Channels exist only from API 26. Below that, the compat builder ignores the channel id
        // it is given.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = application
                .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val notificationGroup = NotificationChannelGroup(groupId, groupName)
            notificationManager.createNotificationChannelGroup(notificationGroup)
            val notificationChannel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT)
            notificationChannel.group = groupId
            notificationChannel.setBypassDnd(false)
            notificationChannel.setShowBadge(false)
            notificationChannel.enableVibration(false)
            notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            notificationManager.createNotificationChannel(notificationChannel)
        }
        builder = NotificationCompat.Builder(application, channelId).apply {
            setSmallIcon(R.mipmap.ic_system_notify)
            // Repeated notify calls while progress changes do not sound or vibrate again.
            setOnlyAlertOnce(true)
            setColorized(false)
            setColor(ContextCompat.getColor(application.applicationContext, R.color.color_0ba9f7))
            setPriority(NotificationCompat.PRIORITY_MAX)
            setVibrate(null)
            setAutoCancel(false)
            // Ongoing and not auto-cancelled, so neither a swipe nor a tap removes it; the
            // complete and error handlers cancel it explicitly.
            setOngoing(true)
            setShowWhen(true)
            setContentText(application.resources.getString(R.string.notification_downloading))
            setContentIntent(contentIntent)
            setProgress(100, 0, false)
        }
    }
}
