package com.lansavik.belroto.album.ui

import com.lansavik.belroto.util.Analytics
import picker.CheckListener

class OriginalImageCheckListener : CheckListener {
    override fun onCheckedChanged(isChecked: Boolean) {
        // The same event is sent for checking and unchecking; isChecked is never recorded.
        Analytics.trackEvent("PicturePicker.OriginalImage.CK")
    }
}
