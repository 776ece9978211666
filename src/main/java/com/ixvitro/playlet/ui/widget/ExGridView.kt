/*
 * Grid view that measures itself tall enough to show all of its rows, instead of taking the height
 * its parent offers.
 */
package com.ixvitro.playlet.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.GridView

class ExGridView(context: Context, attrs: AttributeSet?) : GridView(context, attrs, 0){

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Very large AT_MOST height so every row is measured
        val expandSpec = View
            .MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE shr 2,
                View.MeasureSpec.AT_MOST
            )
        // The width spec is passed through unchanged, and only the parent's height limit is
        // replaced.
        super.onMeasure(widthMeasureSpec, expandSpec)
    }
}
