/*
 * Returns the first n characters of s, or all of s when shorter; negative n throws.
 */
package app.strings

open class StringTake : BaseHelper() {
    companion object {
        @JvmStatic
        fun take(n: Int, s: String): String {
            require(n >= 0) { "Requested character count $n is less than zero." }
            return s.substring(0, n.coerceAtMost(s.length))
        }
    }
}
