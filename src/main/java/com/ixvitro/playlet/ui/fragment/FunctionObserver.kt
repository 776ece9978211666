/*
 * Adapts a one-argument function into a LiveData Observer. Each changed value is passed to the
 * function, and the function is exposed as the delegate.
 */
package com.ixvitro.playlet.ui.fragment

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver(private val function: Function1<Any?, Unit?>) : Observer<Any?>,
    FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun onChanged(t: Any?) {
        function.invoke(t)
    }

    // Observers wrapping equal functions are equal
    override fun equals(other: Any?): Boolean {
        // This compares only against another Observer that is also a FunctionAdapter, so wrappers
        // of the same function match.
        return if (other is Observer<*> && other is FunctionAdapter)
            function == (other).functionDelegate
        else
            false
    }

    /**
     * Hashes the wrapped function so that the hash agrees with equals.
     */
    override fun hashCode(): Int {
        return function.hashCode()
    }
}
