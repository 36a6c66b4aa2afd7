/*
 * Opens the uCrop screen for an image with a fixed aspect ratio and size cap, writing a JPEG to
 * the destination Uri; a null source only shows a toast.
 */
package com.lansavik.belroto.util

import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import com.lansavik.belroto.R
import com.yalantis.ucrop.UCrop

object ImageCropper {
    fun crop(
        activity: Activity,
        uri: Uri?,
        destination: Uri,
        maxWidth: Int,
        maxHeight: Int,
        aspectRatioX: Float,
        aspectRatioY: Float
    ) {
        if (uri == null) {
            ToastUtil.showToast("图片不存在")
        } else {
            val options = UCrop.Options()
            options.setToolbarColor(activity.resources.getColor(R.color.black))
            options.setToolbarWidgetColor(activity.resources.getColor(R.color.white))
            options.setStatusBarColor(activity.resources.getColor(R.color.black))
            // Hiding the bottom controls and disabling free-style cropping keep the user to the
            // passed ratio.
            options.setHideBottomControls(true)
            options.setCompressionFormat(Bitmap.CompressFormat.JPEG)
            options.setCompressionQuality(100)
            options.setShowCropGrid(false)
            options.setShowCropFrame(false)
            options.setFreeStyleCropEnabled(false)
            // start(activity) launches the crop screen for a result, so the calling activity gets
            // the cropped output in its result callback.
            UCrop.of(uri, destination)
                .withAspectRatio(aspectRatioX, aspectRatioY)
                .withMaxResultSize(maxWidth, maxHeight)
                .withOptions(options).start(activity)
        }
    }
}
