/*
 * Compresses a picked video from sourceUri into videoUri. It then switches to the main thread,
 * dismisses the fragment's progress dialog, and either sends videoUri as a video message with the
 * given duration or shows a compression-failure toast.
 */
package com.lansavik.belroto.chat.ui

import android.net.Uri
import app.pay.ImageCaptureHelper
import com.lansavik.belroto.util.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 压缩并发送。
 */
suspend fun ChatFragment.compressVideoAndSend(sourceUri: String, videoUri: String, duration: Int) {
    // Set only by the success callback. The failure callback leaves it false, so the check below
    // sends nothing.
    var isSuccess = false
    ImageCaptureHelper.compressVideo(sourceUri, videoUri,
        { isSuccess = true },
        { })
    withContext(Dispatchers.Main) {
        dismissProgressDialog()
        if (!isSuccess) {
            ToastUtil.showToast("视频压缩失败")
        } else {
            chatLayout.sendVideoMessage(Uri.parse(videoUri), duration)
        }
    }
}
