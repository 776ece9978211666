/*
 * Feeds every touch on the RecyclerView into a GestureDetector, whose ChapterGestureListener
 * reports positions to the optional listener.
 */
package app.dialog

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * Turns taps and long presses on a RecyclerView's children into item positions, through
 * ChapterGestureListener.
 */
class RecyclerViewItemTouchListener(
    context: Context,
    recyclerView: RecyclerView,
    val listener: OnItemGestureListener?
) : RecyclerView.OnItemTouchListener {

    /**
     * The detector's listener gets this object, so it reaches the nullable listener through it.
     */
    private val gestureDetector = GestureDetector(context, ChapterGestureListener(this, recyclerView))

    /**
     * When the detector reports the event as handled, the RecyclerView intercepts it and the child
     * views do not get it.
     */
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean = gestureDetector.onTouchEvent(e)

    /**
     * Intercepted events need no further handling here, so this and the method below do nothing.
     */
    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

    interface OnItemGestureListener {
        fun onItemClick(position: Int)
        fun onItemLongClick(position: Int)
    }
}
