package com.lansavik.belroto.util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import java.util.concurrent.ConcurrentHashMap

/**
 * An event bus of LiveData channels, one per name. observe gets only the values sent after it
 * registers; observeSticky also gets the last value sent before.
 */
object HiDataBus {
    private val channels = ConcurrentHashMap<String, StickyLiveData<*>>()

    val instance: HiDataBus
        @JvmName("instanceValue") get() = this

    @JvmStatic fun getInstance(): HiDataBus = this

    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun <T> with(name: String): StickyLiveData<T> =
        channels.getOrPut(name) { StickyLiveData<T>() } as StickyLiveData<T>

    @JvmStatic fun <T> channel(name: String): StickyLiveData<T> = with<T>(name)
    @JvmStatic fun <T> register(name: String): StickyLiveData<T> = with<T>(name)
    @JvmStatic fun <T> event(name: String): StickyLiveData<T> = with<T>(name)
    @JvmStatic fun <T> get(name: String): StickyLiveData<T> = with<T>(name)
    @JvmStatic fun <T> liveData(name: String): StickyLiveData<T> = with<T>(name)
    @JvmStatic fun <T> stickyLiveData(name: String): StickyLiveData<T> = with<T>(name)
    @JvmStatic fun <T> getData(name: String): StickyLiveData<T> = with<T>(name)
    @JvmStatic fun <T> getLiveData(name: String): StickyLiveData<T> = with<T>(name)

    // Callers that name no type get a channel of Any? (Kotlin takes these over the generic forms).
    @JvmName("withAny") fun with(name: String): StickyLiveData<Any?> = with<Any?>(name)
    @JvmName("channelAny") fun channel(name: String): StickyLiveData<Any?> = with<Any?>(name)
    @JvmName("registerAny") fun register(name: String): StickyLiveData<Any?> = with<Any?>(name)
    @JvmName("eventAny") fun event(name: String): StickyLiveData<Any?> = with<Any?>(name)
    @JvmName("getAny") operator fun get(name: String): StickyLiveData<Any?> = with<Any?>(name)

    class StickyLiveData<T> : LiveData<T>() {
        /** Counts the values sent, so that an observer can skip those sent before it came. */
        internal var version = 0

        public override fun setValue(value: T) {
            version++
            super.setValue(value)
        }

        public override fun postValue(value: T) {
            super.postValue(value)
        }

        fun setStickyData(value: T) = setValue(value)
        fun postStickyData(value: T) = postValue(value)
        fun postSticky(value: T) = postValue(value)
        fun post(value: T) = postValue(value)
        fun postData(value: T) = postValue(value)
        fun send(value: T) = postValue(value)
        fun sendValue(value: T) = postValue(value)
        fun publish(value: T) = postValue(value)
        fun input(value: T) = postValue(value)
        fun emit(value: T) = postValue(value)
        fun setData(value: T) = setValue(value)

        override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
            super.observe(owner, VersionObserver(this, false, observer))
        }

        fun observeEvent(owner: LifecycleOwner, observer: Observer<in T>) = observe(owner, observer)

        fun observeSticky(owner: LifecycleOwner, observer: Observer<in T>) {
            super.observe(owner, VersionObserver(this, true, observer))
        }
    }

    private class VersionObserver<T>(
        private val liveData: StickyLiveData<T>,
        sticky: Boolean,
        private val observer: Observer<in T>
    ) : Observer<T> {
        private var lastVersion = if (sticky) -1 else liveData.version

        override fun onChanged(value: T) {
            if (lastVersion >= liveData.version) return
            lastVersion = liveData.version
            observer.onChanged(value)
        }
    }
}
