package com.lansavik.belroto.util

import android.content.Context
import android.media.AudioManager

/**
 * Plays the tap sound of the app's buttons, the system key click, when the user has the button
 * sound on (callers check the setting).
 */
class ButtonSoundPlayer private constructor() {

    fun playClickSound(context: Context?) {
        val audio = context?.getSystemService(Context.AUDIO_SERVICE) as? AudioManager ?: return
        audio.playSoundEffect(AudioManager.FX_KEY_CLICK, 1f)
    }

    companion object {
        private val shared by lazy { ButtonSoundPlayer() }

        @JvmStatic fun getInstance(): ButtonSoundPlayer = shared
    }
}

/** The tap sound under the name some callers use. */
typealias AdHelper = ButtonSoundPlayer
