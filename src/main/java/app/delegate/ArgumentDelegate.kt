/*
 * Property delegate that keeps a fragment property's value in the fragment's arguments Bundle,
 * under the given key or else the property name.
 */
package app.delegate

import android.os.Bundle

import androidx.fragment.app.Fragment

import kotlin.reflect.KProperty

import app.util.putAny

class ArgumentDelegate<T>(val key: String?) {

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    operator fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        val name = key ?: property.name
        return (thisRef.arguments?.get(name)
            ?: throw IllegalStateException("Property $name could not be read")) as T
    }

    operator fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        // Creates and attaches a Bundle on the first write when the fragment has none.
        val arguments = thisRef.arguments ?: Bundle().also {
            thisRef.arguments = it
        }
        val name = key ?: property.name
        arguments.putAny(name, value)
    }
}

/** A fragment-argument delegate keyed by [key], or by the property name when [key] is null. */
fun <T> arguments(key: String? = null): ArgumentDelegate<T> = ArgumentDelegate(key)
