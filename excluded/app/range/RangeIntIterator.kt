/*
 * Walks an Int progression from start towards end by step, yielding end itself as the last value
 * and then reporting that nothing remains.
 */
package app.range

import java.util.NoSuchElementException

class RangeIntIterator : IntIterator {

    val end: Int

    var inRange: Boolean

    var nextValue: Int

    val step: Int

    /**
     * The sign of step picks the direction: a positive step needs start <= end, a zero or negative
     * one needs start >= end, so (5, 1, -2) is in range.
     */
    constructor(start: Int, end: Int, step: Int) {
        this.end = end
        this.step = step
        inRange = if (step > 0) {
            start <= end
        } else {
            start >= end
        }
        // an empty progression starts at its end, so nextInt() fails right away
        nextValue = if (!inRange) end else start
    }

    override fun hasNext(): Boolean {
        return inRange
    }

    /**
     * The end value is returned once and clears inRange, and a later call there throws; (1, 5, 2)
     * yields 1, 3, 5 and then throws.
     */
    override fun nextInt(): Int {
        val value = nextValue
        if (value == end) {
            if (!inRange) {
                throw NoSuchElementException()
            }
            inRange = false
        } else {
            nextValue = value + step
        }
        return value
    }
}
