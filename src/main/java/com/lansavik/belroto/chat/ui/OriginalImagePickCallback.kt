/*
 * Logs the PicturePicker.OriginalImage.CK analytics event on every change of the original-image
 * check, whether it was turned on or off.
 */
package com.lansavik.belroto.chat.ui

import com.lansavik.belroto.util.Analytics
import com.zhihu.matisse.listener.OnCheckedListener

class OriginalImagePickCallback : OnCheckedListener {
    override fun onCheckedChanged(isSelected: Boolean) {
        Analytics.trackEvent("PicturePicker.OriginalImage.CK")
    }
}
