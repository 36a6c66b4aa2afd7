/*
 * Offers to save a video to the device gallery from a bottom-anchored dialog. When isNeedDownload
 * is false, filePath is treated as a local file and handed straight to startSaveToGallery.
 * Otherwise filePath is passed as the URL to ApiManager's downloadFile and written under the app's
 * external Movies directory, and that file then goes to startSaveToGallery on the main thread.
 * Both paths request the two storage permissions through PermissionX and do nothing unless ctx is
 * a FragmentActivity. The optional listener hears about the download, not about the gallery insert
 * itself.
 */
package app.dialog

import android.Manifest
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.dialog2.BaseDialog
import app.http.ApiManager
import com.lansavik.belroto.CloserApp
import com.lansavik.belroto.R
import com.lansavik.belroto.util.CoroutineScopeKtx
import com.lansavik.belroto.util.FileUtil
import com.lansavik.belroto.util.ToastUtil
import com.permissionx.guolindev.PermissionX
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.withContext
import okio.BufferedSink
import okio.BufferedSource
import okio.buffer
import okio.sink
import okio.source
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

class SaveDialog(
    val ctx: Context,
    val filePath: String,
    val duration: Long,
    val isNeedDownload: Boolean = false
) : BaseDialog(ctx) {

    /**
     * onPrepare fires before the download coroutine starts. onComplete(true) fires once the
     * downloaded file has been handed to startSaveToGallery, which may still be waiting for a
     * permission answer. A lambda calling onComplete(false) is given to launchIO with the body.
     */
    interface Listener {
        fun onPrepare()
        fun onComplete(success: Boolean)
    }

    /**
     * Null by default; every call goes through ?. so the dialog works without a listener.
     */
    private var listener: Listener? = null

    fun setSaveListener(listener: Listener) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_save)
        setCanceledOnTouchOutside(true)
    }

    override fun onStart() {
        super.onStart()
        window ?: return
        window?.let { window ->
            window.setBackgroundDrawableResource(android.R.color.white)
            val params: WindowManager.LayoutParams = window.attributes
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.BOTTOM
            params.dimAmount = 0.6f;
            // Writing attributes back applies the width, bottom gravity and dim.
            // bindClickListeners runs here, after setContentView in onCreate, so its lookups find
            // the views; each start simply replaces the previous listeners.
            window.attributes = params
            bindClickListeners()
        }
    }

    private fun bindClickListeners() {
        findViewById<TextView>(R.id.save_cancel)!!.setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.save_btn)!!.setOnClickListener {
            // The local-file path skips a permission step here because startSaveToGallery asks for
            // the same permissions itself. The download path asks first, so the file is fetched
            // only once both are granted.
            if (!isNeedDownload) {
                startSaveToGallery(filePath)
            } else if (ctx is FragmentActivity) {
                PermissionX.init(ctx)
                    .permissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ).onExplainRequestReason { scope, deniedList ->
                    }.onForwardToSettings { scope, deniedList ->
                    }.request { all, granted, denied ->
                        if (all) {
                            doDownloadAndSave()
                        }
                    }
            }
        }
    }

    private fun doDownloadAndSave() {
        // onPrepare runs on the calling thread before the coroutine is launched.
        listener?.onPrepare()
        CoroutineScopeKtx.launchIO(GlobalScope, { listener?.onComplete(false) }) {
            val externalFilesDir =
                ctx.getExternalFilesDir(Environment.DIRECTORY_MOVIES) ?: return@launchIO
            var saveDir: String = externalFilesDir.path
            saveDir += "/icloser/"
            val file = File(saveDir)
            // The folder must exist before downloadFile opens a FileOutputStream inside it; mkdirs
            // also creates any missing parent folders.
            if (!file.exists()) {
                file.mkdirs()
            }
            val saveFile = File(file, FileUtil.md5Path(filePath) + ".mp4")
            downloadFile(filePath, saveFile.absolutePath)
            // Switches to the main thread because startSaveToGallery starts a PermissionX request
            // and shows toasts. onComplete(true) follows as soon as that request is started,
            // before the file reaches the gallery.
            withContext(Dispatchers.Main) {
                startSaveToGallery(saveFile.absolutePath)
                listener?.onComplete(true)
            }
        }
    }

    /**
     * A null or unsuccessful response leaves savePath untouched. Stream errors are logged and
     * rethrown once the streams are closed, so the caller reports the download as failed.
     */
    suspend fun downloadFile(url: String, savePath: String) {
        ApiManager.getApi().downloadFile(url)?.let { responseBody ->
            if (responseBody.isSuccessful) {
                withContext(Dispatchers.IO) {
                    val file = File(savePath)
                    var output: FileOutputStream? = null
                    var input: BufferedInputStream? = null
                    var bodyStream: InputStream? = null
                    try {
                        bodyStream = responseBody.body()?.byteStream()
                        output = FileOutputStream(file)
                        input = BufferedInputStream(bodyStream)
                        val buffer = ByteArray(1024)
                        // Copies in 1024-byte chunks until read returns -1. Only length bytes are
                        // written because the last read may fill the buffer partly: a 2500-byte
                        // body gives reads of 1024, 1024 and 452, then -1.
                        while (true) {
                            val length = input.read(buffer)
                            if (length == -1) {
                                break
                            }
                            output.write(buffer, 0, length)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        throw e
                    } finally {
                        try {
                            output?.flush()
                            output?.close()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                        try {
                            input?.close()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                        try {
                            bodyStream?.close()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
    }

    private fun startSaveToGallery(path: String) {
        if (ctx is FragmentActivity) {
            PermissionX.init(ctx)
                .permissions(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ).onExplainRequestReason { scope, deniedList ->
                }.onForwardToSettings { scope, deniedList ->
                }.request { all, granted, denied ->
                    if (all) {
                        val targetFile = File(path)
                        if (targetFile.exists()) {
                            // On API 29 and later the copy goes through MediaStore. The row is
                            // inserted with IS_PENDING set to 1 by buildMediaValues, the bytes are
                            // streamed into its output stream, and only then is IS_PENDING reset
                            // to 0 so the video shows to other apps.
                            if (Build.VERSION.SDK_INT >= 29) {
                                val resolver: ContentResolver = CloserApp.getContext()!!.contentResolver
                                // The external_primary volume name selects the primary shared
                                // storage volume.
                                val query: Uri = MediaStore.Video.Media.getContentUri("external_primary")
                                val contentValues = buildMediaValues(targetFile, duration)
                                val insertUri: Uri? = resolver.insert(query, contentValues)
                                insertUri?.let {
                                    resolver.openOutputStream(it)?.use { outputStream ->
                                        val sinkBuffer: BufferedSink = outputStream.sink().buffer()
                                        val sourceBuffer: BufferedSource = targetFile.source().buffer()
                                        sinkBuffer.writeAll(sourceBuffer)
                                        sinkBuffer.flush()
                                        // The values are cleared so the update changes only
                                        // IS_PENDING rather than rewriting the other columns.
                                        contentValues.clear()
                                        contentValues.put(MediaStore.Video.Media.IS_PENDING, 0)
                                        resolver.update(it, contentValues, null, null)
                                    }
                                }
                            } else {
                                // Below API 29 no bytes are copied: the inserted row's DATA column
                                // points at the existing file, and the broadcast plus scanFile ask
                                // the media scanner to index that path. The scan callback ignores
                                // its result.
                                val resolver = ctx.contentResolver
                                val contentValues = buildMediaValues(targetFile, duration)
                                val insertUri =
                                    resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues)
                                val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, insertUri)
                                ctx.sendBroadcast(intent)
                                MediaScannerConnection.scanFile(
                                    ctx,
                                    arrayOf(path),
                                    null
                                ) { scanPath, scanUri -> }
                            }
                            ToastUtil.showToast("保存成功")
                        } else {
                            ToastUtil.showToast("视频不存在")
                        }
                        // The dialog dismisses whether or not the file existed, but stays open if
                        // any permission is refused, since this block then never runs.
                        dismiss()
                    }
                }
        }
    }

    /**
     * The columns differ by API level to match the two insert paths in startSaveToGallery. API 29
     * and later get DATE_TAKEN and a pending flag that is cleared after the copy, while older
     * versions get the absolute path in DATA. Title and display name are both the file name, and
     * SIZE is read from the file when this is called.
     */
    fun buildMediaValues(file: File, duration: Long): ContentValues {
        return ContentValues().apply {
            if (Build.VERSION.SDK_INT >= 29) {
                put(MediaStore.Video.VideoColumns.DATE_TAKEN, System.currentTimeMillis())
                put(MediaStore.Video.VideoColumns.IS_PENDING, 1)
            } else {
                put(MediaStore.Video.VideoColumns.DATA, file.absolutePath)
            }
            put(MediaStore.Video.Media.TITLE, file.name)
            put(MediaStore.Video.Media.DISPLAY_NAME, file.name)
            put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
            put(MediaStore.Video.Media.DATE_MODIFIED, System.currentTimeMillis())
            put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis())
            put(MediaStore.Video.Media.SIZE, file.length())
        }
    }
}
