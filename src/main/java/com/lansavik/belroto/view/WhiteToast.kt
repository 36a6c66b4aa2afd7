/*
 * A toast whose view is the toast_white layout, with text set through setToastText.
 */
package com.lansavik.belroto.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import com.lansavik.belroto.R

class WhiteToast(context: Context?) : Toast(context) {

    init {
        view = LayoutInflater.from(context).inflate(R.layout.toast_white, null, true)
    }


    /**
     * Writes into the tv_toast_text view and returns the same toast so show() can be chained; if
     * the view is null the text is skipped.
     */
    fun setToastText(text: String): WhiteToast {
        view?.let {
            it.findViewById<TextView>(R.id.tv_toast_text).text = text
        }
        return this
    }
}
