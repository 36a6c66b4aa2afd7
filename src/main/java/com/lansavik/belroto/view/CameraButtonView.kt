/*
 * Draws a circular record-style button whose rings grow and whose green arc fills while a press
 * lasts, and reports state through a CaptureListener. A press is begun from outside by startPress,
 * and the next onDraw starts a 20 ms Timer. Each tick runs on the top activity's UI thread, steps
 * progress and redraws. Each draw sizes the two circles from progress, reports false when progress
 * is 51, and then draws the arc. The flags pressed, scheduled, finished and reversing are shared
 * by the ticks, onDraw and onTouchEvent, and the capture ends on ACTION_UP or when progress
 * reaches 800.
 */
package com.lansavik.belroto.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.lansavik.belroto.util.ActivityStack
import callback.CaptureListener
import java.util.Timer
import java.util.TimerTask

class CameraButtonView(ctx: Context, attr: AttributeSet): View(ctx, attr) {
    private val paint = Paint()
    private var pressed = false
    /**
     * True while the progress timer is running; onDraw checks it so that only one timer starts per
     * press.
     */
    private var scheduled = false
    /**
     * Set when a press has ended, so a later redraw does not start the timer again until
     * startPress clears it.
     */
    private var finished = false
    private var reversing = false
    private var size: Int = 0
    private var radius: Int = 0
    /**
     * Pixels the rings move per progress step, derived in onMeasure.
     */
    private var unitScale: Int = 0
    private var progress: Int = 0
    /**
     * Replaced on each startPress, because a cancelled java.util.Timer cannot schedule new tasks.
     */
    private var timer = Timer()
    private var eventListener: CaptureListener? = null

    init {
        paint.style = Paint.Style.FILL_AND_STROKE
        paint.isAntiAlias = true
    }

    fun startPress() {
        timer.cancel()
        timer = Timer()
        finished = false
        pressed = true
        invalidate()
    }

    fun startProgressTimer(canvas: Canvas) {
        // 每个周期推进一次进度, 满 800 次自动结束
        timer.schedule(object : TimerTask() {
            override fun run() {
                // If no activity is on top, the tick is dropped and progress does not move.
                ActivityStack.getTopActivity()?.runOnUiThread(object : Runnable {
                    override fun run() {
                        if (reversing) {
                            progress--
                        } else {
                            progress++
                            if (progress >= 800) {
                                eventListener?.recordStateChanged(true)
                                pressed = false
                                timer.cancel()
                                scheduled = false
                                finished = true
                                progress = 0
                                invalidate()
                            }
                        }
                        invalidate()
                    }
                })
            }
        }, 0, TIMER_PERIOD)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.run {
            drawBackgroundRing(this)
            drawInnerCircle(this)
            when {
                // Progress 51 is about 1 s into the press, when the arc first appears and the
                // listener is told false.
                progress > 50L -> {
                    when (progress) {
                        51 -> {
                            eventListener?.recordStateChanged(false)
                        }
                    }
                    drawProgressArc(this)
                }
            }
            if (pressed) {
                if (!scheduled && !finished) {
                    scheduled = true
                    startProgressTimer(this)
                }
            }
        }
    }

    fun drawBackgroundRing(canvas: Canvas) {
        paint.style = Paint.Style.FILL_AND_STROKE
        paint.color = Color.parseColor("#57595A")
        // Example: size 200 gives radius 96 and unitScale 1, so d follows progress until it is
        // capped at 19 from progress 20 on, and the grey circle grows from 76.8 to 95.8.
        val d = when {
            progress * unitScale > radius * 0.2 -> (radius * 0.2).toInt()
            else -> progress * unitScale
        }
        canvas.drawCircle(size / 2f, size / 2f, (radius * 0.8 + d).toFloat(), paint)
    }

    fun drawInnerCircle(canvas: Canvas) {
        paint.style = Paint.Style.FILL_AND_STROKE
        paint.color = Color.parseColor("#ffffff")
        val d = when {
            progress * unitScale > radius * 0.2 -> (radius * 0.2).toInt()
            else -> progress * unitScale
        }
        // A negative d only comes from progress below zero while reversing; this ends the reverse
        // and resets progress.
        if (d < 0) {
            progress = 0
            reversing = false
        }
        // With radius 96, the white circle shrinks from 48 to 29 as d reaches its cap.
        canvas.drawCircle(size / 2f, size / 2f, (radius * 0.5 - d).toFloat(), paint)
    }

    fun drawProgressArc(canvas: Canvas) {
        paint.color = Color.parseColor("#00cd5e")
        paint.style = Paint.Style.STROKE //画空心
        paint.strokeWidth = 10f
        val rectF = RectF(4f, 4f, size - 4f, size - 4f)
        // The sweep starts at the top (270°) once progress passes 50; at 800 it is 750 × 0.48 =
        // 360°, a full circle.
        canvas.drawArc(rectF, 270f, ((progress - 50L) * 0.48).toFloat(), false, paint) //关键方法
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Only the width is read, so the drawing assumes a square view; the 4 px inset matches the
        // arc's rectangle.
        size = MeasureSpec.getSize(widthMeasureSpec)
        radius = (size / 2) - 4
        // Integer division: a view narrower than 108 px gives a radius under 50 and unitScale 0,
        // so the circles do not grow.
        unitScale = (radius / 50L).toInt()
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event != null && event.action == MotionEvent.ACTION_UP){
                    pressed = false
                    // A running timer means the press got past its first draw; release reports
                    // true and stops just as reaching 800 does.
                    if (scheduled) {
                        eventListener?.recordStateChanged(true)
                        timer.cancel()
                        scheduled = false
                        finished = true
                        progress = 0
                        invalidate()
                    } else if (!finished) {
                        timer.cancel()
                        progress = 9
                        finished = true
                        scheduled = false
                        reversing = true
                    }
                }
        return super.onTouchEvent(event)
    }
    fun setEventListener(listener: CaptureListener){
        eventListener = listener
    }
    companion object {
        const val TIMER_PERIOD: Long = 20
    }
}
