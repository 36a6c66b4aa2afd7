/*
 * Draws an animated ripple of up to three concentric rings around the view's centre, each starting
 * on a base circle and growing outward while fading. startWave resets the state, seeds one ring
 * and schedules a timer task every 80 ms. On the UI thread of the hosting FragmentActivity, that
 * task grows and fades the rings, adds a new ring once the newest passes 15dp, drops the oldest
 * when four exist, and requests a redraw. stopWave cancels the timer and empties both ring lists,
 * so no rings are drawn.
 */
package com.lansavik.belroto.im.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.lansavik.belroto.util.DimenUtil
import java.util.Timer
import java.util.TimerTask

class WaveView(context: Context?, attrs: AttributeSet?) : View(context, attrs) {
    private var timer: Timer? = null

    private var running = false

    private var centerX = 0f
    private var centerY = 0f
    private val logTag = "WaveView"
    private val circlePaint = Paint()
    /**
     * Rings are drawn at baseRadius plus their own offset, so a ring at offset 0 lies exactly on
     * the 44dp circle.
     */
    private val baseRadius = DimenUtil.dpToPxInt(44)//基础圆的半径
    /**
     * This paint draws every ring; onDraw overwrites its alpha for each ring, so the 255 set in
     * init only lasts until the first draw.
     */
    private val alphaPaint = Paint()

    //画笔圈的半径
    private val radii: MutableList<Int> = ArrayList()

    //画笔圈的透明度
    private val alphas: MutableList<Int> = ArrayList()

    init {
        circlePaint.color = Color.parseColor("#386099")
        circlePaint.isAntiAlias = true
        alphaPaint.isAntiAlias = true
        alphaPaint.alpha = 255 //透明度
        alphaPaint.color = Color.parseColor("#386099")
    }

    /**
     * Returns true without calling super, so every touch is reported as handled here and never
     * reaches onTouchEvent or touch listeners.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return true
    }

    /**
     * 开始动画
     */
    fun startWave() {
        // A second call while running is ignored; otherwise stopWave first clears leftover rings
        // and any old timer, so only one task is scheduled.
        if (running) return
        stopWave()
        //初始化各个圈的半径和透明度
        alphas.add(255)
        radii.add(0)
        if (timer == null) {
            timer = Timer()
        }
        timer?.schedule(object : TimerTask() {
            override fun run() {
                //定时任务算渐变的半径和透明度
                (context as FragmentActivity).runOnUiThread {
                    postInvalidate()
                    for (i in radii.indices) {
                        var alpha: Int = alphas[i]
                        val radius: Int = radii[i]
                        // Rings stop growing and fading once their offset reaches dpToPxInt(45);
                        // alpha is clamped at 0 so the paint never gets a negative value.
                        if (radius < DimenUtil.dpToPxInt(45)) { //未到最大范围时，扩大半径并降低透明度
                            radii[i] = radius + DimenUtil.dpToPxInt(2)
                            alphas[i] = (alpha - 11).coerceAtLeast(0)
                        }
                    }

                    //最里面的圈半径大于15dp时
                    if (radii.isNotEmpty() && radii[radii.size - 1] > DimenUtil.dpToPxInt(15)) {
                        //新圈加入，表现为最里面的清晰圈
                        radii.add(0)
                        alphas.add(255)
                    }
                    // Checked after the add, so each tick ends with at most three rings, the
                    // oldest and most faded one being dropped from index 0.
                    if (radii.size >= 4) {
                        //圈数达到4个时，移除最外层的圈
                        alphas.removeAt(0)
                        radii.removeAt(0)
                    }
                }
            }
        }, 0, 80)
        running = true
    }

    fun stopWave() {
        timer?.cancel()
        timer = null
        for (i in radii.indices) {
            radii[i] = 0
        }
        // When called on the UI thread, the redraw runs after both lists are cleared below, so the
        // view draws no rings.
        postInvalidate()
        alphas.clear()
        radii.clear()
        running = false
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (i in radii.indices) {
            var alpha: Int = alphas[i]
            alphaPaint.alpha = alpha
            val radius: Int = radii[i]
            canvas.drawCircle(centerX, centerY, baseRadius + radius.toFloat(), alphaPaint)
            // Each drawn frame also advances the rings by the same step as the timer, so ring
            // speed depends on how often the view redraws as well as on the timer.
            if (radius < DimenUtil.dpToPxInt(45)) { //未到最大范围时，扩大半径并降低透明度
                radii[i] = radius + DimenUtil.dpToPxInt(2)
                alphas[i] = (alpha - 11).coerceAtLeast(0)
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Rings are centred in the view; until the first size change the centre is 0,0.
        centerX = w / 2f
        centerY = h / 2f
    }
}
