/*
 * Holds a login-state LiveData in a lazily created singleton, seeded from
 * AppSettings.isBgMusicSelected and updated through postLoginState.
 */
package app.pay

import androidx.lifecycle.MutableLiveData
import com.lansavik.belroto.util.AppSettings

class LoginStateHolder {
    var loginState: MutableLiveData<Boolean> = MutableLiveData()

    init {
        // postValue delivers asynchronously, so the seed is not yet readable right after
        // construction.
        loginState.postValue(AppSettings.isBgMusicSelected)
    }

    fun postLoginState(state: Boolean) {
        loginState.postValue(state)
    }

    companion object {
        val instance by lazy { LoginStateHolder() }
    }
}
