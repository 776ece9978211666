/*
 * Builds a new main-looper Handler on each call; only the factory instance is shared.
 */
package app.delegate

import android.os.Handler
import android.os.Looper

class MainHandlerFactory : () -> Handler {

    companion object {
        val instance : MainHandlerFactory = MainHandlerFactory()
    }

    override operator fun invoke(): Handler {
        return Handler(Looper.getMainLooper())
    }
}
