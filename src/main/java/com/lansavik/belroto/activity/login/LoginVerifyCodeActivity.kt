/*
 * Lets the user enter the SMS code sent to a phone number and log in with it. `start` passes
 * region and phone as extras, and `initData` reads them back for the hint, the resend and the
 * login call. `initView` starts the resend countdown and wires the input and buttons. A completed
 * code goes to `LoginHelper.oneKeyLogin`; on failure its callback shows the message in red and
 * clears the input. Leaving the screen always goes through a confirmation dialog.
 */
package com.lansavik.belroto.activity.login

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.login.LoginHelper
import com.blankj.utilcode.util.KeyboardUtils
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.util.DialogManager
import com.lansavik.belroto.util.FileUtil
import com.lansavik.belroto.util.UrlConfig
import com.lansavik.belroto.util.VipNavigator
import com.lansavik.belroto.util.launchIO
import com.lansavik.belroto.view.login.CodeTextView
import com.lansavik.belroto.view.login.VerificationCodeView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class LoginVerifyCodeActivity : BaseActivity() {

    /**
     * Filled from the intent extras in `initData`, falling back to an empty string when an extra
     * is absent, and then passed unchanged to both the resend and the login call.
     */
    private var region: String = ""
    private var phone: String = ""

    override fun getLayoutId(): Int = R.layout.activity_login_verify_code

    override fun initData() {
        region = intent.getStringExtra("region") ?: ""
        phone = intent.getStringExtra("phone") ?: ""
        this.findViewById<TextView>(R.id.tv_hint).text = "已发送验证码至$phone"

        // Focus the code input and show the keyboard shortly after opening
        lifecycleScope.launchIO {
            delay(500)
            // View access must run on the main thread, so the focus and keyboard calls switch back
            // to it after the delay.
            withContext(Dispatchers.Main) {
                findViewById<VerificationCodeView>(R.id.verificationCodeView).requestFocus()
                KeyboardUtils.toggleSoftInput()
            }
        }
    }

    override fun initView() {
        // The countdown starts as soon as the screen opens, so the resend button begins in its
        // waiting state.
        findViewById<CodeTextView>(R.id.view_code).startCountDown()
        findViewById<CodeTextView>(R.id.view_code).setDownTimeResultListener(object : CodeTextView.CountDownListener {
            // Applies the waiting style on every tick, and `onFinish` restores the active style
            // once the countdown ends.
            override fun onTick() {
                findViewById<CodeTextView>(R.id.view_code).setTextColor(Color.parseColor("#80444444"))
                findViewById<CodeTextView>(R.id.view_code).setBackgroundResource(R.drawable.dcrj_xyb_btn_img)
            }

            override fun onFinish() {
                findViewById<CodeTextView>(R.id.view_code).setTextColor(Color.parseColor("#ffffff"))
                findViewById<CodeTextView>(R.id.view_code).setBackgroundResource(R.drawable.bt_colorful_confirm)
            }
        })
        findViewById<CodeTextView>(R.id.view_code).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // After a successful resend the countdown restarts and the hint returns to the grey
                // "sent" text, replacing any red error left by a failed login.
                LoginHelper.instance.sendLoginSmsCode(this@LoginVerifyCodeActivity, region, phone) { success ->
                    if (!success) return@sendLoginSmsCode
                    this@LoginVerifyCodeActivity.findViewById<CodeTextView>(R.id.view_code).startCountDown()
                    this@LoginVerifyCodeActivity.findViewById<TextView>(R.id.tv_hint).text = "已发送验证码至$phone"
                    this@LoginVerifyCodeActivity.findViewById<TextView>(R.id.tv_hint).setTextColor(Color.parseColor("#6D6D6D"))
                }
            }
        })

        findViewById<VerificationCodeView>(R.id.verificationCodeView).setOnCodeFinishListener(object : VerificationCodeView.OnCodeFinishListener {
            // Left empty so that only a fully entered code triggers a login attempt.
            override fun onTextChange(view: View?, code: String?) {

            }

            override fun onComplete(view: View?, code: String?) {
                // The literal 2 is passed through as it stands. The trailing lambda receives a
                // message string, which replaces the hint in red, and the input is cleared so the
                // user can type the code again without deleting digits.
                LoginHelper.instance.oneKeyLogin(this@LoginVerifyCodeActivity, 2, phone = phone, region = region, code = code) {
                    findViewById<TextView>(R.id.tv_hint).text = it
                    findViewById<TextView>(R.id.tv_hint).setTextColor(Color.parseColor("#FF6B4F"))
                    findViewById<VerificationCodeView>(R.id.verificationCodeView).clearCode()
                }
            }
        })

        findViewById<ImageView>(R.id.iv_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                onBackPressed()
            }
        })
        findViewById<ImageView>(R.id.iv_help).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Uploads the log file before opening the same retrieve URL that `tv_question`
                // opens without an upload.
                FileUtil.uploadLogFile()
                VipNavigator.navigate(this@LoginVerifyCodeActivity, UrlConfig.ApiConfig.getRetrieveUrl())
            }
        })
        findViewById<TextView>(R.id.tv_question).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                VipNavigator.navigate(this@LoginVerifyCodeActivity, UrlConfig.ApiConfig.getRetrieveUrl())
            }
        })
    }

    override fun onBackPressed() {
        // Reached from both the back icon and the system back action. Only the confirm button
        // calls `super.onBackPressed()` and leaves the screen, while cancel keeps the user here.
        val dialog = DialogManager.createDialog(this, "提示", "登录后将会体验亲亲日常，是否继续退出？", "确定", "取消",
                okClick = { super.onBackPressed() })
        dialog.show()
    }

    companion object {
        /**
         * The extra keys must match the ones `initData` reads, or region and phone arrive empty.
         */
        fun start(context: Context, region: String, phone: String) {
            val intent = Intent(context, LoginVerifyCodeActivity::class.java)
            intent.putExtra("region", region)
            intent.putExtra("phone", phone)
            context.startActivity(intent)
        }
    }
}
