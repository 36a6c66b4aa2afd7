/*
 * Lets the user set a custom open-screen image: it shows the image already in use (or a default),
 * lets the user pick and crop a local image, uploads it and reports its URL to the server. The
 * PreviewCallback built in initView is the single place that switches previewState among the three
 * states and rebinds the "use" button to match. Data flows from pickImageWithPermission to the
 * picker result in onActivityResult, then through a crop into a cache file, then to onImagePicked.
 * From there useCustomScreen takes a file from the touch view, uploads it, and uploadAndApply
 * stores the result in UserSession. initView must run before initData, because it assigns
 * mListener.
 */
package com.lansavik.belroto.activity

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import permission.PermissionRequest
import com.bumptech.glide.Glide
import com.hyphenate.util.UriUtils
import com.lansavik.belroto.CloserApp
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.CoroutineScopeKtx
import com.lansavik.belroto.util.DialogManager
import com.lansavik.belroto.util.FileUtil
import com.lansavik.belroto.util.ImageCropper
import com.lansavik.belroto.util.ImageUtil
import com.lansavik.belroto.util.ReportType
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.UserSession
import com.lansavik.belroto.util.VipNavigator
import com.lansavik.belroto.util.ViewHelper
import com.lansavik.belroto.view.TouchImageView
import com.yalantis.ucrop.UCrop
import app.dialog.PermissionDialog
import app.dialog.VipEnterDialog
import app.http.ApiManager
import app.http.HttpResponseUtil
import app.pay.ChatMessageHelper
import app.pay.FileUploadHelper
import com.zhihu.matisse.Matisse
import java.io.File

class CustomizeTailActivity : BaseActivity() {

    companion object {
        // Preview states: default image, locally picked image, image already in use
        const val STATE_DEFAULT = 1
        const val STATE_LOCAL = 2
        const val STATE_REMOTE = 3
    }

    /**
     * Decides what the restore dialog does: STATE_LOCAL only reverts the preview on the device,
     * while STATE_REMOTE needs a server reset.
     */
    private var previewState = STATE_DEFAULT
    /**
     * Target file of the most recent crop; it is deleted before the next crop starts, so each new
     * crop leaves at most one earlier file behind.
     */
    private var tempImageUri: Uri? = null
    /**
     * Assigned only in initView; calling it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mListener: PreviewCallback

    override fun getLayoutId() = R.layout.activity_customize_tail

    /**
     * Picks the starting preview from the stored open-screen URL: a non-empty URL selects the
     * remote state, and a null or empty one selects the default. If the VIP customize flag is not
     * yet marked, it opens the help page once and then marks the flag so later visits skip it.
     */
    override fun initData() {
        val ivPreview = findViewById<ImageView>(R.id.iv_preview)
        ViewHelper.setVisible(ivPreview)
        val openScreenUrl = UserSession.getOpenScreenUrl()
        if (!openScreenUrl.isNullOrEmpty()) {
            mListener.onUrlSelected(openScreenUrl)
        } else {
            mListener.onDefaultSelected()
        }

        Analytics.trackEventOnce("CustomizedScreen.IM")

        if (!UserSession.isVipCustomizeTail()) {
            val configUrl = CloserApp.getUrlMapString("customizeSplashScreen")
            // Falls back to a built-in help address when the config entry is null or empty; the
            // help button uses the same fallback.
            val url = if (configUrl.isNullOrEmpty()) "https://app.example/business/member/#/openScreenHelp?isBounces=false&fullscreen=false&isHaveBG=true&av=[AV]" else configUrl
            VipNavigator.navigate(this, url)
            UserSession.markVipCustomizeTail()
        }
    }

    override fun initView() {
        // Each callback sets previewState first, toggles the restore button, and replaces the
        // "use" click listener, so that button always acts according to the current state.
        mListener = object : PreviewCallback {
            override fun onUrlSelected(url: String) {
                previewState = STATE_REMOTE
                ViewHelper.setVisible(findViewById<TextView>(R.id.tv_restore))
                val ivPreview = findViewById<ImageView>(R.id.iv_preview)
                ViewHelper.setVisible(ivPreview)
                Glide.with(this@CustomizeTailActivity).load(url).into(ivPreview)
                ViewHelper.setSingleClickListener(findViewById<TextView>(R.id.tv_use)) {
                    ToastUtil.showToast("这张照片已经是你的开屏啦~")
                }
            }

            override fun onImagePicked(uri: Uri) {
                previewState = STATE_LOCAL
                ViewHelper.setVisible(findViewById<TextView>(R.id.tv_restore))
                // A local pick is shown in the movable iv_content view with the preview hidden, so
                // the user can position the image before using it.
                ViewHelper.setGone(findViewById<ImageView>(R.id.iv_preview))
                Glide.with(this@CustomizeTailActivity).load(uri).into(findViewById<TouchImageView>(R.id.iv_content))
                ViewHelper.setSingleClickListener(findViewById<TextView>(R.id.tv_use)) {
                    useCustomScreen()
                }
            }

            override fun onDefaultSelected() {
                previewState = STATE_DEFAULT
                ViewHelper.setGone(findViewById<TextView>(R.id.tv_restore))
                val ivPreview = findViewById<ImageView>(R.id.iv_preview)
                ViewHelper.setVisible(ivPreview)
                ivPreview.setImageResource(R.drawable.bg_kp_no_slogan)
                ViewHelper.setSingleClickListener(findViewById<TextView>(R.id.tv_use)) {
                    ToastUtil.showToast("请先上传图片")
                }
            }
        }

        ViewHelper.setSingleClickListener(findViewById(R.id.tv_uploadImage)) {
            pickImageWithPermission()
        }

        ViewHelper.setSingleClickListener(findViewById<ImageView>(R.id.iv_back)) {
            finish()
        }

        // The restore action depends on state: STATE_LOCAL reverts locally with no network call,
        // STATE_REMOTE needs a valid VIP and sends an empty URL to the server, and STATE_DEFAULT
        // matches neither branch, so confirming does nothing.
        ViewHelper.setSingleClickListener(findViewById<TextView>(R.id.tv_restore)) {
            DialogManager.createDialog(this, "确认将重置开屏图片吗", "重置到默认图片，点击”立即使用“，双方开屏都将成为默认图片", "确定", "取消",
                isTouchCancel = true,
                okClick = {
                    if (previewState == STATE_LOCAL) {
                        mListener.onDefaultSelected()
                    } else if (previewState == STATE_REMOTE) {
                        if (AppUtil.isVipValid()) {
                            showDefaultLoading()
                            // An empty url with a null file is the reset request that
                            // uploadAndApply turns into the default image.
                            uploadAndApply("", null)
                        } else {
                            Analytics.trackEvent("ToVIPBuy.Way", "page", ReportType.CUSTMOIZE_TRAIL.reportText)
                            VipNavigator.openVip(this, VipEnterDialog.resolve(ReportType.CUSTMOIZE_TRAIL.reportText))
                        }
                    }
                }).let { dialogQueue.addDialog(it) }
        }

        ViewHelper.setSingleClickListener(findViewById<ImageView>(R.id.iv_help)) {
            val configUrl = CloserApp.getUrlMapString("customizeSplashScreen")
            val url = if (configUrl.isNullOrEmpty()) "https://app.example/business/member/#/openScreenHelp?isBounces=false&fullscreen=false&isHaveBG=true&av=[AV]" else configUrl
            VipNavigator.navigate(this, url)
        }
    }

    /**
     * Only a valid VIP continues: iv_content produces a file of its current framing, which is
     * uploaded. The loading dialog is shown before the upload and dismissed either on upload
     * failure or later in uploadAndApply. A null file ends the flow with no loading shown.
     */
    private fun useCustomScreen() {
        if (AppUtil.isVipValid()) {
            Analytics.trackEvent("CustomizedScreen.Use.CK", "type", "会员")
            findViewById<TouchImageView>(R.id.iv_content).pickImage(this) { file ->
                if (file != null) {
                    showDefaultLoading()
                    FileUploadHelper.instance.uploadFileWithoutKey(file) { success, path ->
                        if (success) {
                            uploadAndApply(path, file)
                        } else {
                            dismissLoadingDialog()
                        }
                    }
                }
            }
        } else {
            Analytics.trackEvent("CustomizedScreen.Use.CK", "type", "非会员")
            Analytics.trackEvent("ToVIPBuy.Way", "page", ReportType.CUSTMOIZE_TRAIL.reportText)
            VipNavigator.openVip(this, VipEnterDialog.resolve(ReportType.CUSTMOIZE_TRAIL.reportText))
        }
    }

    /**
     * Opens the picker only when every requested storage permission is granted. A denial that is
     * forwarded to settings shows PermissionDialog, and the explain-reason hook does nothing.
     */
    private fun pickImageWithPermission() {
        PermissionRequest.init(this)
            .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
            .onExplainRequestReason { _, _ -> }
            .onForwardToSettings { _, _ -> PermissionDialog(this, true, {}).showPermissionArray(Manifest.permission.READ_EXTERNAL_STORAGE) }
            .request { isSuccess, deniedPermissions, rationalePermissions ->
                if (isSuccess) {
                    ImageUtil.pickFromActivity(this)
                }
            }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results are handled only on RESULT_OK, but super is still called for every result.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                // Image chosen in the picker: crop it into a fresh cache file
                1004 -> {
                    if (data != null) {
                        val mSelected = Matisse.obtainResult(data)
                        if (mSelected != null && mSelected.size > 0) {
                            // Only the first selected item is used, even when several are
                            // returned.
                            val item = mSelected[0]
                            if (UriUtils.isFileExistByUri(this, item.contentUri)) {
                                try {
                                    // A failure while resolving or deleting the old crop file is
                                    // printed and ignored, so the new crop still goes ahead.
                                    tempImageUri?.let { File(FileUtil.getPathFromUri(it, this)).delete() }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                // The millisecond timestamp gives each crop its own cache file,
                                // for example a name such as 1700000000000.jpeg.
                                tempImageUri = Uri.fromFile(File(cacheDir, "${System.currentTimeMillis()}.jpeg"))
                                ImageCropper.crop(
                                    this,
                                    item.contentUri,
                                    tempImageUri!!,
                                    1024,
                                    1024,
                                    findViewById<ImageView>(R.id.iv_preview).width.toFloat(),
                                    findViewById<ImageView>(R.id.iv_preview).height.toFloat()
                                )
                            }
                        }
                    }
                }
                UCrop.REQUEST_CROP -> {
                    data?.let {
                        val output = UCrop.getOutput(it)
                        // A crop with no output uri is ignored, and the previous state stays as it
                        // was.
                        if (output != null) mListener.onImagePicked(output)
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    // An empty url resets the open screen to the default image
    private fun uploadAndApply(url: String, file: File?) {
        // Without UserSession.mainBean, nothing is sent and only the loading dialog is closed.
        if (UserSession.mainBean != null) {
            CoroutineScopeKtx.launchIO(
                this.lifecycleScope,
                onError = { dismissLoadingDialog() },
                block = {
                    val response = ApiManager.getApi().reportMijuanUrl(url)
                    HttpResponseUtil.executeResponse(response, {
                        // The loading dialog closes whatever the outcome; the rest runs only when
                        // the callback reports true. It deletes the old open-screen file, then
                        // either stores the new path and URL or clears both, updates the preview
                        // and sends the chat command.
                        dismissLoadingDialog()
                        if (it) {
                            try {
                                // An exception from the delete is printed and the update
                                // continues.
                                File(UserSession.getOpenScreenFilePath()).delete()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            if (url.isNotEmpty()) {
                                ToastUtil.showToast("使用成功，快去重启App看看吧~")
                                // A non-empty url reaches this method only from useCustomScreen,
                                // which passes the uploaded file, so file is non-null on this
                                // branch.
                                UserSession.setOpenScreenFilePath(file!!.path)
                                UserSession.setOpenScreenUrl(url)
                                mListener.onUrlSelected(url)
                            } else {
                                ToastUtil.showToast("使用成功，快去重启App看看吧~")
                                UserSession.setOpenScreenFilePath("")
                                UserSession.setOpenScreenUrl("")
                                mListener.onDefaultSelected()
                            }
                            // Sent after both a successful set and a successful reset, but not
                            // when the response reports failure.
                            ChatMessageHelper.instance.sendCustomizeTailCommand()
                        }
                    })
                })
        } else {
            dismissLoadingDialog()
        }
    }

    /**
     * One entry point for each preview state: remote URL, locally cropped uri, and default image.
     */
    interface PreviewCallback {
        fun onUrlSelected(url: String)
        fun onImagePicked(uri: Uri)
        fun onDefaultSelected()
    }
}
