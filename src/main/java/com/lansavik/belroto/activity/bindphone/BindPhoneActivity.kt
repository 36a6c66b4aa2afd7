/*
 * Binds a phone number to the account, either by carrier one-key binding through GYManager or by
 * typing a number and confirming an SMS code. On start it asks for a pre-login result. Success
 * shows the detected number and the privacy terms and sets preLoginValid. Failure switches to the
 * phone-input layout. The single action button then runs oneKeyBind or sendVerifyCode according to
 * that flag. A caller's callback is parked in a static field by start, copied into each instance
 * when it is constructed, and invoked with the bound number once either path succeeds.
 */
package com.lansavik.belroto.activity.bindphone

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.TextView

import androidx.lifecycle.lifecycleScope

import app.log.HiLogManager

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.KeyboardUtils
import com.g.gysdk.GYManager
import com.g.gysdk.GYResponse
import com.lansavik.belroto.R
import com.lansavik.belroto.activity.login.BindVerifyCodeActivity
import com.lansavik.belroto.activity.login.PhoneLocationActivity
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.BuryReportUtils
import com.lansavik.belroto.util.HurtAdapter
import com.lansavik.belroto.util.LogUtil
import com.lansavik.belroto.util.Router
import com.lansavik.belroto.util.SpannableStringUtils
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.UserSession
import com.lansavik.belroto.util.ViewHelper
import com.lansavik.belroto.util.VipNavigator
import kotlinx.coroutines.launch

import kotlinx.android.synthetic.main.activity_bind_phone.*

import app.login.LoginHelper
import app.pay.FileUploadHelper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class BindPhoneActivity : BaseActivity() {

    companion object {
        /**
         * Request code this screen uses when it launches a second instance of itself for manual
         * entry; an OK result for it closes this one too.
         */
        const val REQUEST_CODE = 100
        /**
         * Static, so it outlives the Intent; each instance keeps the callback that was set when
         * it was created.
         */
        private var bindResultCallback: ((String) -> Unit)? = null

        /**
         * Stores bindResult in the static slot before building the Intent, so the instance created
         * for this launch picks it up. A non-null requestCode requires context to be an Activity,
         * because it is cast for startActivityForResult.
         */
        fun start(
            context: Context,
            needOneKeyBind: Boolean? = true,
            requestCode: Int? = null,
            bindResult: (mobile: String) -> Unit = {}
        ) {
            bindResultCallback = bindResult
            val intent = Intent(context, BindPhoneActivity::class.java).apply {
                putExtra("needOneKeyBind", needOneKeyBind)
            }
            if (requestCode != null) {
                (context as Activity).startActivityForResult(intent, requestCode)
            } else {
                context.startActivity(intent)
            }
        }

        /**
         * Like start, but clears the stored callback first, so the launched instance gets none
         * unless a caller refills the static slot before that instance is constructed. A null code
         * is sent as an empty string.
         */
        fun startWithCode(
            context: Context,
            code: String? = "",
            needOneKeyBind: Boolean? = true,
            requestCode: Int? = null
        ) {
            bindResultCallback = null
            val intent = Intent(context, BindPhoneActivity::class.java).apply {
                putExtra("code", code ?: "")
                putExtra("needOneKeyBind", needOneKeyBind)
            }
            if (requestCode != null) {
                (context as Activity).startActivityForResult(intent, requestCode)
            } else {
                context.startActivity(intent)
            }
        }
    }

    private var countDownTimer: CountDownTimer? = null
    /**
     * Set only by requestPreLogin; true routes the action button to one-key binding and false
     * routes it to sending an SMS code.
     */
    private var preLoginValid: Boolean = false
    private var code: String = ""
    /**
     * Defaults to true until initView reads the Intent extra; initData uses it to pick the
     * starting flow.
     */
    private var needOneKeyBind = true
    /**
     * Captured from the static slot when the instance is constructed, so later calls to start or
     * startWithCode do not change which callback this screen fires.
     */
    private val resultCallback = bindResultCallback

    /**
     * Toggles the phone field's focusability on every layout pass by comparing the window's
     * visible frame with the root view height. With a root of 2000 px and a visible bottom of 1200
     * px, the gap is 800 and the field takes focus. When the gap drops to 200 or less, focus is
     * cleared.
     */
    private fun listenKeyboardVisibility() {
        layout_phone.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val rect = Rect()
                layout_phone.getWindowVisibleDisplayFrame(rect)
                val screenHeight = layout_phone.rootView.height
                val keyboardHeight = screenHeight - rect.bottom
                // 可见区域比根布局矮200以上时视为软键盘已弹出
                if (keyboardHeight > 200) {
                    edit_phone.setFocusable(true)
                    edit_phone.setFocusableInTouchMode(true)
                    edit_phone.requestFocus()
                } else {
                    edit_phone.setFocusable(false)
                    edit_phone.setFocusableInTouchMode(false)
                    edit_phone.clearFocus()
                }
            }
        })
    }

    /**
     * Validates the typed number against the selected area code, then asks LoginHelper to send a
     * bind code. In that call's callback it opens the code-entry screen with the same area code
     * and number.
     */
    private fun sendVerifyCode() {
        val areaCode = tv_area.text.toString().replace("+", "")
        val phoneNum = edit_phone.text.toString().trim()
        // This stops only when both are empty; an empty area code with a typed number falls
        // through to the seven-digit check below.
        if (phoneNum.isEmpty() && areaCode.isEmpty()) {
            ToastUtil.showToast("请输入正确的手机号")
            return
        }
        // The area label is compared without its plus sign. Under 86 a ten-digit number is
        // rejected, any other code needs at least seven characters, and no upper length is
        // checked.
        if (areaCode == "86") {
            if (phoneNum.length < 11) {
                ToastUtil.showToast("请输入正确的手机号")
                return
            }
        } else {
            if (phoneNum.length < 7) {
                ToastUtil.showToast("请输入正确的手机号")
                return
            }
        }
        LoginHelper.instance.bindPhoneSendCode(
            this,
            "1",
            areaCode,
            phoneNum
        ) {
            BindVerifyCodeActivity.start(this, areaCode, phoneNum, 1)
        }
    }

    private fun closeActivity() {
        finish()
    }

    /**
     * Runs the one-key bind with the loading dialog shown. If the SDK still holds a valid
     * pre-login result, it goes straight to token and verification. Otherwise it pre-logs in first
     * and runs the same chain only on success. The screen finishes only after verification
     * succeeds; a failed verification just dismisses the dialog.
     */
    private fun oneKeyBind() {
        showDefaultLoading()
        if (GYManager.getInstance().isPreLoginResultValid) {
            LoginHelper.instance.getGyToken { accessToken ->
                LoginHelper.instance.oneKeyVerify(
                    accessToken, LoginHelper.instance.cachedOpenId ?: ""
                ) { success ->
                    dismissLoadingDialog()
                    if (success) {
                        if (resultCallback != null) {
                            // The callback receives the number the bind stored, as the SMS path
                            // passes the typed number.
                            resultCallback?.invoke(UserSession.bindPhone)
                        }
                        finish()
                    }
                }
            }
        } else {
            LoginHelper.instance.preLogin { success: Boolean, response: GYResponse ->
                if (success) {
                    LoginHelper.instance.getGyToken { accessToken ->
                        LoginHelper.instance.oneKeyVerify(
                            accessToken, LoginHelper.instance.cachedOpenId ?: ""
                        ) { success ->
                            dismissLoadingDialog()
                            if (success) {
                                if (resultCallback != null) {
                                    resultCallback?.invoke(UserSession.bindPhone)
                                }
                                finish()
                            }
                        }
                    }
                } else {
                    dismissLoadingDialog()
                    // On pre-login failure the response message is parsed as JSON, and only a
                    // non-empty metadata.msg is toasted. A missing metadata object yields null, so
                    // nothing is shown.
                    val jsonObject = JSON.parse(response.msg) as JSONObject
                    val messageObject = jsonObject.getJSONObject("metadata")
                    val message = messageObject?.getString("msg")
                    if (message.isNullOrEmpty()) return@preLogin
                    ToastUtil.showToast(message)
                }
            }
        }
    }

    /**
     * Reuses the cached pre-login response when the SDK reports its result still valid, so no new
     * pre-login request is made. Otherwise it pre-logs in and picks the one-key or SMS layout from
     * the outcome.
     */
    private fun requestPreLogin() {
        if (GYManager.getInstance().isPreLoginResultValid) {
            if (LoginHelper.instance.preLoginResponse != null) {
                preLoginValid = true
                showOneKeyNumber(LoginHelper.instance.preLoginResponse!!)
                return
            }
        }
        LoginHelper.instance.preLogin { success: Boolean, response: GYResponse ->
            if (success) {
                LogUtil.logInfo("LoginHomeActivity", "预登录成功.response:" + response.msg)
                preLoginValid = true
                showOneKeyNumber(response)
            } else {
                LogUtil.logInfo("LoginHomeActivity", "预登录失败.response:" + response.msg)
                preLoginValid = false
                showPhoneInputLayout();
            }
        }
    }


    // 显示短信验证界面
    private fun showPhoneInputLayout() {
        // Starts disabled; the phone field's text watcher enables the button once the typed length
        // reaches the area's threshold.
        tv_get_code.isEnabled = false
        tv_get_code.setBackgroundResource(R.drawable.dcrj_xyb_btn_img)
        tv_get_code.setTextColor(Color.parseColor("#80444444"))
        ViewHelper.setVisible(tv_get_code)
        ViewHelper.setVisible(layout_phone)
        ViewHelper.setGone(layout_one_key_number)
        ViewHelper.setGone(tv_other_account_bind)
        ViewHelper.setGone(layout_privacy)
        tv_get_code.text = "获取验证码"
    }

    // 显示一键登录界面
    private fun showOneKeyNumber(response: GYResponse) {
        // 数据解析，包含运营商返回的手机号码信息
        val jsonObject = JSON.parse(response.msg) as JSONObject
        val number = jsonObject.getString("number")
        val operatorType = jsonObject.getString("operatorType")
        // operatorType "2" and "3" each map to their own label; any other value, including a
        // missing one, falls to the default label.
        val operator = when (operatorType) {
            "2" -> "中国联通"
            "3" -> "中国电信"
            else -> "中国移动"
        }

        tv_get_code.isEnabled = true
        tv_get_code.setBackgroundResource(R.drawable.bt_colorful_confirm)
        tv_get_code.setTextColor(Color.parseColor("#ffffff"))
        ViewHelper.setVisible(tv_get_code)
        ViewHelper.setGone(layout_phone)
        ViewHelper.setVisible(layout_one_key_number)
        ViewHelper.setVisible(tv_other_account_bind)
        ViewHelper.setVisible(layout_privacy)
        tv_number.text = number
        tv_operator.text = "$operator" + "提供认证服务"
        // The button reads as a first bind when the session has no bound number yet, and as a
        // rebind otherwise.
        if (UserSession.bindPhone.isNullOrEmpty()) {
            tv_get_code.text = "一键绑定"
        } else {
            tv_get_code.text = "一键换绑"
        }
        val preLoginResult = GYManager.getInstance().preLoginResult
        // The privacy line is built only when the SDK has a pre-login result; otherwise tv_privace
        // keeps whatever text it already had.
        preLoginResult?.let {
            val privacyW =
                "我已阅读并同意《${preLoginResult.privacyName}》"
            val spannableUtils = SpannableStringUtils(this, privacyW)
            // Index 7 is where the seven-character fixed prefix ends, so the colored, clickable
            // span covers the bracketed privacy name through to the end of the string.
            spannableUtils.setTextColor(R.color.colorFF3EAFFF, 7, privacyW.length)
            spannableUtils.setClickSpan(7, privacyW.length, R.color.colorFF3EAFFF, 1,
                SpannableStringUtils.SpanClickListener {
                    Router.open(this, preLoginResult.privacyUrl)
                })
            tv_privace.text = spannableUtils.build().spannable
            // LinkMovementMethod is what lets the click span receive taps.
            tv_privace.movementMethod = LinkMovementMethod.getInstance()
        }

    }

    // 上传当前日志文件
    fun uploadLogFile() {
        // Uploads the current log file only if it exists, under a name generated with
        // milliseconds, and passes the outcome to UploadRecordCallback.
        val file = HiLogManager.getInstance().fileProvider.logFile
        if (file.exists()) {
            FileUploadHelper.instance.uploadFile(
                file,
                HiLogManager.getInstance().fileProvider.genFileNameWithMills(),
                UploadRecordCallback::onUploadResult
            )
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_bind_phone
    }

    /**
     * Chooses the starting layout. When needOneKeyBind is true it uses the one-key path; otherwise
     * it shows the input layout, then focuses the phone field and toggles the keyboard after a 500
     * ms delay.
     */
    override fun initData() {
        overlayEnabled = false
        BuryReportUtils.trackEventOnce("BindPhone.IM")
        if (needOneKeyBind) {
            requestPreLogin()
        } else {
            showPhoneInputLayout()
            lifecycleScope.launch {
                delay(500)
                withContext(Dispatchers.Main) {
                    edit_phone.requestFocus()
                    KeyboardUtils.toggleSoftInput()
                }
            }
        }
    }

    override fun initView() {
        // Extras are read here, so needOneKeyBind holds its launch value only for code that runs
        // after initView.
        code = intent.getStringExtra("code") ?: ""
        needOneKeyBind = intent.getBooleanExtra("needOneKeyBind", true)

        tv_get_code.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The flag set by requestPreLogin picks the path; one-key binding also requires
                // the privacy box to be checked.
                if (preLoginValid) {
                    val isChecked = cb_privacy.isChecked
                    if (!isChecked) {
                        ToastUtil.showToast("请阅读以下内容并勾选同意才可绑定")
                        return
                    }
                    oneKeyBind()
                } else {
                    sendVerifyCode()
                }
            }
        })
        tv_area.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                AppUtil.hideKeyboard(this@BindPhoneActivity, edit_phone)
                PhoneLocationActivity.start(this@BindPhoneActivity, tv_area.text.toString())
            }
        })
        iv_delete.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                edit_phone.setText("")
            }
        })

        iv_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

        // Opens a second instance for manual entry with request code 100. startWithCode clears the
        // static callback, and the next line restores it before the new instance is constructed,
        // so that instance inherits this screen's callback.
        tv_other_account_bind.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startWithCode(this@BindPhoneActivity, needOneKeyBind = false, requestCode = 100)
                bindResultCallback = resultCallback
            }
        })

        edit_phone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val charSequence = s?.toString()
                iv_delete.visibility =
                    if (charSequence.isNullOrEmpty()) View.GONE else View.VISIBLE
                tv_hint.visibility = if (charSequence.isNullOrEmpty()) View.VISIBLE else View.GONE
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // The threshold is 11 for +86 and 7 otherwise, matching sendVerifyCode. The button is
            // enabled only at or above it, so 10 digits under +86 leave it disabled.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val areaCode = tv_area.text.toString()
                val maxLength = if (areaCode == "+86") 11 else 7
                if ((s?.length ?: 0) < maxLength) {
                    tv_get_code.isEnabled = false
                    tv_get_code.setBackgroundResource(R.drawable.dcrj_xyb_btn_img)
                    tv_get_code.setTextColor(Color.parseColor("#80444444"))
                } else {
                    tv_get_code.isEnabled = true
                    tv_get_code.setBackgroundResource(R.drawable.bt_colorful_confirm)
                    tv_get_code.setTextColor(Color.parseColor("#ffffff"))
                }
            }

        })

        // Returning false lets the EditText still handle the touch after it is made focusable
        // again, since the keyboard listener may have turned focusability off.
        edit_phone.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                edit_phone.isFocusable = true
                edit_phone.isFocusableInTouchMode = true
                edit_phone.requestFocus()
                return false
            }

        })

        listenKeyboardVisibility()

        iv_help.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                VipNavigator.navigate(
                    this@BindPhoneActivity,
                    HurtAdapter.ApiConfig.getHelpUrl()
                )
            }
        })
    }

    // 自己定义EditText的TextWatcher类
    internal class ButtonStateWatcher(mEditText: EditText, button: TextView) : TextWatcher {
        private val button: TextView = button
        private val editText: EditText = mEditText
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {


        }

        /**
         * Dims and disables the button at zero length; any non-empty text restores full alpha and
         * enables it.
         */
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (s != null && s.length == 0) {
                button.alpha = 0.6f
                button.isEnabled = false
            } else if (editText.text.toString().length > 0) {
                button.alpha = 1f
                button.isEnabled = true
            }
        }

        override fun afterTextChanged(s: Editable?) {


        }
    }

    /**
     * Request 102 with OK fires the callback with the typed number only if it is non-empty, then
     * sets RESULT_OK and closes. Request 101 puts the returned region extra into the area label.
     * Request 100 with OK closes this screen after the nested instance has finished.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
            val phoneNum = edit_phone.text.toString().trim()
            if (phoneNum.isNotEmpty()) {
                resultCallback?.invoke(edit_phone.text.toString())

            }
            setResult(RESULT_OK)
            closeActivity()
        } else if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            val region = data?.getStringExtra("region")
            tv_area.text = region
        } else if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            finish()
        }
    }

    /**
     * Clears the static slot only when finishing and only if it still holds this instance's
     * callback, so a callback stored for a newer launch is kept.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (isFinishing && bindResultCallback === resultCallback) {
            bindResultCallback = null
        }
    }

    /**
     * Back finishes the screen without setting a result.
     */
    override fun onBackPressed() {
        closeActivity()
    }
}
