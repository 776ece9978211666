/*
 * Coroutine exception handler that forwards an exception to the thread's uncaught-exception
 * pre-handler, but only on SDK 26 and 27. The pre-handler getter is found by reflection on Thread,
 * and the result is cached in _preHandler so later calls skip the lookup.
 */
package app.dispatch.android

import android.os.Build
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

internal class LegacyUncaughtHandler :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    // Holds this until getUncaughtExceptionPreHandler() has been looked up, then the Method or null.
    @Volatile
    private var _preHandler: Any? = this // uninitialized

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Only SDK 26 and 27 are handled
        if (Build.VERSION.SDK_INT !in 26..27) return
        // If _preHandler still equals this, no lookup has run yet; a cached null means the lookup
        // failed or the method was not public and static.
        val method: Method? = _preHandler.let {
            when (it) {
                this -> (try {
                    Thread::class.java.getDeclaredMethod("getUncaughtExceptionPreHandler").takeIf { method ->
                        Modifier.isPublic(method.modifiers) && Modifier.isStatic(method.modifiers)
                    }
                } catch (e: Throwable) {
                    // Any reflection failure caches null, so later calls do no lookup and forward
                    // nothing.
                    null
                }).also { method ->
                    _preHandler = method
                }

                else -> {
                    it as Method?
                }
            }
        }

        // The getter is called as a static method with no receiver; a null result, or one that is
        // not an UncaughtExceptionHandler, means the exception is not forwarded.
        val preHandler = method?.invoke(null) as? Thread.UncaughtExceptionHandler
        preHandler?.uncaughtException(Thread.currentThread(), exception)
    }
}
