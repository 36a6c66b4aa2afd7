package com.lansavik.belroto.activity

import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.UserSession
import com.suke.widget.SwitchButton

/**
 * Reacts to the button-sound switch by logging a click, saving the new state through
 * UserSession.setBtnMusic, and sending a second event whose isOn value matches the switch.
 */
object SoundSwitchListener : SwitchButton.OnCheckedChangeListener {
    override fun onCheckedChanged(view: SwitchButton?, isChecked: Boolean) {
        Analytics.trackEvent("Set.CK", "pt", "按钮音效")
        UserSession.setBtnMusic(isChecked)
        if (isChecked) {
            Analytics.trackEvent("Setting.Sound.CK", "isOn", "true")
        } else {
            Analytics.trackEvent("Setting.Sound.CK", "isOn", "false")
        }
    }
}
