package result

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.lansavik.belroto.util.jump.TempFragment

/**
 * Opens a screen for its result through a TempFragment added to the activity: type picks the
 * permissions to ask first (TempFragment.REQUEST_*), action what to do once they are held
 * (TempFragment.ACTION_*).
 */
class ActivityResultRequester(val activity: FragmentActivity, val type: Int, val action: Int) {

    fun startForResult(target: Class<*>, onResult: (Int, Intent?) -> Unit) {
        val fragment = TempFragment()
        fragment.arguments = Bundle().apply {
            putInt("type", type)
            putInt("action", action)
        }
        activity.supportFragmentManager.beginTransaction().add(fragment, TempFragment.TAG).commitNow()
        fragment.requestPermissionsOrStart(Intent(activity, target), onResult)
    }
}
