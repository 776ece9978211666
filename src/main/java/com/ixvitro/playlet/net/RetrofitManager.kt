/*
 * Holds one OkHttpClient for the process and builds Retrofit services on top of it. The client is
 * made once in the private constructor, which is reached only through instance(). getService then
 * wraps the client in a new Retrofit on every call, with Gson conversion, and adds the LiveData
 * adapter unless isNormal is set.
 */
package com.ixvitro.playlet.net

import com.google.gson.Gson
import com.ixvitro.playlet.net.intercept.ErrorInterceptor
import com.ixvitro.playlet.net.intercept.HeaderInterceptor
import com.ixvitro.playlet.net.intercept.LoggingInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

class RetrofitManager private constructor() {

    private val client: OkHttpClient

    init {
        // Interceptors run in the order they are added, first header, then error, then logging.
        // Connecting and reading each time out after 15 seconds.
        val builder = OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .addInterceptor(HeaderInterceptor())
            .addInterceptor(ErrorInterceptor())
            .addInterceptor(LoggingInterceptor())
        client = builder.build()
    }

    fun <T> getService(baseUrl: String, service: Class<T>, isNormal: Boolean): T {
        // Retrofit.Builder checks that the base URL ends in /, adds the platform's default
        // call adapters after the custom ones and its built-in converters before Gson.
        val builder = Retrofit.Builder()
            .client(client)
            .baseUrl(baseUrl)
        // Without the LiveData factory only Retrofit's default adapters remain, so methods on such
        // a service have to return Call.
        if (isNormal.not()) {
            builder.addCallAdapterFactory(LiveDataCallAdapterFactory())
        }
        builder.addConverterFactory(GsonConverterFactory.create(Gson()))
        // create rejects non-interfaces and interfaces with type parameters.
        return builder.build().create(service)
    }

    companion object {
        private var instance: RetrofitManager? = null

        fun instance(): RetrofitManager {
            // The unlocked check skips the lock once the instance is set. The second check inside
            // the lock stops two racing threads from each creating an instance.
            if (instance == null) {
                synchronized(RetrofitManager::class.java) {
                    if (instance == null) {
                        instance = RetrofitManager()
                    }
                }
            }
            return instance!!
        }
    }
}
