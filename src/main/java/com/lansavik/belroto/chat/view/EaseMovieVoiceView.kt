/*
 * A floating press-to-speak button that slides partly off the screen edge and back in. Each touch
 * on the inner image first passes a runtime check for storage and audio permissions, then goes to
 * the ChatVoiceTouchListener, and then drives the docking logic unless full-screen mode is set.
 * hideToSide and showFromSide shift x by half the width plus 19dp after a 500 ms delay. A Timer
 * started by scheduleAutoDock calls showFromSide after 5 s unless cancelAutoDock runs first.
 */
package com.lansavik.belroto.chat.view

import android.Manifest
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.lansavik.belroto.R
import com.lansavik.belroto.util.DensityUtil
import com.lansavik.belroto.util.ViewHelper
import listener.ChatVoiceTouchListener
import java.util.Timer
import java.util.TimerTask

class EaseMovieVoiceView @JvmOverloads @SuppressLint("ClickableViewAccessibility") constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private val startVoiceView: ImageView
    private var chatVoiceTouchListener: ChatVoiceTouchListener? = null
    /**
     * Holds the pending auto-dock timer, or null when none is pending; only scheduleAutoDock and
     * cancelAutoDock change it.
     */
    private var autoDockTimer: Timer? = null

    /**
     * Set true by cancelAutoDock so that a timer callback already posted to the UI thread does
     * nothing when it runs.
     */
    private var released=false
    /**
     * When true, touches reach the listener but never start, stop or change docking.
     */
    private var fullScreen=false
    /**
     * Starts true; on finger-up, a docked view calls hideToSide, otherwise the auto-dock timer is
     * restarted.
     */
    private var docked = true

    private val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
    /**
     * Passed to requestPermissions, so the Activity's onRequestPermissionsResult receives the
     * result under this code.
     */
    private val permissionRequestCode = 15



    init {
        // Inflates the layout with this view as its parent, so findViewById on the next line can
        // find the child image.
        LayoutInflater.from(context).inflate(R.layout.ease_widget_voice_movie, this)

        startVoiceView = findViewById(R.id.iv_start_voice)
        startVoiceView.setOnTouchListener { v, event ->
            if (Build.VERSION.SDK_INT >= 23) {
                if (getContext().checkSelfPermission(permissions[0]) != PackageManager.PERMISSION_GRANTED
                        || getContext().checkSelfPermission(permissions[1]) != PackageManager.PERMISSION_GRANTED) {

                    if (getContext() is Activity) {
                        (context as Activity).requestPermissions(permissions, permissionRequestCode)
                    }
                    // Returning false ends the gesture here, so the listener and the docking logic
                    // see no further events until both permissions are granted.
                    return@setOnTouchListener false
                }
                if (chatVoiceTouchListener != null) {
                    chatVoiceTouchListener!!.onPressToSpeakBtnTouch(v, event)
                }
            } else {
                if (chatVoiceTouchListener != null) {
                    chatVoiceTouchListener!!.onPressToSpeakBtnTouch(v, event)
                }
            }


            // Called for every event that passes the permission check, after
            // onPressToSpeakBtnTouch.
            if (chatVoiceTouchListener != null) {
                chatVoiceTouchListener!!.onVoiceTouch(event)
            }
            when (event.action) {

                MotionEvent.ACTION_DOWN -> {
                    if (!fullScreen) {
                        cancelAutoDock()
                    }
                    // Consuming ACTION_DOWN is what makes the later MOVE and UP events arrive.
                    return@setOnTouchListener true
                }

                MotionEvent.ACTION_UP -> {
                    if (!fullScreen) {
                        if (docked) {
                            hideToSide()
                        } else {
                            scheduleAutoDock()
                        }
                    }
                    return@setOnTouchListener true
                }
                MotionEvent.ACTION_MOVE -> {
                    return@setOnTouchListener true
                }
            }
            // Other actions, such as ACTION_CANCEL, are not consumed and do not affect docking.
            return@setOnTouchListener false

        }
    }

    /**
     * Does nothing if the view is already GONE; otherwise it stops the auto-dock timer, calls
     * ViewHelper.setGone, and after 500 ms sets x to the value stored by setInitLocation.
     */
    fun restorePosition() {
        if (visibility==View.GONE)
            return
        cancelAutoDock()
        ViewHelper.setGone(this@EaseMovieVoiceView)
        postDelayed({
            val newLoc = IntArray(2)
            this.getLocationInWindow(newLoc)
            // If setInitLocation was never called, location is all zeros and x becomes 0.
            x = location[0].toFloat()
        }, 500)
    }

    /**
     * Does nothing if already VISIBLE; otherwise it shows the view at once and starts the
     * auto-dock timer, then slides it left by its full width plus 19dp after 500 ms.
     */
    fun slideIn() {
        if (visibility==View.VISIBLE)
            return

        this@EaseMovieVoiceView.postDelayed({
            val newLoc = IntArray(2)
            getLocationInWindow(newLoc)
            // Example: with a width of 100 px and 19dp = 38 px, the view moves 138 px left over
            // 300 ms, starting from its window x coordinate.
            val anim = ValueAnimator.ofFloat(0f,( width+   DensityUtil.dpToPxInt(19)).toFloat())
            anim.duration = 300
            anim.addUpdateListener { animation ->
                val animX = animation.animatedValue as Float
                x = newLoc[0].toFloat() - animX
            }
            anim.start()
        }, 500)
        ViewHelper.setVisible(this@EaseMovieVoiceView)
        scheduleAutoDock()
    }

    /**
     * Marks the view as not docked and starts the timer, so showFromSide brings it back 5 s later
     * unless another touch cancels it.
     */
    fun hideToSide() {
        docked = false
        //X方向移动自身宽度的一半再加19dp
        this@EaseMovieVoiceView.postDelayed({
            val newLoc = IntArray(2)
            getLocationInWindow(newLoc)
            // Example: with a width of 100 px and 19dp = 38 px, the animation moves 0 to 88 px, so
            // x ends 88 px left of its window position.
            val anim = ValueAnimator.ofFloat(0f,( (width / 2) + DensityUtil.dpToPxInt(19)).toFloat())
            anim.duration = 300
            anim.addUpdateListener { animation ->
                val animX = animation.animatedValue as Float
                x = newLoc[0].toFloat() - animX
            }
            anim.start()
        }, 500)

        scheduleAutoDock()

    }

    fun showFromSide() {
        docked = true
        this@EaseMovieVoiceView.postDelayed({
            // x is read after the delay, so the move is relative to wherever the earlier animation
            // left the view.
            val startX = x
            val anim = ValueAnimator.ofFloat(0f,( (width / 2) + DensityUtil.dpToPxInt(19)).toFloat())
            anim.duration = 300
            anim.addUpdateListener { animation ->
                val animX = animation.animatedValue as Float
                // Moves right from the current position by half the width plus 19dp.
                x = startX + animX
            }
            anim.start()
        }, 500)
        ViewHelper.setVisible(this@EaseMovieVoiceView)
    }

    /**
     * Cancels any earlier timer first, so at most one timer is pending; clearing released lets
     * this timer's callback act.
     */
    fun scheduleAutoDock() {
        cancelAutoDock()
        released = false
        autoDockTimer = Timer()
        autoDockTimer!!.schedule(object : TimerTask() {
            override fun run() {
                // TimerTask runs on a background thread, so the view is moved only through post on
                // the UI thread.
                this@EaseMovieVoiceView.post {
                    if (released) {
                        return@post
                    }
                    showFromSide()
                }
            }
        }, 5000)
    }

    /**
     * Starting x for restorePosition; only the first element is read.
     */
    private val location = IntArray(2)

    fun setChatVoiceTouchListener(listener: ChatVoiceTouchListener?) {
        chatVoiceTouchListener = listener
    }

    fun setFullScreen(fullScreen: Boolean) {
        this.fullScreen = fullScreen
    }

    /**
     * loc must have at least two elements; its values are copied, so later changes to loc have no
     * effect.
     */
    fun setInitLocation(loc: IntArray) {
        location[0] = loc[0]
        location[1] = loc[1]
    }

    /**
     * Setting released before cancelling also blocks a callback that the timer has already posted.
     */
    fun cancelAutoDock() {
        released = true
        if (autoDockTimer != null) {
            autoDockTimer!!.cancel()
        }
        autoDockTimer = null
    }

}
