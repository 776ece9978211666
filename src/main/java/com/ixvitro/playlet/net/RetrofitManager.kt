package com.ixvitro.playlet.net

import com.google.gson.Gson
import com.ixvitro.playlet.net.intercept.ErrorInterceptor
import com.ixvitro.playlet.net.intercept.HeaderInterceptor
import com.ixvitro.playlet.net.intercept.LoggingInterceptor
import h6.BuiltInConverters
import h6.CallAdapter
import h6.CompletableFutureCallAdapterFactory
import h6.Converter
import h6.DefaultCallAdapterFactory
import h6.OptionalConverterFactory
import h6.Platform
import h6.Retrofit
import h6.b0_2
import i6.GsonConverterFactory
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import java.lang.reflect.Modifier
import java.lang.reflect.Proxy
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.Objects
import java.util.concurrent.TimeUnit

/**
 * Holds one OkHttpClient shared by every service. getService builds a new Retrofit on each call.
 */
class RetrofitManager private constructor() {

    private val client: OkHttpClient

    init {
        // Interceptors run in the order they are added: header, then error, then logging. Logging
        // therefore sees the headers added earlier.
        val builder = OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .addInterceptor(HeaderInterceptor())
            .addInterceptor(ErrorInterceptor())
            .addInterceptor(LoggingInterceptor())
        client = builder.build()
    }

    fun <T> getService(baseUrl: String, zClass: Class<T>, isNormal: Boolean): T {
        val platform = Platform.PLATFORM
        val converterFactories = ArrayList<Converter.Factory>()
        val factories = ArrayList<CallAdapter.Factory>()
        val client = this.client
        Objects.requireNonNull(client, "client == null")
        val url = baseUrl.toHttpUrl()
        Objects.requireNonNull(url, "baseUrl == null")
        val pathSegments = url.pathSegments
        if ("" != pathSegments[pathSegments.size - 1]) {
            throw IllegalArgumentException("baseUrl must end in /: $url")
        }
        if (isNormal.not()) {
            // Custom adapters are listed before the defaults, so the LiveData adapter is asked
            // first for LiveData return types.
            factories.add(LiveDataCallAdapterFactory())
        }
        converterFactories.add(GsonConverterFactory(Gson()))

        // Custom adapters first, then the platform defaults
        val callbackExecutor = platform.defaultCallbackExecutor()
        val callAdapterFactories = ArrayList<CallAdapter.Factory>(factories)
        val defaultCallAdapterFactory = DefaultCallAdapterFactory(callbackExecutor)
        // Java 8 support adds the CompletableFuture adapter and the Optional converter. The count
        // also sizes the converter list.
        val java8Count = if (platform.hasJava8Types) 1 else 0
        callAdapterFactories.addAll(
            if (java8Count != 0) {
                Arrays.asList<CallAdapter.Factory>(CompletableFutureCallAdapterFactory.INSTANCE, defaultCallAdapterFactory)
            } else {
                Collections.singletonList<CallAdapter.Factory>(defaultCallAdapterFactory)
            }
        )

        // Built-in converters first, then the custom ones, then the optional converter
        val allConverterFactories = ArrayList<Converter.Factory>(converterFactories.size + 1 + java8Count)
        // Built-in converters go first so they claim their own types before Gson.
        allConverterFactories.add(BuiltInConverters())
        allConverterFactories.addAll(converterFactories)
        allConverterFactories.addAll(
            if (java8Count != 0) {
                Collections.singletonList<Converter.Factory>(OptionalConverterFactory.INSTANCE)
            } else {
                Collections.emptyList<Converter.Factory>()
            }
        )
        val retrofit = Retrofit(
            client,
            url,
            Collections.unmodifiableList(allConverterFactories),
            Collections.unmodifiableList(callAdapterFactories)
        )

        require(zClass.isInterface) { "API declarations must be interfaces." }
        val deque = ArrayDeque<Class<*>>(1)
        deque.add(zClass)
        // Walks the interface and every super-interface breadth-first, rejecting any that declares
        // type parameters.
        while (!deque.isEmpty()) {
            val candidate = deque.removeFirst()
            if (candidate.typeParameters.isNotEmpty()) {
                val builder = StringBuilder("Type parameters are unsupported on ")
                builder.append(candidate.name)
                if (candidate !== zClass) {
                    builder.append(" which is an interface of ")
                    builder.append(zClass.name)
                }
                throw IllegalArgumentException(builder.toString())
            }
            Collections.addAll(deque, *candidate.interfaces)
        }
        // Eager validation loads every abstract method up front, so a bad declaration fails here
        // instead of on first use. Default and static methods are skipped.
        if (retrofit.validateEagerly) {
            val currentPlatform = Platform.PLATFORM
            for (method in zClass.declaredMethods) {
                if (!(currentPlatform.hasJava8Types && method.isDefault) && !Modifier.isStatic(method.modifiers)) {
                    retrofit.loadServiceMethod(method)
                }
            }
        }
        @Suppress("UNCHECKED_CAST")
        return Proxy.newProxyInstance(
            zClass.classLoader,
            arrayOf<Class<*>>(zClass),
            b0_2(retrofit, zClass)
        ) as T
    }

    companion object {
        private var instance: RetrofitManager? = null

        fun instance(): RetrofitManager {
            // Double-checked locking so the manager is created once, on first use.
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
