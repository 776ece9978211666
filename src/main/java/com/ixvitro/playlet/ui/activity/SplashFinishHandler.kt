/*
 * Ends the splash screen by starting the main activity and then finishing the splash activity.
 */
package com.ixvitro.playlet.ui.activity

class SplashFinishHandler(private val activity: SplashActivity): ()->Unit {
    override fun invoke() {
        MainActivity.launcher.startActivity(activity)
        activity.finish()
    }

}
