/*
 * Converts dp and sp to pixels with the system display metrics and truncates the result: 3 dp at
 * density 1.5 is 4.5, which gives 4.
 */
package app.util

import android.content.res.Resources
import android.util.TypedValue

/** Density-independent pixels to pixels, e.g. `20.dp`. */
val Int.dp: Int
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, toFloat(), Resources.getSystem().displayMetrics).toInt()

/** Scaled pixels to pixels. */
fun spToPx(sp: Int): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp.toFloat(), Resources.getSystem().displayMetrics).toInt()

/**
 * Width in pixels, from the same system metrics.
 */
fun screenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels
