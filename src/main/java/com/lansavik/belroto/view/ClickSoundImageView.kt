/*
 * ImageView that scales up by 10% when pressed and back down when released. On a release inside
 * its bounds it plays the default click sound, if button sounds are on and playSound is true.
 * shouldDispatcher records that the finger slid out and the release animation already ran, so the
 * later ACTION_UP or ACTION_CANCEL skips the animation and the sound; both reset the flag. Normal
 * click handling is left to super.onTouchEvent.
 */
package com.lansavik.belroto.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import com.lansavik.belroto.util.ButtonSoundPlayer
import com.lansavik.belroto.util.UserSession

/**
 * 此ImageView 点击所播放的声音为默认播放的 Click声音
 * 见 [com.lansavik.belroto.util.ButtonSoundPlayer]
 */
class ClickSoundImageView(ctx: Context, attr: AttributeSet) : ImageView(ctx, attr) {
    /**
     * Set true on the first move outside the view and cleared on each up or cancel.
     */
    var shouldDispatcher = false
    /**
     * Set false to keep the animations but silence the click.
     */
    var playSound = true
    fun startPressAnimation(view : View) {
        ScaleAnimation(
               1f, 1.1f, 1f, 1.1f,
               Animation.RELATIVE_TO_SELF, 0.5f,
               Animation.RELATIVE_TO_SELF, 0.5f
        ).run {
            duration = 50
            // fillAfter holds the 1.1× scale until the release animation replaces it.
            fillAfter = true
            view.startAnimation(this)
        }
    }

    fun startReleaseAnimation(view : View) {
        ScaleAnimation(
                1.1f, 1f, 1.1f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        ).run {
            duration = 50
            fillAfter = true
            view.startAnimation(this)
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when(event?.action){
            MotionEvent.ACTION_DOWN -> startPressAnimation(this)
            MotionEvent.ACTION_UP -> {
                if (!shouldDispatcher) {
                    startReleaseAnimation(this)
                    if (UserSession.isBtnMusic() && playSound) {
                        //播放默认按钮点击声音
                        ButtonSoundPlayer.getInstance().playClickSound(context)
                    }
                }
                shouldDispatcher = false
            }
            // Touch coordinates are relative to the view, so a point outside 0..width or 0..height
            // means the finger has left it; the flag makes this fire once per gesture.
            MotionEvent.ACTION_MOVE -> if ((event.x < 0 || width < event.x
                            || 0 > event.y || height < event.y) && !shouldDispatcher) {
                startReleaseAnimation(this)
                shouldDispatcher = true
            }
            MotionEvent.ACTION_CANCEL -> {
                if (!shouldDispatcher) {
                    startReleaseAnimation(this)
                }
                shouldDispatcher = false
            }
            else -> {}
        }

        return super.onTouchEvent(event)
    }
}
