/*
 * Sets the shared AppEventTracker.playing flag to false; EnableFlagSetter sets it true.
 */
package app.recommend

import app.session.AppEventTracker

object DisableFlagSetter: () -> Unit {


    override operator fun invoke() {

        AppEventTracker.playing = false

    }

}
