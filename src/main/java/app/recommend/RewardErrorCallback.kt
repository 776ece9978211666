/*
 * Logs a reward-ad failure code and message at debug level and does nothing else.
 */
package app.recommend

import android.util.Log
import app.log.AppLogger

/**
 * Reward-ad load or show failure while unlocking a chapter: logged; the unlock dialog stays open
 * so another choice can be made.
 */
object RewardErrorCallback : (String, String) -> Unit {
    override fun invoke(errCode: String, errMsg: String) {
        AppLogger.log(Log.DEBUG, "reward ad failed: $errCode $errMsg")
    }
}
