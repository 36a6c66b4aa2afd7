/*
 * Handles the back key on the overlay permission dialog by closing it and unchecking the settings
 * page's floating-window switch when overlay drawing is still not allowed.
 */
package com.lansavik.belroto.activity

import android.content.DialogInterface
import android.view.KeyEvent
import app.chat3.FloatChatManager
import app.dialog.PermissionDialog
import com.lansavik.belroto.R
import com.suke.widget.SwitchButton

/**
 * 返回监听
 */
class FloatingDialogKeyListener(
    private val permissionDialog: PermissionDialog,
    private val setting: MainSetting
) : DialogInterface.OnKeyListener {

    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        // Key code 4 is KeyEvent.KEYCODE_BACK, and a repeatCount of 0 ignores auto-repeats from a
        // held key.
        if (keyCode == 4 && event != null && event.repeatCount == 0 && permissionDialog.isShowing()) {
            permissionDialog.dismiss()
            if (!FloatChatManager.instance.canDrawOverlay(setting)) {
                setting.findViewById<SwitchButton>(R.id.main_set_floating_window_btn).setChecked(false)
            }
        }
        // Returning false leaves the event unconsumed.
        return false
    }

}
