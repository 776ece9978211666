/*
 * Adapts a Retrofit call into a LiveData that sends the request on its first activation and
 * publishes one result. A successful body is posted unchanged. For an HTTP error, the error body
 * is parsed with the shared Gson into the same response type. A network failure, or an error body
 * that cannot be read or parsed, is turned into a ZZYResult built here instead. The response type
 * comes from LiveDataCallAdapterFactory and is used both by Retrofit's converter and for this
 * error-body parsing.
 */
package com.ixvitro.playlet.net

import android.text.TextUtils
import androidx.lifecycle.LiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import retrofit2.Call
import retrofit2.Callback
import retrofit2.CallAdapter
import retrofit2.Response
import java.lang.reflect.Type
import java.util.concurrent.atomic.AtomicBoolean

/**
 * responseType is the parameterized type passed in by the factory, for example
 * ZZYResult<UserInfoModel> for a method returning LiveData<ZZYResult<UserInfoModel>>.
 */
internal class LiveDataCallAdapter<T : Any>(
    private val responseType: Type
) : CallAdapter<T, LiveData<T>> {

    override fun responseType(): Type {
        return responseType
    }

    override fun adapt(call: Call<T>): LiveData<T> {
        return object : LiveData<T>() {
            /**
             * A Retrofit call can run only once, so this flag makes sure it is enqueued on the
             * first onActive and not again when observers return later.
             */
            private val started = AtomicBoolean(false)
            override fun onActive() {
                super.onActive()
                if (started.compareAndSet(false, true)) {
                    call.enqueue(object : Callback<T> {

                        // Failures such as a lost connection become a posted value rather than an
                        // exception, so observers receive a ZZYResult built from
                        // ErrorCode.netError, a message and null.
                        override fun onFailure(call: Call<T>, t: Throwable) {
                            val objectResult =
                                ZZYResult(ErrorCode.netError, "网络异常", null)
                            postValue(objectResult as T)
                        }

                        override fun onResponse(call: Call<T?>, response: Response<T?>) {
                            val rawResponse = response.raw()
                            // isSuccessful covers status codes 200 to 299, and body() is posted as
                            // it is, which can be null.
                            if (rawResponse.isSuccessful) {
                                postValue(response.body())
                            } else {

                                try {
                                    val errorBody = response.errorBody()
                                    if (errorBody != null) {
                                        // bytes() reads the whole error body, and a read failure
                                        // falls through to the catch below.
                                        val content =
                                            String(
                                                errorBody.bytes(),
                                                Charsets.UTF_8
                                            )

                                        if (!TextUtils.isEmpty(content)) {
                                            // The error JSON is parsed with the same type as a
                                            // success body. Malformed JSON makes Gson throw, which
                                            // also ends in the catch.
                                            val data = gson.fromJson<T>(
                                                content,
                                                TypeToken.get(responseType()).type
                                            )

                                            postValue(data)
                                        } else {
                                            val objectResult =
                                                ZZYResult(
                                                    rawResponse.code,
                                                    "服务端出错了",
                                                    null
                                                )
                                            postValue(objectResult as T)
                                        }
                                    }
                                } catch (e: Throwable) {
                                    val objectResult =
                                        ZZYResult(rawResponse.code, "0", null)
                                    postValue(objectResult as T)
                                }
                            }
                        }
                    })
                }
            }

            override fun onInactive() {
                super.onInactive()
                if (!call.isExecuted) {
                    call.cancel()
                }
            }
        }
    }

    companion object {
        /**
         * A single Gson instance is shared by every adapter and is used only to parse error
         * bodies.
         */
        val gson = Gson()
    }
}
