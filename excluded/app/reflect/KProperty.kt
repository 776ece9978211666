/*
 * A property reference, with a nested getter type that is a function.
 */
package app.reflect

interface KProperty<out V> : KCallable<V> {

    interface KPropertyGetter<out V> : KFunction<V>
}
