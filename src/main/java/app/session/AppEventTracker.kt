/*
 * Tracks two usage totals per user, foreground app time and playback time, in seconds, and saves
 * them in MMKV under the key "<userId>-appevent". startAppEventTracking first reports any saved
 * totals through Repository.appEvent, with type 1 for app time and type 2 for played time. It then
 * schedules AppStartTask on the shared Timer. That task and PlayTimeTask both read and rewrite the
 * same stored AppEvent on each 20-second tick. Each task owns one counter and copies the other
 * from storage. The playing flag is the switch PlayTimeTask checks before it counts anything.
 */
package app.session

import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.tencent.mmkv.MMKV
import com.ixvitro.playlet.common.AppEvent
import com.ixvitro.playlet.net.Repository
import java.util.Timer
import java.util.TimerTask
import app.ext.MainThreadRunner
import app.ext.ActivityStack
import app.log.AppLogger

object AppEventTracker {
    /**
     * Single-process MMKV store shared with PlayTimeTask, so both tasks' read-modify-write cycles
     * hit the same key.
     */
    val mmkv: MMKV = MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, null)
    var playTimeTask: PlayTimeTask? = null
    var appStartTask: AppStartTask? = null
    val timer = Timer()
    /**
     * Read by PlayTimeTask on every tick, and playback seconds accrue only while this is true.
     */
    var playing = false


    /**
     * 上报上次保存的时长，并每 20 秒累计一次应用使用时长
     */
    fun startAppEventTracking() {
        val userId = UserSession.userInfo?.id.orEmpty()
        val userIdKey = userId + "-appevent"
        val appEvent = mmkv.decodeParcelable(userIdKey, AppEvent::class.java)
        var appUsedTime = appEvent?.appUsedTime ?: 0L
        var playedTime = appEvent?.playedTime ?: 0L

        // Saved totals are reported only if the top activity is a FragmentActivity, which then
        // serves as the observe owner.
        val activity = ActivityStack.topActivity() as? FragmentActivity
        if (activity != null) {
            if (appUsedTime > 0){
                Repository.appEvent(1, appUsedTime).observe(activity) {

                }
            }
            if (playedTime > 0){
                Repository.appEvent(2, playedTime).observe(activity) {

                }
            }
        }
        var sinceReportTime = 0L
        // Cancels any earlier task so that repeated calls don't run parallel counters on the same
        // key.
        appStartTask?.cancel()
        // The task resumes from the saved totals, so the counting carries on from what was stored
        // and does not restart at zero.
        val task = AppStartTask(userId, userIdKey, appUsedTime, sinceReportTime, playedTime)
        appStartTask = task
        // The first run is after 20 s and then every 20 s, matching the 20 seconds each run adds.
        timer.schedule(task, 1000 * 20L, 1000 * 20L)

    }
    class AppStartTask(private val userId: String, private val eventKey: String, private var appUsedTime: Long, private var sinceReportTime: Long, private var playedTime: Long) : TimerTask() {
         /**
          * Runs on the Timer's background thread.
          */
         override fun run() {
            //在后台则不进行统计
            if (ActivityStack.inBackground.not()) {
                appUsedTime += 20L
                sinceReportTime += 20L

                val decodeParcelable = mmkv.decodeParcelable(eventKey, AppEvent::class.java)
                // playedTime is reloaded because PlayTimeTask updates it separately, and this task
                // only advances appUsedTime.
                playedTime = decodeParcelable?.playedTime ?: 0L
                val appEvent = AppEvent(userId, appUsedTime, playedTime)
                AppLogger.log(Log.DEBUG, ("\n    appStart: \n    uid : " + appEvent.uid
                        + ",\n    appUsedTime  : " + appEvent.appUsedTime
                        + ",\n    playedTime  : " + appEvent.playedTime + ",\n    ").trimIndent())
                // Saves on every foreground tick, so the stored total lags the live count by at
                // most one 20 s interval.
                mmkv.encode(eventKey, appEvent)

                //5*60 秒上报一次
                if (sinceReportTime >= 300L){
                    sinceReportTime = 0

                    ActivityStack.topActivity().let { activity ->
                        if (activity is FragmentActivity){
                            // Posts to the main thread because the observe call must not run on
                            // the Timer thread.
                            MainThreadRunner.mainHandler.post {
                                Repository.appEvent(1, appUsedTime).observe(activity) {
                                }
                            }
                        }
                    }
                }

            }
        }
    }


}
