package qa

/**
 * Do-nothing lambda of type () -> Unit, usable wherever a callback is required.
 */
val EmptyAction2 = {}
