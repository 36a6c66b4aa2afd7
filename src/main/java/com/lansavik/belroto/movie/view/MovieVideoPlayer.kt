package com.lansavik.belroto.movie.view

import android.content.Context
import android.media.AudioManager
import android.util.AttributeSet
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import app.pay.ChatMessageHelper
import cn.jzvd.Jzvd
import com.lansavik.belroto.R
import movie.MovieHelper
import movie.MovieListener

/**
 * The movie room's player (Jzvd on layout_movie_play). It keeps in step with the partner's
 * player: what the pair sends is applied through playUrl, syncPlay, syncPause and MovieHelper's
 * position and speed; what the user does here (play, pause, seek) is sent to the pair as a
 * "movie" command of type 2, 3 or 5.
 */
class MovieVideoPlayer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    Jzvd(context, attrs) {

    companion object {
        /** Loss of audio focus pauses the playing video; a transient loss only while it lasts. */
        private var pausedByFocus = false

        val audioFocusListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
            val player = CURRENT_JZVD ?: return@OnAudioFocusChangeListener
            when (focusChange) {
                AudioManager.AUDIOFOCUS_LOSS -> {
                    pausedByFocus = false
                    if (player.state == STATE_PLAYING) player.startButton.performClick()
                }
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT ->
                    if (player.state == STATE_PLAYING && player is MovieVideoPlayer) {
                        player.syncPause()
                        pausedByFocus = true
                    }
                AudioManager.AUDIOFOCUS_GAIN -> {
                    if (pausedByFocus && player.state == STATE_PAUSE && player is MovieVideoPlayer) player.syncPlay()
                    pausedByFocus = false
                }
            }
        }
    }

    var canRotateBySensor = true
    /** 1 while the player is shown full screen by the user's tap rather than by rotation. */
    var playScene = 0
    private var clickFullScreen = false
    private var locked = false
    private var listener: MovieListener? = null
    private var syncing = false

    override fun getLayoutId(): Int = R.layout.layout_movie_play

    override fun init(context: Context) {
        super.init(context)
        // The player's search button opens the search page through the room
        findViewById<View>(R.id.tv_video_search)?.setOnClickListener { listener?.onSearchMovie() }
    }

    fun setScreenOperateListener(listener: MovieListener) {
        this.listener = listener
    }

    fun setClickFullScreen(clickFullScreen: Boolean) {
        this.clickFullScreen = clickFullScreen
        playScene = if (clickFullScreen) 1 else 0
    }

    fun isLocked() = locked

    fun isVideoPlaying() = state == STATE_PLAYING

    fun playUrl(url: String?) {
        if (url.isNullOrEmpty()) return
        setUp(url, MovieHelper.instance.media?.title ?: "", screen)
        startVideo()
    }

    /** The pair started playing: start or resume without telling them back. */
    fun syncPlay() {
        syncing = true
        when (state) {
            STATE_PAUSE -> {
                mediaInterface?.start()
                onStatePlaying()
            }
            STATE_NORMAL, STATE_IDLE, STATE_AUTO_COMPLETE -> if (jzDataSource != null) startVideo()
        }
        syncing = false
    }

    /** The pair paused: pause without telling them back. */
    fun syncPause() {
        if (state == STATE_PLAYING) {
            mediaInterface?.pause()
            onStatePause()
        }
    }

    fun showSyncTip(text: String) {
        findViewById<TextView>(R.id.tv_tp_title)?.let {
            it.text = text
            it.visibility = View.VISIBLE
            removeCallbacks(hideTip)
            postDelayed(hideTip, 3000)
        }
    }

    private val hideTip = Runnable { findViewById<TextView>(R.id.tv_tp_title)?.visibility = View.GONE }

    override fun clickStart() {
        val before = state
        super.clickStart()
        val media = MovieHelper.instance.media ?: return
        if (before == STATE_PLAYING && state == STATE_PAUSE) {
            ChatMessageHelper.instance.sendMovieCommand(media.title ?: "", 3, media.url)
        } else if (before == STATE_PAUSE && state == STATE_PLAYING) {
            ChatMessageHelper.instance.sendMovieCommand(media.title ?: "", 2, media.url)
        }
    }

    override fun onClick(v: View) {
        super.onClick(v)
        if (v.id == R.id.surface_container) listener?.onPlayerClick()
    }

    override fun onPrepared() {
        super.onPrepared()
        val helper = MovieHelper.instance
        mediaInterface?.setSpeed(helper.getVolume())
        if (helper.needSync) {
            helper.needSync = false
            if (helper.position > 0) mediaInterface?.seekTo(helper.position.toLong())
            if (helper.media?.playing == false) syncPause()
        }
    }

    override fun onStatePlaying() {
        super.onStatePlaying()
        listener?.onPlay()
    }

    override fun onStatePause() {
        super.onStatePause()
        listener?.onStop2()
    }

    override fun onStateAutoComplete() {
        super.onStateAutoComplete()
        listener?.onComplete()
    }

    override fun onStateError() {
        super.onStateError()
        listener?.onError2()
    }

    override fun onProgress(progress: Int, position: Long, duration: Long) {
        super.onProgress(progress, position, duration)
        MovieHelper.instance.setPositionSilently(position.toInt())
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        super.onStopTrackingTouch(seekBar)
        onSeekTo(seekBar.progress * duration / 100)
    }

    /** The user moved the video to position (ms): the pair is told with a type 5 command. */
    fun onSeekTo(position: Long) {
        MovieHelper.instance.updatePosition(position.toInt())
        val media = MovieHelper.instance.media ?: return
        ChatMessageHelper.instance.sendMovieCommand(
            media.title ?: "", 5, media.url, position.toInt(), isVideoPlaying(), state == STATE_AUTO_COMPLETE,
            MovieHelper.instance.getVolume().toString()
        )
    }

    /** In full screen the voice button pulses while either side speaks (volume 40 or more). */
    fun updateVoiceState(volume: Int, isSelf: Boolean) {
        if (screen == SCREEN_FULLSCREEN && volume >= 40) {
            findViewById<FullScreenVoiceView>(R.id.voice_wave)?.startVoiceAnimation()
        }
    }

    /** Shows the choose-screen (cast) panel. */
    fun showChangeScreen() {
        listener?.onScreenCast(false)
    }

    fun showControl() {
        findViewById<View>(R.id.layout_bottom)?.visibility = View.VISIBLE
        findViewById<View>(R.id.top_layout)?.visibility = View.VISIBLE
    }

    fun startHideControl() {
        removeCallbacks(hideControl)
        postDelayed(hideControl, 3000)
    }

    fun cancelHideControl() = removeCallbacks(hideControl)

    private val hideControl = Runnable {
        findViewById<View>(R.id.layout_bottom)?.visibility = View.INVISIBLE
        findViewById<View>(R.id.top_layout)?.visibility = View.INVISIBLE
    }

    fun refreshUi() {
        if (isVideoPlaying()) startHideControl() else showControl()
    }

    fun setVolumeAndProgress(volume: Float, progress: Int) {
        findViewById<TextView>(R.id.textView9)?.let {
            it.text = "$progress%"
            it.visibility = View.VISIBLE
        }
    }

    fun hideVolumeAndProgress() {
        findViewById<TextView>(R.id.textView9)?.visibility = View.GONE
    }

    /** Leaves full screen first; true when back was handled here. */
    fun handleBack(): Boolean {
        if (screen == SCREEN_FULLSCREEN) {
            gotoNormalScreen()
            return true
        }
        return false
    }

    fun onPagePause() {
        if (state == STATE_PLAYING) goOnPlayOnPause()
    }

    fun onPageResume() {
        if (state == STATE_PAUSE && MovieHelper.instance.pairOtherRoom) goOnPlayOnResume()
    }

    fun release() {
        cancelHideControl()
        releaseAllVideos()
    }
}
