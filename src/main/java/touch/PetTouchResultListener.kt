package touch

/**
 * Hears a petting gesture on PetTouchView: whether it may start, its start, its progress and its
 * result (96, 97 or 98).
 */
interface PetTouchResultListener {
    fun onTouchCheck(canStart: (Boolean) -> Unit)
    fun onTouchStart()
    fun onProgress(originScore: Int, score: Int)
    fun onTouchEnd(result: Int)
}
