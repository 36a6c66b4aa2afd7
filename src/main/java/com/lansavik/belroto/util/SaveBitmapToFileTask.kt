package com.lansavik.belroto.util

import android.content.Context
import android.graphics.Bitmap
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The work ShareHelper.saveBitmapToFile launches: the bitmap is written to a file as
 * ImageUtil.saveBitmap does, without a gallery refresh, and the file is handed over on the main
 * thread.
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun SaveBitmapToFileTask(bitmap: Bitmap, context: Context, result: (File) -> Unit): suspend CoroutineScope.() -> Unit = {
    val file = ImageUtil.saveBitmap(bitmap, false)
    withContext(Dispatchers.Main) { result(file) }
}
