/*
 * A lambda that takes nothing and does nothing, returning Unit when called.
 */
package qa

val EmptyAction = {}
