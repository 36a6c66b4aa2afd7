/*
 * A shared () -> Unit value that does nothing when invoked.
 */
package qa

internal val EmptyCallback: () -> Unit = {}
