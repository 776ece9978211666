/*
 * Text view that loads the same font asset as the edit view when constructed and applies it, with
 * no default style attribute.
 */
package com.ixvitro.playlet.ui.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class CustomTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs, 0) {

    init {
        val typeface = Typeface.createFromAsset(context.assets, "font/jdzh_regular.ttf")
        setTypeface(typeface)
    }

}
