/*
 * Saves the held bitmap with ImageUtil.saveBitmap, then shows a toast saying the image was
 * downloaded to the album. Implementing () -> Unit lets an instance be passed wherever a plain
 * action is expected.
 */
package com.lansavik.belroto.chat.ui

import android.graphics.Bitmap
import com.lansavik.belroto.util.ImageUtil
import com.lansavik.belroto.util.ToastUtil

class SaveBitmapToAlbumTask(private val bitmap: Bitmap) : () -> Unit {

    private fun saveToAlbum() {
        ImageUtil.saveBitmap(bitmap)
        ToastUtil.showToast("图片已下载到相册")
    }

    override fun invoke() {
        saveToAlbum()
    }

}
