/*
 * Stores one shared puzzle stage, starting at PUZZLE_QUITE, through a lazily created instance.
 */
package app.pay

internal class PuzzleStatusStore {

    enum class PuzzleStage {
        PUZZLE_START, PUZZLE_WAIT, PUZZLE_QUITE
    }

    var status: PuzzleStage = PuzzleStage.PUZZLE_QUITE

    /**
     * A read-only view of status; writes go through setSelfStatus or the public status setter.
     */
    val currentStatus: PuzzleStage
        get() = status

    fun setSelfStatus(selfStatus: PuzzleStage) {
        status = selfStatus
    }

    companion object {
        val instance: PuzzleStatusStore by lazy {
            PuzzleStatusStore()
        }
    }

}
