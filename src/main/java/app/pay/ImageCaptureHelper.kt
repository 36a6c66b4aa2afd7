/*
 * Shows a local video or image file inside a container view, and shrinks video files with FFmpeg.
 * showVideo waits briefly, sizes the VideoView to the screen width from the file's metadata, then
 * starts looped playback and reports the duration. loadThumbnail decodes an image with Glide and
 * reports its pixel size. compressVideo reads the source size, picks a target size through fitSize
 * and runs an x264 re-encode, reporting through onSuccess or onError. All members sit in the
 * companion object and share no state.
 */
package app.pay

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.Size
import android.widget.ImageView
import android.widget.VideoView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.util.AppUtil
import app.log.Logger
import com.lansavik.belroto.util.VideoInfoUtil
import com.lansavik.belroto.util.ViewHelper
import com.lansavik.belroto.util.launchExt
import ffmpeg.FfmpegRunner
import kotlinx.coroutines.delay
import java.io.File
import kotlin.math.max

class ImageCaptureHelper {

    companion object {

        /**
         * Keeps the video's aspect ratio at full screen width and centres it vertically using
         * integer math. On a 1080x2340 screen, a 1920x1080 video gives a height of 1080*1080/1920
         * = 607, so the view spans 866 to 1473. Returns the duration in milliseconds, or 0 when
         * the file reports none; missing width or height metadata throws at the !! instead.
         */
        fun layoutAndGetDuration(context: Context, file: File, videoView: VideoView): Long {
            val mmr = MediaMetadataRetriever()
            try {
            mmr.setDataSource(file.path)
            val videoWidth =
                mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toInt()
            val videoHeight =
                mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toInt()
            val screenWidth = AppUtil.getScreenWidth(context)
            val screenHeight = AppUtil.getScreenHeight(context)
            val imageHeight = screenWidth * videoHeight!! / videoWidth!!
            videoView.layout(
                0,
                (screenHeight - imageHeight) / 2,
                screenWidth,
                (screenHeight + imageHeight) / 2
            )
            return mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong() ?: 0
            } finally {
                // Runs even when reading metadata throws, so the retriever is released on every
                // path.
                mmr.release()
            }
        }

        /**
         * 调用FFMPEG压缩视频
         */
        fun compressVideo(videoPath: String, savePath: String, onSuccess: (compressFile: File) -> Unit, onError: ((msg: String) ->Unit)? = null) {
            // If the size cannot be read, the call ends with onError and FFmpeg is not run.
            val videoSize = VideoInfoUtil.getVideoSize(videoPath)
            //第一步：获取到视频尺寸
            if (videoSize == null) {
                onError?.invoke("获取视频尺寸失败")
                return
            }
            // 第二步：获取视频压缩尺寸
            val compressSize = fitSize(Size(videoSize.width, videoSize.height))
            Logger.error("VideoCompress", "压缩视频保存地址--$savePath")
            Logger.error("VideoCompress", "视频scale=${compressSize.width}:${compressSize.height}")
            // 第三步：构造FFmpeg压缩命令
            val command =
                "-i $videoPath -vf scale=${compressSize.width * 2}:${compressSize.height * 2} -c:a copy -c:v libx264 -crf 25 $savePath"
            // The scale filter doubles fitSize's result, so a 1920x1080 source fitted to 640x360
            // is encoded at 1280x720. Audio is copied untouched, and only video is re-encoded with
            // libx264 at CRF 25.
            Logger.error("VideoCompress", "FFmpeg 指令--$command")
            // 第四步：执行FFmpeg命令
            val rc = FfmpegRunner.execute(command, " ")
            // Only a return code of 0 counts as success; any other value goes to onError, and on
            // success onSuccess receives a File for savePath.
            if (rc == 0) {
                Logger.error("VideoCompress", "压缩成功--")
                // Lengths are divided by 1000, so kb here means thousands of bytes.
                Logger.error("VideoCompress", "压缩前视频大小--${File(videoPath).length().div(1000)}kb---压缩后视频大小--${File(savePath).length().div(1000)}kb")
                onSuccess.invoke(File(savePath))
            } else {
                Logger.error("VideoCompress", "压缩失败--")
                onError?.invoke("压缩失败")
            }
        }

        /**
         * 计算压缩后的视频尺寸大小
         */
        private fun fitSize(videoSize: Size) : Size {
            // Scales so the longer side becomes exactly 640 while the other side keeps the ratio,
            // truncated. A 1920x1080 source gives scale 3.0 and 640x360, while a smaller 320x240
            // source gives scale 0.5 and is enlarged to 640x480.
            val max = 640
            val width = videoSize.width
            val height = videoSize.height
            val longerSide = max(width, height)
            val scale = longerSide / max.toFloat()
            return Size((width / scale).toInt(), (height / scale).toInt())
        }

        /**
         * 图片加载结束回调
         */
        fun loadThumbnail(cl: ConstraintLayout, image: ImageView, file: File, activity: BaseActivity, onLoadSuccess: (w: Int, h: Int) -> Unit) {
            // Both views are made visible before the activity check, so they show even when the
            // load is skipped for a finishing or destroyed activity.
            ViewHelper.setVisible(cl)
            ViewHelper.setVisible(image)
            if (activity.isFinishing || activity.isDestroyed) { return }
            // Glide is bound to the ImageView. The decoded bitmap's own width and height, not the
            // view's, go to onLoadSuccess after the bitmap is set.
            Glide.with(image).asBitmap().load(Uri.fromFile(file))
                .into(object: SimpleTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        image.setImageBitmap(resource)
                        onLoadSuccess.invoke(resource.width, resource.height)
                    }
                })
        }

        /**
         * The cast requires context to be a BaseActivity. dur is shared by the lambdas given to
         * launchExt: the first sets it after a 100 ms delay and the layout, and the second starts
         * playback and reports it. The reported value is therefore 0 unless the first lambda has
         * finished by then.
         */
        fun showVideo(context: Context, cl: ConstraintLayout, video: VideoView, file: File, onGetDur: (dur: Long) -> Unit) {
            var dur = 0L
            (context as BaseActivity).lifecycleScope.launchExt({
                delay(100)
                dur = layoutAndGetDuration(context, file, video)
            }, {
                video.setVideoURI(Uri.fromFile(file))
                video.start()
                ViewHelper.setVisible(cl)
                ViewHelper.setVisible(video)
                //添加循环播放事件
                video.setOnCompletionListener {
                    // Restarting on each completion makes playback loop until the view is stopped.
                    video.start()
                }
                video.requestFocus()
                onGetDur.invoke(dur)
            }, {
            })
        }
    }
}
