/*
 * Holds app-wide observable state as static LiveData holders in a companion object. Each private
 * MutableLiveData is written through a setter and exposed to observers as read-only LiveData. The
 * init block seeds most holders once, on first use of the companion, from UserSession snapshots or
 * fixed defaults. All setters except setMainDataOnUIThread use postValue, so new values reach
 * observers later on the main thread, and only the last of several quick posts is delivered.
 */
package com.lansavik.belroto.bean

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.baidu.mapapi.model.LatLng
import com.lansavik.belroto.util.UserSession

class LiveDataBean {
    companion object {
        private val avatarSelfData = MutableLiveData<String>()
        private val matchActionData = MutableLiveData<Int>()
        private val mainBeanData = MutableLiveData<MainBean>()
        private val pairLocationData = MutableLiveData<LatLng>()
        private val selfLocationData = MutableLiveData<LatLng>()
        private val updateTimeData = MutableLiveData<String>()
        /**
         * Not seeded in init, so its value stays null until something writes it.
         */
        private val isChallengeData = MutableLiveData<Boolean>()
        /**
         * Also unseeded; getHistoryRed observers receive nothing and read null until setHistoryRed
         * is called.
         */
        private val historyRedData = MutableLiveData<Boolean>()
        private val connectStateData = MutableLiveData<String>()
        private val isShareCallbackData = MutableLiveData<String>()
        private val allExploreCompleteData = MutableLiveData<Boolean>()

        init {
            // orEmpty gives an empty avatar string when the session has no main bean, so the
            // holder never starts with null.
            avatarSelfData.postValue(UserSession.mainBean?.avatar.orEmpty())
            // The match action starts at 1 before any setMatchAction call.
            matchActionData.postValue(1)
            mainBeanData.postValue(UserSession.mainBean)
            pairLocationData.postValue(UserSession.getPairLocation())
            selfLocationData.postValue(UserSession.selfLocation)
            updateTimeData.postValue(UserSession.getUpdateTime())
            connectStateData.postValue("")
            isShareCallbackData.postValue("")
            allExploreCompleteData.postValue(false)
        }

        fun setAllExploreComplete(complete: Boolean) {
            allExploreCompleteData.postValue(complete)
        }

        fun isAllExploreComplete(): LiveData<Boolean> {
            return allExploreCompleteData
        }

        val isChallenge: LiveData<Boolean> get() {
            return isChallengeData
        }

        fun setAvatarSelf(img: String) {
            avatarSelfData.postValue(img)
        }

        fun getAvatarSelf(): LiveData<String> {
            return avatarSelfData
        }

        /**
         * Reads the current value synchronously rather than observing. The fixed fallback is
         * returned only while the value is null, for example before the init post of "" has been
         * dispatched. After that, an empty state yields "", and a value still pending from
         * postValue is not yet visible.
         */
        val connectState_: String
            get() = connectStateData.value ?: "已断开"
        val connectState: LiveData<String>
            get() {
                return connectStateData
            }

        fun setConnectState(state: String) {
            connectStateData.postValue(state)
        }

        fun setHistoryRed(red: Boolean) {
            historyRedData.postValue(red)
        }

        fun getHistoryRed(): LiveData<Boolean> {
            return historyRedData
        }

        /**
         * A null bean is ignored, so mainData keeps the last non-null bean.
         */
        fun setMainData(bean: MainBean?) {
            if (bean != null) {
                mainBeanData.postValue(bean)
            }
        }

        /**
         * Assigning value must happen on the main thread. Observers and value readers see the bean
         * at once, unlike with setMainData.
         */
        fun setMainDataOnUIThread(bean: MainBean?) {
            if (bean != null) {
                mainBeanData.value = bean
            }
        }

        val mainData: LiveData<MainBean> get() {
            return mainBeanData
        }

        fun setMatchAction(action: Int) {
            matchActionData.postValue(action)
        }

        val matchAction: LiveData<Int> get() {
            return matchActionData
        }

        /**
         * Null is dropped here, so the pair location keeps its previous value.
         */
        fun setPairLocation(lng: LatLng?) {
            if (lng != null) {
                pairLocationData.postValue(lng)
            }
        }

        fun getPairLocation(): LiveData<LatLng> {
            return pairLocationData
        }

        /**
         * Unlike setPairLocation, null is forwarded, so observers of getSelfLocation can receive
         * null.
         */
        fun setSelfLocation(lng: LatLng?) {
            selfLocationData.postValue(lng)
        }

        fun getSelfLocation(): LiveData<LatLng> {
            return selfLocationData
        }

        fun setUpdateTime(time: String) {
            updateTimeData.postValue(time)
        }

        fun getUpdateTime(): LiveData<String> {
            return updateTimeData
        }

        /**
         * Starts as an empty string from init, so observers see "" until a share result is posted.
         */
        fun setIsShareCallback(shareMedia: String) {
            isShareCallbackData.postValue(shareMedia)
        }

        fun isShareCallback(): LiveData<String> {
            return isShareCallbackData
        }
    }
}
