/*
 * Forwards each received Message unchanged to the recharge activity's handler.
 */
package com.ixvitro.playlet.ui.activity

import android.os.Message

class RechargeMessageHandler(private val activity: RechargeActivity):(Message)->Unit {
    override fun invoke(it: Message) {
        activity.handler.sendMessage(it)
    }

}
