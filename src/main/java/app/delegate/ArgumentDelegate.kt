package app.delegate

import android.os.Bundle

import androidx.fragment.app.Fragment

import app.reflect.KProperty

import app.util.putAny

class ArgumentDelegate(val key: String?) {

    fun getValue(thisRef: Fragment, property: KProperty<*>): Any {
        // Falls back to the property name when no key is given.
        val name = key ?: property.name
        // A missing or null argument throws rather than returning null.
        return thisRef.arguments?.get(name)
            ?: throw IllegalStateException("Property $name could not be read")
    }

    fun setValue(thisRef: Fragment, property: KProperty<*>, value: Any?) {
        // Creates and attaches a Bundle first, so the value is kept even when the fragment had no
        // arguments.
        val arguments = thisRef.arguments ?: Bundle().also {
            thisRef.arguments = it
        }
        val name = key ?: property.name
        arguments.putAny(name, value)
    }
}
