/*
 * Declares an empty marker interface with two type parameters, L3 and R3.
 */
package app.util.generic

interface TypedPairSpec<L3, R3>
