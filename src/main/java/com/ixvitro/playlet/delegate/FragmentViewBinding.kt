/*
 * A property delegate that creates a fragment's ViewBinding lazily by reflection and caches it.
 * The cache is reused only while its root is the fragment's current view. The init block adds a
 * FragmentViewBindingObserver to each new view lifecycle so that the binding can be released.
 * viewBinding() is the reified entry point that supplies the binding class.
 */
package com.ixvitro.playlet.delegate

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.launch
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A fragment's view binding, made on first read with the binding class's static bind(View) and
 * dropped (through [FragmentViewBindingObserver]) when the view lifecycle ends.
 */
class FragmentViewBindingDelegate<T : ViewBinding>(
    fragment: Fragment,
    private val bindingClass: Class<T>,
) : ReadOnlyProperty<Fragment, T> {
    var binding: T? = null
    val mainHandler = lazy { Handler(Looper.getMainLooper()) }

    init {
        // observe is called from a coroutine in the fragment's lifecycleScope, with the fragment
        // itself as the LiveData owner.
        fragment.lifecycleScope.launch {
            // Every new view lifecycle gets its own destroy observer.
            fragment.viewLifecycleOwnerLiveData.observe(fragment) { owner ->
                owner.lifecycle.addObserver(FragmentViewBindingObserver(this@FragmentViewBindingDelegate))
            }
        }
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        val current = binding
        // A binding left over from an earlier view points at detached views.
        if (current != null && current.root === thisRef.view) return current
        val lifecycle = thisRef.viewLifecycleOwner.lifecycle
        // Every state except DESTROYED is at least INITIALIZED, so this throws only once the view
        // lifecycle is destroyed. viewLifecycleOwner itself throws earlier when the fragment has
        // no view.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
            throw IllegalStateException("Cannot access view bindings. View lifecycle is ${lifecycle.currentState}!")
        }
        @Suppress("UNCHECKED_CAST")
        val bound = bindingClass.getMethod("bind", View::class.java).invoke(null, thisRef.requireView()) as T
        binding = bound
        return bound
    }
}

inline fun <reified T : ViewBinding> Fragment.viewBinding(): FragmentViewBindingDelegate<T> =
    FragmentViewBindingDelegate(this, T::class.java)
