/*
 * Extends RangeBounds with checks for whether a range is closed or empty.
 */
package app.range

interface ComparableRange<T : Comparable<T>> : RangeBounds<T> {
    fun isClosed(): Boolean

    fun isEmpty(): Boolean
}
