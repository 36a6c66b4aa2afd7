package keyboard

import android.app.Activity

/**
 * KeyboardHelper for hosts that observe through KeyboardHeightListener.
 */
class KeyboardHeightHelper(activity: Activity) : KeyboardHelper(activity) {
    fun setKeyboardHeightObserver(observer: KeyboardHeightListener?) {
        setListener(observer?.let {
            object : AnniversaryActionListener {
                override fun onTopOffsetChanged(keyboardHeight: Int, orientation: Int) =
                    it.onKeyboardHeightChanged(keyboardHeight, orientation)
            }
        })
    }
}
