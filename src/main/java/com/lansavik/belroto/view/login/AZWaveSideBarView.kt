package com.lansavik.belroto.view.login

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * The A-Z index beside a list: touching or sliding over a letter reports it, and the selected
 * letter is drawn highlighted.
 */
class AZWaveSideBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    interface OnLetterChangeListener {
        fun onLetterChanged(letter: String)
    }

    private val letters = ('A'..'Z').map { it.toString() } + "#"
    private var selected = -1
    private var listener: OnLetterChangeListener? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = 11 * resources.displayMetrics.density
    }

    fun setOnLetterChangeListener(listener: OnLetterChangeListener?) {
        this.listener = listener
    }

    /** Highlights the letter without reporting it. */
    fun selectLetter(letter: String?) {
        val index = letters.indexOf(letter)
        if (index >= 0 && index != selected) {
            selected = index
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        val rowHeight = (height - paddingTop - paddingBottom).toFloat() / letters.size
        letters.forEachIndexed { i, letter ->
            paint.color = if (i == selected) Color.parseColor("#FFFF6B4F") else Color.parseColor("#FF666666")
            val y = paddingTop + rowHeight * i + (rowHeight - paint.descent() - paint.ascent()) / 2
            canvas.drawText(letter, width / 2f, y, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                val rowHeight = (height - paddingTop - paddingBottom).toFloat() / letters.size
                val index = ((event.y - paddingTop) / rowHeight).toInt().coerceIn(0, letters.size - 1)
                if (index != selected) {
                    selected = index
                    invalidate()
                    listener?.onLetterChanged(letters[index])
                }
                return true
            }
        }
        return super.onTouchEvent(event)
    }
}
