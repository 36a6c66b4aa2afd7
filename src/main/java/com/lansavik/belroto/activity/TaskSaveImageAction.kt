/*
 * Saves the held bitmap through ImageUtil, then shows a toast saying the image went to the album.
 */
package com.lansavik.belroto.activity

import android.graphics.Bitmap
import com.lansavik.belroto.util.ImageUtil
import com.lansavik.belroto.util.ToastUtil

class TaskSaveImageAction(private val bitmap: Bitmap) {

    fun saveBitmap() {
        ImageUtil.saveBitmap(bitmap)
        ToastUtil.showToast("图片已下载到相册")
    }
}
