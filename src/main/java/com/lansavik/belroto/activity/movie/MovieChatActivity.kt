/*
 * Runs a screen that combines a chat with a partner and a shared video player, push-to-talk voice
 * and the partner's phone status. The static themeType picks the chat layout or the movie layout.
 * initIntent, initTheme, showMovieLayout and exitMovie change it and post it to themeLiveData,
 * whose observer either sends command 10 or calls resetVolumeToHalf, which sends command 8.
 * Playback commands go out through ChatMessageHelper.sendMovieCommand and come back as "movie" cmd
 * messages. onMovieMsgArrived decodes them and posts media to MovieHelper, whose mediaData
 * observer plays the video and re-sends only media that was chosen locally. Inside initData,
 * initIntent has to run before initTheme and initChatFragment, because both read the fields it
 * fills.
 */
package com.lansavik.belroto.activity.movie

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.TextUtils
import android.transition.Slide
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import chat.ChatConfig
import app.chat3.ChatHelper
import app.chat3.ChatEmojiHelper
import app.pay.ChatMessageHelper
import app.pay.StateObserver
import app.pay.VoiceTalkHelper
import cn.jzvd.Jzvd
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.google.gson.Gson
import com.hyphenate.EMCallBack
import com.hyphenate.EMMessageListener
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMCmdMessageBody
import com.hyphenate.chat.EMMessage
import com.hyphenate.easeui.interfaces.OnExtendStateListener
import com.hyphenate.easeui.widget.EaseVoiceRecorderView
import com.hyphenate.exceptions.HyphenateException
import com.lansavik.belroto.CloserApp
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.ChatInitDataBean
import com.lansavik.belroto.bean.MainBean
import com.lansavik.belroto.bean.OtherPhoneRecord
import com.lansavik.belroto.chat.ui.ChatFragment
import com.lansavik.belroto.chat.ui.ChatManageActivity
import com.lansavik.belroto.chat.view.EaseMovieVoiceView
import com.lansavik.belroto.dlna.DeviceUpdateBrocastFactory
import com.lansavik.belroto.dlna.center.DlnaMediaModel
import com.lansavik.belroto.dlna.center.MediaRenderProxy
import com.lansavik.belroto.im.view.VoiceRecorderView
import com.lansavik.belroto.movie.MovieSearchActivity
import com.lansavik.belroto.movie.ScreenRotateUtils
import com.lansavik.belroto.movie.view.ChooseScreenDialog
import com.lansavik.belroto.movie.view.ControlTouchView
import com.lansavik.belroto.movie.view.MovieVideoPlayer
import com.lansavik.belroto.service.BackgroundMusicService
import com.lansavik.belroto.util.ActivityStack
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.DialogManager
import com.lansavik.belroto.util.DialogQueue
import com.lansavik.belroto.util.HiDataBus
import com.lansavik.belroto.util.LogUtil
import com.lansavik.belroto.util.H5UrlParamUtil
import com.lansavik.belroto.util.PageRouter
import com.lansavik.belroto.util.PageType
import com.lansavik.belroto.util.StatHelper
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.UserStore
import com.lansavik.belroto.util.WebUrls
import com.lansavik.belroto.util.dp2px
import com.lansavik.belroto.util.gone
import com.lansavik.belroto.util.invisible
import com.lansavik.belroto.util.loadAvatar
import com.lansavik.belroto.util.loadImage
import com.lansavik.belroto.util.singleClick
import com.lansavik.belroto.util.visible
import com.lansavik.belroto.view.BatteryView
import com.lansavik.belroto.view.InsertConstraintLayout
import com.lansavik.belroto.view.NewExploreGuideView
import com.lansavik.belroto.web.WebHelper
import com.orhanobut.hawk.Hawk
import im.HxIMHelper
import java.util.Timer
import java.util.TimerTask
import keyboard.KeyboardHeightHelper
import keyboard.KeyboardHeightListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listener.ChatChangeModeListener
import listener.ChatVoiceTouchListener
import app.movie.dialog.ConfirmDialog
import phone.PhoneRecordUtils
import popup.MoviePopupDialog
import app.movie.dialog.FullscreenMovieSettingDialog
import app.movie.dialog.InvitePairDialog
import app.movie.dialog.MovieSettingDialog
import movie.MovieListener
import movie.MovieHelper
import app.dialog.PermissionDialog
import app.chat.dialog.RelationAlertDialog
import theme.ThemeManager
import app.log.Logger

/**
 * Each callback interface here is handed to its source during initData (directly or through
 * initChatFragment, initListener and initMediaRender) or in onResume. Examples are the player's
 * screen listener, the orientation sensor, the cast device updates, the chat fragment, the
 * input-mode switch, the extend menu and the keyboard-height helper.
 */
class MovieChatActivity : BaseActivity(),
    DeviceUpdateBrocastFactory.IDevUpdateListener,
    MovieListener,
    ScreenRotateUtils.OrientationListener,
    ChatFragment.ChatListener,
    ChatChangeModeListener,
    OnExtendStateListener,
    ChatVoiceTouchListener,
    KeyboardHeightListener {

    /**
     * The mutable companion fields are process-wide. isInMovie, isEnterFromFloat, themeType and
     * showing outlive a single instance, so a new MovieChatActivity starts with whatever the
     * previous one left. onDestroy resets isInMovie and themeType only when no other
     * MovieChatActivity is on top.
     */
    companion object {
        var isInMovie = false
        const val THEME_TYPE = "theme_type"
        const val THEME_CHAT = 0
        const val THEME_MOVIE = 1
        const val ENTER_FROM_FLOAT = "enter_from_float"

        /**
         * Set by initIntent from the ENTER_FROM_FLOAT extra and cleared again when back navigation
         * leaves the screen.
         */
        var isEnterFromFloat = false
        const val TYPE_FROM = "type_from"
        const val IS_FROM_MOVIE_GUIDE = "IS_FROM_MOVIE_GUIDE"
        const val GUIDE_ID = "GUIDE_ID"
        const val IS_FROM_MOVIE_THIRD_GUIDE = "IS_FROM_MOVIE_THIRD_GUIDE"
        const val TEST_VIDEO_URL =
            "https://cdn.example/01789ce2-5dca-4f57-8ff0-074b9b1be8d0/%E3%80%90%E5%9B%BD%E8%AF%AD%E3%80%91%E3%80%8A%E7%A7%92%E9%80%9F5%E5%8E%98%E7%B1%B3%E3%80%8B%E3%80%90%E8%93%9D%E5%85%89%E3%80%912007%20-%201.%E7%A7%92%E9%80%9F5%E5%8E%98%E7%B1%B3%20%E5%9B%BD%E8%AF%AD(Av8209085,P1).mp4"

        const val REQUEST_CHAT_MANAGE = 102
        const val NOTIFICATION_ID = 341
        const val MIN_USE_MINUTES = 5

        /**
         * Read by onBackPressed, updateErrorLayout, the pairing observers and several command
         * branches. It keeps the value from the last instance until initIntent overwrites it from
         * the THEME_TYPE extra.
         */
        var themeType: Int = THEME_MOVIE

        /**
         * True between onResume and onPause of the current instance; isShowing exposes it to other
         * code.
         */
        private var showing = false

        fun isShowing() = showing

        /**
         * Packs the arguments into extras under the same keys that initIntent reads back. Boolean
         * arguments are nullable, and putExtra with a null Boolean stores no usable boolean, so
         * initIntent then falls back to its defaults.
         */
        fun start(
            context: Context,
            conversationId: String?,
            chatType: Int,
            themeType: Int = THEME_MOVIE,
            requestCode: Int = 1001,
            historyId: String? = null,
            isFirst: Boolean? = true,
            isFromSearch: Boolean? = false,
            fromExplore: Boolean? = false,
            fromThirdGuide: Boolean? = false,
            guideId: Int? = 0
        ) {
            // A null or empty conversation id returns without launching anything, and the caller
            // gets no signal.
            if (conversationId.isNullOrEmpty()) {
                return
            }
            val intent = Intent(context, MovieChatActivity::class.java)
            intent.putExtra("conversationId", conversationId)
            intent.putExtra("chatType", chatType)
            intent.putExtra(THEME_TYPE, themeType)
            intent.putExtra("isFirst", isFirst)
            intent.putExtra(TYPE_FROM, isFromSearch)
            intent.putExtra(IS_FROM_MOVIE_GUIDE, fromExplore)
            intent.putExtra(GUIDE_ID, guideId)
            intent.putExtra(IS_FROM_MOVIE_THIRD_GUIDE, fromThirdGuide)
            // The history id is added only when given, so initIntent reads null for history_msg_id
            // otherwise.
            if (historyId != null) {
                intent.putExtra("history_msg_id", historyId)
            }
            // A requestCode of 0 means a plain start. Any other value, including the default 1001,
            // casts context to Activity, so that path needs an Activity context or the cast throws
            // ClassCastException.
            if (requestCode == 0) {
                context.startActivity(intent)
            } else {
                (context as Activity).startActivityForResult(intent, requestCode)
            }
        }
    }

    /**
     * Server time in the unit of the phone record, filled by loadPhoneRecord.
     * updatePhoneStatusText measures the partner's last screen event against it. While it is still
     * 0, the currentServerTime >= updateTime checks fail for any positive update time, and no
     * elapsed text is drawn.
     */
    private var currentServerTime: Long = 0
    private var dialogInstance: MoviePopupDialog? = null
    private lateinit var mRenderProxy: MediaRenderProxy
    /**
     * Set once the sensor reports a landscape band while a video plays. onOrientationChanged
     * requires it before a tilt back to portrait may leave the full screen.
     */
    var guideAutoRotateArmed: Boolean = false
    private lateinit var mBrocastFactory: DeviceUpdateBrocastFactory
    /**
     * minuteTimer, elapsedMinutes and timerActive belong together. startMinuteTimer creates the
     * timer and sets the flag, and command type 9 clears the flag so the next tick resets the
     * count.
     */
    private var minuteTimer: Timer? = null
    private var elapsedMinutes: Int = 0
    private var timerActive: Boolean = false
    /**
     * Lets the pairedData observer skip the "partner left" toast on its first emission. The
     * observer sets it back to false after handling that emission.
     */
    private var isFirstRun: Boolean = true
    /**
     * The first video started by the partner shows no "partner changed the video" tip; every later
     * one does.
     */
    private var isFirstVideoLoad: Boolean = true
    private lateinit var audioManager: AudioManager
    /**
     * Music volume shared by volumeCallback, which halves and restores it around speaking, and
     * VolumeChangeBroadCastReceiver, which overwrites it with the current stream volume on every
     * change.
     */
    private var savedVolume: Int = 0
    var settingsDialog: MovieSettingDialog? = null
    var moreDialog: FullscreenMovieSettingDialog? = null
    private var vibrator: Vibrator? = null
    private var volumeReceiver: VolumeChangeBroadCastReceiver? = null
    private var conversationId: String? = null
    private var chatType: Int = 0
    private var historyMsgId: String? = null
    private var isFirstEntry: Boolean = true
    /**
     * Carries theme switches to the observer in observeThemeChange. It is posted with postValue,
     * so delivery happens on a later main-thread pass, not at the call.
     */
    private val themeLiveData = MutableLiveData<Int>()
    /**
     * Guard for showMoviePopup. It stays true once the popup is queued and is cleared only by
     * command type 8 or by a successful return from ChatManageActivity.
     */
    private var isPopupShowing: Boolean = false
    private var chatFragment: ChatFragment? = null
    private var isFromSearch: Boolean = false
    private var isFromMovieGuide: Boolean = false
    /**
     * Set when the user taps an error banner to open network settings. onResume then retries the
     * IM login once.
     */
    private var needImLogin: Boolean = false
    private var relationDialog: RelationAlertDialog? = null
    /**
     * Started in initData after the layout is posted. onResume attaches this screen as its
     * observer, onPause detaches it, and onDestroy closes it.
     */
    private var pairController: KeyboardHeightHelper? = null
    private var guideId: Int = 0
    private var phoneStateTimer: Timer? = null
    /**
     * Used only for the delayed fragment removal in onPause. onDestroy clears its pending
     * callbacks, so that removal cannot run after the activity is destroyed.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Receives voice-talk state changes, possibly off the main thread, and updates the state text
     * on the UI thread. It does so only while the voice channel is joined and the player's screen
     * value is not 1.
     */
    private val movieStateObservable = StateObserver { state: Int, stateText: String ->
        runOnUiThread {
            if (VoiceTalkHelper.getInstance().channelJoined
                && findViewById<MovieVideoPlayer>(R.id.v_movie_view).screen != 1
            ) {
                findViewById<TextView>(R.id.tv_voice_state).visible()
                // State 4 shows a fixed prompt and state 2 shows the text supplied with the state.
                // Any other state makes the view visible but leaves its previous text.
                if (state == 4) {
                    findViewById<TextView>(R.id.tv_voice_state).text = "已连接，请说话，对方将实时可听见"
                } else if (state == 2) {
                    findViewById<TextView>(R.id.tv_voice_state).text = stateText
                }
            }
        }
    }

    /**
     * Registered in initData and again after a successful login, and removed in exitMovie and
     * onDestroy. Its callbacks can arrive on an SDK thread, so each one switches to runOnUiThread
     * before touching views.
     */
    private val chatMessageListener = object : EMMessageListener {
        override fun onMessageReceived(messages: List<EMMessage>?) {
            runOnUiThread {
                // Every incoming message with non-empty text is shown over the player as a tip
                // prefixed with the partner's nickname. Messages without text are skipped.
                messages?.forEach { message ->
                    val text = HxIMHelper.getInstance().getMessageText(message)
                    if (!text.isNullOrEmpty()) {
                        findViewById<MovieVideoPlayer>(R.id.v_movie_view)
                            .showSyncTip("${UserStore.mainBean?.nickNameOther}：$text")
                    }
                }
            }
        }

        // Routes cmd messages by action. The "value" string attribute is parsed as JSON and handed
        // to the movie or speak handler, and return@forEach moves on to the next message.
        override fun onCmdMessageReceived(messages: List<EMMessage>?) {
            runOnUiThread {
                messages?.forEach { message ->
                    val cmdMessageBody = message.body as EMCmdMessageBody
                    var action = cmdMessageBody.action()
                    if (!action.isNullOrEmpty() && cmdMessageBody.action() == "movie") {
                        val msg = message.getStringAttribute("value")
                        val obj = JSON.parseObject(msg)
                        onMovieMsgArrived(obj)
                        LogUtil.logError(tag, "movie msg===$msg")
                        return@forEach
                    }
                    action = cmdMessageBody.action()
                    if (!action.isNullOrEmpty() && cmdMessageBody.action() == "speak") {
                        val msg = message.getStringAttribute("value")
                        val obj = JSON.parseObject(msg)
                        onSpeakMsgArrived(obj)
                        LogUtil.logError(tag, "speak msg===$msg")
                        return@forEach
                    }
                    action = cmdMessageBody.action()
                    if (!action.isNullOrEmpty() && cmdMessageBody.action() == "relation") {
                        message.getStringAttribute("value")
                    }
                }
            }
        }

        override fun onMessageRead(messages: List<EMMessage>?) {}
        override fun onMessageDelivered(message: List<EMMessage>?) {}
        override fun onMessageRecalled(messages: List<EMMessage>?) {}
        override fun onMessageChanged(message: EMMessage?, change: Any?) {}
    }

    private val volumeCallback = object : VoiceTalkHelper.Listener {
        override fun onStateNotified(isSpeaking: Boolean) {
            // When speaking starts, music volume is halved with integer division: 15 becomes 7.
            // When speaking stops, savedVolume is doubled, so 7 comes back as 14, and the receiver
            // may have replaced savedVolume with the current volume in between.
            if (isSpeaking) {
                val streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                LogUtil.logDebug(tag, "===================0000====$streamVolume")
                savedVolume = streamVolume / 2
                LogUtil.logDebug(tag, "===================1111====$savedVolume")
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0)
            } else if (savedVolume > 0) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume * 2, 0)
                LogUtil.logDebug(
                    tag,
                    "===================2222====${audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)}"
                )
            }
            LogUtil.logDebug(
                tag,
                "===================$isSpeaking====${audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)}"
            )
        }

        // Local speaker level updates the own avatar ring and the player's voice indicator on the
        // main dispatcher; onOtherVolume does the same for the partner.
        override fun onSpeakerVolume(uid: Int?, volume: Int, totalVolume: Int) {
            GlobalScope.launch(Dispatchers.Main) {
                updateAvatarState(volume, true)
                findViewById<MovieVideoPlayer>(R.id.v_movie_view).updateVoiceState(volume, true)
            }
        }

        override fun onOtherVolume(uid: Int?, volume: Int, totalVolume: Int) {
            GlobalScope.launch(Dispatchers.Main) {
                updateAvatarState(volume, false)
                findViewById<MovieVideoPlayer>(R.id.v_movie_view).updateVoiceState(volume, false)
            }
        }

        // Logs two success events, then vibrates for 200 ms. On API 26 and above it uses a
        // one-shot effect where -1 is VibrationEffect.DEFAULT_AMPLITUDE; older devices use the
        // legacy vibrate(long).
        override fun onRemoteJoined() {
            StatHelper.trackEvent("Movie.Intercom.SUC")
            StatHelper.trackEvent("Movie.IntercomA.SUC")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val effect = VibrationEffect.createOneShot(200L, -1)
                vibrator?.vibrate(effect)
            } else {
                vibrator?.vibrate(200L)
            }
        }
    }

    /**
     * Read once when the instance is created. A value of 1 selects VoiceRecorderView for voice
     * input; any other value, including null, selects EaseMovieVoiceView in hideVoiceView,
     * showVoiceInput and showVoiceView.
     */
    val movieType: Int? = UserStore.mainBean?.movieType

    override fun getLayoutId(): Int = R.layout.activity_movie

    override fun needsTopView(): Boolean = true

    fun initObserver() {}

    /**
     * Sets up the slide-in enter transition and the transparent status bar, then resets the chat
     * unread count to 0 while this screen is opened.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupWindowAnimations()
        applyTransparentStatusBar()
        ChatConfig.instance.setUnreadCount(0)
    }

    /**
     * A dark skin gets light status bar icons and any other skin gets dark ones, based on the
     * current ThemeManager skin.
     */
    override fun applySkin() {
        setStatusBarStyle(this, !ThemeManager.isDarkSkin())
    }

    override fun finish() {
        super.finish()
    }

    fun isNotificationChannelEnabled(): Boolean {
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        var enabled = false
        // Below Android O this always returns false, so the notification tip can appear on those
        // devices. A channel not made yet gives false as well.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = manager.getNotificationChannel("hyphenate_chatuidemo_notification")
            if (notificationChannel != null && notificationChannel.importance != NotificationManager.IMPORTANCE_NONE) {
                enabled = true
            }
        }
        return enabled
    }

    /**
     * The null check means a receiver is unregistered only once; the field is cleared afterwards,
     * so a second call does nothing.
     */
    fun unregisterVolumeReceiver() {
        val receiver = volumeReceiver
        if (receiver != null) {
            unregisterReceiver(receiver)
        }
        volumeReceiver = null
    }

    /**
     * The invite dialog opens after a 1 second delay on the thread's looper rather than at once.
     */
    override fun onInvitePair() {
        Handler().postDelayed({
            InvitePairDialog(this).show()
        }, 1000L)
    }

    /**
     * Sets the voice-call stream to half its maximum with integer division, so a maximum of 7
     * gives 3. It then sends command 8, which a partner handles in onMovieMsgArrived by answering
     * with the current media when it is in the movie theme.
     */
    private fun resetVolumeToHalf() {
        val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL)
        audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, maxVolume / 2, 0)
        ChatMessageHelper.instance.sendMovieCommand("", 8)
    }

    /**
     * A volume of 40 or more shows the highlighted ring, and anything lower shows the white ring,
     * on the own or the partner's avatar depending on isSelf.
     */
    fun updateAvatarState(volume: Int, isSelf: Boolean) {
        GlobalScope.launch(Dispatchers.Main) {
            if (isSelf) {
                if (volume >= 40) {
                    findViewById<ImageView>(R.id.iv_self_head)
                        .setBackgroundResource(R.drawable.kdy_tx_djing_img)
                } else {
                    findViewById<ImageView>(R.id.iv_self_head)
                        .setBackgroundResource(R.drawable.kdy_tx_djing_img_white)
                }
            } else if (volume >= 40) {
                findViewById<ImageView>(R.id.iv_other_head)
                    .setBackgroundResource(R.drawable.kdy_tx_djing_img)
            } else {
                findViewById<ImageView>(R.id.iv_other_head)
                    .setBackgroundResource(R.drawable.kdy_tx_djing_img_white)
            }
        }
    }

    /**
     * Leaves the movie mode in a fixed order. It disables touch control, flips the static flags
     * and the theme back to chat, and marks MovieHelper as exited. It then tells the partner with
     * command 9, leaves the voice channel, stops listening for chat messages and clears the posted
     * media.
     */
    private fun exitMovie() {
        findViewById<ControlTouchView>(R.id.control_view).disable()
        isInMovie = false
        themeType = THEME_CHAT
        themeLiveData.postValue(THEME_CHAT)
        ThemeManager.changeSkin("default")
        MovieHelper.instance.exitMovie = true
        // The partner's type 9 branch marks the pair as not in the room and stops its minute
        // counter.
        ChatMessageHelper.instance.sendMovieCommand("", 9)
        VoiceTalkHelper.getInstance().leaveChannel()
        EMClient.getInstance().chatManager().removeMessageListener(chatMessageListener)
        // A null media model is ignored by the mediaData observer, so this clears playback state
        // without starting anything.
        MovieHelper.instance.postMedia(null)
        // Background music resumes only when the screen was not opened from search, and only if
        // the app setting has music on.
        if (!isFromSearch) {
            switchBackgroundMusic(AppUtil.isBgMusicOn())
        }
    }

    /**
     * Runs on the UI thread, so callers on other threads may use it. It shows the partner's avatar
     * when MovieHelper reports them in the room, and the invite icon otherwise.
     */
    fun updateOtherHead() {
        runOnUiThread {
            if (MovieHelper.instance.pairOtherRoom) {
                LogUtil.logError(
                    "updateOtherHead",
                    "pairOtherRoomStatus=====${MovieHelper.instance.pairOtherRoom}  avatarOther===${UserStore.mainBean?.avatarOther}"
                )
                // Clears the invite icon before loading the avatar.
                findViewById<ImageView>(R.id.iv_other_head).setImageResource(0)
                findViewById<ImageView>(R.id.iv_other_head).loadAvatar(
                    UserStore.mainBean?.avatarOther,
                    if (UserStore.mainBean?.sexOther == 1) R.drawable.default_boy else R.drawable.default_girl,
                    isCircle = true
                )
                findViewById<ImageView>(R.id.iv_other_head)
                    .setBackgroundResource(R.drawable.kdy_tx_djing_img_white)
            } else {
                findViewById<ImageView>(R.id.iv_other_head)
                    .setImageResource(R.drawable.kdy_qp_yqt_icon)
            }
        }
    }

    /**
     * Handles sensor angles in degrees, but only while a player exists, its state is 5 or 6, and
     * its screen value is not 2.
     */
    override fun onOrientationChanged(orientation: Int) {
        if (Jzvd.CURRENT_JZVD != null) {
            val videoPlayer = findViewById<MovieVideoPlayer>(R.id.v_movie_view)
            if ((videoPlayer.state == 5 || videoPlayer.state == 6) && videoPlayer.screen != 2) {
                // Angles 270–285 or 70–90 arm the auto-rotate flag, so a later tilt back to
                // portrait may exit the full screen.
                if ((orientation in 270..285 || orientation in 70..90) && !guideAutoRotateArmed) {
                    guideAutoRotateArmed = true
                }
                // Angles 285–300 or 70–90 with screen value 0 go full screen. An angle of 80 both
                // arms the flag and triggers autoFullscreen in the same call, while 280 only arms
                // it.
                if ((orientation in 285..300 || orientation in 70..90) && videoPlayer.screen == 0) {
                    autoFullscreen(ScreenRotateUtils.tiltX)
                } else if ((orientation in 0..45 || orientation > 315) && videoPlayer.screen == 1) {
                    if (videoPlayer.canRotateBySensor) {
                        if (guideAutoRotateArmed) {
                            autoQuitFullscreen()
                            videoPlayer.setClickFullScreen(false)
                        }
                    } else {
                        guideAutoRotateArmed = false
                        videoPlayer.canRotateBySensor = true
                    }
                }
            }
        }
    }

    /**
     * Restarts a per-minute counter. Any running timer is cancelled first, and the count is reset
     * to 0 with the flag set.
     */
    fun startMinuteTimer() {
        elapsedMinutes = 0
        timerActive = true
        if (minuteTimer != null) {
            minuteTimer?.cancel()
            minuteTimer = null
        }
        if (minuteTimer == null) {
            minuteTimer = Timer()
        }
        // The task runs on the timer's own thread. The first tick comes after 60 s and then every
        // 60 s after that.
        minuteTimer?.schedule(object : TimerTask() {
            override fun run() {
                // While timerActive is true each tick adds one. When type 9 has cleared it, the
                // next tick resets the count to 0 instead.
                if (timerActive) {
                    elapsedMinutes += 1
                } else {
                    elapsedMinutes = 0
                }
                // At the third counted minute, 180 s after the start, the timer cancels itself and
                // is dropped; a counter that was reset never reaches 3 and keeps running.
                if (elapsedMinutes == 3) {
                    minuteTimer?.cancel()
                    minuteTimer = null
                }
            }
        }, 60000L, 60000L)
    }

    /**
     * Only a true argument acts; it hides the keyboard for the chat input's edit text.
     */
    override fun onHideKeyboard(hide: Boolean) {
        if (hide) {
            AppUtil.hideKeyboard(this, chatFragment?.chatLayout?.chatInputMenu?.primaryMenu?.editText)
        }
    }

    override fun onSearchMovie() {
        startActivity(Intent(this, MovieSearchActivity::class.java))
    }

    // Fetches the pair's phone record and refreshes the phone status bar
    private fun loadPhoneRecord() {
        // The server time is stored before updateOtherPhoneRecord runs, because the status text
        // computes elapsed time from it. A record without other_phone_record changes nothing.
        PhoneRecordUtils.get().requestRecord { record ->
            val otherPhoneRecord = record.other_phone_record
            if (otherPhoneRecord != null) {
                currentServerTime = otherPhoneRecord.current_server_time
                updateOtherPhoneRecord(otherPhoneRecord)
            }
        }
    }

    override fun onPlayerClick() {}

    /**
     * Called when media arrives so that the player area replaces the header, help link and default
     * title.
     */
    fun hideHeadLayout() {
        findViewById<RelativeLayout>(R.id.layout_head_out).gone()
        findViewById<TextView>(R.id.tv_help).gone()
        findViewById<TextView>(R.id.tv_title_default).gone()
    }

    fun hideTitleLayout() {
        findViewById<ConstraintLayout>(R.id.layout_title).gone()
    }

    /**
     * Expects the parsed cmd value to hold a "data" object whose integer "type" picks the branch.
     * The cmd pairs are: 8 is answered with 1, 10 with 11, and 4 with 5.
     */
    private fun onMovieMsgArrived(msgData: JSONObject) {
        val data = msgData.getJSONObject("data")
        when (data.getIntValue("type")) {
            1 -> {  // 开始放映电影
                // Receiving a start command marks the pair as together before the URL is checked,
                // so an empty URL still updates the pair status but plays nothing.
                MovieHelper.instance.updatePairStatus(true)
                val url = data.getString("url")
                val title = data.getString("text")
                val progress = data.getIntValue("progress")
                val isPlaying = data.getBoolean("isPlaying")
                val isFinished = data.getBoolean("isFinished")
                // A missing speed defaults to "1.0" here, unlike type 6, where it defaults to "0".
                val speed = data.getString("speed") ?: "1.0"

                if (!url.isNullOrEmpty()) {
                    showTitleAndChangeButton()
                    if (!title.isNullOrEmpty()) {
                        findViewById<TextView>(R.id.tv_title_movie).text = title.toString()
                    } else {
                        findViewById<TextView>(R.id.tv_title_movie).text = "一起看电影"
                    }

                    val model = DlnaMediaModel()
                    model.url = url
                    model.title = title
                    // fromPair is true so that the mediaData observer plays the video without
                    // sending command 1 back to the partner.
                    model.fromPair = true
                    model.progress = progress
                    model.playing = isPlaying
                    model.finished = isFinished
                    MovieHelper.instance.postMedia(model)
                    MovieHelper.instance.needSync = true
                    MovieHelper.instance.setVolume(speed.toFloat())

                    // The tip is skipped for the first pair-started video, and the flag then stays
                    // false for this instance.
                    if (!isFirstVideoLoad) {
                        findViewById<MovieVideoPlayer>(R.id.v_movie_view).showSyncTip("对方已更换了视频，同步中…")
                    }
                    isFirstVideoLoad = false
                }
            }
            2 -> {  // 播放电影
                findViewById<MovieVideoPlayer>(R.id.v_movie_view).showSyncTip("对方播放视频，同步中…")
                findViewById<MovieVideoPlayer>(R.id.v_movie_view).syncPlay()
            }
            3 -> {  // 暂停电影
                findViewById<MovieVideoPlayer>(R.id.v_movie_view).showSyncTip("对方暂停视频，同步中…")
                findViewById<MovieVideoPlayer>(R.id.v_movie_view).syncPause()
            }
            // Answers a state request by sending command 5 with the local title, URL, position,
            // playing flag, a finished flag for player state 7, and the speed. Nothing is sent
            // when no media is loaded.
            4 -> {
                MovieHelper.instance.media?.let {
                    ChatMessageHelper.instance.sendMovieCommand(
                        it.title ?: "",
                        5,
                        it.url,
                        MovieHelper.instance.position,
                        findViewById<MovieVideoPlayer>(R.id.v_movie_view).isVideoPlaying(),
                        findViewById<MovieVideoPlayer>(R.id.v_movie_view).state == 7,
                        MovieHelper.instance.getVolume().toString(),
                        true
                    )
                }
            }
            5 -> {  // 拖动进度
                // The "partner moved the progress" tip is shown unless the command is flagged
                // fromSyncRequest.
                if (!data.getBooleanValue("fromSyncRequest")) {
                    findViewById<MovieVideoPlayer>(R.id.v_movie_view).showSyncTip("对方移动了视频进度，同步中…")
                }

                MovieHelper.instance.media?.let { currentModel ->
                    val url = data.getString("url")
                    val progress = data.getIntValue("progress")
                    val isPlaying = data.getBooleanValue("isPlaying")
                    val isFinished = data.getBooleanValue("isFinished")

                    // A different non-empty URL switches the current model to the new video and
                    // re-posts it. Otherwise the same video is paused or played to match and moved
                    // to the given progress.
                    if (!url.isNullOrEmpty() && url != currentModel.url) {
                        currentModel.url = url
                        currentModel.title = data.getString("text")
                        currentModel.progress = progress
                        currentModel.playing = isPlaying
                        currentModel.finished = isFinished

                        MovieHelper.instance.postMedia(currentModel)
                        MovieHelper.instance.needSync = true
                    } else {
                        if (isPlaying) {
                            findViewById<MovieVideoPlayer>(R.id.v_movie_view).syncPlay()
                        } else {
                            findViewById<MovieVideoPlayer>(R.id.v_movie_view).syncPause()
                        }
                        MovieHelper.instance.updatePosition(progress)
                        MovieHelper.instance.needSync = true
                    }
                }
            }
            6 -> {  // 设置倍速
                // The speed string is passed to MovieHelper.setVolume as a float, with "0" used
                // when it is absent.
                val speed = data.getString("speed") ?: "0"

                findViewById<MovieVideoPlayer>(R.id.v_movie_view).showSyncTip("对方已调整播放速度，同步中...")
                MovieHelper.instance.setVolume(speed.toFloat())
            }
            7 -> {  // 播放完成
                // Hides the player's completion overlay and replays the current media URL from the
                // player's side.
                findViewById<MovieVideoPlayer>(R.id.v_movie_view)
                    .findViewById<ConstraintLayout>(R.id.layout_play_complete).invisible()

                MovieHelper.instance.media?.let {
                    findViewById<MovieVideoPlayer>(R.id.v_movie_view).playUrl(it.url)
                }
            }
            // In the movie theme, a partner arrival is answered with command 1 carrying the
            // current media state, and the minute counter starts. In the chat theme, the popup
            // guard is reset and the invite popup is offered.
            8 -> {
                MovieHelper.instance.updatePairStatus(true)
                if (themeType == THEME_MOVIE) {
                    val model = MovieHelper.instance.media
                    ChatMessageHelper.instance.sendMovieCommand(
                        model?.title ?: "",
                        1,
                        model?.url ?: "",
                        MovieHelper.instance.position,
                        findViewById<MovieVideoPlayer>(R.id.v_movie_view).isVideoPlaying(),
                        findViewById<MovieVideoPlayer>(R.id.v_movie_view).state == 7,
                        MovieHelper.instance.getVolume().toString()
                    )
                    startMinuteTimer()
                } else {
                    isPopupShowing = false
                    showMoviePopup()
                }
            }
            // Marks the partner as out of the room and stops the minute counter from counting
            // further.
            9 -> {
                MovieHelper.instance.updatePairStatus(false)
                timerActive = false
            }
            // A presence query is answered with command 11, but only when this side is in the
            // movie theme.
            10 -> {
                if (themeType == THEME_MOVIE) {
                    ChatMessageHelper.instance.sendMovieCommand("", 11)
                }
            }
            // A reply to command 10 marks the pair as together; a side still in the chat theme
            // then offers the movie popup.
            11 -> {
                MovieHelper.instance.updatePairStatus(true)
                if (themeType == THEME_CHAT) {
                    showMoviePopup()
                    LogUtil.logError("msg 11", "pairOtherRoomStatus=====${MovieHelper.instance.pairOtherRoom}")
                }
            }
        }
    }

    /**
     * getStringAttribute throws HyphenateException when the attribute cannot be read; that is
     * printed and the relation icon stays unchanged. An empty image value also leaves the icon as
     * it is.
     */
    override fun onRelationEventMessage(message: EMMessage?) {
        if (message != null) {
            try {
                val relationImage = message.getStringAttribute("image")
                if (relationImage != null && "" != relationImage) {
                    findViewById<ImageView>(R.id.icon_chat_relation).loadImage(relationImage)
                }
            } catch (e: HyphenateException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Parses the relation JSON with Gson, closes any open relation dialog and shows the new icon.
     * It then hides the alert text, clears the pending relation and saves it to ChatHelper, the
     * same steps as the relation_resume observer in initData.
     */
    fun onRelationMsgArrived(messageStr: String?) {
        if (!messageStr.isNullOrEmpty()) {
            val bean = Gson().fromJson(messageStr, ChatInitDataBean.RelationBean::class.java)
            if (relationDialog?.isShowing == true) {
                relationDialog?.dismiss()
            }
            findViewById<ImageView>(R.id.icon_chat_relation).visible()
            findViewById<ImageView>(R.id.icon_chat_relation).loadImage(bean.image)
            findViewById<TextView>(R.id.tv_relation_alert).gone()
            ChatEmojiHelper.instance.relationBean = null
            ChatHelper.instance.updateRelation(bean.name, bean.image, bean.describle)
        }
    }

    /**
     * Only a present "type" key acts. Type 1 marks the remote side as joined and ends local
     * talking, type 2 marks it as left, and other values only log.
     */
    private fun onSpeakMsgArrived(msgData: JSONObject) {
        val data = msgData.getJSONObject("data")
        if (data.containsKey("type")) {
            val type = data.getIntValue("type")
            LogUtil.logDebug(
                "onSpeakMsgArrived",
                "AAAAAAAAonLeaveChannel---》${if (type == 1) "对方按下" else "对方松手"}"
            )
            if (type == 1) {
                VoiceTalkHelper.getInstance().remoteJoined = true
                VoiceTalkHelper.getInstance().onTalkingChanged(false)
            } else if (type == 2) {
                VoiceTalkHelper.getInstance().remoteJoined = false
            }
        }
    }

    /**
     * Hides whichever voice input movieType selects: EaseMovieVoiceView is restored to its
     * position, VoiceRecorderView slides out to the right.
     */
    private fun hideVoiceView() {
        if (movieType != 1) {
            findViewById<EaseMovieVoiceView>(R.id.hx_voice_view).restorePosition()
        } else {
            findViewById<VoiceRecorderView>(R.id.voice_view).slideOutRight()
        }
    }

    /**
     * Does nothing, not even showing the loading dialog, unless the user id and the IM password
     * are both non-empty. Otherwise it shows loading and logs in without waiting.
     */
    fun loginIm(mainBean: MainBean?) {
        if (mainBean != null && !TextUtils.isEmpty(mainBean.userId) && !TextUtils.isEmpty(mainBean.imPassword)) {
            showDefaultLoading()
            HxIMHelper.getInstance().login(mainBean.userId, mainBean.imPassword, false, object : EMCallBack {
                override fun onSuccess() {
                    runOnUiThread {
                        Logger.info("Hx im login success")
                        needImLogin = false
                        dismissLoadingDialog()
                        // A successful login adds the chat listener again, shows the online state,
                        // loads the chat init data if it is missing and sends heartbeat 1.
                        EMClient.getInstance()
                            .chatManager()
                            .addMessageListener(chatMessageListener)
                        updateErrorLayout(true)
                        if (ChatHelper.instance.getChatInitData() == null) {
                            ChatEmojiHelper.instance.loadChatInitData()
                        }
                        ChatMessageHelper.instance.sendHeartbeat(1)
                    }
                }

                override fun onError(code: Int, error: String?) {
                    // Error code 200 is handled as a success: the helper is marked as logged in
                    // and onSuccess runs, which switches to the UI thread itself.
                    if (code == 200) {
                        HxIMHelper.getInstance().setLoggedIn(true)
                        onSuccess()
                        return
                    }
                    runOnUiThread {
                        dismissLoadingDialog()
                        Logger.info("Hx im login error(code=$code,error=$error)")
                        updateErrorLayout(false)
                    }
                }

                override fun onProgress(progress: Int, status: String?) {
                }
            })
        }
    }

    /**
     * Login, when needed, starts asynchronously, and the fragment is created at once either way.
     * Its arguments come from the fields initIntent filled, so initIntent must have run first.
     */
    fun initChatFragment() {
        if (!HxIMHelper.getInstance().isLoggedIn()) {
            loginIm(UserStore.mainBean)
        }
        chatFragment = ChatFragment()
        val args = Bundle()
        args.putString("conversationId", conversationId)
        args.putInt("chatType", chatType)
        args.putString("history_msg_id", historyMsgId)
        args.putBoolean("isRoaming", HxIMHelper.getInstance().model.isMsgRoaming())
        args.putBoolean("isFirst", isFirstEntry)
        chatFragment!!.arguments = args
        val transaction = supportFragmentManager.beginTransaction()
        // Any fragment already tagged "chat" is removed and replaced under the same tag.
        // commitAllowingStateLoss lets this run after state is saved, for example from
        // onNewIntent.
        val oldFragment = supportFragmentManager.findFragmentByTag("chat")
        if (oldFragment != null) {
            transaction.remove(oldFragment)
        }
        transaction.replace(R.id.fl_fragment, chatFragment!!, "chat").commitAllowingStateLoss()
        chatFragment?.setChatListener(this)
    }

    /**
     * Sends command 10 so a partner in the movie theme answers with 11. It shows the current chat
     * background, follows later background changes, then follows skin changes.
     */
    fun observeChatBackground() {
        ChatMessageHelper.instance.sendMovieCommand("", 10)
        loadChatBackground()
        ChatHelper.instance.bgLiveData.observe(this, Observer { drawable ->
            if (drawable != null) {
                findViewById<ImageView>(R.id.bg_chat).setImageDrawable(drawable)
            }
        })
        observeThemeChangeBackground()
    }

    /**
     * Assigns the lateinit render proxy and broadcast factory and registers this screen for device
     * updates; onDestroy uses both fields, so this must have run before it.
     */
    fun initMediaRender() {
        mRenderProxy = MediaRenderProxy.getInstance()
        mBrocastFactory = DeviceUpdateBrocastFactory(this)
        mBrocastFactory.register(this)
    }

    /**
     * Chat theme uses the default skin and hides and disables the movie layer. Movie theme starts
     * voice talk with volumeCallback, uses the dark skin, shows the movie layer and enables touch
     * control.
     */
    fun initTheme() {
        when (themeType) {
            THEME_CHAT -> {
                ThemeManager.changeSkin("default")
                findViewById<ConstraintLayout>(R.id.layout_movie_all).gone()
                findViewById<ControlTouchView>(R.id.control_view).disable()
            }
            THEME_MOVIE -> {
                VoiceTalkHelper.getInstance().start(this).setListener(volumeCallback)
                ThemeManager.changeSkin("dark")
                findViewById<ConstraintLayout>(R.id.layout_movie_all).visible()
                findViewById<ControlTouchView>(R.id.control_view).enable()
                StatHelper.trackEvent("Movie.IM", "uid", UserStore.userId)
            }
        }
    }

    /**
     * Assigns the lateinit audioManager, which volumeCallback and the volume receiver read. In the
     * movie theme a toast warns when the stored talk volume (default 100), the music stream, or
     * both are at 0.
     */
    fun initAudioVolume() {
        try {
            audioManager = applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            val talkVolume = Hawk.get("TALK_VOLUME", 100)
            val mediaVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
            if (themeType == THEME_MOVIE) {
                if (talkVolume == 0 && mediaVolume == 0) {
                    ToastUtil.showToast("视频、语音音量均为静音")
                } else if (talkVolume == 0) {
                    ToastUtil.showToast("语音音量为静音")
                } else if (mediaVolume == 0) {
                    ToastUtil.showToast("视频音量为静音")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Any skin name other than "default" gets the themed default background. An empty name or
     * "default" falls back to loadChatBackground.
     */
    fun observeThemeChangeBackground() {
        ThemeManager.getInstance().getThemeLiveData().observe(this, Observer { s ->
            if (!s.isNullOrEmpty() && s != "default") {
                findViewById<ImageView>(R.id.bg_chat).setImageDrawable(
                    ThemeManager.getDrawable(this, R.drawable.theme_bg_hx_chat_default)
                )
            } else {
                loadChatBackground()
            }
        })
    }

    /**
     * Leaving the movie theme sends command 10 unless the partner is already marked in the room.
     * Entering it halves the call volume and sends command 8.
     */
    fun observeThemeChange() {
        themeLiveData.observe(this, Observer { type ->
            if (type != THEME_MOVIE) {
                if (!MovieHelper.instance.pairOtherRoom) {
                    ChatMessageHelper.instance.sendMovieCommand("", 10)
                }
            } else {
                resetVolumeToHalf()
            }
        })
    }

    /**
     * Starting needs both the argument and the app's music setting; exceptions from startService
     * are swallowed. A false argument always stops the service.
     */
    fun switchBackgroundMusic(isPlay: Boolean) {
        if (isPlay) {
            if (AppUtil.isBgMusicOn()) {
                try {
                    startService(Intent(this, BackgroundMusicService::class.java))
                } catch (e: Exception) {
                }
            }
        } else {
            stopService(Intent(this, BackgroundMusicService::class.java))
        }
    }

    /**
     * Listens for the system VOLUME_CHANGED_ACTION broadcast. onReceive reads audioManager, so
     * this has to be registered after initAudioVolume.
     */
    fun registerVolumeReceiver() {
        volumeReceiver = VolumeChangeBroadCastReceiver()
        val filter = IntentFilter()
        filter.addAction("android.media.VOLUME_CHANGED_ACTION")
        registerReceiver(volumeReceiver, filter)
    }

    private fun trackRelationClick() {
        StatHelper.trackEvent("Chat.NewRelationshipGuide.IM", "source", "聊天标识")
        StatHelper.trackEvent("Chat.Relationship.CK")
    }

    /**
     * Does nothing when the fragment or its chat layout is not there yet.
     */
    fun sendVoiceMessage(voiceFilePath: String, voiceTimeLength: Int) {
        chatFragment?.chatLayout?.sendVoiceMessage(voiceFilePath, voiceTimeLength)
    }

    /**
     * Shows the partner's remark name, or their nickname, or the conversation id when both are
     * missing. Without a main bean the title is left unchanged.
     */
    fun updateTitle() {
        val mainBean = UserStore.mainBean
        if (mainBean != null) {
            val tvRemarkName = findViewById<TextView>(R.id.title_bar_message)
            if (mainBean.talkRemarkOther.isNullOrEmpty()) {
                tvRemarkName.text = UserStore.mainBean?.nickNameOther ?: conversationId
            } else {
                tvRemarkName.text = mainBean.talkRemarkOther
            }
        }
    }

    /**
     * Both the relation icon and the title only log the click. The icon image is loaded from
     * cached init data when it has a non-empty relation image.
     */
    fun initRelationClicks() {
        findViewById<ImageView>(R.id.icon_chat_relation).setOnClickListener {
            trackRelationClick()
        }
        findViewById<TextView>(R.id.title_bar_message).setOnClickListener {
            trackRelationClick()
        }
        val data: ChatInitDataBean? = ChatHelper.instance.getChatInitData()
        if (data?.relation != null && data.relation.image.isNotEmpty()) {
            findViewById<ImageView>(R.id.icon_chat_relation).loadImage(data.relation.image)
        }
    }

    /**
     * Switches to the movie layout only from a non-dark skin, so repeated requests while in the
     * movie theme do nothing.
     */
    override fun onChangeMode() {
        if (!ThemeManager.isDarkSkin()) {
            showMovieLayout()
        }
    }

    /**
     * Uses ChatHelper's custom background drawable if one is set, or the themed default otherwise.
     */
    fun loadChatBackground() {
        val drawable = ChatHelper.instance.chatBgDrawable
        if (drawable == null) {
            findViewById<ImageView>(R.id.bg_chat).setImageDrawable(
                ThemeManager.getDrawable(this, R.drawable.theme_bg_hx_chat_default)
            )
        } else {
            findViewById<ImageView>(R.id.bg_chat).setImageDrawable(drawable)
        }
    }

    /**
     * Builds a guide overlay that highlights the player's search entry and opens
     * MovieSearchActivity marked as coming from the guide.
     */
    fun showSearchGuide() {
        val newExploreGuideView = NewExploreGuideView(this)
        findViewById<MovieVideoPlayer>(R.id.v_movie_view)
            .findViewById<TextView>(R.id.tv_video_search)
            .post {
                val location = IntArray(2)
                val searchView = findViewById<MovieVideoPlayer>(R.id.v_movie_view)
                    .findViewById<TextView>(R.id.tv_video_search)
                searchView.getLocationOnScreen(location)
                newExploreGuideView.configure(
                    guideId,
                    searchView.measuredWidth,
                    searchView.measuredHeight,
                    location[0].toFloat(),
                    location[1].toFloat()
                )
                newExploreGuideView.setOnHighLightClick(object : NewExploreGuideView.OnHighLightClickListener {
                    override fun onHighLightClick() {
                        startActivity(
                            Intent(this@MovieChatActivity, MovieSearchActivity::class.java)
                                .putExtra("isFromMovieGuide", true)
                        )
                    }
                })
                newExploreGuideView.showBubble(R.string.string_guide_movie_search, 0, 4, true)
                // The guide is attached to the window's decor view above all content; it is
                // removed first if already attached, so it is never added twice.
                val rootView = window.decorView as ViewGroup
                if (rootView.indexOfChild(newExploreGuideView) != -1) {
                    rootView.removeView(newExploreGuideView)
                }
                rootView.addView(newExploreGuideView)
            }
    }

    /**
     * Makes the chosen voice input visible, then after 500 ms records its window position as its
     * initial location and slides it in.
     */
    private fun showVoiceInput() {
        if (movieType != 1) {
            findViewById<EaseMovieVoiceView>(R.id.hx_voice_view).visible()
            findViewById<EaseMovieVoiceView>(R.id.hx_voice_view).postDelayed({
                val location = IntArray(2)
                findViewById<EaseMovieVoiceView>(R.id.hx_voice_view).getLocationInWindow(location)
                findViewById<EaseMovieVoiceView>(R.id.hx_voice_view).setInitLocation(location)
                findViewById<EaseMovieVoiceView>(R.id.hx_voice_view).slideIn()
            }, 500L)
        } else {
            findViewById<VoiceRecorderView>(R.id.voice_view).visible()
            findViewById<VoiceRecorderView>(R.id.voice_view).postDelayed({
                val location = IntArray(2)
                findViewById<VoiceRecorderView>(R.id.voice_view).getLocationInWindow(location)
                findViewById<VoiceRecorderView>(R.id.voice_view).setInitLocation(location)
                findViewById<VoiceRecorderView>(R.id.voice_view).slideBackIn()
            }, 500L)
        }
    }

    /**
     * Shows the own avatar with a gender default. The partner's avatar is shown only when
     * MovieHelper reports them in the room, and the invite icon otherwise; nothing changes without
     * a main bean.
     */
    fun showHeadInfo() {
        val mainBean = UserStore.mainBean
        if (mainBean != null) {
            findViewById<ImageView>(R.id.iv_self_head).loadAvatar(
                mainBean.avatarSelf,
                if (mainBean.sexSelf == 1) R.drawable.default_boy else R.drawable.default_girl,
                isCircle = true
            )
            findViewById<ImageView>(R.id.iv_self_head)
                .setBackgroundResource(R.drawable.kdy_tx_djing_img_white)

            val pairOtherRoomStatus = MovieHelper.instance.pairOtherRoom
            if (pairOtherRoomStatus) {
                StatHelper.trackEvent("Movie.TwoPeople.IM")
                findViewById<ImageView>(R.id.iv_other_head).loadAvatar(
                    mainBean.avatarOther,
                    if (mainBean.sexOther == 1) R.drawable.default_boy else R.drawable.default_girl,
                    isCircle = true
                )
                findViewById<ImageView>(R.id.iv_other_head)
                    .setBackgroundResource(R.drawable.kdy_tx_djing_img_white)
            } else {
                LogUtil.logError("showHeadInfo", "pairOtherRoomStatus=====$pairOtherRoomStatus")
                findViewById<ImageView>(R.id.iv_other_head)
                    .setImageResource(R.drawable.kdy_qp_yqt_icon)
            }
        }
    }

    /**
     * Runs the screen setup in a fixed order. Intent fields are read before the theme, chat
     * fragment and listeners that depend on them, and the volume receiver is registered after
     * audioManager exists. onNewIntent calls this again, which repeats initIntent and the
     * registrations.
     */
    override fun initData() {
        // No floating avatar over the chat itself, as on the chat's other screens (settings, searches)
        resetMatchEnabled(false)
        initConfig()
        showHeadInfo()
        // themeType, conversationId and the flags must be set here before initTheme and
        // initChatFragment read them.
        initIntent(intent)
        initTheme()
        initChatFragment()
        EMClient.getInstance().chatManager().addMessageListener(chatMessageListener)
        observeThemeChange()
        // Background music is stopped for the whole time this screen is open; exitMovie may start
        // it again.
        switchBackgroundMusic(false)
        findViewById<ControlTouchView>(R.id.control_view)
            .setMPlayerView(findViewById<MovieVideoPlayer>(R.id.v_movie_view))
        findViewById<MovieVideoPlayer>(R.id.v_movie_view).setScreenOperateListener(this)
        // Tells voice talk the current pair state once; the pairedData observer repeats this on
        // every change.
        VoiceTalkHelper.getInstance().onPartnerStateChanged(MovieHelper.instance.pairOtherRoom)
        initMediaRender()
        initAudioVolume()
        ScreenRotateUtils.getInstance(applicationContext).setOrientationListener(this)
        registerVolumeReceiver()
        VoiceTalkHelper.getInstance().addObserver(movieStateObservable)
        initListener()
        observeChatBackground()
        updateErrorLayout(AppUtil.isNetworkAvailable(this))
        StatHelper.trackEvent("Chat.IM", "uid", UserStore.userId)

        findViewById<EaseMovieVoiceView>(R.id.hx_voice_view).setChatVoiceTouchListener(this)

        // The partner's online dot follows the bus event; a null value counts as offline.
        HiDataBus.with<Boolean>("pair_online_status_change").observe(this, Observer { online ->
            findViewById<ImageView>(R.id.iv_online_state).setImageResource(
                if (online == true) R.drawable.shape_online else R.drawable.shape_offline
            )
        })

        // A resumed relation is applied the same way onRelationMsgArrived applies a new one.
        HiDataBus.with<ChatInitDataBean.RelationBean>("relation_resume").observe(this, Observer { bean ->
            if (bean != null) {
                findViewById<ImageView>(R.id.icon_chat_relation).visible()
                findViewById<ImageView>(R.id.icon_chat_relation).loadImage(bean.image)
                findViewById<TextView>(R.id.tv_relation_alert).gone()
                ChatEmojiHelper.instance.relationBean = null
                ChatHelper.instance.updateRelation(bean.name, bean.image, bean.describle)
            }
        })

        // The keyboard-height helper is started only after the insert layout has been laid out,
        // which its measuring needs.
        pairController = KeyboardHeightHelper(this)
        findViewById<InsertConstraintLayout>(R.id.insert_layout).post {
            pairController?.start()
        }
    }

    /**
     * Reads the launch extras with defaults: chat type 1, movie theme, first entry true, not from
     * search, not from the guide, guide id 0.
     */
    fun initIntent(intent: Intent) {
        conversationId = intent.getStringExtra("conversationId")
        chatType = intent.getIntExtra("chatType", 1)
        historyMsgId = intent.getStringExtra("history_msg_id")
        themeType = intent.getIntExtra(THEME_TYPE, THEME_MOVIE)
        // Posting makes the observer in observeThemeChange react to the launch theme, even though
        // it is registered after this call.
        themeLiveData.postValue(themeType)
        isFirstEntry = intent.getBooleanExtra("isFirst", true)
        isFromSearch = intent.getBooleanExtra(TYPE_FROM, false)
        // Entry from the floating window shows the down-arrow back icon; any other entry shows the
        // normal back icon.
        if (intent.getBooleanExtra(ENTER_FROM_FLOAT, false)) {
            findViewById<ImageView>(R.id.hx_chat_back).setImageResource(R.drawable.down_lt_icon)
            isEnterFromFloat = true
        } else {
            findViewById<ImageView>(R.id.hx_chat_back).setImageResource(R.drawable.back_bq_icon)
            isEnterFromFloat = false
        }
        isFromMovieGuide = intent.getBooleanExtra(IS_FROM_MOVIE_GUIDE, false)
        guideId = intent.getIntExtra(GUIDE_ID, 0)
        // The search guide is shown only for guide entries that open in the movie theme.
        if (isFromMovieGuide && themeType == THEME_MOVIE) {
            showSearchGuide()
        }
        if (themeType == THEME_CHAT) {
            StatHelper.trackUiLaunch("甜言蜜语")
        }
    }

    /**
     * The change-mode listener is attached in a later decor-view post rather than at once, after
     * the fragment transaction from initChatFragment has had a main-thread pass.
     */
    fun initListener() {
        chatFragment?.setExtendStateListener(this)
        window.decorView.post {
            chatFragment?.setChatChangeModeListener(this@MovieChatActivity)
        }
        // When the own hold on the voice button ends, the voice state text is hidden.
        findViewById<VoiceRecorderView>(R.id.voice_view).selfHoldLiveData.observe(this, Observer { isHold ->
            if (isHold == false) {
                findViewById<TextView>(R.id.tv_voice_state).gone()
            }
        })
    }

    /**
     * Cancels this screen's notification id, shows placeholder phone status and fetches the real
     * record, then wires clicks and LiveData observers.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun initView() {
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(NOTIFICATION_ID)
        showPhoneStatusViews()
        loadPhoneRecord()
        initRelationClicks()
        vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
        isFirstRun = true
        isInMovie = true

        val view = findViewById<ImageView>(R.id.iv_online_state)
        view.setImageResource(
            if (ChatHelper.instance.onlineStatus) R.drawable.shape_online else R.drawable.shape_offline
        )

        findViewById<ImageView>(R.id.iv_back_arrow_movie).setOnClickListener {
            onBackPressed()
        }
        findViewById<ImageView>(R.id.hx_chat_back).setOnClickListener {
            onBackPressed()
        }

        // Tapping the partner's avatar offers an invite only while MovieHelper reports the pair as
        // not paired.
        findViewById<ImageView>(R.id.iv_other_head).setOnClickListener {
            if (!MovieHelper.instance.isPaired) {
                StatHelper.trackEvent("Movie.Invite.CK")
                InvitePairDialog(this).show()
            }
        }

        findViewById<TextView>(R.id.tv_sysario_status).setOnClickListener { }

        findViewById<ImageView>(R.id.iv_more_movie).setOnClickListener {
            StatHelper.trackEvent("Movie.Set.CK")
            val videoPlayer = findViewById<MovieVideoPlayer>(R.id.v_movie_view)
            moreDialog = FullscreenMovieSettingDialog(this, videoPlayer)
            moreDialog?.show()
        }

        findViewById<TextView>(R.id.tv_help).setOnClickListener {
            // The help page opens only for a non-empty URL, after common parameters are filled in.
            val url = CloserApp.getUrlMapString("movieHelp") + "&isHiddenBubble=1"
            if (url.isNotEmpty()) {
                StatHelper.trackEvent("Movie.AppCastScreen.Help.IM")
                PageRouter.navigate(this, H5UrlParamUtil.replaceCommonParams(url))
            }
        }

        // Both error banners open network settings and flag a login retry for the next onResume.
        findViewById<LinearLayout>(R.id.layout_error_dark).setOnClickListener {
            needImLogin = true
            AppUtil.openNetworkSetting(this)
        }
        findViewById<LinearLayout>(R.id.layout_error_normal).setOnClickListener {
            needImLogin = true
            AppUtil.openNetworkSetting(this)
        }
        findViewById<TextView>(R.id.tv_relation_alert).setOnClickListener {
            StatHelper.trackEvent("Chat.NewRelationshipGuide.IM", "source", "聊天顶部提示")
            WebHelper.with(this)
                .load(
                    WebUrls.getRelationGuideUrl(),
                    "关系指南",
                    false,
                    false
                )
                .start()
        }
        // Plays every non-null media model: it hides the header, sets the position without
        // notifying, sets the title and plays the URL. Only locally chosen media is announced to
        // the partner with command 1.
        MovieHelper.instance.mediaData
            .observe(this, Observer { model ->
                if (model != null) {
                    hideHeadLayout()
                    findViewById<MovieVideoPlayer>(R.id.v_movie_view)
                        .findViewById<ConstraintLayout>(R.id.layout_choose_tp)
                        .gone()

                    MovieHelper.instance.setPositionSilently(model.progress)
                    showTitleAndChangeButton()
                    val title = model.title
                    if (!title.isNullOrEmpty()) {
                        findViewById<TextView>(R.id.tv_title_movie).text = model.title.toString()
                    } else {
                        findViewById<TextView>(R.id.tv_title_movie).text = "一起看电影"
                    }
                    findViewById<MovieVideoPlayer>(R.id.v_movie_view).playUrl(model.url)
                    if (!model.fromPair) {
                        ChatMessageHelper.instance.sendMovieCommand(model.title ?: "", 1, model.url)
                    }
                }
            })
        // Shows the partner's avatar and voice input when they are in the room in the movie theme,
        // and hides the voice input otherwise.
        MovieHelper.instance.pairedData
            .observe(this, Observer {
                if (MovieHelper.instance.pairOtherRoom) {
                    if (themeType == THEME_MOVIE) {
                        StatHelper.trackEvent("Movie.TwoPeople.IM")
                        // Without a main bean the observer returns here, before isFirstRun is
                        // cleared and before voice talk hears the new pair state.
                        val mainBean = UserStore.mainBean ?: return@Observer
                        findViewById<ImageView>(R.id.iv_other_head).loadAvatar(
                            UserStore.mainBean?.avatarOther,
                            if (mainBean.sexOther == 1) R.drawable.default_boy else R.drawable.default_girl,
                            isCircle = true
                        )
                        findViewById<ImageView>(R.id.iv_other_head)
                            .setBackgroundResource(R.drawable.kdy_tx_djing_img_white)
                        showVoiceInput()
                    } else {
                        hideVoiceView()
                    }
                } else {
                    // The "partner left" toast appears only after the first emission, while the
                    // screen is not finishing, and only in the movie theme.
                    if (!isFirstRun && !isFinishing && themeType == THEME_MOVIE) {
                        ToastUtil.showToast("TA已经退出了一起看电影，快去邀请TA吧")
                    }
                    LogUtil.logError("observe", "pairOtherRoomStatus=====${MovieHelper.instance.pairOtherRoom}")
                    findViewById<ImageView>(R.id.iv_other_head)
                        .setImageResource(R.drawable.kdy_qp_yqt_icon)
                    hideVoiceView()
                }
                isFirstRun = false
                VoiceTalkHelper.getInstance().onPartnerStateChanged(MovieHelper.instance.pairOtherRoom)
            })
        // Any online-state emission updates the error banners; only false shows them.
        ChatHelper.instance.onlineLiveData.observe(this, Observer { updateErrorLayout(it) })
        findViewById<ControlTouchView>(R.id.control_view).setOnMovieTouchDownListener(object :
            ControlTouchView.MovieTouchDownListener {
            override fun onTouchDown() {
            }
        })
        findViewById<TextView>(R.id.tv_change_movie_screen).setOnClickListener {
            StatHelper.trackEvent("Movie.Change.CK")
            findViewById<MovieVideoPlayer>(R.id.v_movie_view).showChangeScreen()
        }

        // Opens chat management for a result under REQUEST_CHAT_MANAGE, handled in
        // onActivityResult. Nothing happens without a conversation id.
        findViewById<ImageView>(R.id.iv_menu).singleClick {
            StatHelper.trackEvent("Chat.More.CK")
            val id = conversationId
            if (id != null) {
                ChatManageActivity.start(this, id, isFirstEntry, REQUEST_CHAT_MANAGE)
            }
        }

        // The notification-settings tip is offered at most once: it is queued only if it was not
        // shown before, and then marked as shown.
        if (!isNotificationChannelEnabled()) {
            if (!UserStore.isNotifyTipShown()) {
                val message = resources.getString(R.string.chat_message_setting_tips)
                val dialog = DialogManager.createDialog(
                    this,
                    "担心对方发消息没有消息提示\n怎么办?",
                    message,
                    "去设置",
                    "取消",
                    okClick = {
                        StatHelper.trackEvent(
                            "Chat.NotificationAuthority.Popup.CK",
                            "pt",
                            "去设置"
                        )
                        val helpUrl = CloserApp.getUrlMapString("chatHelp")
                        val url = (if (helpUrl.isNullOrEmpty()) {
                            "https://web.example/web/#/messageHelp?isBounces=false"
                        } else {
                            // The platform brand is appended as a phone parameter to whichever
                            // help URL is used.
                            helpUrl
                        }) + "&phone=" + Build.BRAND
                        WebHelper.with(this)
                            .load(
                                url,
                                "新消息通知提醒设置",
                                true,
                                false
                            )
                            .start()
                    },
                    cancelClick = {}
                )
                // The dialog is queued on the current top activity, not necessarily this one, and
                // only if that activity is alive; otherwise it is not marked as shown and may be
                // offered later.
                val currentActivity = ActivityStack.getTopActivity()
                if (currentActivity != null && !currentActivity.isFinishing && !currentActivity.isDestroyed) {
                    StatHelper.trackEvent("Chat.NotificationAuthority.Popup.IM")
                    currentActivity.dialogQueue.addDialog(dialog)
                    UserStore.setNotifyTipShown()
                }
            }
        }
        // A payment event marks the VIP state, reloads the chat layout's default data and
        // refetches the phone record, unless the screen is finishing.
        HiDataBus.with<Boolean>("VIP_PAY_SUCCESS").observe(this, Observer { paid ->
            if (paid && !isFinishing) {
                ChatConfig.instance.setVipPaid(paid)
                chatFragment?.chatLayout?.loadDefaultData()
                loadPhoneRecord()
            }
        })

        // A valid VIP ignores taps on the phone status; others are sent to the VIP page for phone
        // state.
        findViewById<View>(R.id.layout_phone_state).setOnClickListener {
            if (AppUtil.isVipValid()) {
                return@setOnClickListener
            }
            StatHelper.trackEvent("Chat.State.CK", "type", "手机状态")
            StatHelper.trackUiClick("甜言蜜语-手机状态")
            PageRouter.openVip(this, PageType.PHONE_STATE)
        }
    }

    /**
     * Queues at most one movie popup with sticky priority. Choosing it switches to the movie
     * layout, and the guard flag is set only when the popup is actually queued.
     */
    fun showMoviePopup() {
        if (isPopupShowing) {
            return
        }
        if (dialogInstance?.isShowing == true) {
            return
        }
        dialogInstance = MoviePopupDialog(this) {
            StatHelper.trackEvent("Chat.MoviePopup.Enter.CK")
            showMovieLayout()
        }
        if (!isFinishing && !isDestroyed) {
            StatHelper.trackEvent("Chat.MoviePopup.IM")
            isPopupShowing = true
            dialogQueue.addPrioritizedDialog(DialogQueue.PRIORITY_STICKY, dialogInstance!!)
        }
    }

    fun initConfig() {
    }

    /**
     * Only false shows a banner, dark in the movie theme and normal in chat; true or null hides
     * both.
     */
    private fun updateErrorLayout(enable: Boolean?) {
        if (enable == false) {
            if (themeType == THEME_MOVIE) {
                findViewById<LinearLayout>(R.id.layout_error_dark).visible()
            } else {
                findViewById<LinearLayout>(R.id.layout_error_normal).visible()
            }
        } else {
            findViewById<LinearLayout>(R.id.layout_error_dark).gone()
            findViewById<LinearLayout>(R.id.layout_error_normal).gone()
        }
    }

    /**
     * Battery 0 counts as unknown. Other values are truncated for the gauge and the text, so 87.6
     * shows 87%.
     */
    fun updateBattery(battery: Float, isCharge: Boolean) {
        findViewById<BatteryView>(R.id.batteryview_chat_state).setBattery(battery.toInt())
        findViewById<BatteryView>(R.id.batteryview_chat_state).setChargingState(isCharge)
        if (battery == 0f) {
            findViewById<TextView>(R.id.tv_chat_pair_battery).text = "未知电量"
        } else {
            findViewById<TextView>(R.id.tv_chat_pair_battery).text = "${battery.toInt()}%"
        }
    }

    override fun onVoiceTouch(event: MotionEvent?) {}

    /**
     * Real status is shown only with a record and a valid VIP, passing report type 1 so the status
     * text and its timer count as the partner's. Otherwise placeholders are shown.
     */
    private fun updateOtherPhoneRecord(otherPhoneRecord: OtherPhoneRecord?) {
        if (otherPhoneRecord != null && AppUtil.isVipValid()) {
            updatePhoneState(
                otherPhoneRecord.other_phone_state,
                otherPhoneRecord.other_network_type,
                otherPhoneRecord.battery_percent_other_v2,
                otherPhoneRecord.is_charge_other == 1,
                otherPhoneRecord.other_screen_event_time,
                1
            )
        } else {
            showPhoneStatusViews()
        }
    }

    override fun onRelationDisappear() {
        findViewById<ImageView>(R.id.icon_chat_relation).gone()
    }

    /**
     * Resets the gauge and all texts to unknown. VIP users see an unknown battery text without the
     * arrow, others see the battery label with the arrow that leads to payment.
     */
    fun showPhoneStatusViews() {
        updateBattery(0.0f, false)
        findViewById<TextView>(R.id.tv_chat_phone_state).text = "未知状态"
        findViewById<TextView>(R.id.tv_chat_pair_net).text = "未知网络"
        if (AppUtil.isVipValid()) {
            findViewById<ImageView>(R.id.iv_right_arrow).gone()
            findViewById<TextView>(R.id.tv_chat_pair_battery).text = "未知电量"
        } else {
            findViewById<ImageView>(R.id.iv_right_arrow).visible()
            findViewById<TextView>(R.id.tv_chat_pair_battery).text = "手机电量"
        }
    }

    /**
     * A successful return from chat management resets the popup guard, sends command 10 again and,
     * if chat history was restored, refreshes the list to the latest message.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CHAT_MANAGE && resultCode == Activity.RESULT_OK) {
            isPopupShowing = false
            ChatMessageHelper.instance.sendMovieCommand("", 10)
            if (data != null && data.getBooleanExtra("recoverChatHistory", false)) {
                chatFragment?.chatLayout?.chatMessageListLayout?.refreshToLatest()
            }
        }
    }

    /**
     * The chat theme leaves at once. The movie theme first lets the player and then Jzvd consume
     * back, and only then asks for confirmation before leaving the movie mode and finishing with
     * RESULT_OK.
     */
    override fun onBackPressed() {
        if (themeType == THEME_CHAT) {
            exitMovie()
            isEnterFromFloat = false
            setResult(Activity.RESULT_OK)
            super.onBackPressed()
            return
        }
        if (findViewById<MovieVideoPlayer>(R.id.v_movie_view).handleBack()) {
            return
        }
        if (Jzvd.backPress()) {
            return
        }
        ConfirmDialog(this, "是否退出一起看电影", confirmClick = {
            exitMovie()
            isEnterFromFloat = false
            setResult(Activity.RESULT_OK)
            super.onBackPressed()
        }).show()
    }

    /**
     * Codes 402, 405 and 406 get fixed toasts; any other code shows the supplied message, or
     * nothing when it is null.
     */
    override fun onChatError(code: Int, errorMsg: String?) {
        when (code) {
            402 -> ToastUtil.showToast("文件上传失败~")
            405 -> ToastUtil.showToast("发送失败，文件大小不能超过10M哦~")
            406 -> ToastUtil.showToast("文件内容不合规~")
            else -> {
                errorMsg?.let {
                    ToastUtil.showToast(it)
                }
            }
        }
    }

    /**
     * Undoes what initData and initMediaRender set up: timers, videos, the orientation listener,
     * the render engine, the device receiver, the volume receiver, voice-talk hooks, the chat
     * listener, pending handler posts and the keyboard helper.
     */
    override fun onDestroy() {
        super.onDestroy()
        LogUtil.logDebug(msg = "============ChatAcvitity onDestroy ")

        minuteTimer?.cancel()
        minuteTimer = null
        Jzvd.releaseAllVideos()
        ScreenRotateUtils.getInstance(applicationContext).setOrientationListener(null)
        findViewById<MovieVideoPlayer>(R.id.v_movie_view).release()
        mRenderProxy.stopEngine()
        mBrocastFactory.unregister()
        unregisterVolumeReceiver()

        VoiceTalkHelper.getInstance().deleteObserver(movieStateObservable)
        VoiceTalkHelper.getInstance().setListener(null)
        EMClient.getInstance().chatManager().removeMessageListener(chatMessageListener)
        mainHandler.removeCallbacksAndMessages(null)
        pairController?.close()

        // The static flags go back to chat only when the new top activity is not another
        // MovieChatActivity, so a remaining instance keeps them.
        if (ActivityStack.getTopActivity() == null || ActivityStack.getTopActivity() !is MovieChatActivity) {
            isInMovie = false
            themeType = THEME_CHAT
        }
        stopPhoneStateTimer()
    }

    /**
     * The voice view returns only in the movie theme while paired, and only if neither the extend
     * menu nor the voice menu of the input is still visible.
     */
    override fun onExtendHide() {
        val inRoom = MovieHelper.instance.isPaired
        if (themeType == THEME_MOVIE && inRoom) {
            runOnUiThread {
                if (chatFragment?.chatLayout?.chatInputMenu?.extendMenuContainer?.visibility == View.VISIBLE) {
                    return@runOnUiThread
                }
                if (chatFragment?.chatLayout?.chatInputMenu?.voiceMenuContainer?.visibility == View.VISIBLE) {
                    return@runOnUiThread
                }
                showVoiceView()
            }
        }
    }

    /**
     * Opening the input's extend menu hides the voice view in the movie theme while paired.
     */
    override fun onExtendShow() {
        val inRoom = MovieHelper.instance.isPaired
        if (themeType == THEME_MOVIE && inRoom) {
            hideVoiceView()
        }
    }

    override fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean, newConfig: Configuration?) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig)
    }

    /**
     * Stores the new intent, reads it, then runs initData again, which reads it once more and
     * repeats its registrations.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        initIntent(intent)
        initData()
    }

    /**
     * While the partner types, the title shows a typing notice; TypingEnd restores the name
     * through updateTitle, and other actions are ignored.
     */
    override fun onOtherTyping(action: String?) {
        if (TextUtils.equals(action, "TypingBegin")) {
            findViewById<TextView>(R.id.title_bar_message).text = getString(R.string.alert_during_typing)
        } else if (TextUtils.equals(action, "TypingEnd")) {
            updateTitle()
        }
    }

    /**
     * Clears the showing flag, ends local talking and pauses a player in state 5 with sync. It
     * stops the orientation sensor and detaches the keyboard observer.
     */
    override fun onPause() {
        super.onPause()
        showing = false
        if (VoiceTalkHelper.getInstance().talking) VoiceTalkHelper.getInstance().onTalkingChanged(false)
        val videoPlayer = findViewById<MovieVideoPlayer>(R.id.v_movie_view)
        if (videoPlayer.state == 5) {
            videoPlayer.syncPause()
        }
        ScreenRotateUtils.getInstance(this).stopListening()
        findViewById<MovieVideoPlayer>(R.id.v_movie_view).onPagePause()
        if (isFinishing) {
            // When finishing, the chat fragment is removed 200 ms later unless the activity is
            // already destroyed; onDestroy clears this post if it comes first.
            mainHandler.postDelayed({
                if (chatFragment != null) {
                    if (isDestroyed) {
                        return@postDelayed
                    }
                    supportFragmentManager?.apply {
                        beginTransaction()
                            .remove(chatFragment!!)
                            .commitAllowingStateLoss()
                    }
                }
            }, 200L)
        }
        pairController?.setKeyboardHeightObserver(null)
    }

    /**
     * The press-to-talk touch goes to the recorder view, and a completed recording is sent as a
     * voice message through the chat layout.
     */
    override fun onPressToSpeakBtnTouch(v: View?, event: MotionEvent?): Boolean {
        return findViewById<EaseVoiceRecorderView>(R.id.hx_voice_recorder).onPressToSpeakBtnTouch(
            v,
            event,
            object : EaseVoiceRecorderView.EaseVoiceRecorderCallback {
                override fun onVoiceRecordComplete(voiceFilePath: String?, voiceTimeLength: Int) {
                    StatHelper.trackEvent("Movie.IntercomB.SUC")
                    chatFragment?.chatLayout?.sendVoiceMessage(voiceFilePath, voiceTimeLength)
                }
            })
    }

    /**
     * All permissions granted for request 11 start voice talk. A denial with the rationale no
     * longer shown opens a dialog naming the denied permission, treating result index 0 as storage
     * and index 1 as audio.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (grantResults.isNotEmpty() && !grantResults.contains(PackageManager.PERMISSION_DENIED)) {
            if (requestCode == 11) {
                VoiceTalkHelper.getInstance().start(this).setListener(volumeCallback)
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                !shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO) &&
                !grantResults.contains(PackageManager.PERMISSION_GRANTED)
            ) {
                PermissionDialog(this, true) {
                }.showPermissionArray(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            } else if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_DENIED
            ) {
                PermissionDialog(this, true) {
                }.showPermissionArray(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            } else if (!shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO) &&
                grantResults.size > 1 && grantResults[1] == PackageManager.PERMISSION_DENIED
            ) {
                PermissionDialog(this, true) {
                }.showPermissionArray(Manifest.permission.RECORD_AUDIO)
            }
        }
    }

    /**
     * Marks the screen as showing, resets notification flags, restarts the orientation sensor and
     * registers this screen as the current chat activity. It retries a pending login, refreshes
     * the title and reattaches the keyboard observer.
     */
    override fun onResume() {
        super.onResume()
        showing = true
        VoiceTalkHelper.getInstance().resetNotifyFlags()
        ScreenRotateUtils.getInstance(this).startListening(this)
        findViewById<MovieVideoPlayer>(R.id.v_movie_view).onPageResume()
        ChatHelper.instance.currentActivity = this
        if (needImLogin) {
            needImLogin = false
            if (!HxIMHelper.getInstance().isLoggedIn()) {
                loginIm(UserStore.mainBean)
            }
        }
        updateTitle()
        pairController?.setKeyboardHeightObserver(this)
        // the report texts of the 'more' panel are loaded with the init data
        if (HxIMHelper.getInstance().isLoggedIn()) {
            ChatEmojiHelper.instance.loadAll()
        }
    }

    override fun onUpdate() {
        // The app keeps no cast device list (the cast renderer is a plain stand-in), so a device
        // update changes nothing on this screen.
    }

    /**
     * Non-VIP users see only unknown texts and the arrow, and no timer starts. For VIP users,
     * network type 0, 1 or 2 picks the label and icon, other values leave them, and the status
     * timer restarts.
     */
    fun updatePhoneState(
        phoneState: Int,
        netState: Int,
        batterPercent: Float,
        isCharge: Boolean,
        otherScreenTime: Long,
        reporType: Int? = 0
    ) {
        updateBattery(batterPercent, isCharge)
        if (!AppUtil.isVipValid()) {
            findViewById<TextView>(R.id.tv_chat_phone_state).text = "未知状态"
            findViewById<TextView>(R.id.tv_chat_pair_net).text = "未知网络"
            findViewById<TextView>(R.id.tv_chat_pair_battery).text = "未知电量"
            findViewById<ImageView>(R.id.iv_right_arrow).visible()
            findViewById<ImageView>(R.id.iv_chat_phone_state).setImageResource(R.drawable.ckjl_sjzt_icon)
            return
        }
        findViewById<ImageView>(R.id.iv_right_arrow).gone()
        // Report type 1 redraws the status text at once; the timer started below draws it again
        // immediately and then each minute.
        if (reporType == 1) {
            updatePhoneStatusText(phoneState, otherScreenTime, false)
        }
        when (netState) {
            0 -> {
                findViewById<TextView>(R.id.tv_chat_pair_net).text = "未知网络"
                findViewById<ImageView>(R.id.iv_chat_net_state).setImageResource(R.drawable.ckjl_wlzt_icon)
            }
            1 -> {
                findViewById<TextView>(R.id.tv_chat_pair_net).text = "移动数据"
                findViewById<ImageView>(R.id.iv_chat_net_state).setImageResource(R.drawable.ckjl_wifi_icon)
            }
            2 -> {
                findViewById<TextView>(R.id.tv_chat_pair_net).text = "Wifi"
                findViewById<ImageView>(R.id.iv_chat_net_state).setImageResource(R.drawable.ckjl_wifi_icon)
            }
        }
        startPhoneStateTimer(phoneState, otherScreenTime, reporType)
    }

    /**
     * Draws phone state 0 as unknown, 1 as the last-use time and 2 as in use or the duration of
     * use. Elapsed time is the gap to currentServerTime divided by 60, drawn only when the server
     * time is not behind the update time.
     */
    private fun updatePhoneStatusText(phoneState: Int, updateTime: Long, isMe: Boolean) {
        when (phoneState) {
            0 -> {
                findViewById<TextView>(R.id.tv_chat_phone_state).text = "未知状态"
                findViewById<TextView>(R.id.tv_chat_phone_state).setTextColor(Color.parseColor("#414542"))
                findViewById<ImageView>(R.id.iv_chat_phone_state).setImageResource(R.drawable.ckjl_sjzt_icon)
            }
            1 -> {
                findViewById<TextView>(R.id.tv_chat_phone_state).setTextColor(Color.parseColor("#7E827F"))
                findViewById<ImageView>(R.id.iv_chat_phone_state).setImageResource(R.drawable.ckjl_sjzt_gray_icon)
                if (currentServerTime >= updateTime) {
                    // A gap of 600 gives 10 and shows "10 minutes ago"; 9000 gives 150, above 60,
                    // so "2 hours ago".
                    val lastUpdateTime = (currentServerTime - updateTime) / 60
                    val maxTime = CloserApp.getParameterInt("lockDeviceTimeLimit", 360)
                    if (lastUpdateTime == 0L) {
                        findViewById<TextView>(R.id.tv_chat_phone_state).text = "1分钟前使用"
                    } else if (lastUpdateTime < 1L || lastUpdateTime > maxTime) {
                        findViewById<TextView>(R.id.tv_chat_phone_state).text = "未使用"
                        if (isMe) {
                            stopPhoneStateTimer()
                        }
                    } else if (lastUpdateTime <= 60) {
                        findViewById<TextView>(R.id.tv_chat_phone_state).text = "${lastUpdateTime}分钟前使用"
                    } else {
                        findViewById<TextView>(R.id.tv_chat_phone_state).text = "${lastUpdateTime / 60}小时前使用"
                    }
                }
            }
            2 -> {
                findViewById<TextView>(R.id.tv_chat_phone_state).setTextColor(Color.parseColor("#414542"))
                findViewById<ImageView>(R.id.iv_chat_phone_state).setImageResource(R.drawable.ckjl_sjzt_syz_icon)
                if (currentServerTime >= updateTime) {
                    val lastUpdateTime = (currentServerTime - updateTime) / 60
                    val maxTime = CloserApp.getParameterInt("useDeviceTimeLimit", 180)
                    // Under 5 shows "in use". From 5 up to useDeviceTimeLimit (default 180) it
                    // shows the minutes used, if the limit exceeds 5; larger values show "in use"
                    // again and stop the own report's timer.
                    if (lastUpdateTime >= 0L && lastUpdateTime < 5) {
                        findViewById<TextView>(R.id.tv_chat_phone_state).text = "使用中"
                    } else if (maxTime > 5 && lastUpdateTime >= 5 && lastUpdateTime <= maxTime) {
                        findViewById<TextView>(R.id.tv_chat_phone_state).text = "已使用${lastUpdateTime}分钟"
                    } else {
                        findViewById<TextView>(R.id.tv_chat_phone_state).text = "使用中"
                        if (isMe) {
                            stopPhoneStateTimer()
                        }
                    }
                }
            }
        }
    }

    /**
     * A pending relation of type 1 is shown once as a dialog and then set to type 2. Closing the
     * dialog shows the alert text, and a pending type 2 shows only the alert text.
     */
    fun showRelationAlert() {
        val relationManager = ChatEmojiHelper.instance
        if (relationManager.relationBean != null) {
            val data = relationManager.relationBean
            if (data != null && data.type == 1) {
                findViewById<TextView>(R.id.tv_relation_alert).gone()
                val dialog = RelationAlertDialog(this, relationManager.relationBean!!)
                relationDialog = dialog
                dialog.setOnDismissListener {
                    findViewById<TextView>(R.id.tv_relation_alert).visible()
                    relationDialog = null
                }
                relationDialog?.show()
                relationManager.relationBean?.let {
                    it.type = 2
                }
            } else {
                val pending = relationManager.relationBean
                if (pending != null && pending.type == 2) {
                    findViewById<TextView>(R.id.tv_relation_alert).visible()
                }
            }
        }
    }

    /**
     * The activity enters with a 300 ms slide transition.
     */
    fun setupWindowAnimations() {
        val slide = Slide()
        slide.duration = 300L
        window.enterTransition = slide
    }

    fun showTitleAndChangeButton() {
        findViewById<TextView>(R.id.tv_title_movie).visible()
        findViewById<TextView>(R.id.tv_change_movie_screen).visible()
    }

    fun showTitleLayout() {
        findViewById<ConstraintLayout>(R.id.layout_title).visible()
    }

    /**
     * Only orientation 1 is handled. Heights over 100 px are saved as the keyboard height and
     * applied to the input; smaller heights count as hidden.
     */
    override fun onKeyboardHeightChanged(height: Int, orientation: Int) {
        if (orientation == 1) {
            if (height > 100) {
                ChatConfig.instance.saveKeyboardHeight(height)
                chatFragment?.chatLayout?.chatInputMenu?.adjustKeyboardHeight()
            } else {
                ChatConfig.instance.onKeyboardHide(height)
                // After 100 ms, and only when the input is not in its check state, the extend menu
                // is closed, the normal input state is restored and onExtendHide runs.
                GlobalScope.launch(Dispatchers.IO) {
                    delay(100L)
                    withContext(Dispatchers.Main) {
                        val chatLayout = chatFragment?.chatLayout
                        if (chatLayout != null) {
                            val inputMenu = chatLayout.chatInputMenu
                            if (inputMenu != null) {
                                if (!inputMenu.primaryMenu.isCheckState) {
                                    inputMenu.showExtendMenu(false)
                                    inputMenu.primaryMenu.showNormalStatus()
                                    chatLayout.mOnExtendStateListener?.onExtendHide()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs a two-step guide once, only for movieType 1. Both steps are placed 300 ms later from
     * window positions, the full-screen guide layer swallows all touches, and finishing the second
     * step stores that the guide was seen.
     */
    fun showGuideSteps() {
        if (!UserStore.isMovieGuide()) {
            if (movieType == 1) {
                findViewById<FrameLayout>(R.id.layout_guide).visible()
                val pos = IntArray(2)
                findViewById<VoiceRecorderView>(R.id.voice_view).getLocationInWindow(pos)
                findViewById<VoiceRecorderView>(R.id.voice_view).cancelAutoHideTimer()
                findViewById<LinearLayout>(R.id.layout_guide_1).postDelayed({
                    // The first bubble sits 229 dp left of and 72 dp above the voice view.
                    findViewById<LinearLayout>(R.id.layout_guide_1).x = (pos[0] - dp2px(229f)).toFloat()
                    findViewById<LinearLayout>(R.id.layout_guide_1).y = (pos[1] - dp2px(72f)).toFloat()
                    findViewById<LinearLayout>(R.id.layout_guide_1).visible()
                }, 300L)

                findViewById<FrameLayout>(R.id.layout_guide).setOnTouchListener { _, _ -> true }
                findViewById<ImageView>(R.id.iv_guide_btn1).setOnClickListener {
                    findViewById<LinearLayout>(R.id.layout_guide_1).invisible()
                    val locationHead = IntArray(2)
                    findViewById<RelativeLayout>(R.id.layout_head_out).getLocationInWindow(locationHead)
                    if (findViewById<RelativeLayout>(R.id.layout_head_out).visibility == View.VISIBLE) {
                        findViewById<LinearLayout>(R.id.layout_guide_2).postDelayed({
                            // The second bubble starts two thirds across the header. It sits 13 dp
                            // below the header when it is visible, or at its top with the player
                            // controls forced visible otherwise.
                            findViewById<LinearLayout>(R.id.layout_guide_2).x =
                                (locationHead[0] + findViewById<RelativeLayout>(R.id.layout_head_out).measuredWidth * 2 / 3).toFloat()
                            findViewById<LinearLayout>(R.id.layout_guide_2).y =
                                (locationHead[1] + findViewById<RelativeLayout>(R.id.layout_head_out).measuredHeight + dp2px(13f)).toFloat()
                            findViewById<LinearLayout>(R.id.layout_guide_2).visible()
                        }, 300L)
                    } else {
                        findViewById<LinearLayout>(R.id.layout_guide_2).postDelayed({
                            findViewById<LinearLayout>(R.id.layout_guide_2).x =
                                (locationHead[0] + findViewById<RelativeLayout>(R.id.layout_head_out).measuredWidth * 2 / 3).toFloat()
                            findViewById<LinearLayout>(R.id.layout_guide_2).y = locationHead[1].toFloat()
                            findViewById<LinearLayout>(R.id.layout_guide_2).visible()
                        }, 300L)
                        findViewById<MovieVideoPlayer>(R.id.v_movie_view).cancelHideControl()
                        findViewById<MovieVideoPlayer>(R.id.v_movie_view).showControl()
                    }
                }
                // Finishing the guide hides it, records it in UserStore and restarts the hide
                // timers of the player controls and the voice view.
                findViewById<ImageView>(R.id.iv_guide_btn2).setOnClickListener {
                    findViewById<LinearLayout>(R.id.layout_guide_2).invisible()
                    findViewById<FrameLayout>(R.id.layout_guide).gone()
                    UserStore.updateMovieGuide()
                    findViewById<MovieVideoPlayer>(R.id.v_movie_view).startHideControl()
                    findViewById<VoiceRecorderView>(R.id.voice_view).startAutoHideTimer()
                }
            }
        }
    }

    /**
     * Brings back whichever voice input movieType selects, from the side or after the button is
     * released.
     */
    private fun showVoiceView() {
        if (movieType != 1) {
            findViewById<EaseMovieVoiceView>(R.id.hx_voice_view).showFromSide()
        } else {
            findViewById<VoiceRecorderView>(R.id.voice_view).slideBackInAfterRelease()
        }
    }

    /**
     * Full screen from the sensor is skipped when already at screen value 1 or within 2000 ms of
     * the last auto switch. The keyboard is hidden first and the switch time is stored.
     */
    fun autoFullscreen(x: Float) {
        val videoView = findViewById<MovieVideoPlayer?>(R.id.v_movie_view)
        if (videoView != null && videoView.screen != 1
            && System.currentTimeMillis() - Jzvd.lastAutoFullscreenTime > 2000
        ) {
            AppUtil.hideKeyboard(this, chatFragment?.chatLayout?.chatInputMenu?.primaryMenu?.editText)
            videoView.autoFullscreen(x)
            Jzvd.lastAutoFullscreenTime = System.currentTimeMillis()
        }
    }

    /**
     * Replaces any running status timer with one that redraws the status text at once and then
     * every 60 s on the UI thread.
     */
    fun startPhoneStateTimer(phoneState: Int, otherScreenTime: Long, reporType: Int?) {
        stopPhoneStateTimer()
        val timer = Timer()
        phoneStateTimer = timer
        timer.schedule(object : TimerTask() {
            override fun run() {
                runOnUiThread {
                    updatePhoneStatusText(phoneState, otherScreenTime, reporType == 1)
                }
            }
        }, 0L, 60000L)
    }

    /**
     * Casting needs Wi-Fi; otherwise a dialog offers Wi-Fi settings and nothing starts. With delay
     * true, the device chooser opens 1 second after the engine starts.
     */
    override fun onScreenCast(delay: Boolean) {
        if (!AppUtil.isWifiConnected(this)) {
            ConfirmDialog(
                this,
                "App投屏需在Wi-Fi或者热点连接状态下使用哦~",
                "去设置"
            ) {
                val intent = Intent("android.settings.WIFI_SETTINGS")
                startActivity(intent)
            }.show()
            return
        }
        mRenderProxy.startCustomEngine()
        if (delay) {
            Handler().postDelayed({
                ChooseScreenDialog(this).show()
            }, 1000L)
        } else {
            ChooseScreenDialog(this).show()
        }
    }

    /**
     * Leaves full screen only from screen value 1; other values do nothing.
     */
    fun autoQuitFullscreen() {
        val videoView = findViewById<MovieVideoPlayer?>(R.id.v_movie_view)
        if (videoView != null && videoView.screen == 1) {
            videoView.autoQuitFullscreen()
        }
    }

    /**
     * Safe to call repeatedly: a missing timer is skipped and the field is cleared.
     */
    fun stopPhoneStateTimer() {
        phoneStateTimer?.cancel()
        phoneStateTimer = null
    }

    override fun onShowSetting() {
        StatHelper.trackEvent("Movie.Set.CK")
        val videoPlayer = findViewById<MovieVideoPlayer>(R.id.v_movie_view)
        settingsDialog = MovieSettingDialog(this, videoPlayer)
        settingsDialog?.show()
    }

    fun switchSkin(skinName: String) {
        ThemeManager.changeSkin(skinName)
    }

    /**
     * Switches to the movie theme. It starts voice talk, posts the theme, uses the dark skin and
     * slides the movie layer down from one view height above over 800 ms. It then enables touch,
     * updates the banners, shows voice input when the partner is in the room and refreshes the
     * partner avatar and player.
     */
    private fun showMovieLayout() {
        StatHelper.trackEvent("Movie.IM", "uid", UserStore.userId)
        VoiceTalkHelper.getInstance().start(this).setListener(volumeCallback)
        themeType = THEME_MOVIE
        themeLiveData.postValue(THEME_MOVIE)
        ThemeManager.changeSkin("dark")
        val ta = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f
        )
        ta.duration = 800L
        ta.fillAfter = true
        findViewById<ConstraintLayout>(R.id.layout_movie_all).startAnimation(ta)
        findViewById<ConstraintLayout>(R.id.layout_movie_all).visible()
        findViewById<ControlTouchView>(R.id.control_view).enable()
        updateErrorLayout(AppUtil.isNetworkAvailable(this))
        if (MovieHelper.instance.pairOtherRoom) {
            showVoiceInput()
        }
        updateOtherHead()
        findViewById<MovieVideoPlayer>(R.id.v_movie_view).refreshUi()
    }

    /**
     * Copies the current music volume into savedVolume whenever it differs, including after
     * volumeCallback's own volume changes; it runs on the main thread.
     */
    inner class VolumeChangeBroadCastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
            if (savedVolume == currentVolume) {
                return
            }
            savedVolume = currentVolume
            LogUtil.logDebug(tag, "===================媒体音量变化了===$currentVolume $savedVolume")
        }
    }
}
