/*
 * Carries the result of a device identifier query: support flags, plus OAID, VAID and AAID strings
 * that are empty when not available.
 */
package app.session

data class OAIDResult(
    val isSupported: Boolean,
    val isLimited: Boolean,
    val oaid: String,
    val vaid: String,
    val aaid: String
)
