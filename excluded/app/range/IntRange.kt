/*
 * An inclusive Int range built as a step-1 IntProgression that also exposes its bounds through
 * RangeBounds, with start and endInclusive reading first and last.
 */
package app.range

class IntRange : IntProgression, RangeBounds<Int> {
    override val endInclusive: Int
        get() = last

    override val start: Int
        get() = first

    constructor(start: Int, endInclusive: Int) : super(start, endInclusive, 1)

    /**
     * Every empty range equals every other empty one whatever its bounds, so first 5 and last 1
     * equals EMPTY; non-empty ranges compare first, then last.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is IntRange) {
            // all empty ranges are equal
            if (isEmpty()) {
                return other.isEmpty()
            }
            val otherFirst = other.first
            if (first != otherFirst) {
                return false
            }
            val otherLast = other.last
            last == otherLast
        } else {
            false
        }
    }

    operator fun contains(value: Int): Boolean {
        return first <= value && value <= last
    }

    /**
     * Agrees with equals: all empty ranges share -1, and others mix both bounds, so first 2 and
     * last 5 hashes to 2*31+5 = 67.
     */
    override fun hashCode(): Int {
        return if (isEmpty()) {
            -1
        } else {
            first * 31 + last
        }
    }

    override fun isEmpty(): Boolean {
        return first > last
    }

    override fun toString(): String {
        return first.toString() + ".." + last
    }

    companion object {
        /**
         * Bounds 1 and 0 give first > last, so EMPTY reports isEmpty().
         */
        val EMPTY = IntRange(1, 0)
    }
}
