/*
 * Iterates an array in index order.
 */
package kotlin.jvm.internal

import java.util.NoSuchElementException

class ArrayIterator<T>(val array: Array<T>) : Iterator<T> {
    var index = 0

    override fun hasNext(): Boolean {
        return index < array.size
    }

    /**
     * The failed read has already advanced index, so it is stepped back to stay at array.size
     * before NoSuchElementException is thrown.
     */
    override fun next(): T {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
