package press

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.view.View

/**
 * Darkens a view while it is pressed: the host forwards its pressed state, size and draw calls,
 * and the helper paints a translucent layer over the view's bounds.
 */
class PressHelper(private val view: View) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#33000000") }
    private val bounds = RectF()
    private var pressed = false

    init {
        // ViewGroups skip onDraw unless told otherwise.
        view.setWillNotDraw(false)
    }

    fun updatePressed(pressed: Boolean) {
        if (this.pressed == pressed) return
        this.pressed = pressed
        view.invalidate()
    }

    fun updateSize(w: Int, h: Int, oldw: Int, oldh: Int) {
        bounds.set(0f, 0f, w.toFloat(), h.toFloat())
    }

    fun drawPress(canvas: Canvas?) {
        if (pressed) canvas?.drawRect(bounds, paint)
    }
}
