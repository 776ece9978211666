/*
 * Horizontal progress bar that draws its percentage as centred text in a dark colour. It then
 * redraws the part of that text covered by the fill in white, clipped to the filled width.
 */
package com.ixvitro.playlet.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import com.ixvitro.playlet.R
import kotlin.math.min
import app.util.dp

class UpgradeProgressbar(context: Context, attrs: AttributeSet?) :
    ProgressBar(context, attrs, android.R.attr.progressBarStyleHorizontal) {
    /**
     * Shadows the bar's progress for the label, and only setProg keeps it in step with the bar.
     */
    private var progress = 0
    private val paint: Paint = Paint()
    private val textBounds: Rect = Rect()

    init {
        progressDrawable =
            ContextCompat.getDrawable(getContext(), R.drawable.download_progressbar_style)
        // A max of 100 matches the division by 100 in onDraw.
        max = 100
        paint.setDither(true)
        paint.setAntiAlias(true)
        paint.setStyle(Paint.Style.FILL_AND_STROKE)
        paint.setTextAlign(Paint.Align.LEFT)
        paint.setTextSize(16.dp.toFloat())
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val progressFont = progress.toString() + "%"
        //设置画笔的颜色（深色）
        paint.setColor(ContextCompat.getColor(this.getContext(), R.color.downloadprogressbar_black))
        paint.getTextBounds(progressFont, 0, progressFont.length, textBounds)
        val textWidth = textBounds.width()
        val textHeight = textBounds.height()
        // Centres the text: a width of 200 and a text width of 40 give textLeft 80, and the
        // baseline sits half the text height below the middle.
        val textLeft = (measuredWidth - textWidth) / 2
        val bottom = (measuredHeight + textHeight) / 2
        canvas.drawText(
            progressFont,
            textLeft.toFloat(),
            bottom.toFloat(),
            paint
        )

        //设置画笔的颜色（浅色）
        paint.setColor(ContextCompat.getColor(this.getContext(), R.color.white))

        //绘图保存(切图区域)
        val drawWidth = progress * 1f / 100 * measuredWidth
        // At 50% of 200 px, drawWidth is 100 > 80, so the clip runs from 80 to min(100,
        // 40*1.1+80=124)=100 and the left 20 px of the text turn white.
        if (drawWidth > textLeft) {
            canvas.save()
            canvas.clipRect(
                textLeft.toFloat(),
                0f,
                min(drawWidth, textWidth * 1.1f + textLeft), measuredHeight.toFloat()
            )
            canvas.drawText(
                progressFont,
                textLeft.toFloat(),
                bottom.toFloat(),
                paint
            )
            canvas.restore()
        }
    }

    /**
     * Use this instead of setProgress alone; otherwise the label keeps showing the old value.
     */
    fun setProg(pg: Int) {
        setProgress(pg)
        progress = pg
    }
}
