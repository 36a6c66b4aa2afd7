package qa

/**
 * Invoking does nothing; usable wherever a () -> Unit callback is required.
 */
object NoOpAction3 : () -> Unit {
    override fun invoke() {
    }
}
