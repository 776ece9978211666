/*
 * Gives Retrofit a LiveDataCallAdapter for service methods that return LiveData<ZZYResult<...>>
 * and declines every other return type.
 */
package com.ixvitro.playlet.net

import androidx.lifecycle.LiveData
import retrofit2.CallAdapter
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

internal class LiveDataCallAdapterFactory : CallAdapter.Factory() {
    override fun get(
        returnType: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): CallAdapter<*, *>? {
        // Returning null lets Retrofit try its other call adapter factories, such as the built-in
        // one for Call.
        if (getRawType(returnType) != LiveData::class.java) {
            return null
        }
        // For LiveData<ZZYResult<UserInfoModel>> this yields ZZYResult<UserInfoModel>. The checks
        // below require it to be ZZYResult and to carry its own type argument.
        val observableType = getParameterUpperBound(0, returnType as ParameterizedType)
        val rawType = getRawType(observableType)
        require(rawType == ZZYResult::class.java) { "type must be Result" }
        require(observableType is ParameterizedType) { "resource must be ParameterizedType" }
        return LiveDataCallAdapter<Any>(observableType)
    }
}
