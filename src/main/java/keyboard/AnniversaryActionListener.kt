package keyboard

/**
 * Told by KeyboardHelper whenever the soft keyboard height changes (0 when it closes).
 */
interface AnniversaryActionListener {
    fun onTopOffsetChanged(keyboardHeight: Int, orientation: Int)
}
