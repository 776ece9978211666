/*
 * Declares the inclusive start and end that a bounded range exposes.
 */
package app.range

interface RangeBounds<T : Comparable<T>> {
    val endInclusive: T
    val start: T
}
