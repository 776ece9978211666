/*
 * Marks a property reference whose value can also be changed.
 */
package app.reflect

interface KMutableProperty<V> : KProperty<V>
