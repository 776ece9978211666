/*
 * Writers for Bundle, Intent extras and MMKV that take an untyped value, check its runtime type
 * and call the matching typed put; null means remove the key.
 */
package app.util

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import com.tencent.mmkv.MMKV
import java.io.Serializable

/** Puts a value of any supported type into the bundle under [key]. */
fun Bundle.putAny(key: String, value: Any?) {
    // Order matters: boxed numbers, Boolean and String are also Serializable. Parcelable is
    // checked before Serializable, so a class that implements both is stored as Parcelable.
    when (value) {
        null -> remove(key)
        is Int -> putInt(key, value)
        is Long -> putLong(key, value)
        is Boolean -> putBoolean(key, value)
        is Float -> putFloat(key, value)
        is Double -> putDouble(key, value)
        is String -> putString(key, value)
        is Parcelable -> putParcelable(key, value)
        is Serializable -> putSerializable(key, value)
        else -> throw IllegalArgumentException("Unsupported type ${value.javaClass} for $key")
    }
}

/**
 * Goes through a one-entry Bundle that is merged in, so a null value leaves any existing extra
 * under key in place.
 */
fun Intent.putExtraValue(key: String, value: Any?) {
    putExtras(Bundle().apply { putAny(key, value) })
}

/** Stores a value of any supported type in MMKV under [key]. */
fun MMKV.putValue(key: String, value: Any?) {
    // Unlike putAny, this has no Serializable branch, so a Serializable value that isn't
    // Parcelable throws.
    when (value) {
        null -> removeValueForKey(key)
        is Int -> encode(key, value)
        is Long -> encode(key, value)
        is Boolean -> encode(key, value)
        is Float -> encode(key, value)
        is Double -> encode(key, value)
        is String -> encode(key, value)
        is Parcelable -> encode(key, value)
        else -> throw IllegalArgumentException("Unsupported type ${value.javaClass} for $key")
    }
}
