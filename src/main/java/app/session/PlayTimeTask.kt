/*
 * Timer task that counts playback time in 20-second steps, but only while AppEventTracker.playing
 * is true. Its counters are Ref holders, so whoever creates the task can share and read them. On
 * each counted tick it reloads appUsedTime from the stored AppEvent, which AppStartTask owns. It
 * then writes the merged event back to the same MMKV key. Every 300 counted seconds it reports the
 * played total as type 2 on the main thread.
 */
package app.session

import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.ixvitro.playlet.common.AppEvent
import com.ixvitro.playlet.net.Repository
import java.util.TimerTask
import kotlin.jvm.internal.Ref
import app.ext.ActivityStack
import app.ext.MainThreadRunner
import app.log.AppLogger

class PlayTimeTask(val playedTime: Ref.LongRef, val sinceReportTime: Ref.LongRef, val eventRef: Ref.ObjectRef<AppEvent?>, val eventKey: String, val appUsedTime: Ref.LongRef, val userId: String): TimerTask() {
    override fun run() {
        // Ticks while paused do nothing, so time spent paused is never counted or saved.
        if (!AppEventTracker.playing){
            return
        }

        playedTime.element += 20L
        sinceReportTime.element += 20L

        eventRef.element = AppEventTracker.mmkv.decodeParcelable(eventKey, AppEvent::class.java)
        // Falls back to 0 when nothing is stored yet.
        appUsedTime.element = eventRef.element?.appUsedTime ?: 0L



        val appEvent = AppEvent(userId, appUsedTime.element, playedTime.element)
        AppLogger.log(Log.DEBUG, ("\n    playStart: \n    uid : " + appEvent.uid
                + ",\n    appUsedTime  : " + appEvent.appUsedTime
                + ",\n    playedTime  : " + appEvent.playedTime + ",\n    ").trimIndent())
        AppEventTracker.mmkv.encode(eventKey, appEvent)

        // For example, 15 playing ticks of 20 s reach 300, so the played total is reported and the
        // counter is reset.
        if (sinceReportTime.element >= 300L){
            sinceReportTime.element = 0

            ActivityStack.topActivity().let { activity ->
                if (activity is FragmentActivity){
                    MainThreadRunner.mainHandler.post {
                        Repository.appEvent(2, playedTime.element).observe(activity) {
                        }
                    }
                }
            }
        }

    }

}
