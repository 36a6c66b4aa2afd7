/*
 * Draws a one-line countdown to an end time given in epoch seconds and redraws it once a second
 * until that time passes. setEndTime stores the target and starts a Timer whose task only calls
 * postInvalidate. Each onDraw goes through drawCountDown to getCountDownTime, which rebuilds the
 * text from the clock. Once the end is reached, getCountDownTime stops the timer, notifies the
 * listener and returns the finished text. Window visibility starts and stops this cycle.
 */
package com.lansavik.belroto.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.lansavik.belroto.R
import com.lansavik.belroto.util.DensityUtil2
import com.lansavik.belroto.util.UserSession
import java.util.Timer
import java.util.TimerTask

class CountDownView(val ctx: Context,val attributeSet: AttributeSet):View(ctx,attributeSet){

    // end time in seconds, -1 while not set
    private var endTime = -1L
    /**
     * Refreshed from the clock each time the text is built; integer division by 1000 keeps it in
     * seconds to match endTime.
     */
    private var currentTime = System.currentTimeMillis() / 1000
    private val paint = Paint()
    private var finishedText = ""
    private var timer: Timer? = null
    private var countOverListener:CountOverListener ?=null

    init {
        // Attribute indices follow the CountDownView styleable: index 1 is the text size (13 if
        // absent), index 0 the colour, and index 2 the text shown once the count is over, empty
        // when unset.
        val att = ctx.obtainStyledAttributes(attributeSet, R.styleable.CountDownView, 0, 0)
        val textsize = att!!.getDimension(1, 13f)
        val textColor = att!!.getColor(0, Color.parseColor("#FF804737"))
        finishedText = att.getString(2) ?: ""
        paint.textSize = textsize
        paint.color = textColor
        paint.isAntiAlias = true
        att.recycle()
    }

    private fun getCountDownTime():String{
        currentTime = System.currentTimeMillis()/1000
        // An unset endTime of -1 always lands here, so the finished text is drawn, but the
        // listener is told only when a real end time has passed.
        if(currentTime>=endTime){
            if(endTime != -1L){
                countOverListener?.onCountOver()
            }
            timer?.cancel()
            timer = null
            return finishedText
        }
        // The remaining seconds are split into zero-padded fields after a fixed prefix. For
        // example, 3725 gives hour 1, minuteSecond 125, minute 2 and second 5, so the text ends in
        // 01:02:05.
        val count = endTime - currentTime
        val separator = ":"
        val stringBuilder = StringBuilder()
        stringBuilder.append("还剩 ")
        val hour = count/(60*60)
        if(hour!=0L){
            if(hour.toString().length<=1)  stringBuilder.append("0")
            stringBuilder.append(hour).append(separator)
        }else{
            stringBuilder.append("00").append(":")
        }
        val minuteSecond = count - hour*60*60
        val minute = minuteSecond/60
        if(minute!=0L){
            if(minute.toString().length<=1)  stringBuilder.append("0")
            stringBuilder.append(minute).append(separator)
        }else{
            stringBuilder.append("00").append(separator)
        }
        val second = minuteSecond-minute*60
        if(second == 0L){
            stringBuilder.append("00")
        }else{
            if(second.toString().length<=1)  stringBuilder.append("0")
            stringBuilder.append(second)
        }
        return stringBuilder.toString()
    }

    fun drawCountDown(canvas: Canvas){
        // The text starts at x 0; the baseline sits half the text size below the vertical centre,
        // raised by 2dp, to roughly centre the glyphs.
        canvas.drawText(getCountDownTime(),0f, height /2 + paint.textSize/2 - DensityUtil2.dpToPxInt(2),paint)
    }

    fun cancelTimer(){
        timer?.cancel()
        timer = null
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.let {
            drawCountDown(it)
        }
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        // Reloads the end time from the session each time the window shows, which restarts the
        // timer; hiding the window cancels the timer so no redraws are scheduled meanwhile.
        if(visibility == VISIBLE){
            UserSession.mainBean?.let {
                setEndTime(it.memberPopExpireTime)
            }
        }else{
            cancelTimer()
        }
    }

    fun setCountOverListener(listener: CountOverListener){
        this.countOverListener = listener
    }

    interface CountOverListener{
        fun onCountOver()
    }

    fun setEndTime(endTime: Long) {
        this.endTime = endTime
        currentTime = System.currentTimeMillis() / 1000
        // A timer is started only for a future end time and only when none is running, so repeated
        // calls don't stack timers.
        if (this.endTime > currentTime && timer == null) {
            timer = Timer()
            timer?.schedule(object : TimerTask() {
                override fun run() {
                    // TimerTask runs on the Timer's own thread, so postInvalidate queues the
                    // redraw on the UI thread; the first tick comes after one second.
                    postInvalidate()
                }
            }, 1000L, 1000L)
        }
    }

}
