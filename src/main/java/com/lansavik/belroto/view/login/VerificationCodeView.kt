package com.lansavik.belroto.view.login

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

/**
 * A row of one-digit boxes for an SMS code. Typing moves to the next box, delete goes back; every
 * change reports the code so far and a full row reports the code as complete.
 */
class VerificationCodeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    interface OnCodeFinishListener {
        fun onTextChange(view: View?, content: String?)
        fun onComplete(view: View?, content: String?)
    }

    private val length = 4
    private var listener: OnCodeFinishListener? = null
    private val boxes = ArrayList<VertifacationEdittext>()

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        for (i in 0 until length) {
            val box = VertifacationEdittext(context)
            box.gravity = Gravity.CENTER
            box.inputType = InputType.TYPE_CLASS_NUMBER
            box.filters = arrayOf(InputFilter.LengthFilter(1))
            box.setTextColor(Color.BLACK)
            box.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    if (!s.isNullOrEmpty() && i + 1 < length) boxes[i + 1].requestFocus()
                    onCodeChanged()
                }
            })
            box.setDelKeyEventListener {
                if (box.text.isNullOrEmpty() && i > 0) {
                    boxes[i - 1].setText("")
                    boxes[i - 1].requestFocus()
                } else {
                    box.setText("")
                }
            }
            boxes.add(box)
            addView(box, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    fun setOnCodeFinishListener(listener: OnCodeFinishListener?) {
        this.listener = listener
    }

    fun getCode(): String = boxes.joinToString("") { it.text?.toString().orEmpty() }

    /** Empties every box and puts the cursor in the first. */
    fun clearCode() {
        for (box in boxes.reversed()) box.setText("")
        boxes.firstOrNull()?.requestFocus()
    }

    /** Focuses the first empty box (the last one when all are filled). */
    override fun requestFocus(direction: Int, previouslyFocusedRect: android.graphics.Rect?): Boolean {
        val target = boxes.firstOrNull { it.text.isNullOrEmpty() } ?: boxes.lastOrNull()
        return target?.requestFocus() ?: super.requestFocus(direction, previouslyFocusedRect)
    }

    private fun onCodeChanged() {
        val code = getCode()
        listener?.onTextChange(this, code)
        if (code.length == length) listener?.onComplete(this, code)
    }
}
