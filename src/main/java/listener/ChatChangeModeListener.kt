package listener

/** Told when the chat asks its host to switch between chat and movie mode. */
interface ChatChangeModeListener {
    fun onChangeMode()
}
