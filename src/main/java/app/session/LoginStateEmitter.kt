/*
 * Emits true into AdEventHelper's login flow, suspending for as long as emit does.
 */
package app.session

import ads.AdEventHelper

internal suspend inline fun emitLoginState() = AdEventHelper.loginFlow.emit(true)
