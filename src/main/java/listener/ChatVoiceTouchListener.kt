package listener

import android.view.MotionEvent
import android.view.View

/**
 * Told of touches on the movie screen's voice button: the press-to-speak gesture and every touch.
 */
interface ChatVoiceTouchListener {
    fun onPressToSpeakBtnTouch(v: View?, event: MotionEvent?): Boolean

    fun onVoiceTouch(event: MotionEvent?)
}
