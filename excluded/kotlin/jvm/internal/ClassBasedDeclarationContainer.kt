/*
 * A declaration container that is backed by a Java class.
 */
package kotlin.jvm.internal

import app.reflect.KDeclarationContainer

interface ClassBasedDeclarationContainer : KDeclarationContainer {
    val jClass: Class<*>
}
