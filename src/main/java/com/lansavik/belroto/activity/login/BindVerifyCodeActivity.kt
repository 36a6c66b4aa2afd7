/*
 * Runs the SMS verification-code step for either code login or phone binding, with the mode chosen
 * by fromType. start packs region, phone and mode into the intent, and initData reads them back
 * and raises the keyboard on the code input. initView starts the resend countdown and wires
 * resend, code completion, back and help, each branching on fromType to a different LoginHelper
 * call. Bind mode is started for a result and, once the code checks out, passes the phone on
 * through the result, a data bus and the user session before closing.
 */
package com.lansavik.belroto.activity.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.KeyboardUtils
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.MainBean
import com.lansavik.belroto.util.DialogManager
import com.lansavik.belroto.util.FileUtil
import com.lansavik.belroto.util.HiDataBus
import com.lansavik.belroto.util.UrlConfig
import com.lansavik.belroto.util.UserSession
import com.lansavik.belroto.util.VipNavigator
import com.lansavik.belroto.view.login.CodeTextView
import com.lansavik.belroto.view.login.VerificationCodeView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.login.LoginHelper

/**
 * 绑定手机验证码界面
 */
class BindVerifyCodeActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_bind_verify_code

    /**
     * Missing extras become empty strings through orEmpty, so region and phone are never null when
     * passed to LoginHelper.
     */
    private var region :String = ""
    private var phone: String = ""
    /**
     * Decides every branch in this screen; any value other than FROM_TYPE_SEND or FROM_TYPE_BIND
     * makes resend and code completion do nothing.
     */
    private var fromType: Int = FROM_TYPE_SEND //0 验证码登录 1 绑定手机

    override fun initData() {
        region = intent.getStringExtra("region").orEmpty()
        phone = intent.getStringExtra("phone").orEmpty()
        fromType = intent.getIntExtra("fromType",FROM_TYPE_SEND)
        // The hint is set up front because the code was already requested before this screen
        // opened; the countdown in initView assumes the same.
        findViewById<TextView>(R.id.tv_hint).text = "已发送验证码至${phone}"
        //开启子协程
        lifecycleScope.launch {
            //延迟 0.5s
            delay(500)

            // The half-second delay gives the view time to be laid out before focus and the soft
            // keyboard are requested; lifecycleScope cancels this if the activity is destroyed
            // first.
            withContext(Dispatchers.Main){
                val view = findViewById<VerificationCodeView>(R.id.verificationCodeView)
                view.requestFocus()
                KeyboardUtils.toggleSoftInput()
            }
        }
    }

    override fun initView() {
        findViewById<CodeTextView>(R.id.view_code).apply {
            // The countdown starts at once so the resend button is blocked right after arrival,
            // matching the code already sent.
            startCountDown()
            setDownTimeResultListener(object : CodeTextView.CountDownListener {
                // While counting down the button is greyed with 0x80 alpha; onFinish restores
                // white text and the colourful background.
                override fun onTick() {
                    findViewById<CodeTextView>(R.id.view_code).apply {
                        setTextColor(Color.parseColor("#80444444"))
                        setBackgroundResource(R.drawable.dcrj_xyb_btn_img)
                    }
                }

                override fun onFinish() {
                    findViewById<CodeTextView>(R.id.view_code).apply {
                        setTextColor(Color.parseColor("#ffffff"))
                        setBackgroundResource(R.drawable.bt_colorful_confirm)
                    }
                }
            })
        }
        //发送验证码
        findViewById<CodeTextView>(R.id.view_code).setOnClickListener {
           // In login mode the button is re-armed only on a true callback; a failed send leaves
           // the countdown and hint as they were.
           if (fromType == FROM_TYPE_SEND) {//验证码登录
               LoginHelper.instance.sendLoginSmsCode(this, region, phone) {
                   // The countdown and hint are reset only when the code was sent.
                   if (!it) return@sendLoginSmsCode
                   findViewById<CodeTextView>(R.id.view_code).startCountDown()
                   findViewById<TextView>(R.id.tv_hint).text = "已发送验证码至${phone}"
                   findViewById<TextView>(R.id.tv_hint).setTextColor(Color.parseColor("#6D6D6D"))
               }
           } else if (fromType == FROM_TYPE_BIND){//绑定手机
               // In bind mode the callback takes no result, so the countdown and hint are reset
               // whenever LoginHelper invokes it.
               LoginHelper
                   .instance
                   .bindPhoneSendCode(
                       this, "2",
                       region,
                       phone
                   ) {
                       findViewById<CodeTextView>(R.id.view_code).startCountDown()
                       findViewById<TextView>(R.id.tv_hint).text = "已发送验证码至${phone}"
                       findViewById<TextView>(R.id.tv_hint).setTextColor(Color.parseColor("#6D6D6D"))
                   }
           }
        }

        //验证码输入监听
        findViewById<VerificationCodeView>(R.id.verificationCodeView).apply {
            setOnCodeFinishListener(object :VerificationCodeView.OnCodeFinishListener{
                override fun onTextChange(view: View?, content: String?) {
                }

                // Called once the input view holds a complete code; content may be null, which
                // only the bind branch turns into an empty string.
                override fun onComplete(view: View?, content: String?) {
                    if (fromType == FROM_TYPE_SEND) { //验证码登录
                        // The callback here only receives a message, and it is handled as an
                        // error: shown in red with the input cleared for another try.
                        LoginHelper.instance.oneKeyLogin(
                           this@BindVerifyCodeActivity,
                            2,
                            phone = phone,
                            region = region,
                            code = content
                        ) { msg->
                            this@BindVerifyCodeActivity.findViewById<TextView>(R.id.tv_hint).text = msg
                            this@BindVerifyCodeActivity.findViewById<TextView>(R.id.tv_hint).setTextColor(Color.parseColor("#FF6B4F"))
                            this@BindVerifyCodeActivity.findViewById<VerificationCodeView>(R.id.verificationCodeView).clearCode()
                        }
                    } else if (fromType == FROM_TYPE_BIND) {//绑定手机
                        LoginHelper.instance.loginWithSmsCode(
                            this@BindVerifyCodeActivity,
                            region,
                            phone = phone,
                            code =  content.orEmpty()
                        ) { success, msg ->
                            if (success){
                                // Success order: notify "bind_phone" observers, set RESULT_OK for
                                // the startActivityForResult caller, store the bound phone, copy
                                // it into the cached MainBean and save that, then close. finish
                                // must stay last so the result is set first.
                                HiDataBus.with<String>("bind_phone").postValue(phone)
                                setResult(Activity.RESULT_OK)
                                UserSession.saveBindPhone(phone)
                                val mainBean: MainBean? = UserSession.mainBean
                                mainBean?.phone = phone
                                UserSession.saveMainData(mainBean)
                                finish()

                            } else {
                                // On failure the message is shown in red and the input is cleared
                                // so the user can type the code again.
                                this@BindVerifyCodeActivity.findViewById<TextView>(R.id.tv_hint).text = msg
                                this@BindVerifyCodeActivity.findViewById<TextView>(R.id.tv_hint).setTextColor(Color.parseColor("#FF6B4F"))
                                this@BindVerifyCodeActivity.findViewById<VerificationCodeView>(R.id.verificationCodeView).clearCode()
                            }
                        }
                    }

                }
            })
        }

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            onBackPressed()
        }

        findViewById<ImageView>(R.id.iv_help).setOnClickListener {
            // The help icon uploads the log file before opening the help page; the question text
            // below opens the same page without uploading.
            FileUtil.uploadLogFile()
            VipNavigator.navigate(context = this, url = UrlConfig.ApiConfig.getHelpUrl())
        }

        findViewById<TextView>(R.id.tv_question).setOnClickListener {
            VipNavigator.navigate(context = this, url = UrlConfig.ApiConfig.getHelpUrl())
        }

    }

    override fun onBackPressed() {
        // Leaving bind mode needs no confirmation; in login mode a dialog must be confirmed before
        // super.onBackPressed runs, and cancelling keeps the user here.
        if (fromType == FROM_TYPE_BIND) {
            super.onBackPressed()
        } else {
            DialogManager.createDialog(
                this,
                "提示",
                "登录后将会体验亲亲日常，是否继续退出？",
                "确定",
                "取消",
                okClick = {
                    super.onBackPressed()
                }
            ).show()
        }
    }


    companion object {
        const val FROM_TYPE_SEND = 0  //验证码登录发送验证码
        const val FROM_TYPE_BIND = 1  //绑定手机发送验证码
        /**
         * Request code used when bind mode is started for a result; the caller sees RESULT_OK only
         * after a successful bind.
         */
        const val REQUEST_CODE_BIND = 102

        /**
         * 启动界面
         * @param region: 区域
         * @param phone : 手机号
         * @param fromType: 0 验证码登录 1 绑定手机
         */
        fun start(context: Context, region: String, phone : String, fromType : Int? = 0){
            // The extra keys here must match the ones read in initData.
            val intent = Intent(context, BindVerifyCodeActivity::class.java)
            intent.putExtra("region", region)
            intent.putExtra("phone", phone)
            intent.putExtra("fromType", fromType)
            // Bind mode casts context to Activity for startActivityForResult, so that mode needs
            // an Activity context; login mode works with any Context.
            if (fromType == FROM_TYPE_BIND) {
                (context as Activity).startActivityForResult(intent, REQUEST_CODE_BIND)
            } else {
                context.startActivity(intent)
            }
        }
    }
}
