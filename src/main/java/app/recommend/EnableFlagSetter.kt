/*
 * Sets the shared AppEventTracker.playing flag to true; DisableFlagSetter clears it.
 */
package app.recommend

import app.session.AppEventTracker

object EnableFlagSetter: () -> Unit {


    override operator fun invoke() {

        AppEventTracker.playing = true

    }

}
