/*
 * Process-wide loading flag exposed as LiveData through a lazily created single instance.
 */
package app.pay

import androidx.lifecycle.MutableLiveData
import kotlin.LazyThreadSafetyMode

/**
 * The private constructor leaves instance as the only way to get an object.
 */
internal class LoadingState private constructor() {

    var loading = MutableLiveData<Boolean>()

    companion object {
        val instance: LoadingState by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            LoadingState()
        }
    }
}
