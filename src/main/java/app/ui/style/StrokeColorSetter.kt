/*
 * Single-method interface that takes a stroke color as an Int.
 */
package app.ui.style

fun interface StrokeColorSetter { fun setStrokeColor(color: Int) }
