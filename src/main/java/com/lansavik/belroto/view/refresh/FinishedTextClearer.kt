package com.lansavik.belroto.view.refresh

import android.widget.TextView

/**
 * Blanks the finished text after the superclass handling. tvFinished must be non-null, or `!!`
 * throws.
 */
class FinishedTextClearer(
    private val tvFinished: TextView?
) : ld.g() {

    override
    fun i(
        footer: hd.f?,
        success: Boolean
    ) {
        super.i(footer, success)
        tvFinished!!.text = ""
    }
}
