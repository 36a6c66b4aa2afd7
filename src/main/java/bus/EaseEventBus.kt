package bus

import com.lansavik.belroto.util.HiDataBus

/**
 * The chat's events by name (message_change, conversation_read, contact_update...): channels of
 * the app's HiDataBus.
 */
class EaseEventBus private constructor() {

    fun with(key: String): HiDataBus.StickyLiveData<Any?> = HiDataBus.with(key)

    fun <T> with(key: String, type: Class<T>): HiDataBus.StickyLiveData<T> = HiDataBus.with<T>(key)

    companion object {
        private val instance = EaseEventBus()

        @JvmStatic
        fun get() = instance
    }
}
