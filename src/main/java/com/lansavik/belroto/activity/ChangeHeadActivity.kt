package com.lansavik.belroto.activity

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.collection.ArrayMap
import androidx.lifecycle.lifecycleScope
import api.Repository
import app.binding.ChangeHeadBinding
import app.pay.FileUploadHelper
import com.hyphenate.util.UriUtils
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.util.ImageCropper
import com.lansavik.belroto.util.ImageUtil
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.UserSession
import com.lansavik.belroto.util.launchIO
import com.lansavik.belroto.util.loadImage
import com.zhihu.matisse.Matisse
import java.io.File

/**
 * The avatar choice of a paired user: a new avatar from the album (cropped square, uploaded and
 * saved with /user/uploadUserInfo; the result is RESULT_OK), or the avatar frames.
 */
class ChangeHeadActivity : BaseActivity() {

    private lateinit var binding: ChangeHeadBinding
    private val cropUri: Uri by lazy { Uri.fromFile(File(cacheDir, "cropHead.jpeg")) }

    override fun provideTopView() = ChangeHeadBinding.inflate(layoutInflater).also { binding = it }.root

    override fun initView() {
        binding.closeIcon.setOnClickListener { finish() }
        binding.textFirst.setOnClickListener { ImageUtil.pickFromActivity(this) }
        binding.textSecond.setOnClickListener { ChangeHeadFrameActivity.start(this, 0) }
    }

    override fun initData() {
        UserSession.mainBean?.avatarSelf?.takeIf { it.isNotEmpty() }?.let { binding.imageTwo.loadImage(it) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK || data == null) return
        when (requestCode) {
            1004 -> {
                val uri = Matisse.obtainResult(data)?.firstOrNull()?.contentUri ?: return
                if (UriUtils.isFileExistByUri(this, uri)) ImageCropper.crop(this, uri, cropUri, 600, 600, 1.0f, 1.0f)
            }
            69 -> upload()
        }
    }

    private fun upload() {
        val bitmap = contentResolver.openInputStream(cropUri)?.use { BitmapFactory.decodeStream(it) } ?: return
        val file = ImageUtil.saveBitmap(bitmap) ?: return
        showDefaultLoading()
        lifecycleScope.launchIO({
            dismissLoadingDialog()
            ToastUtil.showToast("头像上传失败，请重试~")
        }) {
            FileUploadHelper.instance.uploadFileWithoutKey(file) { isSuc, url ->
                if (!isSuc) {
                    dismissLoadingDialog()
                    ToastUtil.showToast("头像上传失败，请重试~")
                    return@uploadFileWithoutKey
                }
                val updateInfo = ArrayMap<String, Any>()
                updateInfo["avatar"] = url
                Repository.updateUserInfo(map = updateInfo, onSuccess = {
                    dismissLoadingDialog()
                    UserSession.mainBean?.let {
                        it.avatarSelf = url
                        UserSession.saveMainData(it)
                    }
                    file.delete()
                    setResult(Activity.RESULT_OK)
                    finish()
                }, onError = {
                    dismissLoadingDialog()
                    ToastUtil.showToast(it)
                })
            }
        }
    }
}
