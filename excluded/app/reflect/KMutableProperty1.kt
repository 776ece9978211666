/*
 * A property reference with one receiver whose value is also mutable.
 */
package app.reflect

interface KMutableProperty1<T, V> : KProperty1<T, V>, KMutableProperty<V>
