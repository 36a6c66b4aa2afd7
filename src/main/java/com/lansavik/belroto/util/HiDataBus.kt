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

    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun <T> with(name: String): StickyLiveData<T> =
        channels.getOrPut(name) { StickyLiveData<T>() } as StickyLiveData<T>

    // Callers that name no type get a channel of Any? (Kotlin takes this over the generic form).
    @JvmName("withAny") fun with(name: String): StickyLiveData<Any?> = with<Any?>(name)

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

        override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
            super.observe(owner, VersionObserver(this, false, observer))
        }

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
