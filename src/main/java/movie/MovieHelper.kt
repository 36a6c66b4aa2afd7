/*
 * Keeps the shared playback state of the movie screen in one lazily created instance. The media,
 * volume, pairing, position and visibility values are LiveData that observers watch, and position,
 * finished, ready and pairOtherRoom are plain fields that are read directly. Writers use
 * postValue, so observers see a new value on the main thread later, and media, isPaired and
 * getVolume can return the old value until then. reset clears most of this state between sessions,
 * and pushDLNASuccess reports a cast in the background.
 */
package movie

import androidx.lifecycle.MutableLiveData
import app.http.ApiManager
import com.lansavik.belroto.dlna.center.DlnaMediaModel
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.LogUtil
import com.lansavik.belroto.util.launchIO
import kotlinx.coroutines.GlobalScope

class MovieHelper {
    var mediaData = MutableLiveData<DlnaMediaModel?>()
    var volumeData = MutableLiveData<Float?>()
    var pairedData = MutableLiveData<Boolean?>()
    /**
     * Last pairing value handed to pairedData, kept apart from pairedData.value because postValue
     * applies its value later.
     */
    @Volatile
    private var lastPostedPaired: Boolean? = null
    //视屏正在播放的位置
    var positionData = MutableLiveData<Int?>()
    var visibleData = MutableLiveData<Boolean?>()
    var position = 0//视屏正在播放的位置,同步
    var finished = false//播放结束
    var ready = true//准备完成播放
    var pairOtherRoom = false//是否与另外一个房间配对
    /** Set when the pair's state arrives, so the player seeks to position once it is prepared. */
    var needSync = false
    /** Set when this side leaves the movie room. */
    var exitMovie = false
    /**
     * visibleData, needSync and exitMovie are not touched here.
     */
    fun reset() {
        position = 0
        finished = false
        ready = true
        pairOtherRoom = false
        mediaData.postValue(null)
        volumeData.postValue(null)
        // Clearing this before posting null means the next updatePairStatus posts again, whichever
        // value it brings.
        lastPostedPaired = null
        pairedData.postValue(null)
        positionData.postValue(null)
    }

    val media: DlnaMediaModel?
        get() = mediaData.value

    val isPaired: Boolean
        get() = pairedData.value ?: false

    fun getVolume(): Float {
        // Falls back to full volume (1f) when no volume has been posted or after reset.
        return volumeData.value ?: 1f
    }

    fun setVolume(volume: Float) {
        volumeData.postValue(volume)
    }

    /**
     * Only the field changes, so positionData observers are not notified.
     */
    fun setPositionSilently(position: Int) {
        this.position = position
    }

    fun updatePosition(position: Int) {
        positionData.postValue(position)
        this.position = position
    }

    fun updatePairStatus(paired: Boolean) {
        LogUtil.logInfo("pairOtherRoomStatus", "pairOtherRoomStatus====$paired")
        pairOtherRoom = paired
        // Posts only on change: true, true, false posts twice, while pairOtherRoom follows every
        // call.
        if (lastPostedPaired != paired) {
            lastPostedPaired = paired
            pairedData.postValue(paired)
        }
    }

    fun postMedia(media: DlnaMediaModel?) {
        mediaData.postValue(media)
    }

    /**
     * 用户 id 非空时在后台上报投屏成功
     */
    fun pushDLNASuccess() {
        val hostId: String? = AppSettings.userId
        // The cast success is reported only when userId is neither null nor empty.
        if (hostId.isNullOrEmpty()) return
        GlobalScope.launchIO {
            ApiManager.getApi().postTVSuccess()
        }
    }

    companion object {
        /**
         * Kotlin's default lazy is synchronized, so every caller of instance gets the same object.
         */
        private val instanceHolder by lazy {
            MovieHelper()
        }
        val instance: MovieHelper
            get() = instanceHolder
    }
}
