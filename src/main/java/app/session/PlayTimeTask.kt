package app.session

import androidx.fragment.app.FragmentActivity
import com.ixvitro.playlet.common.AppEvent
import com.ixvitro.playlet.net.Repository
import java.util.TimerTask
import kotlin.jvm.internal.Ref
import app.ext.ActivityStack
import app.ext.MainThreadRunner
import app.log.AppLogger

/**
 * Ref holders are shared with whoever builds the task, so changes to these counters are visible to
 * the caller.
 */
class PlayTimeTask(val appUsedTime: Ref.LongRef, val sinceReportTime: Ref.LongRef, val eventRef: Ref.ObjectRef<AppEvent?>, val eventKey: String, val lastPlayedTime: Ref.LongRef, val userId: String): TimerTask() {
    override fun run() {
        // Ticks while nothing is playing add no time.
        if (!AppEventTracker.playing){
            return
        }

        appUsedTime.element += 20L
        sinceReportTime.element += 20L

        eventRef.element = AppEventTracker.mmkv.decodeParcelable(eventKey, AppEvent::class.java)
        lastPlayedTime.element = eventRef.element?.appUsedTime ?: 0L



        val appEvent = AppEvent(userId, lastPlayedTime.element, appUsedTime.element)
        AppLogger.log(3, ("\n    playStart: \n    uid : " + appEvent.uid
                + ",\n    appUsedTime  : " + appEvent.appUsedTime
                + ",\n    playedTime  : " + appEvent.playedTime + ",\n    ").trimIndent())
        AppEventTracker.mmkv.encode(eventKey, appEvent)

        // A report goes out every 300 counted seconds, that is, after 15 playing ticks.
        if (sinceReportTime.element >= 300L){
            sinceReportTime.element = 0

            ActivityStack.topActivity().let { activity ->
                if (activity is FragmentActivity){
                    MainThreadRunner.mainHandler.post {
                        Repository.appEvent(2, appUsedTime.element).observe(activity) {
                        }
                    }
                }
            }
        }

    }

}
