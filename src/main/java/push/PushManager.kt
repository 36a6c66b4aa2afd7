package push

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Where a push (or a link from outside) asks the app to go once the home screen is up: a push
 * type (-10 opens the chat) and a yldear:// link. The home screen observes both; the link is
 * cleared there once opened.
 */
class PushManager private constructor() {
    private val pushType = MutableLiveData<Int>()
    private val pushLink = MutableLiveData<String>()

    fun getPushType(): LiveData<Int> = pushType

    fun getPushLink(): LiveData<String> = pushLink

    fun setPushType(type: Int) = pushType.postValue(type)

    fun setPushLink(link: String) = pushLink.postValue(link)

    companion object {
        private val shared by lazy { PushManager() }

        @JvmStatic
        fun getInstance(): PushManager = shared
    }
}

typealias PushJumpHelper = PushManager
