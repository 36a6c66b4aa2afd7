/*
 * Contact-us screen whose open button requests storage read and write permission through
 * PermissionX. Once permission is granted, a background coroutine renders the QR code view to a
 * bitmap and saves it with ImageUtil. It then launches the WeChat scanner. If permission is
 * refused, nothing happens, and the explain and settings callbacks are left empty.
 */
package com.lansavik.belroto.activity

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import com.permissionx.guolindev.PermissionX
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.util.ImageUtil
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.launchIO

/**
 * 联系我们页面
 */
class ContactUsActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_contact_us
    }

    override fun initData() {

    }

    override fun initView() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        findViewById<ImageView>(R.id.btn_contact_us_open).setOnClickListener {
            saveImg()
        }
    }

    // 申请存储权限，授权后保存二维码并打开微信扫一扫
    fun saveImg() {
        PermissionX.init(this)
                .permissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                .onExplainRequestReason { _, _ ->

                }.onForwardToSettings { _, _ ->

                }.request { granted, _, _ ->
                    if (granted) {
                        lifecycleScope.launchIO {
                            val bitMap = ImageUtil.renderView(findViewById<ImageView>(R.id.img_contact_us_qr))
                            ImageUtil.saveBitmap(bitMap)
                            openWeChatScanner()
                        }
                    }
                }
    }

    fun openWeChat() {
        try {
            val uri = Uri.parse("weixin://")
            val intent = Intent(Intent.ACTION_VIEW,uri)
            startActivity(intent)
        } catch (e: Exception) {
            ToastUtil.showToast("请先安装微信~")
        }
    }

    @SuppressLint("WrongConstant")
    fun openWeChatScanner() {
        try {
            val intent = Intent()
            // Targets WeChat's launcher activity directly, with the scanner shortcut extra set. If
            // WeChat is not installed, startActivity throws and the catch shows the install
            // prompt.
            intent.component = ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
            intent.putExtra("LauncherUI.From.Scaner.Shortcut", true)
            intent.flags = 335544320
            intent.action = "android.intent.action.VIEW"
            startActivity(intent)
        } catch (e: Exception) {
            ToastUtil.showToast("请先安装微信~")
        }
    }
}
