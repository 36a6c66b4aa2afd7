package com.lansavik.belroto.util

import android.app.Activity

class WindowHelper {

    companion object {
        /**
         * Returns UTF-16 char indices. isDigit also accepts non-ASCII Unicode digits, for example
         * "a1b22" gives [1, 3, 4].
         */
        fun findDigitIndices(text: String): ArrayList<Int> {
            val indices = ArrayList<Int>()
            for (i in text.indices) {
                if (Character.isDigit(text[i])) {
                    indices.add(i)
                }
            }
            return indices
        }

        // Lays content out behind the status bar; when switched on, the status bar icons are drawn dark
        fun setLightStatusBar(activity: Activity, swtichStatus: Boolean) {
            val view = activity.window.decorView
            if (swtichStatus) {
                // Assignment replaces every flag set on the decor view, not just these.
                view.systemUiVisibility = 0x00002400
            } else {
                view.systemUiVisibility = 0x00000500
            }
        }
    }

}
