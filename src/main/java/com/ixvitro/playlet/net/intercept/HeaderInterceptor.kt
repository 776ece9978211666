/*
 * Stamps every outgoing request with platform, bearer-token, package-type, channel and link
 * headers, read from UserSession at send time. header() replaces any existing value of the same
 * name rather than adding a second one.
 */
package com.ixvitro.playlet.net.intercept

import app.session.UserSession

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
        request.header("x-platform", "android")
        return chain.proceed(
            request
                .header("Authorization", "Bearer ${UserSession.token}")
                .header("x-package-type", "1")
                .header("x-channel-id", UserSession.cid.toString())
                .header("x-ref-link-id", UserSession.linkId.toString())
                .build()
        )
    }

}
