/*
 * Edit text that uses the default edit-text style attribute and, when constructed, loads a font
 * from the app assets and applies it.
 */
package com.ixvitro.playlet.ui.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

class CustomEditView(context: Context, attrs: AttributeSet?) :
    AppCompatEditText(context, attrs, android.R.attr.editTextStyle) {
    init {
        val typeface = Typeface.createFromAsset(context.assets, "font/jdzh_regular.ttf")
        setTypeface(typeface)
    }
}
