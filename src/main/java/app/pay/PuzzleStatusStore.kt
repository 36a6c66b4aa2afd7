package app.pay

internal class PuzzleStatusStore {

    enum class PuzzleStage {
        PUZZLE_START, PUZZLE_WAIT, PUZZLE_QUITE
    }

    var status: PuzzleStage = PuzzleStage.PUZZLE_QUITE

    /**
     * This is a read-only view of status. Writes go through setSelfStatus or the public status
     * setter, starting from PUZZLE_QUITE.
     */
    val currentStatus: PuzzleStage
        get() = status

    fun setSelfStatus(selfStatus: PuzzleStage) {
        status = selfStatus
    }

    companion object {
        val instanceLazy get() = instance
        @JvmName("instanceLazyOf") fun getInstanceLazy() = instance
        @JvmName("instanceOf") fun getInstance() = instance
        val instance: PuzzleStatusStore by lazy {
            PuzzleStatusStore()
        }
    }

}
