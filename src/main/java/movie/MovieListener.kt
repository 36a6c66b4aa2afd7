package movie

/**
 * Callbacks for playback, pairing and mute state changes.
 */
interface MovieListener {
    fun onComplete()
    fun onPlay()
    fun onPairChanged(paired: Boolean)
    fun onMuteChanged(mute: Boolean)

    fun onStop2()

    fun onError2()
}
