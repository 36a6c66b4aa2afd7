/*
 * Keeps one shared puzzle status, starting at PUZZLE_QUITE, read and written through a lazily
 * created instance.
 */
package app.pay

internal class PuzzleState {

    enum class PuzzleStatus {
        PUZZLE_START, PUZZLE_WAIT, PUZZLE_QUITE
    }

    var status: PuzzleStatus = PuzzleStatus.PUZZLE_QUITE

    /**
     * An alias of status: reading or writing either one uses the same field.
     */
    var selfStatus: PuzzleStatus
        get() = status
        set(value) {
            status = value
        }

    companion object {
        val instance: PuzzleState by lazy {
            PuzzleState()
        }
    }

}
