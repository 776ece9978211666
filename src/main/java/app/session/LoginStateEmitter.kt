package app.session

/**
 * Always emits true and must be called from a coroutine.
 */
internal suspend inline fun emitLoginState() = LoginStateBus.loginState.emit(true)
