/*
 * Tests whether a value is an instance and reports a simple name.
 */
package app.reflect

interface KClass<T> : KDeclarationContainer, KAnnotatedElement {

    fun isInstance(value: Any?): Boolean

    fun getSimpleName(): String?
}
