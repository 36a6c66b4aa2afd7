/*
 * Downloads files through ApiManager into app storage or the public Downloads folder, and offers
 * helpers for image orientation and size, MediaStore lookups, saving bitmaps, opening PDFs and
 * uploading the log file. download passes a response to writeResponseToFile, which writes a
 * timestamped file under the belroto folder of the first external files dir. downloadH5 streams to
 * a caller-given path with progress, then copies the result out through saveToDownloads and
 * copyFileToUri, and can offer openPdf in a dialog. On the download paths, failures reach the
 * DownloadListener through onStart, since no separate error callback is used. The object keeps no
 * fields of its own.
 */
package com.lansavik.belroto.util

import android.app.Dialog
import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import app.dialog.LoadingDialog
import app.http.ApiManager
import app.network.DownloadListener
import app.pay.FileUploadHelper
import app.log.HiLogManager
import app.log.Logger
import pf.CryptoUtil
import com.zhihu.matisse.internal.utils.PathUtils
import com.lansavik.belroto.CloserApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Response
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

object FileUtil {

    /**
     * Shows a LoadingDialog, then runs the request in GlobalScope, so the work is not tied to the
     * caller's lifecycle; the dialog is dismissed either here on a null response or inside
     * writeResponseToFile.
     */
    fun download(context: Context, url: String, callback: DownloadListener){
        val dialog = LoadingDialog(context)
        dialog.show()
        CoroutineScopeKtx.launchIOWithErrorText(GlobalScope, {}, {
            // A thrown request is turned into null, which dismisses the dialog and reports through
            // onStart.
            val response = runCatching { ApiManager.getApi().downloadFile(url) }.getOrNull()
            if (response == null) {
                dialog.dismiss()
                callback.onStart()
            }
            // When the response is null the let block is skipped, so only the branch above
            // reports.
            response?.let { writeResponseToFile(response, dialog, callback) }
        })
    }

    /**
     * Copies the body in 1 KB chunks into a new file named by the current millis with a .png
     * extension, whatever the content type. A non-successful status or any exception dismisses the
     * dialog and calls onStart; success calls onDownloaded(file). A close failure in the finally
     * block also dismisses and calls onStart, even after onDownloaded has run.
     */
    private fun writeResponseToFile(response: Response<ResponseBody>, dialog: Dialog, listener: DownloadListener){
        if ( !response.isSuccessful) {
            dialog.dismiss()
            listener.onStart()
            return
        }
        var f: FileOutputStream? = null
        var ins: InputStream? = null
        var bis: BufferedInputStream? = null
        try {
            // A null app context throws here, and the catch below turns that into onStart.
            val context = CloserApp.getContext()!!
            // Index 0 is the primary external files directory.
            val rootPath = ContextCompat.getExternalFilesDirs(context, null)[0].path
            val path = "$rootPath/belroto/"
            val parentFile = File(path)
            if ( !parentFile.exists()){
                parentFile.mkdirs()
            }
            val file =  File(parentFile, System.currentTimeMillis().toString() + ".png")
            // With a null body, ins stays null and the first read on the wrapping stream fails,
            // which ends in the catch.
            ins = response.body()?.byteStream()
            f = FileOutputStream(file)
            bis = BufferedInputStream(ins)
            val buffer = ByteArray(1024)
            var len = -1
            // also stores the read count before the comparison; -1 marks the end of the stream.
            while (bis.read(buffer).also { len = it } != -1) {
                f.write(buffer, 0, len)
            }
            dialog.dismiss()
            listener.onDownloaded(file)
        } catch (e: Exception) {
            e.printStackTrace()

            dialog.dismiss()
            listener.onStart()
        } finally {
            try {
                f?.flush()
                f?.close()
            } catch (e: IOException) {
                e.printStackTrace()

                dialog.dismiss()
                listener.onStart()
            }
            try {
                bis?.close()
            } catch (e: IOException) {
                e.printStackTrace()

                dialog.dismiss()
                listener.onStart()
            }
            try {
                ins?.close()
            } catch (e: IOException) {
                e.printStackTrace()

                dialog.dismiss()
                listener.onStart()
            }
        }
    }

    /**
     * Only isOpen == true shows the open prompt; the default false and null both skip it. Progress
     * and the prompt run on the main dispatcher, while the file work stays on the launching one.
     */
    fun downloadH5(context: Context, downloadUrl: String, savePath: String, fileName: String, isOpen: Boolean? = false, callback: DownloadListener) {
        CoroutineScopeKtx.launchIOWithErrorText(GlobalScope,{
            callback.onStart()
        }, {
            val call = ApiManager.getApi().downloadFile(downloadUrl)
            // A failed status or empty body reports onStart and ends the coroutine before any file
            // is created.
            if (!call.isSuccessful || call.body() == null) {
                callback.onStart()
                return@launchIOWithErrorText
            }
            val file = File(savePath, fileName)
            var curFile: File? = null
            val parentFile = file.parentFile
            if (parentFile != null && !parentFile.exists()) {
                file.parentFile?.mkdirs()
            }
            // OkHttp reports -1 when no length is known; then every completion check below passes,
            // and progress values come out negative.
            val totalLength = call.body()!!.contentLength()
            var curLength = 0
            var inputStream: InputStream? = null
            var fos: FileOutputStream? = null
            var bis: BufferedInputStream? = null
            try {
                inputStream = call.body()?.byteStream()
                fos = FileOutputStream(file)
                bis = BufferedInputStream(inputStream)
                var len = 0
                val buffer = ByteArray(1024)
                while (bis.read(buffer).also { len = it } != -1) {
                    fos.write(buffer, 0, len)
                    curLength += len
                    withContext(Dispatchers.Main) {
                        // Fires once per chunk, e.g. 512 of 2048 bytes gives 0.25.
                        callback.onProgress(curLength.toFloat() / totalLength)
                    }
                }
                // Only a full download is copied out; if saveToDownloads returns an empty string,
                // no listener method is called at all.
                if (curLength >= totalLength) {
                    // 下载完成时，保存到下载区
                    var path = saveToDownloads(context, file, fileName)
                    if (path.isNotEmpty()) {
                        curFile = File(path)
                        callback.onDownloaded(curFile)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                callback.onStart()
            } finally {
                try {
                    fos?.flush()
                    fos?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                try {
                    bis?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                try {
                    inputStream?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                // Runs after the streams are closed. curFile stays null when the copy failed, and
                // openPdf then returns at once.
                if (curLength >= totalLength) {
                    if (isOpen == true) {
                        // The broadcast names the file in savePath, not the copy in Downloads.
                        sendMediaScanBroadcast(context, file)
                        withContext(Dispatchers.Main) {
                            val msg = "导出的日记已保存到${curFile?.absolutePath}"
                            DialogManager.createDialog(context = context, title = "请注意", content = msg, okText = "立即打开", isTouchCancel = true, okClick = {
                                openPdf(context, curFile)
                            }).show()
                        }
                    }
                }
            }
        })
    }

    //获取旋转角度
    fun getExifRotation(imgPath: String?): Int {
        // Returns 0 for a null path, an unreadable file, or any orientation other than the three
        // rotate values, including the mirrored ones.
        var exif: ExifInterface? = null
        if (imgPath != null) {
            try {
                exif = ExifInterface(imgPath)
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        var degree = 0
        if (exif != null) {
            //获取图片的旋转信息
            val orientation: Int = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)
            when(orientation){
                ExifInterface.ORIENTATION_ROTATE_90-> degree = 90
                ExifInterface.ORIENTATION_ROTATE_180 -> degree = 180
                ExifInterface.ORIENTATION_ROTATE_270-> degree = 270
            }
        }
        return degree
    }

    //md5转换
    fun md5Path(path: String): String{
        // An empty path short-circuits to an empty string instead of hashing it.
        if (path.isEmpty()){ return "" }
        return CryptoUtil.md5(path)
    }

    //文件大小
    @Throws(IOException::class)
    fun getFileSize(file: File): Float{
        // available() on a fresh FileInputStream gives the remaining bytes, i.e. the file length
        // in bytes. A missing file is created empty and 0 is returned; createNewFile can throw
        // IOException, which the caller must handle.
        var blockSize = 0L
        if (file.exists()){
            blockSize = FileInputStream(file).use { it.available().toLong() }
        }else {
            file.createNewFile()
        }
        return blockSize.toFloat()
    }

    //图片宽高
    fun getImageSize(path: String): ArrayList<Int>{
        // The bounds-only decode reads the header without loading pixels, so the list holds
        // [width, height]; both are -1 when the file cannot be decoded.
        val option = BitmapFactory.Options()
        option.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, option)

        //获取压缩比并赋值给option
        option.inSampleSize = 1
        option.inJustDecodeBounds = false

        val width = option.outWidth
        val height = option.outHeight
        val size: ArrayList<Int> = ArrayList()
        size.add(width)
        size.add(height)
        return size
    }

    /**
     * Matches only the last path segment against DISPLAY_NAME in external images, so equal names
     * in different folders are indistinguishable; the first row wins and null means no match.
     */
    fun findMediaUriByName(context: Context, path: String): Uri? {
        val mediaName = path.substring(path.lastIndexOf("/") + 1)
        var contentUri: Uri? = null
        var cursor: Cursor? = null
        var uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        var where = MediaStore.Images.Media.DISPLAY_NAME + "= ?"
        var selectionArgs = arrayOf(mediaName)
        if ((null != context.contentResolver.query(uri, null, where, selectionArgs, null).also { cursor = it })) {
            if (cursor!!.moveToFirst()) {
                val imageId: Long = cursor!!.getLong(cursor!!.getColumnIndex(MediaStore.Images.ImageColumns._ID))
                contentUri = ContentUris.withAppendedId(uri, imageId)
            }
            cursor!!.close()
        }
        return contentUri
    }

    //uri地址转换为path路径
    fun getPathFromUri(contentUri: Uri, ctx: Context): String?{
        var path: String? = null
        var proj = arrayOf(MediaStore.Images.Media.DATA)
        var cursor: Cursor? = null
        if ((null != ctx.contentResolver.query(contentUri, proj, null, null, null).also { cursor = it })) {
            if (cursor!!.moveToFirst()) {
                val columnIndex: Int = cursor!!.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                path = cursor!!.getString(columnIndex)
            }
            cursor!!.close()
        }
        return path
    }


    // 复制文件到指定目录
    private fun copyFileToUri(context: Context, filePath: String, externalUri: Uri?): Boolean{
        // A null target URI throws at the !! and ends as false. A missing source file still
        // returns true after opening the target, leaving it empty. Every Throwable is swallowed,
        // so false is the only sign of failure.
        val resolver: ContentResolver = context.getContentResolver()
        var inputS: FileInputStream? = null
        var os: OutputStream? = null
        try {
            os = resolver.openOutputStream(externalUri!!)
            val file = File(filePath)
            if (file.exists()) {
                val buff = ByteArray(1024)
                inputS = FileInputStream(file)
                while (true) {
                    val len = inputS.read(buff)
                    if (len == -1) break
                    os!!.write(buff, 0, len)
                    os.flush()
                }
            }
            return true
        } catch (e: Throwable) {
        } finally {
            try {
                os?.close()
                inputS?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return false
    }

    // 拷贝文件到下载目录
    fun saveToDownloads(activity: Context, sandFile: File, pathStr: String): String {
        if (!sandFile.exists()) {
            return ""
        }

        var externalUri: Uri? = null
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            val outFile: File = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() +
                        File.separator + "亲亲日常" + File.separator + pathStr)
            val parentFile = outFile.parentFile
            if (parentFile != null && !parentFile.exists()) {
                parentFile.mkdirs()
            }
            Uri.fromFile(outFile)?.let { externalUri = it }
        } else {
            val resolver: ContentResolver = activity.getContentResolver()
            val contentValues = ContentValues()
            contentValues.put(MediaStore.Files.FileColumns.DISPLAY_NAME, pathStr)
            contentValues.put(MediaStore.Files.FileColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS + "/亲亲日常")
            resolver.insert(MediaStore.Files.getContentUri("external"), contentValues)?.let {
                externalUri = it
            }
        }

        if (copyFileToUri(activity, sandFile.absolutePath, externalUri)) {
            return PathUtils.getPath(activity, externalUri)
        }
        return ""
    }


    /**
     * From Android N a content URI from FileProvider is required; it only works if the manifest
     * declares a provider with this authority whose paths cover the file. The file URI is used on
     * older versions. NEW_TASK lets a non-Activity context start the viewer, and startActivity
     * throws ActivityNotFoundException when no app handles PDFs.
     */
    fun openPdf(context: Context, file: File?){
        if ( file == null){ return }
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(
                context,
                //authority 指清单中设置FileProvider时定义的内容
                context.packageName + ".fileprovider",
                file
            )
        }else {
            Uri.fromFile(file)
        }

        intent.putExtra(Intent.EXTRA_STREAM, uri)
        intent.setDataAndType(uri, "application/pdf")
        context.startActivity(intent)
    }


    // 通知相册刷新
    private fun sendMediaScanBroadcast(context: Context, file: File) {
        // 通知相册刷新
        val intent = Intent(
            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
            Uri.fromFile(file)
        )
        // Asks the media scanner to index the file through its file URI.
        context.sendBroadcast(intent)
    }

    /**
     * Writes JPEG bytes into the app's external files belroto folder; returns the file, or null if
     * the write fails.
     */
    fun saveBitmap(bitmap: Bitmap): File?{
        try {
            // Uses the same belroto folder as writeResponseToFile and gives JPEG data a .png name
            // at quality 100.
            val context = CloserApp.getContext()!!
            val rootPath = ContextCompat.getExternalFilesDirs(context, null)[0].absolutePath
            val path = "$rootPath/belroto/"
            val file = File(path)
            if ( !file.exists()){
                file.mkdirs()
            }
            val file_main = File(file, System.currentTimeMillis().toString() + ".png")
            FileOutputStream(file_main).use { fos ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                fos.flush()
            }
            return file_main
        }catch (err: Throwable){
            err.printStackTrace()
        }
        return null
    }


    /**
     * 将bitmap写入文件
     */
    fun writeBitmapJpeg(bitmap: Bitmap, file: File){
        // Parents are created only when the file does not exist yet; IO errors are not caught and
        // reach the caller.
        if (file.exists() == false){
            file.parentFile?.mkdirs()
        }
        FileOutputStream(file).use { fos ->
            bitmap.compress(Bitmap.CompressFormat.JPEG,100,fos)
            fos.flush()
        }
    }

    /**
     * i is the compress quality, 0 to 100, and format is passed on unchanged. dir must already
     * exist, since no folders are created here; IO errors are only printed, so the caller gets no
     * signal of failure.
     */
    fun saveBitmapWithFormat(dir: File, fileName: String, bm: Bitmap, format: Bitmap.CompressFormat?, i: Int) {
        //先保存至本地文件
        val file = File(dir, fileName)
        var out: FileOutputStream? = null
        try {
            out = FileOutputStream(file)
            bm.compress(format, i, out)
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                if (out != null) {
                    out.close()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    //上传日志
    fun uploadLogFile(){
        // Uploads only when the current log file exists, under a millisecond-based name; the
        // outcome is only logged, and comparing succeed with true also covers a null value.
        val curFile = HiLogManager.getInstance().fileProvider.logFile
        if (curFile.exists()){
            FileUploadHelper.instance.uploadFile(curFile, HiLogManager.getInstance().fileProvider.genFileNameWithMills()) { succeed, url ->
                if (succeed == true) {
                    Logger.info("uploadRecordFile success:" + url)
                } else {
                    Logger.error("uploadRecordFile fail")
                }}
        }
    }

}
