/*
 * Adapts a function to a LiveData Observer, passing each changed value straight to it.
 */
package app.delegate

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T>(val function: (T) -> Unit) : Observer<T>, FunctionAdapter {

    /**
     * Equal to any FunctionAdapter observer that wraps the same function, so two wrappers around
     * one lambda match; hashCode follows the function to agree.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && (other is FunctionAdapter) && function == other.getFunctionDelegate()
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }

    override fun onChanged(value: T) {
        function.invoke(value)
    }
}
