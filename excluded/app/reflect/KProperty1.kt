/*
 * A property reference read from a receiver of type T and usable as a one-argument function.
 */
package app.reflect

interface KProperty1<T, out V> : KProperty<V>, Function1<T, V> {

    fun getGetter(): KProperty1Getter<T, V>

    interface KProperty1Getter<T, out V> : KProperty.KPropertyGetter<V>, Function1<T, V>
}
