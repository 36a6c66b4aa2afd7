/*
 * Runs a CameraX capture screen that shows a live preview, takes a photo when the capture button
 * is tapped, records video through the button's record-state callback, and returns the result to
 * the caller. A rotation-vector sensor listener keeps `rotation` current, and each shot copies
 * that value into the use case's target rotation and again into the layout of the result preview.
 * startCamera fetches the camera provider and hands off to switchCamera, which rebuilds and binds
 * the use cases. If preview, photo and video cannot be bound together, fallbackMode makes
 * takePhoto and takeVideo rebind only the use case they need. The latest capture lives in
 * imageFile, which sendFile, onBackPressed and the preview code share.
 */
package com.lansavik.belroto.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.util.Rational
import android.util.Size
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.core.VideoCapture
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.pay.ImageCaptureHelper
import callback.CaptureListener
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.util.ActivityStack
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.ImageUtil
import com.lansavik.belroto.util.LogUtil
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.launchIO
import com.lansavik.belroto.util.invisible
import com.lansavik.belroto.util.singleClick
import com.lansavik.belroto.view.CameraButtonView
import com.permissionx.guolindev.PermissionX
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.nio.ByteBuffer
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class ImageCaptureActivity : BaseActivity() {
    private lateinit var cameraExecutor: ExecutorService
    private var cameraProvider: ProcessCameraProvider? = null
    private var preview: Preview? = null
    private var camera: Camera? = null
    private var imageCapture: ImageCapture? = null
    private var videoCapture: VideoCapture? = null
    /**
     * Surface rotation code from 0 to 3, written by the sensor listener on every event and read at
     * the start of each photo or video; it is 0 until the first sensor event arrives.
     */
    private var rotation = 0
    /**
     * Set to true when switchCamera cannot bind all three use cases at once; takePhoto and
     * takeVideo then swap use cases before each shot.
     */
    private var fallbackMode = false
    /**
     * Most recent photo or video file; it stays uninitialized until the first capture, so reading
     * it earlier throws.
     */
    private lateinit var imageFile: File
    /**
     * Filled by the showVideo callback and sent back as "dur" after conversion to Int.
     */
    private var recordDuration = 0L
    private lateinit var mGyroSensorManager: SensorManager
    private lateinit var proximitySensorListener: SensorEventListener
    /**
     * Set by the loadThumbnail callback after a photo is shown; they are still 0 if sendFile runs
     * before that callback fires.
     */
    private var pictureWidth = 0
    private var pictureHeight = 0
    private var cameraSelector: CameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
    /**
     * Tracks which lens is selected, so that a switch request can flip it.
     */
    private var isBackCamera = true

    /**
     * Listens to the default rotation-vector sensor at normal delay; the manager and listener
     * stored here are the ones onDestroy unregisters, so this must run first, as initData ensures.
     */
    private fun registerOrientationListener() {
        mGyroSensorManager = getSystemService(SENSOR_SERVICE) as SensorManager
        val rotationVectorSensor = mGyroSensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)
        proximitySensorListener = object : SensorEventListener {
            override fun onSensorChanged(event: SensorEvent?) {
                event ?: return
                if (event.sensor.type != Sensor.TYPE_ROTATION_VECTOR) return
                val rotationMatrix = FloatArray(16)
                SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values)
                val remappedMatrix = FloatArray(16)
                // Remapping with AXIS_X and AXIS_Z treats the phone as held upright, so
                // orientation[2] measures how far it is turned around the axis pointing out of the
                // screen.
                SensorManager.remapCoordinateSystem(rotationMatrix, SensorManager.AXIS_X, SensorManager.AXIS_Z, remappedMatrix)
                val orientation = FloatArray(3)
                SensorManager.getOrientation(remappedMatrix, orientation)
                // orientation[2] converts to -180..180 degrees, and adding 360 to negative values
                // gives 0..360; for example, -100 becomes 260, which falls in the 225–315 band and
                // gives rotation 1, while 10 or 350 both give 0.
                val pitch = Math.toDegrees(orientation[2].toDouble())
                var degree = pitch
                if (pitch < 0) {
                    degree += 360
                }
                // Map the device tilt angle to the target rotation used for capturing
                rotation = when {
                    (degree >= 315 || degree < 45) -> 0
                    (degree >= 225 && degree < 315) -> 1
                    (degree >= 135 && degree < 225) -> 2
                    else -> 3
                }
            }

            // Accuracy changes are ignored; only the values in onSensorChanged matter.
            override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
            }

        }
        mGyroSensorManager.registerListener(proximitySensorListener, rotationVectorSensor, SensorManager.SENSOR_DELAY_NORMAL)
    }

    /**
     * Returns the capture to the caller through setResult. A path containing "mp4" takes the video
     * branch: the recording is compressed into a new timestamped file in a coroutine started with
     * launchIO, and RESULT_OK with "videoPath" and "dur" is set only when compression succeeds.
     * Any other path is treated as a photo, and its path and measured size are returned at once.
     */
    private fun sendFile() {
        val path = imageFile.absolutePath
        if (path.contains("mp4")) {
            // Uses the first external files directory, creating its belroto subfolder on demand,
            // as the capture methods do.
            val externalCacheDir = ContextCompat.getExternalFilesDirs(this, null)[0]
            val path = externalCacheDir.absolutePath + "/belroto/"
            val compressedFolder = File(path)
            if (!compressedFolder.exists()) {
                compressedFolder.mkdirs()
            }
            showDefaultLoading()
            lifecycleScope.launchIO {
                val compressFile = File(compressedFolder, "${System.currentTimeMillis()}.mp4")
                // Starts as true; only the second callback passed to compressVideo sets it to
                // false, and the first callback does nothing.
                var success = true
                ImageCaptureHelper.compressVideo(imageFile.path, compressFile.path, {
                }, {
                    success = false
                })
                // Closing the loading dialog, setting the result, finishing and showing a toast
                // all run on the main dispatcher.
                withContext(Dispatchers.Main) {
                    dismissLoadingDialog()
                    if (success) {
                        Intent().run {
                            putExtra("videoPath", compressFile.absolutePath)
                            putExtra("dur", recordDuration.toInt())
                            setResult(RESULT_OK, this)
                            this@ImageCaptureActivity.finish()
                        }
                    } else {
                        // On failure only a toast is shown and the activity stays open with the
                        // uncompressed recording still in imageFile.
                        ToastUtil.showToast("视频压缩失败")
                    }
                }
            }
        } else {
            // If no photo file exists, the activity still finishes but sets no result here.
            if (imageFile != null && imageFile.exists()) {
                val intent = Intent()
                intent.putExtra("picturePath", imageFile.absolutePath)
                intent.putExtra("pictureWidth", pictureWidth)
                intent.putExtra("pictureHeight", pictureHeight)
                setResult(RESULT_OK, intent)
            }
            finish()
        }
    }

    @SuppressLint("RestrictedApi")
    private fun switchCamera(needSwitch: Boolean? = false) {
        cameraSelector = if (needSwitch == false) {
            isBackCamera = true
            CameraSelector.DEFAULT_BACK_CAMERA
        } else {
            isBackCamera = !isBackCamera
            if (!isBackCamera) {
                CameraSelector.DEFAULT_FRONT_CAMERA
            } else {
                CameraSelector.DEFAULT_BACK_CAMERA
            }
        }
        imageCapture?.attachedSurfaceResolution
        imageCapture = ImageCapture.Builder().run {
            this.setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
            this.build()
        }
        // Crops photos to the screen's shape; for example, a 1080 by 2340 screen gives
        // Rational(1080, 2340).
        imageCapture?.setCropAspectRatio(Rational(AppUtil.getScreenWidth(this), AppUtil.getScreenHeight(this)))
        videoCapture = VideoCapture.Builder().run {
            setTargetResolution(Size(AppUtil.getScreenWidth(this@ImageCaptureActivity), AppUtil.getScreenHeight(this@ImageCaptureActivity)))
            build()
        }


        try {
            preview?.apply {
                setSurfaceProvider(findViewById<PreviewView>(R.id.viewFinder).surfaceProvider)
            }
            // The previous use cases are released before the new selector is bound, and
            // bindToLifecycle ties the new ones to this activity's lifecycle.
            cameraProvider?.unbindAll()
            camera = cameraProvider?.bindToLifecycle(this, cameraSelector, preview, imageCapture, videoCapture)
        } catch (e: Exception) {
            // When the combined bind throws, only preview and photo capture are bound, and the
            // flag tells takeVideo to rebind video before recording.
            fallbackMode = true
            cameraProvider?.unbindAll()
            cameraProvider?.bindToLifecycle(this, cameraSelector, preview, imageCapture)
        }
    }

    @SuppressLint("RestrictedApi")
    private fun startCamera(needSwitch: Boolean? = false) {
        // The guard keeps one executor across repeated calls; onDestroy shuts it down.
        if (!::cameraExecutor.isInitialized) {
            cameraExecutor = Executors.newSingleThreadExecutor()
        }
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)

        cameraProviderFuture.addListener({
            cameraProvider = cameraProviderFuture.get()

            preview = Preview.Builder().build()
            val analyzer = ImageAnalysis.Builder()
                .build()
            analyzer.setAnalyzer(this.cameraExecutor, ImageAnalyzer {

            })
            switchCamera(needSwitch)
        }, ContextCompat.getMainExecutor(this))
    }

    @SuppressLint("RestrictedApi")
    private fun stopRecording() {
        videoCapture?.stopRecording()
    }

    /**
     * In fallback mode, unbinds video and binds photo capture first; a failure there is only
     * printed and the shot is still attempted. The photo is saved as a timestamped .png in the
     * belroto folder, and the save callbacks run on the main thread.
     */
    private fun takePhoto() {
        Reporter.trackEvent("Chat.Camera.CK", "pt", "拍照")
        if (fallbackMode) {
            try {
                cameraProvider?.unbind(videoCapture)
                cameraProvider?.bindToLifecycle(this, cameraSelector, preview, imageCapture)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val externalCacheDir = ContextCompat.getExternalFilesDirs(this, null)[0]
        val path = externalCacheDir.absolutePath + "/belroto/"
        val photoFolder = File(path)
        if (!photoFolder.exists()) {
            photoFolder.mkdirs()
        }
        imageFile = File(photoFolder, "${System.currentTimeMillis()}.png")
        val outputOptions = ImageCapture.OutputFileOptions.Builder(imageFile).build()
        // The target rotation is set just before the shot so the saved image follows the current
        // tilt. `captureRotation` keeps that value, so later sensor updates do not change the layout
        // chosen when the save completes.
        imageCapture?.setTargetRotation(rotation)
        val captureRotation = rotation
        imageCapture?.takePicture(outputOptions, ContextCompat.getMainExecutor(this), object : ImageCapture.OnImageSavedCallback {
            override fun onError(exc: ImageCaptureException) {
                LogUtil.logError("ImageCaptureActivity", exc.toString())
                ToastUtil.showToast("拍照失败")
            }

            override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                ImageUtil.addToMediaStore(imageFile)
                // Rotations 0 and 2 are the upright bands of the sensor mapping, so CENTER_CROP
                // fills the preview; 1 and 3 are sideways, where CENTER_INSIDE keeps the whole
                // image visible.
                if (captureRotation == 0 || captureRotation == 2) {
                    findViewById<ImageView>(R.id.iv_preview).scaleType = ImageView.ScaleType.CENTER_CROP
                } else {
                    findViewById<ImageView>(R.id.iv_preview).scaleType = ImageView.ScaleType.CENTER_INSIDE
                }
                // The width and height passed to this callback are the values that sendFile
                // returns for the photo.
                ImageCaptureHelper.loadThumbnail(findViewById(R.id.layout_preview), findViewById(R.id.iv_preview), imageFile, this@ImageCaptureActivity) { width, height ->
                    pictureWidth = width
                    pictureHeight = height
                }
            }

        })
    }

    @SuppressLint("RestrictedApi", "MissingPermission")
    private fun takeVideo() {
        Reporter.trackEvent("Chat.Camera.CK", "pt", "拍视频")
        if (fallbackMode) {
            cameraProvider?.unbind(imageCapture)
            cameraProvider?.bindToLifecycle(this, cameraSelector, preview, videoCapture)
        }
        val externalCacheDir = ContextCompat.getExternalFilesDirs(this, null)[0]
        val path = externalCacheDir.absolutePath + "/belroto/"
        val photoFolder = File(path)
        if (!photoFolder.exists()) {
            photoFolder.mkdirs()
        }
        // The .mp4 extension is what sendFile looks for when it picks the video branch.
        imageFile = File(photoFolder, "${System.currentTimeMillis()}.mp4")
        val captureRotation = rotation
        videoCapture?.setTargetRotation(captureRotation)
        videoCapture?.startRecording(VideoCapture.OutputFileOptions.Builder(imageFile).build(), cameraExecutor, object : VideoCapture.OnVideoSavedCallback {
            override fun onError(errorCode: Int, message: String, cause: Throwable?) {
                LogUtil.logError("ImageCaptureActivity", message)
            }

            override fun onVideoSaved(outputFileResults: VideoCapture.OutputFileResults) {
                ImageUtil.addToMediaStore(imageFile)
                runOnUiThread {
                    ImageCaptureHelper.showVideo(this@ImageCaptureActivity, findViewById(R.id.layout_preview), findViewById(R.id.vv_preview), imageFile) { duration ->
                        recordDuration = duration
                    }
                    // Sideways recordings get a VideoView with full width and wrap-content height;
                    // upright ones fill the parent in both directions.
                    if (captureRotation == 1 || captureRotation == 3) {
                        val params = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
                        params.bottomToBottom = R.id.vv_preview
                        params.topToTop = R.id.vv_preview
                        findViewById<VideoView>(R.id.vv_preview).layoutParams = params
                    } else {
                        val params = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT)
                        findViewById<VideoView>(R.id.vv_preview).layoutParams = params
                    }
                }
            }

        })
    }

    override fun getLayoutId(): Int = R.layout.activity_image_capture

    override fun initData() {
        // Registers the orientation listener during setup, so `rotation` is already updating
        // before any capture can start.
        this.resetMatchEnabled(false)
        registerOrientationListener()
    }

    @SuppressLint("RestrictedApi")
    override fun initView() {
        // Starts with the back lens, since needSwitch defaults to false; the switch button passes
        // true to toggle lenses.
        startCamera()
        findViewById<ImageView>(R.id.btn_switch).setOnClickListener {
            startCamera(true)
        }
        findViewById<CameraButtonView>(R.id.bt_camera).run {
            setOnClickListener {
                this@ImageCaptureActivity.findViewById<TextView>(R.id.tv_guide).invisible()
                takePhoto()
            }
            // Returning true consumes the long press, so the tap listener does not also fire and
            // take a photo while startPress begins the press sequence.
            setOnLongClickListener {
                this@ImageCaptureActivity.findViewById<TextView>(R.id.tv_guide).invisible()
                this@ImageCaptureActivity.findViewById<CameraButtonView>(R.id.bt_camera).startPress()
                true
            }
           this@ImageCaptureActivity.findViewById<TextView>(R.id.tv_send).singleClick {
               sendFile()
           }
            // Button events map to actions: takePictures shoots a photo, recordStateChanged(false)
            // starts recording, and recordStateChanged(true) stops it.
            setEventListener(object : CaptureListener {
                override fun takePictures() {
                    takePhoto()
                }

                override fun recordStateChanged(isFinished: Boolean) {
                    if (isFinished) {
                        stopRecording()
                    } else {
                        takeVideo()
                    }
                }

            })
        }
        // The empty listener makes the preview overlay clickable, so taps on it are consumed
        // instead of reaching the camera controls beneath.
        findViewById<ConstraintLayout>(R.id.layout_preview).setOnClickListener {

        }
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        // Goes through onBackPressed, so while a preview is showing it discards the capture
        // instead of leaving the screen.
        findViewById<ImageView>(R.id.iv_delete).setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Plays the slide-down closing animation, matching the opening animation used in launch.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.activity_close_from_bottom)
    }

    /**
     * While the result preview is visible, back stops playback, hides the preview views, deletes
     * the captured file and restarts the camera on the back lens; otherwise it leaves the screen
     * normally.
     */
    override fun onBackPressed() {
        if (findViewById<ConstraintLayout>(R.id.layout_preview).visibility == View.VISIBLE) {
            findViewById<VideoView>(R.id.vv_preview).stopPlayback()
            findViewById<ConstraintLayout>(R.id.layout_preview).invisible()
            findViewById<ImageView>(R.id.iv_preview).invisible()
            findViewById<VideoView>(R.id.vv_preview).invisible()
            imageFile.delete()
            startCamera()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the executor from startCamera and the sensor listener from
        // registerOrientationListener.
        cameraExecutor.shutdown()
        mGyroSensorManager.unregisterListener(proximitySensorListener)
    }

    override fun onPause() {
        super.onPause()
        // Stops any recording in progress when the screen loses focus.
        stopRecording()
    }

    companion object {
        const val TAG = "ImageCaptureTag"

        /**
         * Requests storage, camera and audio permissions through PermissionX on the top activity,
         * with empty explanation and settings callbacks, and opens the screen only when all of
         * them are granted. The context must be a BaseActivity, because the transition call casts
         * it.
         */
        fun launch(context: Context) {
            PermissionX.init(ActivityStack.getTopActivity())
                .permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .onExplainRequestReason { _, _ -> }
                .onForwardToSettings { _, _ -> }
                .request { granted, _, _ ->
                    if (granted) {
                        val intent = Intent(context, ImageCaptureActivity::class.java)
                        context.run {
                            startActivity(intent)
                            (this as BaseActivity).overridePendingTransition(R.anim.activity_open_from_bottom, 0)
                        }
                    }
                }
        }

        /**
         * Same as launch.
         */
        fun start(context: Context) {
            launch(context)
        }
    }

    /**
     * Averages the bytes of the first image plane as unsigned values from 0 to 255, passes that
     * mean to the listener and then closes the frame; CameraX delivers the next frame only after
     * the current one is closed. For example, the bytes 0x10 and 0xF0 give 16 and 240, for a mean
     * of 128.
     */
    inner class ImageAnalyzer(private val listener: (Double) -> Unit) : ImageAnalysis.Analyzer {

        /**
         * The buffer is read from position zero, whatever its position was before, so the array
         * always holds the whole plane.
         */
        private fun ByteBuffer.toByteArray(): ByteArray {
            rewind()    // Rewind the buffer to zero
            val data = ByteArray(remaining())
            get(data)   // Copy the buffer into a byte array
            return data // Return the byte array
        }

        override fun analyze(image: ImageProxy) {

            val buffer = image.planes[0].buffer
            val data = buffer.toByteArray()
            // Masking with 0xFF turns signed bytes into 0–255; for example, byte -16 becomes 240.
            val pixels = data.map { it.toInt() and 0xFF }
            val luma = pixels.average()

            listener(luma)

            image.close()
        }
    }

}
