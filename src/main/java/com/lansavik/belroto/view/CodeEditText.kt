package com.lansavik.belroto.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * Single-line field for an invitation code.
 */
class CodeEditText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs) {
    init {
        isSingleLine = true
    }
}
