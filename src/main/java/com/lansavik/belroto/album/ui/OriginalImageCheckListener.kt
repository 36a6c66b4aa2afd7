/*
 * Sends the same analytics event each time Matisse's original-image checkbox toggles, whether it
 * is checked or unchecked.
 */
package com.lansavik.belroto.album.ui

import com.lansavik.belroto.util.Analytics
import com.zhihu.matisse.listener.OnCheckedListener

class OriginalImageCheckListener : OnCheckedListener {
    override fun onCheckedChanged(isChecked: Boolean) {
        Analytics.trackEvent("PicturePicker.OriginalImage.CK")
    }
}
