/*
 * Keeps a saved on/off flag for the pet store badge in the private SHOP_DATA preferences, reached
 * through one shared instance. checkRedShow turns the flag on when a time is newer than the last
 * recorded one. setRedShow writes the flag, records the current petMallLatestId as that time and
 * posts the flag to redShow. hasRedShow reads it back.
 */
package app.pet.handle

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import com.lansavik.belroto.CloserApp
import com.lansavik.belroto.util.AppSettings

class PetStoreState private constructor() {
    /**
     * Needs CloserApp to have a context when the instance is first created, or the !! throws.
     */
    private val prefs: SharedPreferences = CloserApp.getContext()!!.getSharedPreferences("SHOP_DATA", Context.MODE_PRIVATE)

    val redShow: MutableLiveData<Boolean> = MutableLiveData()

    fun clearRedShow() {
        prefs.edit().remove(KEY_RED_SHOW).apply()
    }

    fun checkRedShow(time: Long?) {
        if(time == null) return
        val latestId =  prefs.getLong(KEY_TIME, 0)
        // Example: stored 5 and time 7 set the flag, while time 5 or less leaves it alone. This
        // method never turns the flag off.
        val couldCheckShow = time > latestId
        try {
            if (couldCheckShow) {
                prefs.edit().putBoolean(KEY_RED_SHOW, true).apply()
            }
        } catch (e: Exception) {
            //nothing
        }
    }

    fun hasRedShow(): Boolean {
        return prefs.getBoolean(KEY_RED_SHOW, false)
    }

    fun setRedShow(show: Boolean) {
        prefs.edit().putBoolean(KEY_RED_SHOW, show).apply()
        // Falls back to 0 without a main bean, so any later positive time passes checkRedShow.
        prefs.edit().putLong(KEY_TIME,(AppSettings.mainBean?.petMallLatestId ?: 0)).apply()
        redShow.postValue(show)
    }

    companion object {
        const val KEY_RED_SHOW = "pet_store_red_show"
        const val KEY_TIME = "pet_store_time"
        /**
         * The synchronized lazy init gives every caller the same instance and prefs handle.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PetStoreState() }
    }
}
