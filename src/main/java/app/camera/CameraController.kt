package app.camera

import android.graphics.Bitmap
import android.graphics.Matrix
import android.util.Rational
import android.util.Size
import android.view.Surface
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.util.AppUtil
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class CameraController {

    private var cameraExecutor: ExecutorService? = null
    var initialized = false
    private var cameraProvider: ProcessCameraProvider? = null
    private var preview: Preview? = null
    private var camera: Camera? = null
    var imageCapture: ImageCapture? = null
    var imageAnalysis: ImageAnalysis? = null
    var useBackCamera = false

    /**
     * bindUseCases always resets this to the front camera, whatever useBackCamera holds; only
     * switchCamera applies that flag.
     */
    private var cameraSelector: CameraSelector = CameraSelector.DEFAULT_FRONT_CAMERA

    /**
     * Public method for initializing the camera
     * @param activity The current activity instance
     * @param surfaceProvider The surface provider that shows the camera feed
     * @param initCallback Called once the use cases are bound
     */
    @Synchronized
    fun initialize(activity: BaseActivity, surfaceProvider: Preview.SurfaceProvider, initCallback: InitCallback) {

        // Only bindUseCases sets the flag, so it takes effect once the provider listener has run.
        if (initialized) {
            return
        }

        // Executor for background tasks
        cameraExecutor = Executors.newSingleThreadExecutor()

        // Request camera access and initialize CameraX
        val cameraProviderFuture = ProcessCameraProvider.getInstance(activity)
        // Runs on the main executor because CameraX binds use cases to a lifecycle on the main
        // thread.
        cameraProviderFuture.addListener({
            // Initialize the camera provider
            cameraProvider = cameraProviderFuture.get()
            // Initialize the camera preview configuration
            preview = Preview.Builder().build()
            // Setup camera use cases (image capture & preview)
            bindUseCases(activity, surfaceProvider, initCallback)
        }, ContextCompat.getMainExecutor(activity))
    }


    /**
     * Sets up the camera use cases using CameraX
     */
    @Synchronized
    private fun bindUseCases(
        activity: BaseActivity,
        surfaceProvider: Preview.SurfaceProvider,
        callback: InitCallback?
    ) {
        // Initialize the camera selector for front camera
        cameraSelector = CameraSelector.DEFAULT_FRONT_CAMERA


        // Screen width is used for both sides, e.g. 1080 gives a 1080x1080 target and a 1:1 crop.
        val screenWidth = AppUtil.getScreenWidth(activity)
        // Initialize the image capture configuration
        imageCapture = ImageCapture.Builder()
            .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
            .setTargetResolution(Size(screenWidth, screenWidth))
            .build()
        // Crop captured images to a square
        imageCapture?.setCropAspectRatio(Rational(screenWidth, screenWidth))
        // Rotation is fixed at ROTATION_0 regardless of display orientation.
        imageCapture?.targetRotation = Surface.ROTATION_0
        // Configure image analysis
        imageAnalysis = ImageAnalysis.Builder().build()
        imageAnalysis?.targetRotation = Surface.ROTATION_0

        // A bind failure is only printed; initialized is still set and finish() still runs, and
        // camera may stay null.
        try {
            // Set the surfaceProvider of the preview configuration
            preview?.setSurfaceProvider(surfaceProvider)

            // Unbind any existing use cases
            cameraProvider?.unbindAll()

            // Bind the use cases to the lifecycle
            camera = cameraProvider?.bindToLifecycle(
                activity,
                cameraSelector,
                preview,
                imageAnalysis,
                imageCapture
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        initialized = true
        callback?.finish()
    }

    /**
     * With userSwitch false the current choice is rebound unchanged. The same use-case instances
     * are reused, a failed user switch restores and rebinds the previous choice, and before the
     * provider exists nothing is bound.
     */
    fun switchCamera(userSwitch: Boolean, activity: BaseActivity) {
        if (userSwitch) {
            useBackCamera = !useBackCamera
        }
        runCatching {
            // 根据当前状态选择前置或后置摄像头
            cameraSelector =
                if (useBackCamera) CameraSelector.DEFAULT_BACK_CAMERA else CameraSelector.DEFAULT_FRONT_CAMERA

            // 解绑所有用例
            cameraProvider?.unbindAll()

            // 绑定新的用例并获取 Camera 实例
            camera = cameraProvider?.bindToLifecycle(
                activity,
                cameraSelector,
                preview,
                imageAnalysis,  // 图像分析
                imageCapture     // 拍照
            )
        }.onFailure {
            it.printStackTrace()
            if (userSwitch) {
                useBackCamera = !useBackCamera
                switchCamera(false, activity)
            }
        }
    }


    /**
     * Flips a bitmap horizontally (mirror effect)
     * @param bmp The original bitmap
     * @return The flipped bitmap
     */
    fun flipBitmapHorizontally(bmp: Bitmap): Bitmap {
        val w = bmp.width
        val h = bmp.height
        val matrix = Matrix()
        matrix.postScale(-1f, 1f) // Mirror effect on X-axis
        // Returns a new bitmap of the same size, filtered; the source is left as is.
        return Bitmap.createBitmap(bmp, 0, 0, w, h, matrix, true)
    }

    interface InitCallback {
        fun finish()
    }
}
