/*
 * Spots an upward vertical swipe and asks the attached listener whether to intercept it.
 * ACTION_DOWN and ACTION_MOVE only record Y positions. ACTION_UP compares them: on an upward swipe
 * the listener shows its end toast and its isLastPage result decides interception. Every other
 * case falls back to FrameLayout's default.
 */
package com.ixvitro.playlet.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import listeners.PlayerListener;

/**
 * Watches vertical swipes and lets them through, except an upward swipe on the last page.
 */
public class PlayContainerLayout extends FrameLayout {

    public float downY;
    public float currentY;

    public PlayerListener listener;

    public PlayContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {


        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.downY = ev.getY();
                // A tap without moves compares against its own start, not the last gesture's end.
                this.currentY = this.downY;
                break;
            case MotionEvent.ACTION_UP:
                Log.d("PlayContainerLayout", "onInterceptTouchEvent  mPosY:" + downY + "     mCurPosY:" + currentY);
                //上滑
                if (downY - currentY > 20) {
                    // Example: down at 500 and last move at 470 gives 30, which is over 20, so it
                    // counts as an upward swipe.
                    Log.d("PlayContainerLayout", "onInterceptTouchEvent  上滑.....");
                    if (this.listener != null) {
                        this.listener.showEndToast();
                        // A true result takes the gesture from the child views.
                        return this.listener.isLastPage();
                    }
                }

                break;
            case MotionEvent.ACTION_MOVE:
                // Without this update, currentY stays at downY and no swipe is ever detected.
                currentY = ev.getY();
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }
}
