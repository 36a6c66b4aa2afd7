/*
 * A callable task that saves the held bitmap through ImageUtil and then shows a toast once the
 * save call returns.
 */
package com.lansavik.belroto.activity

import android.graphics.Bitmap
import com.lansavik.belroto.util.ImageUtil
import com.lansavik.belroto.util.ToastUtil

class SaveBitmapTask(private val bitmap: Bitmap) : Function0<Unit> {
    override fun invoke() {
        ImageUtil.saveBitmap(bitmap)
        ToastUtil.showToast("图片已下载到相册")
    }
}
