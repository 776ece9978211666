/*
 * A callable that is also a Function, with flags for external, infix, inline and operator
 * modifiers.
 */
package app.reflect

interface KFunction<out R> : KCallable<R>, Function<R> {

    override fun call(vararg arg: Any?): R

    val isExternal: Boolean

    val isInfix: Boolean

    val isInline: Boolean

    val isOperator: Boolean

    override val isSuspend: Boolean
}
