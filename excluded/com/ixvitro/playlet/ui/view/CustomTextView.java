/*
 * An AppCompatTextView with default style attribute 0 whose typeface is replaced by
 * font/jdzh_regular.ttf from the app assets whenever one is constructed.
 */
package com.ixvitro.playlet.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public final class CustomTextView extends AppCompatTextView {

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "font/jdzh_regular.ttf");
        setTypeface(typeface);
    }

}
