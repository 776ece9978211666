/*
 * Describes a callable declaration by name, parameters, return type, visibility and modifiers, and
 * invokes it positionally or by a parameter map.
 */
package app.reflect

interface KCallable<out R> : KAnnotatedElement {

    fun call(vararg arg: Any?): R

    fun callBy(args: Map<Any, Any?>): R

    val name: String

    val parameters: MutableList<Any>

    val returnType: KType?

    val typeParameters: MutableList<Any>

    val visibility: KVisibility?

    val isAbstract: Boolean

    val isFinal: Boolean

    val isOpen: Boolean

    val isSuspend: Boolean
}
