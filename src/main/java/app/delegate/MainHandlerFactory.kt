package app.delegate

import android.os.Handler
import android.os.Looper

import kotlin.jvm.internal.Lambda

class MainHandlerFactory constructor() : Lambda<Handler>(0), () -> Handler {

    companion object {
        val instance : MainHandlerFactory = MainHandlerFactory()
    }

    /**
     * Each call returns a new Handler bound to the main looper.
     */
    public override operator fun invoke(): Handler {
        return Handler(Looper.getMainLooper())
    }
}
