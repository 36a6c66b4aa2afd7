/*
 * Acts as a two-bitmap callback that closes the loading dialog and starts a share of the result
 * bitmap. It passes the preview bitmap and a SaveBitmapTask for the result to ShareHelper.
 */
package app.mainpage

import android.content.Context
import android.graphics.Bitmap
import com.lansavik.belroto.activity.MainActivity
import com.lansavik.belroto.activity.SaveBitmapTask
import com.lansavik.belroto.util.ShareHelper

/**
 * 分享预览确认动作
 * 从 MainPageHelper 的匿名内部类提取
 */
class SharePreviewAction(
    private val context: Context
) : (Bitmap, Bitmap) -> Unit {

    override fun invoke(previewBitmap: Bitmap, shareResultBitmap: Bitmap) {
        share(previewBitmap, shareResultBitmap)
    }

    private fun share(previewBitmap: Bitmap, shareResultBitmap: Bitmap) {
        // The cast throws ClassCastException unless the context is a MainActivity.
        val activity = context as MainActivity
        activity.dismissLoadingDialog()

        ShareHelper.shareWithPermission(
            context, null, null, null,
            null, null, shareResultBitmap, null, true, SaveBitmapTask(shareResultBitmap),
            null, null, null, null, true, previewBitmap, null
        )
    }
}
