package app.delegate

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

// Answers every proxied call with Unit, so the proxy does nothing.
object NoOpInvocationHandler : InvocationHandler {

    /**
     * Suits only void interface methods, because every call returns Unit.
     */
    override fun invoke(proxy: Any?, method: Method?, args: Array<Any?>?): Any {
        return Unit
    }
}
