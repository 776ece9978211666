/*
 * A function type that reports how many parameters it takes.
 */
package kotlin.jvm.internal

interface ArityFunction<R> : Function<R> {
    val arity: Int
}
