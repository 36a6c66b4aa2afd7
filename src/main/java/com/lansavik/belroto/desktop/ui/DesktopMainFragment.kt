/*
 * Runs a photo screen with three states, camera, review and sending, and `switchState` rebuilds
 * the buttons and their click handlers each time the state changes. `initLogic` must run first: it
 * sets `mViewModel` and `uriTempFile`, starts the camera preview once permission is granted, and
 * enters the camera state. An image reaches `imageFile` in one of two ways: `takePhoto` followed
 * by `processCapturedImage`, or a gallery pick that is cropped and announced through
 * `CropSuccessEvent`. Either way the screen then shows the review state. Sending uploads the file,
 * posts its link and size to the API, and returns to camera or review depending on the result.
 */
package com.lansavik.belroto.desktop.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Outline
import android.graphics.Rect
import android.net.Uri
import android.os.Environment
import android.view.View
import android.view.ViewOutlineProvider
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.impl.utils.Exif
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.camera.CameraController
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.ToastUtils
import com.hyphenate.util.UriUtils
import com.lansavik.belroto.CloserApp
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.base.BaseFragmentVB
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.DimenUtil
import com.lansavik.belroto.util.FileUtil
import com.lansavik.belroto.util.H5UrlParamUtil
import com.lansavik.belroto.util.ImageCropper
import com.lansavik.belroto.util.ImageUtil
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.UserSession
import com.lansavik.belroto.util.VipNavigator
import com.lansavik.belroto.util.gone
import com.lansavik.belroto.util.launchIO
import com.lansavik.belroto.util.loadImage
import com.lansavik.belroto.util.visible
import app.dialog.PermissionDialog
import app.binding.DesktopHomeBinding2 as DesktopHomeBinding
import ui.dialog.VipDesktopDialog
import event.CropSuccessEvent
import event.StartStateEvent
import org.greenrobot.eventbus.Subscribe
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import manager.DesktopLinkManager
import app.pay.FileUploadHelper
import app.http.ApiManager
import app.http.HttpResponseUtil
import permission.PermissionRequest
import com.zhihu.matisse.Matisse
import app.desktop.DesktopViewModel

class DesktopMainFragment : BaseFragmentVB() {
    companion object {
        /**
         * The three values `switchState` understands. Any other value only resets the buttons and
         * configures nothing else.
         */
        const val STATE_CAMERA = 1
        const val STATE_REVIEW = 2
        const val STATE_SENDING = 3
    }

    /**
     * Assigned in `getBinding` and cleared in `onDestroy`. `requireBinding` throws a
     * NullPointerException if it is called outside that window.
     */
    private var binding: DesktopHomeBinding? = null
    private fun requireBinding(): DesktopHomeBinding = binding!!
    override fun getBinding(): ViewBinding {
        binding = DesktopHomeBinding.inflate(layoutInflater)
        return requireBinding()
    }

    private lateinit var mViewModel: DesktopViewModel
    /**
     * Set in `initLogic` to `cropImage.jpeg` in the cache directory. The cropper writes there and
     * `cropSuccess` reads it back, so reading it before `initLogic` throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var uriTempFile: Uri

    /**
     * Captured photos are scaled to this exact width and height whatever their aspect ratio. For
     * example, 3000x4000 becomes 800x800.
     */
    private val scaleSize = 800
    private var state = STATE_CAMERA
    /**
     * The image currently under review. Only `takePhoto` and `cropSuccess` assign it, and the
     * review, download and send paths read it.
     */
    private lateinit var imageFile: File

    fun getState() = state


    /**
     * Changes only the field, with no UI update. The buttons keep the handlers of the previous
     * state until `switchState` is called.
     */
    fun setState(value: Int) {
        state = value
    }

    /**
     * 切换界面状态
     */
    fun switchState(newState: Int) {
        // Callbacks that arrive after the fragment has left its activity are dropped here, and
        // `state` stays unchanged.
        if (!isAdded || isDetached) return
        state = newState

        val binding = requireBinding()
        // 重置所有按钮状态
        binding.btnLeft.visible()
        binding.btnCenter.visible()
        binding.btnRight.visible()
        binding.preview.gone()
        binding.next.gone()



        when (newState) {
            STATE_CAMERA -> {
                showCameraState()
            }

            STATE_REVIEW -> {
                showReviewState()
            }

            STATE_SENDING -> {

                showSendingState()
            }
        }
    }


    /**
     * 相机状态
     */
    private fun showCameraState() {
        val binding =requireBinding()
        // The camera state is the only one that sets this view-model flag to true. Review and
        // sending both set it to false.
        mViewModel.setHasMore(true)
        // 中央按钮 - 拍摄按钮
        binding.btnCenter.isClickable = true
        binding.next.visible()
        binding.clSvga.gone()

        binding.btnLeft.setImageResource(R.drawable.desktop_photos_icon)
        binding.btnCenter.text = ""
        binding.btnRight.setImageResource(R.drawable.desktop_overturn_icon)

        // Deletes any earlier crop output before opening the picker, so a stale file cannot be
        // shown later. If the URI has no path, nothing happens at all.
        binding.btnLeft.setOnClickListener {
            uriTempFile.path?.let { path ->
                File(path).delete()
                ImageUtil.pickFromFragment(this)
            }
        }
        binding.btnCenter.setOnClickListener {
            Reporter.trackEvent("LocketCamera.CK")
            Reporter.trackUiClick("桌面传图-拍照")
            // When the camera is not yet initialized, the first tap only requests permission and
            // starts the preview. A second tap is needed to take a photo.
            if (mViewModel.repository.initialized) {
                takePhoto()
            } else {
                // 相机未初始化时先申请权限并初始化预览
                requestCameraPermission {
                    mViewModel.repository.initialize(
                        requireActivity() as BaseActivity,
                        binding.cameraPreview.surfaceProvider,
                        object : CameraController.InitCallback {
                            override fun finish() {}
                        }
                    )
                }
            }
        }
        // Flips between front and back lens. If the camera is not initialized, it falls back to
        // the same permission and initialize path as the center button.
        binding.btnRight.setOnClickListener {
            if (mViewModel.repository.initialized) {
                mViewModel.repository.switchCamera(true, requireActivity() as BaseActivity)
            } else {
                requestCameraPermission {
                    mViewModel.repository.initialize(
                        requireActivity() as BaseActivity,
                        binding.cameraPreview.surfaceProvider,
                        object : CameraController.InitCallback {
                            override fun finish() {}
                        }
                    )
                }
            }
        }

        // Sets the view model's count to 1. This button is visible only in the camera state.
        binding.next.setOnClickListener {
            mViewModel.setCount(1)
        }


    }


    /**
     * 确认预览状态
     */
    private fun showReviewState() {
        val binding =requireBinding()
        mViewModel.setHasMore(false)
        binding.preview.visible()
        binding.btnCenter.isClickable = true
        binding.next.gone()
        binding.clSvga.gone()

        binding.btnLeft.setImageResource(R.drawable.desktop_back_icon)
        binding.btnCenter.text = "发送\n给ta"
        binding.btnRight.setImageResource(R.drawable.desktop_download_icon)

        // Decodes the whole file into a bitmap on the main thread for display.
        binding.preview.loadImage(BitmapFactory.decodeFile(imageFile.path))
        // Deletes the reviewed file and returns to the camera, so a discarded photo leaves no file
        // behind.
        binding.btnLeft.setOnClickListener {
            imageFile.delete()
            switchState(STATE_CAMERA)
        }
        binding.btnCenter.setOnClickListener {
            // The state switches before the upload starts, so the center button is already
            // unclickable and a second tap cannot start a parallel send.
            switchState(STATE_SENDING)
            sendImg()
        }
        binding.btnRight.setOnClickListener {
            downloadImage()
        }
    }

    /**
     * 发送中状态
     */
    private fun showSendingState() {
        val binding = requireBinding()
        // Shows the loading animation overlay. The success and failure paths of `sendImg` and
        // `handleSendImgErrorCode` stop or replace it.
        binding.clSvga.visible()
        binding.viewSvga.catSvga.visible()
        binding.viewSvga.catSvga.loadAsset("login_loading.svga")
        binding.viewSvga.catSvga.setBackgroundResource(R.drawable.bg_loading)

        mViewModel.setHasMore(false)
        binding.btnLeft.gone()
        binding.preview.visible()
        binding.btnRight.gone()
        binding.next.gone()
        binding.btnCenter.text = "发送中"
        binding.btnCenter.isClickable = false
    }


    private fun downloadImage() {
        // The image is saved only if every listed permission is granted. A denial ends silently,
        // because both explanation callbacks are empty.
        PermissionRequest.init(this@DesktopMainFragment)
            .permissions(
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"
            )
            .onExplainRequestReason { _, _ ->
            }
            .onForwardToSettings { _, _ ->
            }
            .request { allGranted, _, _ ->
                if (allGranted) {
                    lifecycleScope.launchIO {
                        // Decoding and saving run on the IO dispatcher, and only the toast is
                        // posted back to Main.
                        val bitmap = BitmapFactory.decodeFile(imageFile.path)
                        ImageUtil.saveBitmap(bitmap, true)
                        withContext(Dispatchers.Main) {
                            ToastUtil.showToast("下载图片成功")
                        }
                    }
                }

            }


    }

    /**
     * 发送图片
     */
    @SuppressLint("RestrictedApi")
    private fun sendImg() {
        // Sending has two steps. First the file is uploaded, and the callback returns success and
        // a response string. On success, that response is sent as `link` together with size and
        // dimensions in `setDesktopAlbum`. Every outcome leaves the sending state, through camera
        // on success or on codes 20005/20007, or through review on other failures.
        Reporter.trackEvent("LocketSend.CK")
        Reporter.trackUiClick("桌面传图-发送")
        val binding = requireBinding()
        lifecycleScope.launch(Dispatchers.IO) {
            FileUploadHelper.instance.uploadFileWithoutKey(imageFile) { ret, response ->
                if (ret) {
                    val params = mutableMapOf<String, Any>()
                    params["user_id"] = UserSession.userId
                    params["file_type"] = 1
                    params["link"] = response
                    // The file size is divided by 1024 to give kilobytes. For example, 204800
                    // bytes is sent as 200.
                    params["file_size"] = FileUtil.getFileSize(imageFile) / 1024

                    // Width and height come from the EXIF data of the file on disk, read once for
                    // each value.
                    params["width"] = Exif.createFromFile(imageFile).width
                    params["height"] = Exif.createFromFile(imageFile).height
                    // If the request throws, the handler stops the animation, shows the exception
                    // text and returns to review, so the same file can be sent again.
                    lifecycleScope.launchIO({ e ->
                        binding.viewSvga.catSvga.stopAnimation()
                        binding.clSvga.gone()
                        ToastUtil.showToast(e.toString())
                        switchState(STATE_REVIEW)
                    }) {
                        val result = ApiManager.getApi().setDesktopAlbum(params)
                        // There are three outcomes: success, a failure message, or a failure with
                        // a numeric code that `handleSendImgErrorCode` handles.
                        HttpResponseUtil.executeResponse(result, successBlock = {
                            lifecycleScope.launch(Dispatchers.Main) {
                                // On success, the animation switches to the completion one and
                                // holds for about a second. The link is then recorded and the
                                // screen returns to camera. The loading asset is loaded again last
                                // so that the next send starts with it.
                                binding.viewSvga.catSvga.visible()
                                binding.viewSvga.catSvga.loadAsset("desktop_cat_complete.svga")
                                binding.viewSvga.catSvga.setBackgroundResource(0)
                                withContext(Dispatchers.IO) {
                                    delay(1000)
                                }
                                showDesktopTips(response)
                                switchState(STATE_CAMERA)
                                binding.viewSvga.catSvga.loadAsset("login_loading.svga")
                            }

                        }, failBlock = {
                            switchState(STATE_REVIEW)
                            ToastUtil.showToast(it)
                        }, codeFailBlock = { code, msg ->
                            handleSendImgErrorCode(code, response, msg)
                        })
                    }
                } else {
                    // The upload itself failed, so the registration step never runs. The user is
                    // returned to review with the same file.
                    lifecycleScope.launch(Dispatchers.Main) {
                        ToastUtil.showToast("发送失败，请重试~")
                        binding.viewSvga.catSvga.stopAnimation()
                        binding.clSvga.gone()
                        switchState(STATE_REVIEW)
                    }
                }
            }

        }
    }

    /**
     * 处理发送图片请求错误码
     */
    private fun handleSendImgErrorCode(errorCode: Int, quoteBmpPath: String, msg: String) {
        // `quoteBmpPath` receives the uploaded link from `sendImg`, not a local path. With code
        // 20005 the link is still recorded through `showDesktopTips` and a flag is cleared. Code
        // 20007 records nothing. Both show a dialog through the activity's queue and return to
        // camera, while every other code returns to review.
        if (isDetached) return
        when (errorCode) {
            20005 -> {
                UserSession.setShowFullDesktopAlbum(false)
                showDesktopTips(quoteBmpPath)
                VipDesktopDialog(
                    requireActivity(),
                    requireActivity().resources.getString(R.string.desktop_20005)
                ).also { dialog ->
                    (requireActivity() as BaseActivity).dialogQueue.addDialog(dialog)
                }
                requireBinding().viewSvga?.catSvga?.stopAnimation()
                requireBinding().clSvga?.gone()
                switchState(DesktopMainFragment.STATE_CAMERA)
            }

            20007 -> {
                VipDesktopDialog(
                    requireActivity(),
                    requireActivity().resources.getString(R.string.desktop_20007)
                ).also { dialog ->
                    (requireActivity() as BaseActivity).dialogQueue.addDialog(dialog)
                }

                requireBinding().viewSvga?.catSvga?.stopAnimation()
                requireBinding().clSvga?.gone()
                switchState(DesktopMainFragment.STATE_CAMERA)
            }

            else -> {
                // Posted to Main before touching views. The other two branches act on whatever
                // thread called this method.
                lifecycleScope.launch(Dispatchers.Main) {
                    ToastUtil.showToast(msg)
                    requireBinding().viewSvga?.catSvga?.stopAnimation()
                    requireBinding().clSvga?.gone()
                    switchState(DesktopMainFragment.STATE_REVIEW)
                }

            }
        }

    }

    /**
     * The tips dialog and the first-link save happen only once, guarded by the getDeskTech flag.
     * Every call saves the link.
     */
    private fun showDesktopTips(quoteBmpPath: String) {
        val userSession = UserSession
        // The `isDetached` check guards only the first-time branch. `saveLink` below runs in every
        // case.
        if (!userSession.getDeskTech() && !isDetached) {
            (requireActivity() as BaseActivity).dialogQueue.addDialog(DesktopTipsDialog(requireContext()))
            DesktopLinkManager.getInstance().saveFirstLink(quoteBmpPath)
            userSession.setDeskTech(true)

        }
        DesktopLinkManager.getInstance().saveLink(quoteBmpPath)
    }

    /**
     * 拍照
     */
    private fun takePhoto() {
        (context?.getExternalFilesDir(Environment.DIRECTORY_PICTURES))?.also { appDir ->
            val activity = requireActivity()
            // The loading dialog is shown only inside the branch where the Pictures directory
            // exists. `onError` and `processCapturedImage` dismiss it.
            if (activity is DesktopHomeActivity) {
                activity.showLoadingDialog()
            }
            // Photos go under the app's external Pictures directory in /belroto/, named by
            // capture time in milliseconds. If that directory is unavailable, nothing happens, not
            // even the loading dialog.
            val belrotoDir = appDir.path + "/belroto/"
            val imgDir = File(belrotoDir)
            if (!imgDir.exists()) {
                imgDir.mkdirs()
            }
            // Using capture time in milliseconds as the name means each photo goes to a new file
            // in the same folder.
            val fileName = System.currentTimeMillis().toString() + ".jpg"
            imageFile = File(imgDir, fileName)
            val metadata = ImageCapture.Metadata()
            // The horizontal reversal flag is true only when the front camera is active.
            metadata.isReversedHorizontal = !mViewModel.repository.useBackCamera

            val outputOptions = ImageCapture.OutputFileOptions.Builder(imageFile)
                .setMetadata(metadata)
                .build()
            // Both callbacks run on the main executor, so `processCapturedImage` and the switch to
            // review happen on the UI thread. If `imageCapture` is null, the call is skipped
            // entirely.
            mViewModel.repository.imageCapture?.takePicture(outputOptions,
                ContextCompat.getMainExecutor(requireContext()),
                object : ImageCapture.OnImageSavedCallback {
                    // On a capture error the screen stays in the camera state and shows the
                    // exception message.
                    override fun onError(exception: ImageCaptureException) {
                        val activity = requireActivity()
                        if (activity is DesktopHomeActivity) {
                            activity.dismissLoadingDialog3()
                        }
                        ToastUtils.showShort("失败:" + exception.message)
                    }

                    @SuppressLint("RestrictedApi")
                    override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                        processCapturedImage()
                    }
                })

        }

    }

    @SuppressLint("RestrictedApi")
    private fun processCapturedImage() {

        try {
            // The file is rewritten in place in one of four ways, chosen by whether EXIF rotation
            // is non-zero and by which camera was used. For the front camera the rotation is
            // negated, so EXIF 90 becomes -90, and the image is rotated about its center and then
            // mirrored. The back camera keeps the sign and is not mirrored. Every branch ends with
            // an 800x800 JPEG written back to `imageFile`.
            val exif = Exif.createFromFile(imageFile)
            val rotation: Int =
                if (mViewModel.repository.useBackCamera) exif.rotation else -exif.rotation
            if (rotation != 0) {
                val originalBitmap = BitmapFactory.decodeFile(imageFile.path)
                if (!mViewModel.repository.useBackCamera) {
                    val rotatedBitmap = ImageUtils.rotate(
                        originalBitmap,
                        rotation,
                        (originalBitmap.width / 2).toFloat(),
                        (originalBitmap.height / 2).toFloat()
                    )
                    // This flip happens after the rotation, so the mirroring applies to the
                    // already-upright image.
                    val flippedBitmap: Bitmap =
                        mViewModel.repository.flipBitmapHorizontally(rotatedBitmap)
                    val scaledBitmap =
                        Bitmap.createScaledBitmap(flippedBitmap, scaleSize, scaleSize, true)
                    FileUtil.writeBitmapJpeg(scaledBitmap, imageFile)
                    if (!originalBitmap.isRecycled) originalBitmap.recycle()
                    if (!rotatedBitmap.isRecycled) rotatedBitmap.recycle()
                } else {
                    val rotatedBitmap = ImageUtils.rotate(
                        originalBitmap,
                        rotation,
                        (originalBitmap.width / 2).toFloat(),
                        (originalBitmap.height / 2).toFloat()
                    )
                    val scaledBitmap =
                        Bitmap.createScaledBitmap(rotatedBitmap, scaleSize, scaleSize, true)
                    FileUtil.writeBitmapJpeg(scaledBitmap, imageFile)
                }
            } else {
                // With zero rotation, the only remaining work is the front-camera mirror and the
                // scaling.
                if (!mViewModel.repository.useBackCamera) {
                    val originalBitmap = BitmapFactory.decodeFile(imageFile.path)
                    val flippedBitmap: Bitmap =
                        mViewModel.repository.flipBitmapHorizontally(originalBitmap)
                    val scaledBitmap =
                        Bitmap.createScaledBitmap(flippedBitmap, scaleSize, scaleSize, true)
                    FileUtil.writeBitmapJpeg(scaledBitmap, imageFile)
                } else {
                    val originalBitmap = BitmapFactory.decodeFile(imageFile.path)
                    val scaledBitmap =
                        Bitmap.createScaledBitmap(originalBitmap, scaleSize, scaleSize, true)
                    FileUtil.writeBitmapJpeg(scaledBitmap, imageFile)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Runs after both success and failure, so the loading dialog always closes and the screen
        // always moves to review.
        val activity = requireActivity()
        if (activity is DesktopHomeActivity) {
            activity.dismissLoadingDialog3()
        }

        switchState(STATE_REVIEW)
    }


    /**
     * 请求相机权限
     */
    private fun requestCameraPermission(showCancel: Boolean = false, onGranted: () -> Unit) {
        // Asks for camera and both storage permissions together, and `onGranted` runs only if all
        // three are granted. When the user must be sent to settings and `showCancel` is false, a
        // `PermissionDialog` lists the denied permissions. Every caller uses that default.
        PermissionRequest.init(this@DesktopMainFragment)
            .permissions(
                "android.permission.CAMERA",
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"
            )
            .onExplainRequestReason { _, _ ->

            }
            .onForwardToSettings { _, deniedList ->
                if (!showCancel) {
                    PermissionDialog(requireActivity(), true) {}.also { dialog ->
                        dialog.showPermissionList(deniedList)
                    }
                }
            }
            .request { allGranted, _, _ ->
                if (allGranted) {
                    onGranted()
                }
            }
    }

    override fun initLogic() {
        Reporter.trackUiLaunch("桌面传图")
        // Scoped to the activity, so the camera repository is shared with the activity and any
        // other fragment of it that uses the same provider.
        mViewModel = ViewModelProvider(requireActivity()).get(DesktopViewModel::class.java)
        uriTempFile = Uri.fromFile(File(requireActivity().cacheDir, "cropImage.jpeg"))
        requestCameraPermission {
            requireBinding().cameraPreview.let {
                mViewModel.repository.initialize(
                    requireActivity() as BaseActivity,
                    it.surfaceProvider,
                    object : CameraController.InitCallback {
                        override fun finish() {}
                    }
                )
            }
        }

        // 屏幕宽高比较大时给相机预览加边距
        if (AppUtil.getScreenWidth(requireActivity()) * 5 > AppUtil.getScreenHeight(requireActivity()) * 3) {
            val params = requireBinding().cameraPreview.layoutParams as ConstraintLayout.LayoutParams
            params.setMargins(
                DimenUtil.dpToPxInt(15),
                DimenUtil.dpToPxInt(15),
                DimenUtil.dpToPxInt(15),
                0
            )
            requireBinding().cameraPreview.layoutParams = params
        }
        // Must come after `mViewModel` and `uriTempFile` are set, because `showCameraState` uses
        // both.
        switchState(STATE_CAMERA)
        setupOutlines()
        initListener()
    }


    private fun setupOutlines() {
        val cameraPreview = requireBinding().cameraPreview
        val previewImage = requireBinding().preview
        // The outline is inset horizontally by 15dp on each side and has 22dp corners, with its
        // size taken from the view's visible rectangle on screen. For example, with an inset of 45
        // px and a visible width of 1080, the outline spans 45 to 1035.
        cameraPreview.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                val rect = Rect()
                view.getGlobalVisibleRect(rect)
                val left = DimenUtil.dpToPxInt(15)
                outline.setRoundRect(
                    Rect(
                        left,
                        0,
                        rect.right - rect.left - left,
                        rect.bottom - rect.top - 0
                    ),
                    DimenUtil.dpToPxInt(22).toFloat()
                )
            }
        }
        cameraPreview.clipToOutline = true




        // Same geometry as the camera preview, so the reviewed image lines up with the live
        // preview it replaces.
        previewImage.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                val rect = Rect()
                view.getGlobalVisibleRect(rect)
                val left = DimenUtil.dpToPxInt(15)
                outline.setRoundRect(
                    Rect(
                        left,
                        0,
                        rect.right - rect.left - left,
                        rect.bottom - rect.top - 0
                    ),
                    DimenUtil.dpToPxInt(22).toFloat()
                )
            }
        }
        previewImage.clipToOutline = true



    }

    /**
     * Only the first selected image is used, and only if its URI still resolves to a file. It is
     * cropped to a square 512x512 into `uriTempFile`. The result arrives later through
     * `CropSuccessEvent`, not through this method.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 从相册选图后进行裁剪
        if (resultCode == Activity.RESULT_OK && requestCode == ImageUtil.REQUEST_CODE_PICK) {
            data?.also {
                val selected = Matisse.obtainResult(data)
                if (selected != null && selected.size > 0) {
                    if (UriUtils.isFileExistByUri(requireContext(), selected[0].contentUri)) {
                        ImageCropper.crop(
                            requireActivity(), selected[0].contentUri,
                            uriTempFile, 512, 512,
                            1f, 1f
                        )
                    }
                }
            }
        }
    }

    /**
     * After this, any `requireBinding` call throws, including calls from upload callbacks that
     * finish late.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Hidden while the screen is paused, then shown again in `onResume` only if the current state
     * is camera.
     */
    override fun onPause() {
        super.onPause()
        requireBinding().next?.gone()
    }

    override fun onResume() {
        super.onResume()
        if (state == DesktopMainFragment.STATE_CAMERA) {
            requireBinding().next?.visible()
        }
    }


    fun initListener() {
        val binding = requireBinding()
        // Taps do nothing during sending, so the activity cannot be finished while an upload is
        // running.
        binding.ivTopBg.setOnClickListener {
            if (state == DesktopMainFragment.STATE_CAMERA || state == DesktopMainFragment.STATE_REVIEW) {
                requireActivity().finish()
            }
        }

        binding.ivBadge.setOnClickListener {
            if (state == DesktopMainFragment.STATE_CAMERA || state == DesktopMainFragment.STATE_REVIEW) {
                // Uses the configured `desktop` URL when it is present and non-empty, and
                // otherwise a built-in template with bracketed placeholders. The URL is recorded
                // before navigation.
                val configUrl = CloserApp.getUrlMapString("desktop")
                val url = if (configUrl.isNullOrEmpty()) {
                    "https://app.example/web/#/uploadGuide?userid=[UID]&av=[AV]&token=[TOKEN]&client=[CLIENT]&pairid=[PID]&fullscreen=false&isBounces=false&phone=[PHONE]"
                } else {
                    configUrl
                }
                H5UrlParamUtil.record(url)
                VipNavigator.navigate(requireActivity(), url)
            }

        }


    }


    /**
     * An EventBus handler that returns the screen to the camera state from outside the fragment.
     */
    @Subscribe
    fun setStartState(event: StartStateEvent) {
        switchState(DesktopMainFragment.STATE_CAMERA)
    }

    @Subscribe
    fun cropSuccess(event: CropSuccessEvent) {
        // The event carries nothing that is read. The crop output always sits at `uriTempFile`, so
        // `imageFile` is pointed there before review.
        val path = uriTempFile.path
        if (path != null) {
            this.imageFile = File(path)
            switchState(STATE_REVIEW)
        }
    }


}
