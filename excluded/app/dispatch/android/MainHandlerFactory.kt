package app.dispatch.android

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import androidx.annotation.VisibleForTesting
import java.lang.reflect.Constructor

/**
 * Creates [Handler] instances for the main dispatcher.
 */
internal object MainHandlerFactory {

    @Volatile
    private var choreographer: Choreographer? = null

    init {
        // Any failure while creating the dispatcher leaves it null
        val mainDispatch: MainDispatcherBase? = try {
            HandlerContext(createHandler(Looper.getMainLooper()))
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Creates the [Handler] instance by a given [looper].
     */
    @VisibleForTesting
    @JvmStatic
    fun createHandler(looper: Looper): Handler {
        // Handler.createAsync is used from API 28
        return if (Build.VERSION.SDK_INT >= 28) {
            // On API 28+ this reflective lookup has no fallback, so a missing method throws out of
            // createHandler.
            val method = Handler::class.java.getDeclaredMethod(
                "createAsync",
                Looper::class.java
            )
            val invoke: Handler = method.invoke(null, looper) as Handler
            invoke
        } else {
            try {
                // Below 28, the three-argument constructor with async true makes messages
                // asynchronous, so sync barriers do not hold them.
                val constructor: Constructor<Handler> = Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.java
                )
                // Passes no callback and async set to true.
                constructor.newInstance(looper, null, true)
            } catch (ignored: NoSuchMethodException) {
                // Constructor absent: fall back to a plain Handler.
                Handler(looper)
            }

        }
    }
}
