/*
 * Wraps a single Agora RtcEngine to run a push-to-talk voice link with a paired partner, and
 * reports an integer state both to java.util.Observable observers and to one Listener. start()
 * checks permissions and has initEngine create the engine muted. onTalkingChanged(true) then
 * unmutes and, once the engine is ready, requestTokenAndJoin fetches the config if needed and
 * joins. Engine callbacks in eventHandler update the shared flags talking, partnerOnline,
 * channelJoined and remoteJoined, then call updateState. The notify flags make onStateNotified
 * fire at most once per direction until resetNotifyFlags, and release() clears everything, so
 * start() must run again before reuse.
 */
package app.pay

import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioManager
import android.os.Build
import androidx.fragment.app.FragmentActivity
import com.alibaba.fastjson.JSONObject
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.LogUtil
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.launchIO
import com.orhanobut.hawk.Hawk
import app.http.ApiManager
import app.http.HttpResponseUtil
import io.agora.rtc.Constants
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine
import io.agora.rtc.models.ChannelMediaOptions
import kotlinx.coroutines.GlobalScope
import java.util.Observable

/**
 * The constructor is private, so the only instance is the one held by lazyInstance and returned by
 * getInstance().
 */
class VoiceTalkHelper private constructor() : Observable() {
    /**
     * Null until initEngine succeeds and again after release(); every engine call uses ?. and does
     * nothing while it is null.
     */
    private var engine: RtcEngine? = null
    private var listener: Listener? = null

    private var joinedUid: Int = 0
    /**
     * Set only after initEngine finishes every setup step; onTalkingChanged will not join a
     * channel until it is true.
     */
    var engineReady: Boolean = false
    var channelJoined: Boolean = false
    var remoteJoined: Boolean = false
    /**
     * Written only by onPartnerStateChanged; onJoinChannelSuccess reads it to decide whether a
     * join made while not talking should be left at once.
     */
    private var partnerOnline: Boolean = false
    var talking: Boolean = false
    var state: Int = STATE_NONE
    var connectedNotified: Boolean = false
    var disconnectedNotified: Boolean = false
    /**
     * start() checks these by index 0, 1 and 2, so all three must stay in the array.
     */
    private val PERMISSIONS: Array<String> = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO")
    /**
     * Empty means no config has been fetched yet, which makes requestTokenAndJoin call
     * requestToken; release() empties it again.
     */
    private var channelName = ""
    var volumeLevel: Int = 100

    private val eventHandler: IRtcEngineEventHandler = object : IRtcEngineEventHandler() {
        override fun onAudioVolumeIndication(speakers: Array<IRtcEngineEventHandler.AudioVolumeInfo>?, totalVolume: Int) {
            super.onAudioVolumeIndication(speakers, totalVolume)
            // uid 0 is the local user
            val mine = speakers?.filter { it.uid == 0 }
            // Only the first entry of each list is reported, so with several remote speakers just
            // one reaches onOtherVolume. An empty list reports a null uid and volume 0.
            val others = speakers?.filter { it.uid != 0 }
            // When speakers is null, neither listener volume method is called.
            mine?.run {
                if (isNotEmpty()) {
                    listener?.onSpeakerVolume(this[0].uid, this[0].volume, totalVolume)
                } else {
                    listener?.onSpeakerVolume(null, 0, totalVolume)
                }
            }
            others?.run {
                if (isNotEmpty()) {
                    listener?.onOtherVolume(this[0].uid, this[0].volume, totalVolume)
                } else {
                    listener?.onOtherVolume(null, 0, totalVolume)
                }
            }
        }

        override fun onConnectionStateChanged(connState: Int, reason: Int) {
            super.onConnectionStateChanged(connState, reason)
            LogUtil.logInfo("VoiceTalkHelper", "state====$connState" + "  reason====" + reason)
            // Connection failed, or it changed for one of the error reasons
            if (connState == 5
                    || 2 <= reason && 4 >= reason
                    || 6 <= reason && 11 >= reason
                    || reason == 14) {
                Analytics.trackEvent("Movie.Intercom.Toast.IM", "type", "1")
                // The notify flags are cleared after the error state, so the next WAITING or
                // CONNECTED reaches the listener again.
                updateState(STATE_ERROR)
                resetNotifyFlags()
            } else if (connState == Constants.CONNECTION_STATE_CONNECTED && state == STATE_ERROR) {
                // Recovery only happens from STATE_ERROR. For example, with talking true but
                // remoteJoined false, the state becomes STATE_WAITING, not STATE_CONNECTED.
                updateState(if (talking && remoteJoined && channelJoined) STATE_CONNECTED else STATE_WAITING)
            }
        }

        override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
            super.onJoinChannelSuccess(channel, uid, elapsed)
            joinedUid = uid
            channelJoined = true
            if (talking) {
                updateState(STATE_JOINING)
            } else {
                // A join made while not talking keeps the local stream muted, because only
                // onTalkingChanged(true) unmutes it.
                engine?.muteLocalAudioStream(true)
            }
            // With the partner offline, a talking user sends speak command 1, while a non-talking
            // user leaves the channel straight away.
            if (!partnerOnline) {
                if (talking) {
                    ChatMessageHelper.instance.sendSpeakCommand("", 1)
                } else {
                    leaveChannel()
                }
            } else if (remoteJoined && talking) {
                updateState(STATE_CONNECTED)
            }
        }

        override fun onLeaveChannel(stats: IRtcEngineEventHandler.RtcStats?) {
            super.onLeaveChannel(stats)
            // Both meters are zeroed, using uid 0 for the local side and uid 1 for the other side.
            listener?.onSpeakerVolume(0, 0, 0)
            listener?.onOtherVolume(1, 0, 0)
            channelJoined = false
            updateState(STATE_WAITING)
            // The flags are reset after updateState, so the WAITING notice can still fire once,
            // and later transitions notify again.
            resetNotifyFlags()
        }

        override fun onUserJoined(uid: Int, elapsed: Int) {
            super.onUserJoined(uid, elapsed)
            // The flags are reset before the state call, so the listener is always told about this
            // join.
            resetNotifyFlags()
            remoteJoined = true
            if (!talking) {
                // The state becomes STATE_WAITING, yet the listener is told connected (true),
                // because notifyStateWithFlag reports the flag and not the state.
                notifyStateWithFlag(STATE_WAITING, true)
            } else {
                listener?.onRemoteJoined()
                updateState(STATE_CONNECTED)
            }
        }

        override fun onUserOffline(uid: Int, elapsed: Int) {
            super.onUserOffline(uid, elapsed)
            listener?.onSpeakerVolume(0, 0, 0)
            listener?.onOtherVolume(1, 0, 0)
            remoteJoined = false
            if (channelJoined) {
                // Leaving here also triggers onLeaveChannel, which sets STATE_WAITING and resets
                // the notify flags.
                leaveChannel()
            }
            updateState(STATE_WAITING)
        }
    }

    fun disableAudio() {
        engine?.disableAudio()
    }

    fun enableAudio() {
        engine?.enableAudio()
    }

    /**
     * Runs on GlobalScope through launchIO. When AppSettings.mainBean is null it returns without
     * ever invoking callback, so no join follows. On an error response it calls back with (false,
     * null) and shows a toast.
     */
    private fun requestToken(callback: (Boolean, JSONObject?) -> Unit) {
        GlobalScope.launchIO(onError = { ToastUtil.showToast("网络请求失败，请重试") }) {
            if (AppSettings.mainBean == null)
                return@launchIO
            val response = ApiManager.getApi().getAgoraConfig()
            HttpResponseUtil.executeResponseError(response, {
                callback.invoke(true, it)
            }, { _, t ->
                callback.invoke(false, null)
                ToastUtil.showToast(t)
            })
        }
    }

    /**
     * Returns this so calls can be chained. If any permission is missing, the engine is not
     * created, so the caller must call start() again once the permissions are granted. Exceptions
     * are caught and ignored.
     */
    fun start(activity: FragmentActivity): VoiceTalkHelper {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (activity.checkSelfPermission(PERMISSIONS[0]) == PackageManager.PERMISSION_GRANTED
                        && activity.checkSelfPermission(PERMISSIONS[1]) == PackageManager.PERMISSION_GRANTED
                        && activity.checkSelfPermission(PERMISSIONS[2]) == PackageManager.PERMISSION_GRANTED) {
                    initEngine(activity)
                } else {
                    activity.requestPermissions(PERMISSIONS, REQUEST_PERMISSIONS)
                }
            } else {
                initEngine(activity)
            }
        } catch (e: Exception) {
        }
        return this
    }

    /**
     * When the partner goes offline and the user is not talking, the meters are zeroed and the
     * channel is left. While talking and joined, the state stays STATE_CONNECTED. When the partner
     * comes online and the user is joined, the state becomes CONNECTED or WAITING, depending on
     * talking.
     */
    fun onPartnerStateChanged(online: Boolean) {
        partnerOnline = online
        if (!online) {
            if (!talking) {
                listener?.onSpeakerVolume(0, 0, 0)
                listener?.onOtherVolume(1, 0, 0)
                leaveChannel()
            } else {
                if (channelJoined) {
                    updateState(STATE_CONNECTED)
                }
            }
        } else {
            if (talking) {
                if (channelJoined) {
                    updateState(STATE_CONNECTED)
                }
            } else {
                if (channelJoined) {
                    updateState(STATE_WAITING)
                }
            }
        }
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun onTalkingChanged(isTalking: Boolean) {
        talking = isTalking
        // Stopping sends speak command 2 and mutes the stream. The channel is left only if the
        // partner is offline; otherwise the user stays joined in STATE_WAITING.
        if (!isTalking) {
            ChatMessageHelper.instance.sendSpeakCommand("", 2)
            if (!partnerOnline) {
                leaveChannel()
                updateState(STATE_WAITING)
            } else {
                if (channelJoined) {
                    updateState(STATE_WAITING)
                }
            }
            engine?.muteLocalAudioStream(true)
        } else {
            // Unmuting happens before the join, so the user is heard as soon as the join succeeds.
            engine?.muteLocalAudioStream(false)
            Analytics.trackEvent("Movie.Intercom.Start.CK")
            // If the engine is not ready yet, nothing is joined, and a later
            // onTalkingChanged(true) is needed.
            if (engineReady) {
                if (!channelJoined) {
                    requestTokenAndJoin()
                } else {
                    updateState(STATE_CONNECTED)
                    ChatMessageHelper.instance.sendSpeakCommand("", 1)
                }
            }
            if (remoteJoined && channelJoined) {
                listener?.onRemoteJoined()
            }
        }
    }

    /**
     * channelName is fetched once per release() cycle. Later calls skip the network and either
     * join or only refresh the state.
     */
    private fun requestTokenAndJoin() {
        engine?.setDefaultAudioRoutetoSpeakerphone(true)
        if (channelName.isNotEmpty()) {
            if (channelJoined) {
                if (talking) {
                    updateState(STATE_CONNECTED)
                } else {
                    updateState(STATE_WAITING)
                }
            } else {
                joinChannel()
            }
        } else {
            requestToken { success: Boolean, data: JSONObject? ->
                if (success && data != null) {
                    // The "token" field of the response is stored as channelName.
                    channelName = data.getString("token")
                    joinChannel()
                }
            }
        }
    }

    /**
     * Precondition: AppSettings.mainBean and its pairId must be non-null, because the !! throws
     * otherwise. The channelJoined guard prevents a second join request.
     */
    private fun joinChannel() {
        engine?.setChannelProfile(Constants.CHANNEL_PROFILE_COMMUNICATION)
        if (!channelJoined) {
            engine?.joinChannelWithUserAccount(channelName, AppSettings.mainBean?.pairId!!.toString(), AppSettings.userId, ChannelMediaOptions())
        }
    }

    fun leaveChannel() {
        engine?.leaveChannel()
    }

    /**
     * Observers are notified on every call, even when the state is unchanged, but the listener
     * hears only the first WAITING or CONNECTED since the last reset. For example, WAITING
     * followed by WAITING notifies observers twice and the listener once.
     */
    fun updateState(state: Int) {
        this.state = state
        LogUtil.logError("TAG", "===================state====$state")
        if (state == STATE_WAITING && !disconnectedNotified) {
            listener?.onStateNotified(false)
            disconnectedNotified = true
        } else if (state == STATE_CONNECTED && !connectedNotified) {
            listener?.onStateNotified(true)
            connectedNotified = true
        }
        setChanged()
        notifyObservers(this.state)
    }

    /**
     * The listener's connected or disconnected notice follows flag rather than state, which lets a
     * caller store one state while reporting the other direction.
     */
    fun notifyStateWithFlag(state: Int, flag: Boolean) {
        this.state = state
        if (flag && !connectedNotified) {
            listener?.onStateNotified(true)
            connectedNotified = true
        } else if (!flag && !disconnectedNotified) {
            listener?.onStateNotified(false)
            disconnectedNotified = true
        }
        setChanged()
        notifyObservers(this.state)
    }

    private fun initEngine(activity: FragmentActivity) {
        try {
            engine = RtcEngine.create(activity, "YOUR_AGORA_APP_ID", eventHandler)
            engine?.setAudioProfile(Constants.AudioProfile.getValue(Constants.AudioProfile.MUSIC_STANDARD_STEREO), Constants.AudioScenario.getValue(Constants.AudioScenario.CHATROOM_GAMING))
            engine?.setChannelProfile(Constants.CHANNEL_PROFILE_COMMUNICATION)
            // Volume indications arrive about every 300 ms with a smoothing factor of 3, and voice
            // activity detection is off.
            engine?.enableAudioVolumeIndication(300, 3, false)
            engine?.setDefaultAudioRoutetoSpeakerphone(true)
            engine?.setEnableSpeakerphone(true)
            var audioManager: AudioManager = activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            // The engine's playback volume starts at the current media stream volume, scaled to
            // the engine's 0-100 range, which is also stored as TALK_VOLUME. For example, a
            // stream volume of 7 out of 15 gives adjustPlaybackSignalVolume(46).
            var callStreamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            Hawk.put<Int>("TALK_VOLUME", callStreamVolume)
            engine?.adjustPlaybackSignalVolume(callStreamVolume)
            engine?.adjustRecordingSignalVolume(100)
            engineReady = true
            // The engine starts muted and is unmuted only by onTalkingChanged(true).
            engine?.muteLocalAudioStream(true)
        } catch (e: Exception) {
            engineReady = false
            // On any setup failure, engineReady is false, so onTalkingChanged never joins and
            // observers receive STATE_NONE.
            updateState(STATE_NONE)
            e.printStackTrace()
        }
    }

    fun resetNotifyFlags() {
        connectedNotified = false
        disconnectedNotified = false
    }

    fun release() {
        // The channel is left before the engine is destroyed. state and the notify flags are not
        // changed here, and observers are not notified.
        leaveChannel()
        RtcEngine.destroy()
        talking = false
        engineReady = false
        channelJoined = false
        remoteJoined = false
        partnerOnline = false
        engine = null
        volumeLevel = 100
        channelName = ""
    }

    /**
     * Does nothing while the engine is null, so TALK_VOLUME is saved only when the volume is
     * actually applied.
     */
    fun setPlaybackVolume(volume: Int) {
        if (engine != null) {
            engine?.adjustPlaybackSignalVolume(volume)
            Hawk.put<Int>("TALK_VOLUME", volume)
        }
    }

    /**
     * In the volume callbacks a null uid means no matching speaker was in the indication, and the
     * volume is then 0.
     */
    interface Listener {
        fun onRemoteJoined()

        fun onStateNotified(flag: Boolean)

        fun onSpeakerVolume(uid: Int?, myVolume: Int, totalVolume: Int)

        fun onOtherVolume(uid: Int?, myVolume: Int, totalVolume: Int)
    }

    companion object {
        fun getInstance() = lazyInstance
        /**
         * The request code passed to requestPermissions in start().
         */
        const val REQUEST_PERMISSIONS = 11
        const val STATE_NONE = 0
        const val STATE_WAITING = 1
        const val STATE_JOINING = 2
        const val STATE_CALLING = 3
        const val STATE_CONNECTED = 4
        const val STATE_ERROR = 5
        /**
         * One shared instance is created on first access, with the lazy initialisation
         * synchronized.
         */
        val lazyInstance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { VoiceTalkHelper() }
    }
}
