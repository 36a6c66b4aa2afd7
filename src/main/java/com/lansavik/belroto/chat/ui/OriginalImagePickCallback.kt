package com.lansavik.belroto.chat.ui

import com.lansavik.belroto.util.Analytics
import picker.ImagePickCallback

class OriginalImagePickCallback : ImagePickCallback {
    /**
     * Logs the same event whether the option was selected or cleared.
     */
    override fun onResult(isSelected: Boolean) {
        Analytics.trackEvent("PicturePicker.OriginalImage.CK")
    }
}
