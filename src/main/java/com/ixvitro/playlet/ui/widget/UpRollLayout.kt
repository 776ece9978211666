/*
 * Flipper that cycles through its children every two seconds using the marquee in and out
 * animations.
 */
package com.ixvitro.playlet.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ViewFlipper
import com.ixvitro.playlet.R

class UpRollLayout(context: Context, attrs: AttributeSet?) : ViewFlipper(context, attrs) {
    init {
        flipInterval = 2000
        setInAnimation(context, R.anim.anim_marquee_in)
        setOutAnimation(context, R.anim.anim_marquee_out)
    }

    /**
     * Replaces all children with the given views, each filling the layout and centred vertically,
     * then starts flipping; an empty list leaves nothing to flip.
     */
    fun setViews(views: List<View>) {
        removeAllViews()
        for (view in views) {
            val lp = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            lp.gravity = Gravity.CENTER_VERTICAL
            addView(view, lp)
        }
        startFlipping()
    }
}
