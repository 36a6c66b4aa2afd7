/*
 * Provides stateless image helpers as one Kotlin object: blurring, picking, rendering views to
 * bitmaps, saving, downloading, loading and compressing images. blurBitmap shrinks the input
 * through scaleBitmap before running the RenderScript blur. saveBitmap writes a JPEG and, when
 * asked, passes it to addToMediaStore, which uses buildImageValues to build the MediaStore row.
 * Both picker functions ask for storage permissions through PermissionX and then open Matisse with
 * the shared REQUEST_CODE_PICK. downloadToCache and loadDrawableFromUrl do their work off the main
 * thread and hand their results back on the main thread.
 */
package com.lansavik.belroto.util

import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.util.TypedValue
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener
import com.lansavik.belroto.CloserApp
import com.lansavik.belroto.R
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.withContext
import okio.buffer
import okio.sink
import okio.source
import com.permissionx.guolindev.PermissionX
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.CaptureStrategy
import com.zhihu.matisse.engine.impl.GlideEngine
import app.dialog.PermissionDialog
import app.log.Logger

object ImageUtil {

    /**
     * Request code that both pickers pass to Matisse.forResult, so the caller's onActivityResult
     * must match on this value to read the picked image.
     */
    const val REQUEST_CODE_PICK = 1004

    /**
     *    scale:降低图片大小，提高模糊速度 建议使用 0.2~1之间
     *    radius:模糊半径
     */
    fun blurBitmap(context: Context, oldBitmap: Bitmap, scale: Float, radius: Float): Bitmap {
        // The result keeps the reduced size and is not scaled back up; for example, a 1080x1920
        // source with scale 0.2 gives a 216x384 blurred bitmap.
        val smallBitmap = scaleBitmap(oldBitmap, scale)!!
        // A mutable copy is needed because output.copyTo writes the blurred pixels into it, while
        // smallBitmap stays the read-only input.
        val bitmap = smallBitmap.copy(smallBitmap.config, true)
        val renderScript = RenderScript.create(context)
        val input = Allocation.createFromBitmap(
            renderScript, smallBitmap, Allocation.MipmapControl.MIPMAP_NONE,
            Allocation.USAGE_SCRIPT
        )
        val output = Allocation.createTyped(renderScript, input.type)
        val scriptIntrinsicBlur = ScriptIntrinsicBlur.create(
            renderScript,
            Element.U8_4(renderScript)
        )
        // ScriptIntrinsicBlur accepts radii only in the range (0, 25], and setRadius throws
        // outside that range.
        scriptIntrinsicBlur.setRadius(radius)
        scriptIntrinsicBlur.setInput(input)
        scriptIntrinsicBlur.forEach(output)
        output.copyTo(bitmap)
        // The RenderScript context and both allocations are released on each call, so nothing is
        // kept between blurs.
        renderScript.destroy()
        input.destroy()
        output.destroy()
        // scaleBitmap hands back the caller's own bitmap when scale is 0, and this identity check
        // keeps that bitmap from being recycled under the caller.
        if (smallBitmap !== oldBitmap) smallBitmap.recycle()
        return bitmap
    }

    fun pickFromFragment(fragment: Fragment) {
        // Both storage permissions are requested together; only when all are granted does the
        // Matisse picker open.
        PermissionX.init(fragment)
            .permissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            .onExplainRequestReason { _, _ ->
            }.onForwardToSettings { delegate, _ ->
                PermissionDialog(fragment.requireContext(), true) {
                }.showPermissionArray(Manifest.permission.READ_EXTERNAL_STORAGE)
            }.request { allGranted, _, _ ->
                if (allGranted) {
                    // Opens a single-image picker that shows images only; the result comes back to
                    // the fragment under REQUEST_CODE_PICK.
                    Matisse.from(fragment)
                        .choose(MimeType.ofImage(), false)
                        .countable(true)
                        .capture(false)
                        .spanCount(4)
                        .captureStrategy(CaptureStrategy(true, "com.lansavik.belroto.fileprovider", "my_images"))
                        .maxSelectable(1)
                        .restrictOrientation(1)
                        .thumbnailScale(0.85f)
                        .imageEngine(GlideEngine())
                        .showSingleMediaType(true)
                        .originalEnable(true)
                        .autoHideToolbarOnSingleTap(true)
                        .numberTypeface(R.font.din_alternate_bold)
                        .textTypeface(R.font.child_typeface)
                        .forResult(REQUEST_CODE_PICK);

                }
            }
    }

    fun pickFromActivity(activity: FragmentActivity) {
        // Works like pickFromFragment, but the picker is launched from an activity and there is
        // one more permission check before it opens.
        PermissionX.init(activity)
            .permissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            .onExplainRequestReason { _, _ ->
            }.onForwardToSettings { _, _ ->
                PermissionDialog(activity, true) {}.showPermissionArray(Manifest.permission.READ_EXTERNAL_STORAGE)
            }.request { allGranted, _, _ ->
                if (allGranted) {
                    // Even after PermissionX reports all granted, on Android M and above both
                    // permissions are checked again; if either is missing, the dialog is shown and
                    // the picker is not opened.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (activity.checkSelfPermission(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ) != PackageManager.PERMISSION_GRANTED || activity.checkSelfPermission(
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        ) != PackageManager.PERMISSION_GRANTED)
                    ) {
                        PermissionDialog(activity, true) { }.showPermissionArray(Manifest.permission.READ_EXTERNAL_STORAGE)
                        return@request
                    }
                    Matisse.from(activity)
                        .choose(MimeType.ofImage(), false)
                        .countable(true)
                        .capture(false)
                        .spanCount(4)
                        .captureStrategy(CaptureStrategy(true, "com.lansavik.belroto.fileprovider", "my_images"))
                        .maxSelectable(1)
                        .restrictOrientation(1)
                        .thumbnailScale(0.85f)
                        .imageEngine(GlideEngine())
                        .showSingleMediaType(true)
                        .originalEnable(true)
                        .autoHideToolbarOnSingleTap(true)
                        .numberTypeface(R.font.din_alternate_bold)
                        .textTypeface(R.font.child_typeface)
                        .forResult(REQUEST_CODE_PICK);
                }
            }
    }

    /**
     * imagePack is passed as the resource type, for example "drawable"; getIdentifier returns 0
     * when no resource with that name and type exists in the app package.
     */
    fun getResourceId(context: Context, imageName: String, imagePack: String): Int {
        return context.resources.getIdentifier(imageName, imagePack, context.packageName)
    }

    fun createRoundedDrawable(
        @ColorInt color: Int,
        @ColorInt strokeColor: Int,
        strokeWidth: Int,
        radius: Float
    ): GradientDrawable? {
        // Never returns null in practice: the catch branch also yields a plain GradientDrawable,
        // though one with no fill, stroke or radius.
        return try {
            GradientDrawable().apply {
                this.shape = GradientDrawable.RECTANGLE
                setColor(color)
                setStroke(strokeWidth, strokeColor)
                this.cornerRadius = radius
            }
        } catch (e: Exception) {
            GradientDrawable()
        }
    }

    /**
     * Any failure is printed and swallowed, so callers get no signal whether the image was
     * registered.
     */
    fun addToMediaStore(filePath: File) {
        try {
            //如果androidSDK版本小于等于10 直接扫描文件
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                // Up to and including Android 10, the file is scanned where it is, so it must sit
                // at a path the scanner can reach.
                MediaScannerConnection.scanFile(
                    CloserApp.getContext()!!,
                    arrayOf(filePath.absolutePath),
                    null,
                ) { _, _ -> }
                return
            }
            //使用contentresolver将文件拷贝进去
            val resolver = CloserApp.getContext()!!.contentResolver
            // Above Android 10, a new row is inserted on the primary external volume and the bytes
            // are copied into it; the source file itself is left in place.
            val contentUri = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
            val value = buildImageValues(filePath)
            // insert can return null, in which case nothing is copied and the method ends quietly.
            val insertUri = resolver.insert(contentUri, value)
            insertUri?.let { uri ->
                resolver.openOutputStream(uri)?.use { out ->
                    val sink = out.sink().buffer()
                    filePath.source().buffer().use { sink.writeAll(it) }
                    // The buffered sink must be flushed before the output stream closes at the end
                    // of use, or buffered bytes would be lost.
                    sink.flush()
                    // 更新媒体库数据
                    value.clear()
                    // The row was inserted with IS_PENDING set to 1 by buildImageValues; clearing
                    // it here, after the copy, makes the finished image visible to other apps.
                    value.put(MediaStore.Images.Media.IS_PENDING, 0)
                    resolver.update(uri, value, null, null)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun buildImageValues(paramFile: File): ContentValues {
        val values = ContentValues()
        // The version split matches addToMediaStore: above Q the row starts pending, and otherwise
        // DATA records the file's path.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.IS_PENDING, 1)
        } else {
            values.put(MediaStore.Images.Media.DATA, paramFile.absolutePath)
        }
        values.put(MediaStore.Images.Media.TITLE, paramFile.name)
        values.put(MediaStore.Images.Media.DISPLAY_NAME, paramFile.name)
        // Every row is labelled as a JPEG whatever the file's real format, and SIZE is the file
        // length read at this moment.
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        values.put(MediaStore.Images.Media.SIZE, paramFile.length())
        values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis())
        values.put(MediaStore.Images.Media.DATE_MODIFIED, System.currentTimeMillis())
        return values
    }

    fun getSaveDirectory(context: Context): String {
        // App storage on external media is used when that storage is mounted or not removable;
        // otherwise the result falls back to the internal cache directory.
        val cachePath = if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState() || !Environment.isExternalStorageRemovable()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // From Android 10 on, the app-specific Pictures directory is used; before that,
                // the external cache directory is.
                context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.path
            } else {
                context.externalCacheDir!!.path
            }
        } else {
            context.cacheDir.path
        }
        // The result looks like "<dir>/belroto". The directory is not created here.
        return cachePath + File.separator + "belroto"
    }

    fun renderView(v: View): Bitmap {
        var w = v.measuredWidth
        var h = v.measuredHeight
        // A view that was never measured reports 0 here, so it is measured at its content size and
        // laid out at the origin before drawing.
        if (w == 0 || h == 0) {
            v.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            w = v.measuredWidth
            h = v.measuredHeight
            v.layout(0, 0, w, h)
        }
        // Bitmap.createBitmap rejects zero sizes, so a view whose content still measures 0x0 is
        // drawn into a 1x1 bitmap.
        val bitmap = Bitmap.createBitmap(if (w <= 0) 1 else w, if (h <= 0) 1 else h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        v.draw(canvas)
        return bitmap
    }

    fun captureView(v: View): Bitmap {
        val bitmap: Bitmap
        // Only the width is checked to choose the branch; a laid-out view is drawn at its current
        // size without being measured again.
        if (v.width > 0) {
            bitmap = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            v.draw(canvas)
        } else {
            // 尚未布局时，按内容尺寸测量后从绘制缓存中截取
            v.isDrawingCacheEnabled = true
            v.buildDrawingCache()
            v.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            // layout sets the view's bounds to its content size at the origin, replacing any
            // bounds its parent gave it.
            v.layout(0, 0, v.measuredWidth, v.measuredHeight)
            bitmap = Bitmap.createBitmap(v.drawingCache, 0, 0, v.measuredWidth, v.measuredHeight)
            v.isDrawingCacheEnabled = false
            v.destroyDrawingCache()
        }
        return bitmap
    }

    fun captureViewFromCache(v: View): Bitmap {
        // Unlike captureView, this always measures and lays the view out again at content size,
        // even when it is already laid out.
        v.isDrawingCacheEnabled = true
        v.buildDrawingCache()
        v.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        v.layout(0, 0, v.measuredWidth, v.measuredHeight)
        val bitmap = Bitmap.createBitmap(v.drawingCache, 0, 0, v.measuredWidth, v.measuredHeight)
        v.isDrawingCacheEnabled = false
        return bitmap
    }

    fun downloadToCache(context: Context, url: String, onResult: (Boolean, String) -> Unit) {
        // submit() starts the load without a view target, so the listener is the only place
        // results arrive; the callback gets either the url (on failure) or the local file path.
        Glide.with(context)
            .asFile()
            .load(url)
            .listener(object : RequestListener<File> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<File>?, isFirstResource: Boolean): Boolean {
                    // submit() calls the listener on Glide's own thread; the callers' work is on
                    // the views, so the result is handed to the main thread
                    Handler(Looper.getMainLooper()).post { onResult(false, url) }
                    // Returning false lets Glide go on with its normal handling after the
                    // listener.
                    return false
                }

                override fun onResourceReady(resource: File?, model: Any?, target: Target<File>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                    val file = resource?.absolutePath.orEmpty()
                    Handler(Looper.getMainLooper()).post { onResult(true, file) }
                    return false
                }
            }).submit()
    }

    fun loadDrawableFromUrl(url: String, result: (Drawable) -> Unit) {
        // Any failure in opening, reading or decoding, or a null drawable, ends the coroutine
        // without calling result, so the caller gets no callback on failure.
        GlobalScope.launchIO {
            val drawable = runCatching {
                URL(url).openStream().use { stream ->
                    Drawable.createFromResourceStream(
                        CloserApp.getContext()!!.resources,
                        TypedValue().apply {
                            // The density set here is what the decoder treats as the source
                            // density, which decides how the image is scaled for the device.
                            density = 480
                        },
                        stream,
                        "image.jpg"
                    )
                }
            }.getOrNull() ?: return@launchIO
            // The callback runs on the main thread, so callers may touch views directly.
            withContext(Dispatchers.Main) {
                result(drawable)
            }
        }
    }

    /**
     *  按 scale 缩放位图，scale 为 0 时直接返回原图
     */
    fun scaleBitmap(bitmap: Bitmap, scale: Float): Bitmap? {
        if (scale == 0f) return bitmap
        val matrix = Matrix().apply { postScale(scale, scale) }
        // The scaled bitmap is a new object, except when Android returns the source unchanged;
        // filtering is on for smoother downscaling.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    fun saveBitmap(bitmap: Bitmap, isNeedRefresh: Boolean = true): File {
        val dirPath: String = if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.Q) {
            // Above Android 10, the first entry is the primary app-specific external directory;
            // older versions use a belroto folder at the root of shared external storage.
            val f = ContextCompat.getExternalFilesDirs(CloserApp.getContext()!!, null)[0]
            "${f.absolutePath}/belroto/"
        } else {
            "${Environment.getExternalStorageDirectory().path}/belroto/"
        }
        val dirFile = File(dirPath)
        if (!dirFile.exists()) {
            dirFile.mkdirs()
        }
        // Files are named by the current time in milliseconds, so two saves in the same
        // millisecond get the same name and the later one overwrites the earlier.
        val file = File(dirFile, "${System.currentTimeMillis()}.jpg")
        var fos: FileOutputStream? = null
        try {
            if (!file.exists()) {
                file.parentFile.mkdir()
                file.createNewFile()
            }
            fos = FileOutputStream(file)
            // JPEG at quality 100; if compress reports failure, the partial file is deleted.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) file.delete()
        } catch (e: Exception) {
            e.printStackTrace()
            file.delete()
        } finally {
            try {
                fos?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        // A file that could not be written is deleted, so it is not registered and the caller's
        // exists check sees the failure.
        if (isNeedRefresh && file.exists()) addToMediaStore(file)
        // The File is returned even when writing failed, so callers must check exists().
        return file
    }

    fun compressImage(
        context: Context,
        path: String,
        quality: Int = 500,
        result: (Boolean, File?) -> Unit
    ) {
        // Luban runs the compression and calls back through the listener; the quality argument is
        // used as Luban's ignoreBy size threshold.
        Luban.with(context).load(path).ignoreBy(quality).setCompressListener(object : OnCompressListener {
            override fun onSuccess(file: File?) {
                // result is called only when the compressed file exists; otherwise nothing is
                // reported.
                if (file != null && file.exists()) {
                    result(true, file)
                }
            }

            override fun onError(e: Throwable?) {
                e?.printStackTrace()
                Logger.error("ImageUtil", "压缩图片失败，请重试" + e?.message)
                // On error, the callback always gets false with a null file after the failure is
                // logged.
                result(false, null)
            }

            override fun onStart() {

            }

        }).launch()
    }
}
