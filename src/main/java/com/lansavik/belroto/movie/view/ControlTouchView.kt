/*
 * Turns drags on a transparent overlay into seeking, screen-brightness and volume changes on a
 * MovieVideoPlayer. On each press, onInterceptTouchEvent notifies the touch-down listener, records
 * the down point and clears the gesture flags. Once the finger passes the system touch slop it
 * starts intercepting, and onTouch then handles the moves. The first move beyond 80 px picks one
 * mode for the whole press: horizontal seeks, vertical on the left half sets brightness, and
 * vertical on the right half sets volume. Each later move applies the change relative to values
 * captured when the mode was chosen. UP or CANCEL hides the dialogs, commits any seek and restarts
 * the progress timer; setMPlayerView must run before the first touch.
 */
package com.lansavik.belroto.movie.view

import android.content.Context
import android.graphics.Color
import android.media.AudioManager
import android.provider.Settings
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import cn.jzvd.JZUtils
import cn.jzvd.Jzvd
import com.lansavik.belroto.util.LogUtil

/**
 * 播放界面控制手势view
 * 处理播放手势
 */
class ControlTouchView(
    val ctx: Context, attributeSet: AttributeSet
) : FrameLayout(ctx, attributeSet), View.OnTouchListener {

    /**
     * Set true in beginTouch and false in endTouch, so it is true only while a press on this
     * overlay is being tracked.
     */
    var mTouchingProgressBar = false
    /**
     * Every gesture path and endTouch read this, so an unset lateinit here throws on the first
     * touch that reaches them.
     */
    lateinit var playerView: MovieVideoPlayer
    /**
     * Target position in ms during a horizontal drag; endTouch seeks to it only when
     * mChangePosition is set.
     */
    var mSeekTimePosition: Long = 0
    var mGestureDownPosition: Long = 0

    /**
     * Both touch callbacks return this value; it is cleared on every DOWN and set once the
     * movement passes the touch slop.
     */
    var needEvent = false
    var mGestureDownVolume: Int = 0
    var mAudioManager: AudioManager
    private var onMovieTouchDownListener: MovieTouchDownListener? = null
    
    interface MovieTouchDownListener {
        fun onTouchDown()
    }

    fun setOnMovieTouchDownListener(listener:MovieTouchDownListener){
        onMovieTouchDownListener = listener
    }

    fun setMPlayerView(playerView: MovieVideoPlayer) {
        this.playerView = playerView
    }

    /** Gestures work only in movie mode; in chat mode the overlay is gone. */
    fun enable() {
        visibility = View.VISIBLE
    }

    fun disable() {
        visibility = View.GONE
    }

    var mDownX: Int = 0
    var mDownY: Int = 0
    var mChangeVolume: Boolean = false
    var mChangePosition: Boolean = false
    var mChangeBrightness: Boolean = false
    val scaledTouchSlop: Int
    var mScreenHeight: Int = 0
    var mScreenWidth: Int = 0
    var mGestureDownBrightness: Float = 0.toFloat()

    var downX = Integer.MIN_VALUE

    var downY = Integer.MIN_VALUE

    init {
        descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        val configuration = ViewConfiguration.get(getContext())
        scaledTouchSlop = configuration.scaledTouchSlop
        setBackgroundColor(Color.TRANSPARENT)
        setOnTouchListener(this)
        // Read once at construction; the gesture math below uses these sizes and never refreshes
        // them.
        mScreenHeight = ctx.resources.displayMetrics.heightPixels
        mScreenWidth = ctx.resources.displayMetrics.widthPixels
        mAudioManager = ctx.applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Makes the player's shared audio-focus listener Jzvd's static listener, the same object
        // that requestAudioFocus and abandonAudioFocus pass, so the request and the abandon refer
        // to one listener.
        Jzvd.onAudioFocusChangeListener = MovieVideoPlayer.audioFocusListener
    }

    fun requestAudioFocus() {
        // Asks for transient focus on the music stream.
        mAudioManager.requestAudioFocus(MovieVideoPlayer.audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
    }

    fun abandonAudioFocus() {
        mAudioManager.abandonAudioFocus(MovieVideoPlayer.audioFocusListener)
    }

    /**
     * Clears all three mode flags so each press chooses its mode afresh; onInterceptTouchEvent and
     * onTouch both call this on DOWN.
     */
    fun beginTouch(x: Float, y: Float) {
        mTouchingProgressBar = true
        mDownX = x.toInt()
        mDownY = y.toInt()
        mChangeVolume = false
        mChangePosition = false
        mChangeBrightness = false
    }

    fun endTouch() {
        mTouchingProgressBar = false
        playerView.dismissProgressDialog()
        playerView.dismissVolumeDialog()
        playerView.dismissBrightnessDialog()
        // Only a press that entered seek mode moves playback; volume and brightness were already
        // applied during the moves.
        if (mChangePosition) {
            playerView.mediaInterface.seekTo(mSeekTimePosition)
            val duration = playerView.duration
            // The bar holds a percentage of the duration, and a zero duration becomes 1 to avoid
            // dividing by zero: 30000 ms of 120000 ms gives 25.
            val progress = mSeekTimePosition * 100 / if (duration == 0L) 1L else duration
            playerView.progressBar.progress = progress.toInt()
            playerView.onSeekTo(mSeekTimePosition)
        }
        // Runs on every release, even when no mode was chosen, restarting the timer that mode
        // selection cancels.
        playerView.startProgressTimer()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {

        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                onMovieTouchDownListener?.onTouchDown()
                downX = ev.x.toInt()
                downY = ev.y.toInt()
                beginTouch(ev.x, ev.y)
                needEvent = false

            }
            MotionEvent.ACTION_MOVE -> {
                // The down point is compared as whole pixels, so a drag of at least
                // scaledTouchSlop along either axis makes every later return true and takes the
                // gesture from child views.
                if (Math.abs(ev.x - downX) >= scaledTouchSlop || Math.abs(ev.y - downY) >= scaledTouchSlop) {
                    needEvent = true
                }
            }
        }
        return needEvent
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                beginTouch(x, y)
            }
            MotionEvent.ACTION_MOVE -> {
                // With no data source or a locked player the move is ignored and no mode is
                // chosen.
                if (playerView.jzDataSource == null || playerView.isLocked()) {
                    return needEvent
                }
                var deltaX = x - mDownX
                var deltaY = y - mDownY
                val absDeltaX = Math.abs(deltaX)
                val absDeltaY = Math.abs(deltaY)

                // A mode is chosen only while all three flags are false, so once one is set it
                // stays for the rest of the press even if the drag changes direction.
                if (!mChangePosition && !mChangeVolume && !mChangeBrightness) {
                    if (absDeltaX > 80 || absDeltaY > 80) {
                        playerView.cancelProgressTimer()
                        // The horizontal test comes first, so a diagonal drag past 80 px on both
                        // axes seeks; with dx 50 and dy 90 it is vertical, and the down x decides
                        // between brightness and volume.
                        if (absDeltaX >= 80) {
                            // 8: error state of the player
                            if (playerView.state != Jzvd.STATE_ERROR) {
                                mChangePosition = true
                                mGestureDownPosition = playerView.currentPositionWhenPlaying
                            }
                        } else {
                            if (mDownX < mScreenWidth * 0.5f) {
                                mChangeBrightness = true
                                val window = JZUtils.getWindow(ctx)
                                val lpa = window.attributes
                                // A negative window brightness reads the start value from the
                                // system setting on its 0–255 scale, otherwise the window's 0–1
                                // value is scaled to 0–255. If the setting is missing, the
                                // previous value is kept.
                                if (lpa.screenBrightness < 0) {
                                    try {
                                        mGestureDownBrightness = Settings.System.getInt(ctx.contentResolver, Settings.System.SCREEN_BRIGHTNESS).toFloat()
                                    } catch (e: Settings.SettingNotFoundException) {
                                        e.printStackTrace()
                                    }

                                } else {
                                    mGestureDownBrightness = lpa.screenBrightness * 255
                                }
                            } else {
                                mChangeVolume = true
                                mGestureDownVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                            }
                        }
                    }
                }
                if (mChangePosition) {
                    val totalTimeDuration = playerView.duration

                    // 每10像素对应1秒
                    mSeekTimePosition = (mGestureDownPosition + deltaX / 10 * 1000).toLong()
                    // A 250 px drag right from 60000 ms gives 60000 + 250 / 10 * 1000 = 85000 ms,
                    // which is then clamped to the range 0 to duration.
                    if (mSeekTimePosition < 0)
                        mSeekTimePosition = 0
                    if (mSeekTimePosition > totalTimeDuration)
                        mSeekTimePosition = totalTimeDuration
                    val seekTime = JZUtils.stringForTime(mSeekTimePosition)
                    val totalTime = JZUtils.stringForTime(totalTimeDuration)

                    playerView.showProgressDialog(deltaX, seekTime, mSeekTimePosition, totalTime, totalTimeDuration)
                }
                LogUtil.logError("ControlTouchView","===================改变声音之前mGestureDownVolume===="+mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC))
                if (mChangeVolume) {

                    // Screen y grows downward, so negating makes an upward drag positive; only one
                    // mode is active per press, so this and the brightness negation never both
                    // run.
                    deltaY = -deltaY
                    val maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                    // A drag of three tenths of the screen height covers the full range: with max
                    // 15 and height 2000, an upward 400 px drag from 5 sets 5 + 15 * 400 * 3 /
                    // 2000 = 14.
                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (mGestureDownVolume + maxVolume * deltaY * 3f / mScreenHeight).toInt(), 0)

                    LogUtil.logError("ControlTouchView","===================改变声音之后mGestureDownVolume===="+mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC))
                    // The start volume is turned into a percent with integer division, and the
                    // drag share is added in floating point: from volume 5 of 15 with the 400 px
                    // drag above, 33 + 60 gives 93.
                    val volumePercent = (mGestureDownVolume * 100 / maxVolume + 3f * deltaY * 100 / mScreenHeight).toInt()
                    playerView.showVolumeDialog(-deltaY, volumePercent)

                }
                if (mChangeBrightness) {
                    deltaY = -deltaY
                    // With height 2000 and an upward 200 px drag this is 255 * 200 * 3 / 2000 =
                    // 76.5. From 128 the window gets 204.5 / 255 ≈ 0.80, and the result is clamped
                    // between 0.01 and 1.
                    val deltaBrightness = 255 * deltaY * 3 / mScreenHeight
                    val window = JZUtils.getWindow(ctx)
                    val lpa = window.attributes
                    if ((mGestureDownBrightness + deltaBrightness) / 255 >= 1) {//这和声音有区别，必须自己过滤一下负值
                        lpa.screenBrightness = 1f
                    } else if ((mGestureDownBrightness + deltaBrightness) / 255 <= 0) {
                        lpa.screenBrightness = 0.01f
                    } else {
                        lpa.screenBrightness = (mGestureDownBrightness + deltaBrightness) / 255
                    }
                    // The attributes are written back to the window because changing the copy
                    // alone does not alter the screen.
                    JZUtils.getWindow(ctx).attributes = lpa

                    // This percent is not clamped, unlike the window value, so it can fall outside
                    // 0–100 when the drag overshoots.
                    val brightnessPercent = (mGestureDownBrightness * 100 / 255 + deltaY * 3 * 100 / mScreenHeight).toInt()

                    playerView.showBrightnessDialog(brightnessPercent)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // A cancelled gesture is finished the same way as a release, including committing
                // a pending seek.
                endTouch()
            }
        }
        return needEvent
    }
}
