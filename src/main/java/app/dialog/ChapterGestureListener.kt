/*
 * Turns long presses and single taps on a RecyclerView into item callbacks. Each gesture finds the
 * child view under the touch point, takes its layout position and passes it to the listener that
 * owner holds at that moment, since the listener is read again on every gesture.
 */
package app.dialog

import android.view.GestureDetector
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

//处理集数选择的监听
class ChapterGestureListener(private val owner: RecyclerViewItemTouchListener,
    private val recyclerView: RecyclerView
) : GestureDetector.SimpleOnGestureListener() {

    override fun onLongPress(e: MotionEvent) {
        val x = e.x
        val y = e.y
        val childView = recyclerView.findChildViewUnder(x, y)
        childView?.let {
            val listener = owner.listener
            listener?.let {
                val position = recyclerView.getChildLayoutPosition(childView)
                it.onItemLongClick(position)
            }
        }
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        val x = e.x
        val y = e.y
        val childView = recyclerView.findChildViewUnder(x, y) ?: return false
        val listener = owner.listener
        listener?.let {
            val position = recyclerView.getChildLayoutPosition(childView)
            //直接回调将position传递过去
            it.onItemClick(position)
            // Returning true marks the tap as handled. A tap on empty space, or with no listener
            // set, returns false and calls nothing.
            return true
        }
        return false
    }
}
