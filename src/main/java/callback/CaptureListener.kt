package callback

/** The camera button's events: a picture, or a recording that starts (false) and ends (true). */
interface CaptureListener {
    fun takePictures()
    fun recordStateChanged(isFinished: Boolean)
}
