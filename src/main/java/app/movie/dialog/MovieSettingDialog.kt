/*
 * Settings panel for the movie player with three controls: a movie-volume slider tied to the
 * system music stream, a voice-chat volume slider and five playback-speed buttons. onCreate
 * inflates layoutId, takes transient audio focus with the player's listener, collects the speed
 * views and binds their listeners. onStart then calls setWindowLayout, which subclasses override
 * to place the window. It ends in syncVolumeUi, which loads the current volumes and highlights the
 * active speed. A speed change is stored in MovieHelper and sent as a chat command of type 6.
 */
package app.movie.dialog

import android.content.Context
import android.graphics.Color
import android.media.AudioManager
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.SeekBar
import android.widget.TextView
import app.dialog2.BaseDialog
import app.pay.ChatMessageHelper
import app.pay.VoiceTalkHelper
import cn.jzvd.Jzvd
import com.lansavik.belroto.R
import com.lansavik.belroto.movie.view.MovieVideoPlayer
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.ToastUtil
import com.orhanobut.hawk.Hawk
import movie.MovieHelper

open class MovieSettingDialog(private val ctx: Context, movieVideoPlayer: MovieVideoPlayer) : BaseDialog(ctx) {

    private val player = movieVideoPlayer
    private val speedViews = ArrayList<TextView>()
    private val layoutRes = R.layout.dialog_normal_movie_setting
    /**
     * Subclasses override this to inflate a different layout. onCreate reads it, so an override
     * must not depend on state that is set later.
     */
    open val layoutId: Int
        get() = layoutRes
    /**
     * Set in onCreate, so syncVolumeUi and the slider listener must not run before it.
     */
    private lateinit var mAudioManager: AudioManager
    private var maxVolume = 0
    private var savedVolume = 0
    /**
     * The player overlay is skipped for the first progress change, which is normally the one
     * syncVolumeUi makes when the dialog first starts.
     */
    private var freshVolumeState = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId)
        setCanceledOnTouchOutside(true)
        mAudioManager = ctx.applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        //设置为自己的OnAudioFocusChangeListener
        Jzvd.onAudioFocusChangeListener = MovieVideoPlayer.audioFocusListener
        // Requests transient focus on the music stream, using the same listener that was just
        // given to Jzvd.
        mAudioManager.requestAudioFocus(
            MovieVideoPlayer.audioFocusListener,
            AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
        )

        // The speed views must be collected before bindListeners, which attaches click handlers to
        // that list. If the list were empty, no speed button would respond.
        collectSpeedViews()
        bindListeners()

    }


    override fun onStart() {
        super.onStart()
        setWindowLayout()
    }

    private fun applyPlaySpeed(tv: TextView) {
        Analytics.trackEvent("Movie.SetPopup.PlaySpeed.CK")
        // A null media interface means nothing is loaded, so the speed is left unchanged.
        if(player.mediaInterface == null){
            ToastUtil.showToast("视频未加载成功，不可调节速度")
            return
        }
        // The button's own label is the speed. For example, the label "1.25" parses to 1.25f.
        val speed = tv.text.toString().toFloat()
        // Tapping the speed that is already active does nothing, so no duplicate command is sent.
        if (speed == MovieHelper.instance.getVolume()) {
            return
        }
        resetSpeedColors()
        tv.setTextColor(Color.parseColor("#FFD538"))
        MovieHelper.instance.setVolume(speed)
        // The speed is sent as text, for example "1.25", together with type 6.
        ChatMessageHelper.instance.sendMovieCommand("", type = 6, speed = speed.toString())
    }

    private fun bindListeners() {
        findViewById<SeekBar>(R.id.seekbar_video_voice).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Maps the 0–100 slider onto the stream's index range with integer arithmetic.
                // Example: with a maximum of 15 and progress 50, 15 × 50 / 100 = 7.
                val volumeIndex = maxVolume * progress / 100
                // Only a user drag changes the system volume. Programmatic updates from
                // syncVolumeUi only move the thumb.
                if (fromUser) {
                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeIndex, 0)
                }
                if (!freshVolumeState) {
                    player.setVolumeAndProgress(0f, progress)
                }
                freshVolumeState = false
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                Analytics.trackEvent("Movie.SetPopup.VolumeAdjustment.CK", "type", "movie" )
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                player.hideVolumeAndProgress()
            }
        })


        findViewById<SeekBar>(R.id.seekbar_speak_voice).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // The voice-chat volume takes the raw slider value, 0–100.
                VoiceTalkHelper.getInstance().volumeLevel = progress
            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                Analytics.trackEvent("Movie.SetPopup.VolumeAdjustment.CK", "type", "voice")
            }
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })


        for (tv in speedViews) {
            tv.setOnClickListener { applyPlaySpeed(it as TextView) }
        }

        findViewById<View>(R.id.view_bg)?.setOnClickListener {
            dismiss()
        }
    }

    private fun collectSpeedViews() {
        speedViews.add(findViewById<TextView>(R.id.tv_speed_0_5))
        speedViews.add(findViewById<TextView>(R.id.tv_speed_1))
        speedViews.add(findViewById<TextView>(R.id.tv_speed_1_25))
        speedViews.add(findViewById<TextView>(R.id.tv_speed_1_5))
        speedViews.add(findViewById<TextView>(R.id.tv_speed_2))
    }

    /**
     * Base placement: full screen and centred, with a dimmed backdrop. An override should still
     * call syncVolumeUi, as this one does.
     */
    open protected fun setWindowLayout() {
        val win = window ?: return
        val lp = win.attributes
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val d = wm.defaultDisplay // 获取屏幕宽、高
        d.width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        lp.gravity = Gravity.CENTER
        lp.dimAmount = 0.6f
        syncVolumeUi()
    }

    private fun resetSpeedColors() {
        for (tv in speedViews) {
            tv.setTextColor(Color.parseColor("#FFFFFF"))
        }
    }

    protected fun syncVolumeUi() {
        // The maximum is read on every sync because onProgressChanged uses maxVolume to convert
        // progress.
        maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        val volume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        // Example: volume 7 with a maximum of 15 gives 7 × 100 / 15 = 46.67, which truncates to
        // 46.
        findViewById<SeekBar>(R.id.seekbar_video_voice).progress = (volume * 100f / maxVolume).toInt()
        // The voice slider restores the value stored under "TALK_VOLUME", or 100 when nothing is
        // stored. This class never writes that key.
        findViewById<SeekBar>(R.id.seekbar_speak_voice).progress = Hawk.get("TALK_VOLUME", 100)

        // Highlights the button whose label equals the current speed. If no label matches, every
        // button keeps its current colour.
        for (tv in speedViews) {
            val speed = tv.text.toString().toFloat()
            if (MovieHelper.instance.getVolume() == speed) {
                resetSpeedColors()
                tv.setTextColor(Color.parseColor("#FFD538"))
            }
        }
    }
}
