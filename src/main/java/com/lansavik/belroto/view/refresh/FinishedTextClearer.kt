/*
 * Blanks the captured footer title text each time the footer finishes, after the base class's
 * finish handling has run.
 */
package com.lansavik.belroto.view.refresh

import com.scwang.smartrefresh.layout.api.RefreshFooter
import com.scwang.smartrefresh.layout.listener.SimpleMultiListener

import android.widget.TextView

class FinishedTextClearer(
    private val tvFinished: TextView?
) : SimpleMultiListener() {

    override
    fun onFooterFinish(
        footer: RefreshFooter?,
        success: Boolean
    ) {
        super.onFooterFinish(footer, success)
        tvFinished!!.text = ""
    }
}
