/*
 * Wraps a Java class as a declaration container whose equality, hash and text all follow that
 * class, so two references to one class are equal.
 */
package kotlin.jvm.internal

class ClassReference(override val jClass: Class<*>) : ClassBasedDeclarationContainer {

    override fun equals(other: Any?): Boolean {
        return other is ClassReference && jClass == other.jClass
    }

    override fun hashCode(): Int {
        return jClass.hashCode()
    }

    override fun toString(): String {
        return "$jClass (Kotlin reflection is not available)"
    }
}
