/*
 * Shared loading LiveData flag reached through a lazily created instance; the constructor stays
 * public.
 */
package app.pay

import androidx.lifecycle.MutableLiveData

internal class ProgressState {
    val loading = MutableLiveData<Boolean>()

    init {
        // postValue applies false later on the main thread, so value reads null until then.
        loading.postValue(false)
    }

    companion object {
        val instance: ProgressState by lazy {
            ProgressState()
        }

    }

}
