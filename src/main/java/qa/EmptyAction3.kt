package qa

/**
 * Empty () -> Unit lambda; calling it has no side effects at all.
 */
val EmptyAction3 = {}
