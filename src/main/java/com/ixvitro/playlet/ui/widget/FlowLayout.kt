/*
 * Lays out children left to right and wraps to a new row when the next child, with its horizontal
 * margins, would go past the width inside the padding. onMeasure measures every child and adds up
 * the row heights to size the layout. onLayout applies the same wrapping rule to the measured
 * sizes, stores the rows and their heights, and then places each child. If the two passes used
 * different rules, the positions would not match the measured size. Children must carry
 * MarginLayoutParams, which the two generate methods supply.
 */
package com.ixvitro.playlet.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import kotlin.math.max

class FlowLayout(context: Context, attrs: AttributeSet?) : ViewGroup(context, attrs) {
    /**
     * Children of each row, rebuilt from scratch on every layout pass.
     */
    private val rows = ArrayList<MutableList<View>>()
    /**
     * Height of each row, at the same index as in rows; a row's height is its tallest child plus
     * that child's vertical margins.
     */
    private val rowHeights = ArrayList<Int>()

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams {
        return MarginLayoutParams(context, attrs)
    }

    // A child added in code without params gets margin params too.
    override fun generateDefaultLayoutParams(): LayoutParams {
        return MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        rows.clear()
        rowHeights.clear()
        val width = width
        var lineWidth = 0
        var lineHeight = 0
        var eachLine: MutableList<View> = ArrayList()
        val childCount = childCount
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val layoutParams = child.layoutParams as MarginLayoutParams
            val childWidth = child.measuredWidth
            val childHeight = child.measuredHeight
            // Wraps when this child would overflow. For example, with 280 px inside the padding
            // and children 120 px wide with margins, the third child gives 240+120=360 > 280 and
            // starts row two. If the very first child is too wide, an empty row of height 0 is
            // stored first.
            if (childWidth + lineWidth + layoutParams.leftMargin + layoutParams.rightMargin > width - paddingLeft - paddingRight) {
                rowHeights.add(lineHeight)
                rows.add(eachLine)
                // The new row starts at this child's height, and the max below keeps it growing to
                // the tallest child.
                lineHeight = childHeight + layoutParams.topMargin + layoutParams.bottomMargin
                eachLine = ArrayList()
                lineWidth = 0
            }
            lineWidth = lineWidth + childWidth + layoutParams.leftMargin + layoutParams.rightMargin
            lineHeight = max(lineHeight, childHeight + layoutParams.topMargin + layoutParams.bottomMargin)
            eachLine.add(child)
        }
        // Closes the last row, which the loop never flushes; with no children this adds one empty
        // row.
        rowHeights.add(lineHeight)
        rows.add(eachLine)
        var lineLeft = paddingLeft
        var lineTop = paddingTop
        val lineCount = rows.size
        for (i in 0 until lineCount) {
            eachLine = rows[i]
            lineHeight = rowHeights[i]
            val lineViewCount = eachLine.size
            for (j in 0 until lineViewCount) {
                val child = eachLine[j]
                // GONE children are skipped when placed, but they still counted toward the widths
                // when rows were split above.
                if (child.visibility == GONE) {
                    continue
                }
                val layoutParams = child.layoutParams as MarginLayoutParams
                val leftPos = lineLeft + layoutParams.leftMargin
                val topPos = lineTop + layoutParams.topMargin
                val rightPos = leftPos + child.measuredWidth
                val bottomPos = topPos + child.measuredHeight
                child.layout(leftPos, topPos, rightPos, bottomPos)
                lineLeft += child.measuredWidth + layoutParams.leftMargin + layoutParams.rightMargin
            }
            lineLeft = paddingLeft
            // Each row starts again at the left padding, and rows stack by their stored heights.
            lineTop += lineHeight
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        var heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        var width = 0
        var height = 0
        var lineWidth = 0
        var lineHeight = 0
        val cCount = childCount
        for (i in 0 until cCount) {
            val child = getChildAt(i)
            // measureChild gives each child this layout's own specs minus padding, not minus
            // margins.
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            val lp = child.layoutParams as MarginLayoutParams
            val childWidth = child.measuredWidth + lp.leftMargin + lp.rightMargin
            val childHeight = child.measuredHeight + lp.topMargin + lp.bottomMargin
            // Same wrapping rule as in onLayout, so the measured height matches where rows are
            // actually placed.
            if (lineWidth + childWidth > widthSize - paddingLeft - paddingRight) {
                width = max(width, lineWidth)
                lineWidth = childWidth
                height += lineHeight
                lineHeight = childHeight
            } else {
                lineWidth += childWidth
                lineHeight = max(lineHeight, childHeight)
            }
            // The last child closes the open row; with zero children the loop never runs and only
            // the padding is reported.
            if (i == cCount - 1) {
                width = max(lineWidth, width)
                height += lineHeight
            }
        }
        // EXACTLY keeps the given size; any other mode reports the content size plus padding.
        setMeasuredDimension(
            if (widthMode == MeasureSpec.EXACTLY) widthSize else width + paddingLeft + paddingRight,
            if (heightMode == MeasureSpec.EXACTLY) heightSize else height + paddingTop + paddingBottom
        )
    }
}
