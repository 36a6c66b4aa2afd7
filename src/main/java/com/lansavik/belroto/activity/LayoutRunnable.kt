package com.lansavik.belroto.activity

import android.content.Context
import kotlinx.android.synthetic.main.activity_anniversary_edit_layout.*

/**
 * Lifts the edit screen's content above the soft keyboard: the bottom padding follows the
 * keyboard height (0 when it is hidden).
 */
class LayoutRunnable(
    private val context: Context,
    private val activity: AnniversaryEditActivity,
    private val keyboardHeight: Int
) : Runnable {
    override fun run() {
        val layout = activity.rl_anniversary_edit_layout ?: return
        layout.setPadding(layout.paddingLeft, layout.paddingTop, layout.paddingRight, keyboardHeight)
    }
}
