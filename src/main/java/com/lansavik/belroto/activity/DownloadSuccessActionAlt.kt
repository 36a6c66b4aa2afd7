/*
 * Runs after saveToGallery below Android M: ignores the path, shows a saved-to-album toast and
 * records a download success event.
 */
package com.lansavik.belroto.activity

import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.Analytics

internal object DownloadSuccessActionAlt : (String) -> Unit {
    override fun invoke(path: String) {
        showSavedToast(path)
    }

    private fun showSavedToast(path: String) {
        ToastUtil.showToast("照片已保存到相册")
        Analytics.trackEvent("Photo.Download.SUC")
    }
}
