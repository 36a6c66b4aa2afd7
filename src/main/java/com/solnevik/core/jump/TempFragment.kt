/*
 * Helper fragment that launches an activity for a result and hands the result code and data to a
 * stored callback. startForResult records the callback and starts the intent with request code 1.
 * When the result arrives, the fragment removes itself from the host activity by TAG and then
 * invokes the callback.
 */
package com.solnevik.core.jump

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment

class TempFragment : Fragment() {
    val requestCode = 1
    var onResultCallback: ((Int, Intent?) -> Unit)? = null
    companion object {
        const val TAG = "TempFragment"
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }



    fun startForResult(intent: Intent, onResult: (Int, Intent?) -> Unit) {
        onResultCallback = onResult
        startActivityForResult(intent, requestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        activity?.takeIf { !it.isDestroyed }?.run {
            // The lookup is by TAG, so the removal only happens if the fragment was added under
            // that tag.
            val fragment = supportFragmentManager.findFragmentByTag(TAG)
            if (fragment != null) {
                supportFragmentManager
                    .beginTransaction()
                    .remove(fragment)
                    .commit()
            }
        }
        onResultCallback?.invoke(resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }
}
