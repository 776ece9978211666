/*
 * View extensions for visibility, click events as a Flow, throttling, and hiding the keyboard.
 */
package app.ext

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.ixvitro.playlet.ui.widget.CustomEditView
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flow

fun View.show() {
    visibility = View.VISIBLE
}

/**
 * GONE also frees the view's layout space, unlike INVISIBLE.
 */
fun View.hide() {
    visibility = View.GONE
}

/**
 * Replaces any click listener already on the view. Closing the flow clears the listener. trySend
 * drops a click when the buffer is full.
 */
fun View.clickFlow() = callbackFlow {
    setOnClickListener {
        trySend(Unit)
    }
    awaitClose {
        setOnClickListener(null)
    }
}

/**
 * For example, values collected at t, t+300 and t+600 ms: the first is emitted, the second is
 * dropped, and the third passes because 600 > 500. The window uses wall-clock time.
 */
fun <T> Flow<T>.throttleFirst(): Flow<T> = flow {
    var lastTime = 0L
    this@throttleFirst.collect { value ->
        val now = System.currentTimeMillis()
        // lastTime starts at 0, so the first value always passes. After that, values within 500 ms
        // of the last one emitted are dropped.
        if ((now - lastTime) > 500) {
            lastTime = now
            emit(value)
        }
    }
}

/**
 * Flags 0 applies no extra conditions, and nothing happens when the input method service cannot be
 * obtained.
 */
fun CustomEditView.hideKeyboard() {
    val inputMethodManager =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    inputMethodManager?.hideSoftInputFromWindow(windowToken, 0)
}
