/*
 * An AppCompatEditText built with the platform editTextStyle attribute whose typeface is replaced
 * by font/jdzh_regular.ttf, loaded from the app assets on each construction.
 */
package com.ixvitro.playlet.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public final class CustomEditView extends AppCompatEditText {

    public CustomEditView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.editTextStyle);
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "font/jdzh_regular.ttf");
        setTypeface(typeface);
    }

}
