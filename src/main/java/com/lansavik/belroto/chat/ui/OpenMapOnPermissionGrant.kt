/*
 * Once every requested permission is granted, records the current time through
 * UserSession.updateClickLocationTime and opens ChatMapActivity. Any denial leaves it doing
 * nothing.
 */
package com.lansavik.belroto.chat.ui

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import permission.PermissionCallback
import com.lansavik.belroto.util.UserSession

class OpenMapOnPermissionGrant(
    private val activity: FragmentActivity,
    private val fragment: ChatFragment
) : PermissionCallback {
    override fun onResult(allGranted: Boolean, granted: List<String>, denied: List<String>) {
        if (allGranted) {
            UserSession.updateClickLocationTime(System.currentTimeMillis())
            val intent = Intent(activity, ChatMapActivity::class.java)
            // Starting from the fragment rather than the activity sends the result to
            // ChatFragment's onActivityResult with request code 16.
            fragment.startActivityForResult(intent, 16)
        }
    }
}
