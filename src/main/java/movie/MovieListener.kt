package movie

/**
 * Callbacks for playback, pairing and mute state changes, and for the player's buttons.
 */
interface MovieListener {
    fun onComplete() {}
    fun onPlay() {}
    fun onPairChanged(paired: Boolean) {}
    fun onMuteChanged(mute: Boolean) {}

    fun onStop2() {}

    fun onError2() {}

    fun onInvitePair()
    fun onSearchMovie()
    fun onPlayerClick()
    fun onScreenCast(delay: Boolean)
    fun onShowSetting()
    fun onHideKeyboard(hide: Boolean)
}
