/*
 * Lets the user choose a chat background inside a web page, and sends each choice to the server.
 * When the page reports a choice through checkUpdate, a "cid" applies an existing background on
 * the server and an "image" URL is saved and shown at once. A custom background goes from the
 * image picker (request 1004) to a crop into a cache file (request 69), then a file upload, then
 * server registration. On success the drawable is pushed into ChatHelper and the activity finishes
 * with RESULT_OK. The crop target URI is set in initView and is shared by the crop and upload
 * steps.
 */
package com.lansavik.belroto.web

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.chat3.ChatHelper
import com.alibaba.fastjson.JSONObject
import com.hyphenate.util.UriUtils
import com.lansavik.belroto.R
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.CoroutineScopeKtx
import com.lansavik.belroto.util.DialogManager
import com.lansavik.belroto.util.ImageCropper
import com.lansavik.belroto.util.ImageUtil
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.UserSession
import app.http.ApiManager
import app.http.HttpResponseUtil
import kotlinx.coroutines.GlobalScope
import app.pay.FileUploadHelper
import com.zhihu.matisse.Matisse
import java.io.File

class WebChatChangeBgActivity : WebActivity() {
    /**
     * Assigned in initView and force-unwrapped in cropImage, so initView must run before any
     * picker result is handled.
     */
    private var cropUri: Uri? = null
     /**
      * Writes the cropped image to cropUri; the cropper's result then comes back to
      * onActivityResult under request code 69.
      */
     private fun cropImage(uri: Uri) {
         ImageCropper.crop(this, uri, cropUri!!, 512, 512, 0.4618f, 1f)
     }

     override fun stopLoading() {
        super.stopLoading()
         // After the base stop, this records the event only once and opens the image picker, which
         // starts the custom-background flow.
         Analytics.trackEventOnce("甜言蜜语-设置-更换聊天背景-自定义背景")
        ImageUtil.pickFromActivity(this)
    }

    override fun getLayoutId(): Int = R.layout.activity_web_chat_change_bg

    /**
     * Registers an uploaded image URL with the server. On success it updates both the stored
     * drawable and the LiveData, then finishes without waiting for the drawable load to complete.
     */
    private fun addLocalDressBg(u:String) {
        showDefaultLoading()
        // onError handles exceptions thrown in the coroutine; failBlock handles a response the
        // server marks as failed and shows its message.
        CoroutineScopeKtx.launchIOWithErrorText(GlobalScope, onError = {
            dismissLoadingDialog()
            ToastUtil.showToast("网络请求失败，请重试")
        }) {
            val addRet = ApiManager.getApi().addAnnounceBgImg(u)
            HttpResponseUtil.executeResponse(addRet, successBlock = {
                dismissLoadingDialog()
                ImageUtil.loadDrawableFromUrl(u) {
                    ChatHelper.instance.setChatBgDrawableNonNull(it)
                    ChatHelper.instance.bgLiveData.postValue(it)
                }
                setResult(Activity.RESULT_OK)
                finish()
            }, failBlock = {
                dismissLoadingDialog()
                ToastUtil.showToast("$it")
            })
        }
    }

    private fun openBgSelector(){
        ImageUtil.pickFromActivity(this)
    }



    /**
     * Applies an existing background by its cid. It does not load the drawable itself, because
     * checkUpdate does that when the page also sends "image".
     */
    fun dressBgUpload(cid:String) {
        showDefaultLoading()
        CoroutineScopeKtx.launchIOWithErrorText(GlobalScope, onError = {
            dismissLoadingDialog()
            ToastUtil.showToast("网络请求失败，请重试")
        }) {
            val addRet = ApiManager.getApi().useAnnounceBgImg(cid)
            HttpResponseUtil.executeResponse(addRet, successBlock = {
                dismissLoadingDialog()
                setResult(Activity.RESULT_OK)
                finish()
            }, failBlock = {
                dismissLoadingDialog()
                ToastUtil.showToast("$it")
            })
        }
    }

    /**
     * A null object or missing keys leave both values null, so only super runs. For example,
     * {"image":"u","cid":"7"} saves and shows "u", then asks the server to apply "7", which
     * finishes the activity if it succeeds.
     */
    override fun checkUpdate(jsonObject: JSONObject?) {
        super.checkUpdate(jsonObject)
        val url = jsonObject?.getString("image")
        val cid = jsonObject?.getString("cid")

        if(!url.isNullOrEmpty()){
            UserSession.setChatBgUrl(url)
            ImageUtil.loadDrawableFromUrl(url) {
                ChatHelper.instance.setChatBgDrawableNonNull(it)
                ChatHelper.instance.bgLiveData.postValue(it)
            }
        }
        if(!cid.isNullOrEmpty()){
            dressBgUpload(cid)
        }
    }

    override fun initView() {
        super.initView()

        Analytics.trackEvent("甜言蜜语-设置-更换聊天背景")

        // This file name must match the one in uploadPic, which reads the crop output back.
        val cropFile = File(cacheDir, "cropBgImage.jpeg")// 裁剪后输出图片的文件名
        cropUri = Uri.fromFile(cropFile)

        findViewById<ImageView>(R.id.ivHelp).setOnClickListener {
            val dialog = DialogManager.createDialog(this, "聊天背景说明", "1.解锁背景，一个人解锁两人都可使用；\n" +
                    "2.有效期从解锁当天计算；\n" +
                    "3.活动背景只可参加活动获取。","知道了~")
            dialogQueue.addDialog(dialog)
        }

        findViewById<ImageView>(R.id.ivAdd).setOnClickListener {

            Analytics.trackUiClick("Chat.Changebg.Add.CK")
            openBgSelector()
        }
    }

    private fun uploadPic() {
        // If the crop wrote no file, nothing happens and no message is shown; on success the
        // returned URL goes to addLocalDressBg.
        val cropFile = File(cacheDir, "cropBgImage.jpeg")
        if(cropFile.exists())
        CoroutineScopeKtx.launchIOWithErrorText(lifecycleScope, onError = {
            ToastUtil.showToast("操作失败")
        }) {
            FileUploadHelper.instance.uploadFileWithoutKey(cropFile){ success, url ->
                if(success){
                    addLocalDressBg(url)
                }else{
                    ToastUtil.showToast("操作失败")
                }
            }
        }
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results from the picker or the cropper are ignored.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // image picker result
                1004 -> if (data != null) {
                    val items = Matisse.obtainResult(data)
                    if (items != null && items.size > 0) {
                        // Only the first selected item is used, and only if its content URI still
                        // resolves to a file.
                        if (UriUtils.isFileExistByUri(this, items[0].getContentUri())) {
                            cropImage(items[0].getContentUri())
                        }
                    }
                }
                // crop result
                69 -> {
                    uploadPic()
                }
            }
        }
    }

    companion object {
        /**
         * With a null requestCode the caller receives no result; otherwise it receives RESULT_OK
         * once a background has been set.
         */
        fun start(context:FragmentActivity,url:String,title:String,requestCode:Int?){
            val intent = Intent(context,WebChatChangeBgActivity::class.java)
            intent.putExtra("title1",title)
            intent.putExtra("url",url)
            if(requestCode == null){
                context.startActivity(intent)
            }else{
                context.startActivityForResult(intent,requestCode)
            }

        }
    }
}
