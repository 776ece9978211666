/*
 * Holds a server reply's status code, message and optional typed data. The constructors fill
 * whichever fields are given, defaulting message to an empty string and data to null.
 */
package com.ixvitro.playlet.net

open class ZZYResult<T> {
    val code: Int
    val message: String
    val data: T?

    constructor(code: Int) {
        this.code = code
        message = ""
        data = null
    }

    constructor(code: Int, data: T) {
        this.code = code
        message = ""
        this.data = data
    }

    constructor(code: Int, message: String) {
        this.code = code
        this.message = message
        data = null
    }

    constructor(code: Int, message: String, data: T?) {
        this.code = code
        this.message = message
        this.data = data
    }

    fun success(): Boolean {
        // Zero is the only code treated as success.
        return code == 0
    }

    override fun toString(): String {
        return "code= $code  msg=$message "
    }

}
