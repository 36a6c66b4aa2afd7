/*
 * Drives a push-to-talk mic button that slides partly out of place and back. A press shows the
 * selected icon, plays a pulse, and reports talking as true to VoiceTalkHelper and
 * selfHoldLiveData; a release or cancel reports false. When sendOnRelease is true, a release
 * slides the view left by half its width plus 14dp and asks MovieChatActivity for its guide steps.
 * Either release path starts a five-second timer. When that timer expires, the view slides right
 * by the same amount and sendOnRelease becomes true again.
 */
package com.lansavik.belroto.im.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.MutableLiveData
import app.pay.VoiceTalkHelper
import com.lansavik.belroto.R
import com.lansavik.belroto.activity.movie.MovieChatActivity
import com.lansavik.belroto.util.DimenUtil
import com.lansavik.belroto.util.RollTextUtil
import java.util.Timer
import java.util.TimerTask

class VoiceRecorderView(context: Context, attributeSet: AttributeSet) : FrameLayout(context, attributeSet),
    View.OnTouchListener {

    var selfHoldLiveData = MutableLiveData<Boolean>()

    private var initLocation = intArrayOf(0, 0)

    /**
     * True while the view is in its resting place; slideOutAndFinish clears it and
     * slideBackInAfterRelease sets it again.
     */
    private var sendOnRelease = true

    private var hideTimer: Timer? = null
    /**
     * Set by cancelAutoHideTimer and checked on the view's thread, so a timer task posted before
     * cancellation does nothing.
     */
    private var timerCancelled = false

    init {
        LayoutInflater.from(context).inflate(R.layout.view_voice_recorder, this, true)
        findViewById<ImageView>(R.id.iv_mic).setOnTouchListener(this)

    }

    /**
     * Scales the mic through 0.9, 1, 1.1 and back to 1 on both axes together over 500 ms.
     */
    private fun playMicPulse() {
        val scaleX =
            ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_mic), "ScaleX", 0.9f, 1f, 1.1f, 1f).setDuration(500)
        val scaleY =
            ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_mic), "ScaleY", 0.9f, 1f, 1.1f, 1f).setDuration(500)
        val animatorSet = AnimatorSet()
        animatorSet.play(scaleX).with(scaleY)
        animatorSet.start()
    }

    fun slideOutRight() {
        // Returns when the view is already hidden. Otherwise it stops the timer, hides the view,
        // and after 500 ms puts x back to the value stored by setInitLocation.
        if (visibility == View.GONE) return
        cancelAutoHideTimer()
        RollTextUtil.setGone(this)
        postDelayed({
            getLocationInWindow(IntArray(2))
            x = initLocation[0].toFloat()
        }, 500)
    }

    fun slideBackIn() {
        // Runs only when the view is not visible. The view becomes visible at once and, 500 ms
        // later, moves left over 300 ms by its width plus 14dp from its window location; the
        // auto-hide timer then starts.
        if (visibility == View.VISIBLE) return
        postDelayed({
            val tempLocation = IntArray(2)
            getLocationInWindow(tempLocation)
            val animator = ValueAnimator.ofFloat(0f, (width + DimenUtil.dpToPxInt(14)).toFloat())
            animator.setDuration(300)
            animator.addUpdateListener {
                val value = it.animatedValue as Float
                x = tempLocation[0] - value
            }
            animator.start()
        }, 500)
        RollTextUtil.setVisible(this)
        startAutoHideTimer()
    }

    fun slideOutAndFinish() {
        sendOnRelease = false
        postDelayed({
            val tempLocation = IntArray(2)
            getLocationInWindow(tempLocation)
            // Half the width plus 14dp: a 200 px wide view at a density where 14dp is 28 px moves
            // 128 px left, and slideBackInAfterRelease later moves it 128 px right.
            val animator = ValueAnimator.ofFloat(0f, (width / 2 + DimenUtil.dpToPxInt(14)).toFloat())
            animator.setDuration(300)
            animator.addUpdateListener {
                val value = it.animatedValue as Float
                x = tempLocation[0] - value
            }
            animator.start()
        }, 500)
        startAutoHideTimer()
        // Throws ClassCastException unless the view's context is a MovieChatActivity.
        val activity = context as MovieChatActivity
        if (!activity.isFinishing) {
            postDelayed({ activity.showGuideSteps() }, 500)
        }
    }

    fun slideBackInAfterRelease() {
        sendOnRelease = true
        postDelayed({
            val startX = x
            val animator = ValueAnimator.ofFloat(0f, (width / 2 + DimenUtil.dpToPxInt(14)).toFloat())
            animator.setDuration(300)
            animator.addUpdateListener {
                val value = it.animatedValue as Float
                // Moves right from the current position by half the width plus 14dp.
                x = startX + value
            }
            animator.start()
        }, 500)
        RollTextUtil.setVisible(this)
    }

    fun startAutoHideTimer() {
        // Any earlier timer is cancelled first so that only one is pending, and the flag is reset
        // after that cancel so the new task can act.
        cancelAutoHideTimer()
        timerCancelled = false
        hideTimer = Timer()
        hideTimer?.schedule(object : TimerTask() {
            override fun run() {
                // TimerTask.run executes on the Timer's own thread, so the slide is posted to the
                // view's thread.
                post {
                    if (timerCancelled) return@post
                    slideBackInAfterRelease()
                }
            }
        }, 5000)
    }

    fun cancelAutoHideTimer() {
        timerCancelled = true
        hideTimer?.cancel()
        hideTimer = null
    }

    fun setInitLocation(loc: IntArray) {
        // Copies the first two entries of loc, so the array must hold at least two values.
        initLocation[0] = loc[0]
        initLocation[1] = loc[1]
    }

    /**
     * Stops the timer so that no slide is posted once the view has left the window.
     */
    override fun onDetachedFromWindow() {
        cancelAutoHideTimer()
        super.onDetachedFromWindow()
    }

    override fun onTouch(view: View?, motion: MotionEvent?): Boolean {
        // Only DOWN, UP and CANCEL act; other actions are consumed with no effect.
        when (motion?.action) {
            MotionEvent.ACTION_DOWN -> {//手指头按下
                cancelAutoHideTimer()
                findViewById<ImageView>(R.id.iv_mic).setImageResource(R.drawable.kdy_dj_sel_icon)
                playMicPulse()
                VoiceTalkHelper.getInstance().onTalkingChanged(true)
                selfHoldLiveData.postValue(true)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {//手指头抬起
                findViewById<ImageView>(R.id.iv_mic).setImageResource(R.drawable.kdy_dj_nor_icon)
                VoiceTalkHelper.getInstance().onTalkingChanged(false)
                selfHoldLiveData.postValue(false)
                if (sendOnRelease) {
                    slideOutAndFinish()
                } else {
                    startAutoHideTimer()
                }
            }
        }
        // Consuming every event makes sure the UP or CANCEL that follows a DOWN arrives here.
        return true
    }
}
