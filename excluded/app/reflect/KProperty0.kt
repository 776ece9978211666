/*
 * A property reference with no receiver, read directly or invoked as a function.
 */
package app.reflect

interface KProperty0<out V> : KProperty<V>, () -> V {

    val getter: KProperty0Getter<V>

    fun get(): V

    interface KProperty0Getter<out V> : KProperty.KPropertyGetter<V>, () -> V
}
