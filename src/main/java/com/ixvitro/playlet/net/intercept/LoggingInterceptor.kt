/*
 * Writes one log entry per call after the response arrives, listing the method, URL, request
 * headers and body, status code and response body. JSON bodies are re-indented with one space per
 * level. The response is read from a cloned buffer, so its body can still be consumed. Any failure
 * while logging is printed, and the response is returned untouched.
 */
package com.ixvitro.playlet.net.intercept

import android.util.Log

import app.log.AppLogger

import java.nio.charset.Charset

import okhttp3.Interceptor
import okhttp3.Response

import okio.Buffer

import org.json.JSONArray
import org.json.JSONObject

class LoggingInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        try {
            val headerBuilder = StringBuilder()
            // Only headers on the request this interceptor receives are listed; headers added by
            // interceptors later in the chain won't appear.
            for ((index, item) in request.headers.withIndex()) {
                // The access token is not written to the log
                val value = if (item.first.equals("Authorization", ignoreCase = true)) "***" else item.second
                headerBuilder.append(item.first + ":" + value)
                // Separators go between entries only, so the last header has no trailing comma.
                if (index != request.headers.size - 1) {
                    headerBuilder.append(",")
                    headerBuilder.append("\n")
                    headerBuilder.append("        ")
                }
            }
            var headerAll = headerBuilder.toString()
            if (headerAll.isEmpty()) {
                headerAll = "null"
            }
            var body = "null"
            request.body?.let {
                val buffer = Buffer()
                // The request body is serialized again into a fresh Buffer rather than read from
                // the request itself.
                it.writeTo(buffer)
                body = buffer.readString(Charset.defaultCharset())
                // A body that starts and ends with braces but isn't valid JSON makes JSONObject
                // throw, which skips the whole log entry.
                if (body.startsWith("{") && body.endsWith("}")) {
                    val jsonObject = JSONObject(body)
                    body = jsonObject.toString(1)
                } else if (body.startsWith("[") && body.endsWith("]")) {
                    val jsonArray = JSONArray(body)
                    body = jsonArray.toString(1)
                }
            }
            var result = "null"
            val source = response.body?.source()
            // Same clone technique as ErrorInterceptor: buffer the whole response, then read a
            // copy.
            source?.request(Long.MAX_VALUE)
            val buffer = source?.buffer?.clone()
            val json = buffer?.readString(Charset.defaultCharset())
            if (json != null) {
                if (json.startsWith("{") && json.endsWith("}")) {
                    val jsonObject = JSONObject(json)
                    result = jsonObject.toString(1)
                } else if (json.startsWith("[") && json.endsWith("]")) {
                    val jsonArray = JSONArray(json)
                    result = jsonArray.toString(1)
                } else {
                    result = json
                }
            }
            // Logged at ERROR priority; trimIndent strips the common leading whitespace and the
            // blank first and last lines before the entry is written.
            AppLogger.log(
                Log.ERROR, ("\n                                                                                \n发送请求:\n" +
                        "    method:" + request.method + ",\n" +
                        "    url:" + request.url + ",\n" +
                        "    headers:\n        " + headerAll + "\n" +
                        "    请求body:" + body + "\n" +
                        "收到响应:\n" +
                        "    code:" + response.code + "\n" +
                        "    响应body:" + result + "\n" +
                        "                                                                       \n            ").trimIndent()
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return response
    }


}
