/*
 * Shows a dialog that asks the user to bind a phone number, either by carrier one-key verification
 * or by typing a number and an SMS code. onCreate inflates the layout, initOneKeyLogin picks which
 * of the two layouts to show, and bindListeners wires every click and text listener. On the manual
 * path, a code is sent, a 60-second countdown swaps tvCode for tvCountDown, and then the typed
 * code is used to log in. On the one-key path, bindPhone fetches a token and verifies it. The
 * fields areaCode, phoneNumber and verifyCode carry state between these listeners.
 */
package com.lansavik.belroto.view.dialog

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import app.binding.DialogBindPhoneBinding
import app.login.LogMessageHandler
import app.dialog2.BaseDialog
import app.http.ApiManager
import app.http.HttpResponseUtil
import app.login.LoginHelper
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.g.gysdk.GYManager
import com.g.gysdk.GYResponse
import com.lansavik.belroto.R
import com.lansavik.belroto.activity.ContactUsActivity
import com.lansavik.belroto.activity.bindphone.BindPhoneActivity
import com.lansavik.belroto.activity.login.PhoneLocationActivity
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.CoroutineScopeKtx
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.Router
import com.lansavik.belroto.util.SpannableStringUtils
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.ViewHelper
import com.lansavik.belroto.view.login.VerificationCodeView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class BindPhoneDialog(private val ctx: Context) :
    BaseDialog(ctx) {
    /**
     * The Back key is swallowed by the empty onBackPressed override at the end, while touches
     * outside the window are allowed to cancel the dialog.
     */
    init {
        setCancelable(false)
        setCanceledOnTouchOutside(true)
    }
    /**
     * Inflated on first access, which happens in onCreate through setContentView, so views must
     * not be touched before onCreate runs.
     */
    private val binding by lazy { DialogBindPhoneBinding.inflate(LayoutInflater.from(context)) }
    /**
     * Kept with its leading plus sign for display and comparison; the plus is stripped only when
     * the value is sent to the server.
     */
    private var areaCode: String = "+86"
    /**
     * Set only after a code has been sent successfully, and this is the number that tvBind later
     * sends to the login call.
     */
    private var phoneNumber: String = ""
    /**
     * Updated on every change in the code view, so it can hold a partial code; tvBind rejects null
     * or empty values.
     */
    private var verifyCode: String? = null
    /**
     * Lazy, so the timer is first built either on a successful code send or on the cancel in the
     * failure path.
     */
    private val countDownTimer by lazy {
        // Runs for 60 seconds and ticks each second; the tick text and the "60s" set before
        // start() use the same unit.
        object : CountDownTimer(60 * 1000, 1000) {
            /**
             * Restores the send button once the countdown ends, so a new code can be requested.
             */
            override fun onFinish() {
                GlobalScope.launch(Dispatchers.Main) {
                    ViewHelper.setGone(binding.tvCountDown)
                    ViewHelper.setVisible(binding.tvCode)
                }
            }

            /**
             * Integer division truncates the remaining time, for example 45900 ms becomes "45s".
             */
            override fun onTick(millisUntilFinished: Long) {
                if (isShowing) {
                    GlobalScope.launch(Dispatchers.Main) {
                        binding.tvCountDown.text = "${millisUntilFinished / 1000}s"
                    }
                } else {
                    // Stops the timer once the dialog is no longer showing, so the countdown does
                    // not keep running after a dismiss.
                    cancel()
                }
            }

        }
    }

    fun getHostContext() = ctx

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initOneKeyLogin()
        bindListeners()
    }

    /**
     * Sizes the window here rather than in onCreate: the height wraps the content and the dialog
     * is centered.
     */
    override fun onStart() {
        super.onStart()
        window?.attributes?.apply {
            height = WindowManager.LayoutParams.WRAP_CONTENT
            gravity = Gravity.CENTER
        }
    }

    /**
     * Waits 500 ms before relayouting and toggling the soft keyboard, so the manual-entry layout
     * is visible before the keyboard opens.
     */
    private fun updateAreaText() {
        binding.editPhone.postDelayed({
            binding.editPhone.requestLayout()
            KeyboardUtils.toggleSoftInput()
        }, 500)
        binding.tvArea.text = areaCode
    }

    /**
     * Uses the one-key layout only when the SDK still reports a valid pre-login result and
     * LoginHelper holds the cached response; otherwise it starts a new pre-login.
     */
    private fun initOneKeyLogin() {
        val gyManager = GYManager.getInstance()
        val isPreLoginResultValid = gyManager.isPreLoginResultValid
        if (isPreLoginResultValid) {
            val preLoginResultResponse = LoginHelper.instance.preLoginResponse
            if (preLoginResultResponse != null) {
                showOneKeyLogin(preLoginResultResponse)
                return
            }
        }
        // The callback ignores both its success flag and its response, so the manual phone-entry
        // layout is shown whatever the outcome.
        LoginHelper.instance.preLogin { _, response ->
            ViewHelper.setInvisible(binding.layoutOneKey)
            ViewHelper.setVisible(binding.layoutPhone)
            ViewHelper.setVisible(binding.layoutInviteCode)
            ViewHelper.setVisible(binding.tvBind)
            updateAreaText()
        }
    }


    private fun bindListeners() {
        (binding.verificationCodeView as VerificationCodeView).setOnCodeFinishListener(object :
            VerificationCodeView.OnCodeFinishListener {
            override fun onTextChange(view: View?, content: String?) {
                verifyCode = content
            }

            override fun onComplete(view: View?, content: String?) {
                verifyCode = content
            }

        })
        // A +86 number needs at least 11 characters and any other area code needs at least 7, the
        // same thresholds the TextWatcher uses to enable this button.
        binding.tvCode.setOnClickListener {
            val phoneNumber = binding.editPhone.text.toString().trim()
            if (phoneNumber.isEmpty() || areaCode.isEmpty()) {
                ToastUtil.showToast("请输入正确的手机号")
                return@setOnClickListener
            }
            if (areaCode == "+86" && phoneNumber.length < 11) {
                ToastUtil.showToast("请输入正确的手机号")
                return@setOnClickListener
            }
            if (areaCode != "+86" && phoneNumber.length < 7) {
                ToastUtil.showToast("请输入正确的手机号")
                return@setOnClickListener
            }
            ViewHelper.setVisible(binding.tvHelp)
            // The request runs on an IO coroutine in GlobalScope, so it is not tied to the
            // dialog's lifetime.
            CoroutineScopeKtx.launchIO(GlobalScope, IgnoreExceptionCallback) {
                val response = ApiManager.getApi().sendMessageCode(
                    LoginHelper.instance.buildBelrotoSign("1"),
                    phoneNumber,
                    areaCode.replace("+", "")
                )
                if (response != null) {
                    // The number is stored and the countdown is started only when the response
                    // handler reports success, so a rejected send leaves the button available.
                    HttpResponseUtil.executeResponseError(
                        response, {
                            if (it) {
                                this@BindPhoneDialog.phoneNumber = phoneNumber
                                ViewHelper.setGone(binding.tvCode)
                                ViewHelper.setVisible(binding.tvCountDown)
                                binding.tvCountDown.text = "60s"
                                countDownTimer.start()
                            }
                        }, LogMessageHandler::logMessage
                    )
                }
            }
        }
        findViewById<ImageView>(R.id.iv_skip).setOnClickListener {
            Reporter.trackEventOnce("BindPhonePoup.Skip.CK")
            dismiss()
        }
        binding.ivClear.setOnClickListener {
            binding.editPhone.setText("")
        }
        binding.tvHelp.setOnClickListener {
            with(ctx) {
                startActivity(Intent(this, ContactUsActivity::class.java))
            }
        }
        // The picker returns the chosen code, which updates both the field and the label that the
        // TextWatcher reads.
        binding.tvArea.setOnClickListener {
            PhoneLocationActivity.start(ctx, areaCode) {
                areaCode = it
                binding.tvArea.text = areaCode
            }
        }
        binding.btnOtherPhone.setOnClickListener {
            BindPhoneActivity.start(ctx, false) {
                ToastUtil.showToast("绑定成功")
                dismiss()
            }
        }
        // The privacy checkbox must be ticked before the one-key bind starts.
        binding.btnOneKeyLogin.setOnClickListener {
            if (!binding.cbPrivacy.isChecked) {
                ToastUtil.showToast("请阅读以下内容并勾选同意才可绑定")
                return@setOnClickListener
            }
            bindPhone()
        }
        // Checks the typed text, but the number it sends is the phoneNumber field saved when the
        // code was sent.
        binding.tvBind.setOnClickListener {
            val phone = binding.editPhone.text.toString().trim()
            if (phone.isEmpty() || areaCode.isEmpty() || verifyCode.isNullOrEmpty()) {
                ToastUtil.showToast("请输入手机号和验证码")
                return@setOnClickListener
            }
            // The top activity is cast to BaseActivity, so this throws if another kind of activity
            // is on top.
            LoginHelper.instance.loginWithSmsCode(
                ActivityUtils.getTopActivity() as BaseActivity,
                areaCode.replace("+", ""), phoneNumber, verifyCode?.toString() ?: ""
            ) { success: Boolean, errorMsg: String ->
                if (success) {
                    Reporter.trackEventOnce("BindPhonePoup.Finish")
                    ToastUtil.showToast("绑定成功~")
                    dismiss()
                } else {
                    // On failure, the error is shown and the countdown is reset and cancelled, so
                    // the user can request a fresh code. The entered code is also cleared.
                    ViewHelper.setVisible(binding.tvError)
                    binding.tvError.text = errorMsg
                    ViewHelper.setGone(binding.tvCountDown)
                    ViewHelper.setVisible(binding.tvCode)
                    countDownTimer.cancel()
                    (binding.verificationCodeView as VerificationCodeView).clearCode()
                }
            }
        }
        binding.editPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Compares against the displayed area label. For example, with "+86" and 10
                // characters the button stays disabled, and it turns on at 11.
                val maxLength = if (binding.tvArea.text.toString() == "+86") 11 else 7
                if ((s?.length ?: 0) >= maxLength) {
                    binding.tvCode.isEnabled = true
                    binding.tvCode.setTextColor(Color.parseColor("#333333"))
                } else {
                    binding.tvCode.isEnabled = false
                    binding.tvCode.setTextColor(Color.parseColor("#AFA799"))
                }
            }

            // Shows the hint only while the field is empty; the clear icon appears as soon as
            // there is text.
            override fun afterTextChanged(s: Editable?) {
                s?.toString()?.let {
                    if (it.isEmpty()) {
                        ViewHelper.setVisible(binding.tvHint)
                        ViewHelper.setGone(binding.ivClear)
                    } else {
                        ViewHelper.setGone(binding.tvHint)
                        ViewHelper.setVisible(binding.ivClear)
                    }
                }
            }

        })
    }

    /**
     * The host context must be a BaseActivity because of this cast, and the loading dialog is
     * shown or hidden only while that activity is alive.
     */
    private fun bindPhone() {
        val baseActivity = ctx as BaseActivity
        if (!baseActivity.isDestroyed && !baseActivity.isFinishing) {
            baseActivity.showDefaultLoading()
        }
        val gyManager = GYManager.getInstance()
        val isPreLoginResultValid = gyManager.isPreLoginResultValid
        // With a valid pre-login result, it goes straight to fetching a token and verifying it
        // with the cached open id, or an empty string if there is none. The dialog closes only
        // when verification succeeds.
        if (isPreLoginResultValid) {
            LoginHelper.instance.getGyToken {
                LoginHelper.instance.oneKeyVerify(it, LoginHelper.instance.cachedOpenId ?: "") {
                    if (!baseActivity.isDestroyed && !baseActivity.isFinishing) {
                        baseActivity.dismissLoadingDialog()
                    }
                    if (it) {
                        dismiss()
                    }
                }
            }
        } else {
            // Without a valid result, it first runs pre-login again and then follows the same
            // token-and-verify steps. On failure, it only hides the loading dialog.
            LoginHelper.instance.preLogin { success, gyResponse ->
                val result = JSON.parse(gyResponse.msg) as JSONObject
                if (success) {
                    val phone = result.getString("number")
                    // Maps operatorType "1", "2" and "3" to operator labels; any other value falls
                    // back to the same label as "1".
                    val operator = when (result.getString("operatorType")) {
                        "1" -> {
                            "中国移动"
                        }

                        "2" -> {
                            "中国联通"
                        }

                        "3" -> {
                            "中国电信"
                        }

                        else -> {
                            "中国移动"
                        }
                    }
                    LoginHelper.instance.getGyToken {
                        LoginHelper.instance.oneKeyVerify(
                            it,
                            LoginHelper.instance.cachedOpenId ?: ""
                        ) {
                            if (!baseActivity.isDestroyed && !baseActivity.isFinishing) {
                                baseActivity.dismissLoadingDialog()
                            }
                            if (it) {
                                dismiss()
                            }
                        }
                    }
                } else {
                    if (!baseActivity.isDestroyed && !baseActivity.isFinishing) {
                        baseActivity.dismissLoadingDialog()
                    }
                }
            }
        }
    }

    /**
     * Reads the masked number and operator type from the pre-login response's JSON message and
     * switches the views to the one-key layout.
     */
    private fun showOneKeyLogin(preLoginResultResponse: GYResponse) {
        val result = JSON.parse(preLoginResultResponse.msg) as JSONObject
        val phone = result.getString("number")
        val operator = when (result.getString("operatorType")) {
            "1" -> {
                "中国移动"
            }

            "2" -> {
                "中国联通"
            }

            "3" -> {
                "中国电信"
            }

            else -> {
                "中国移动"
            }
        }
        ViewHelper.setVisible(binding.layoutOneKey)
        ViewHelper.setInvisible(binding.layoutPhone)
        ViewHelper.setInvisible(binding.layoutInviteCode)
        ViewHelper.setInvisible(binding.tvBind)
        ViewHelper.setInvisible(binding.tvHelp)
        //设置协议的点击事件
        val preResult = GYManager.getInstance().preLoginResult
        if (preResult != null) {
            // Offset 7 is where the bracketed privacy name begins after the fixed seven-character
            // prefix, so only the name part is colored and clickable.
            val privacyStr = "我已阅读并同意《${preResult.privacyName}》"
            val utils = SpannableStringUtils(ctx, privacyStr).apply {
                setTextColor(R.color.colorFF3EAFFF, 7, privacyStr.length)
                setClickSpan(
                    7, privacyStr.length, R.color.colorFF3EAFFF,
                    1, object : SpannableStringUtils.SpanClickListener {
                        override fun onClick(position: Int) {
                            Router.open(ctx, preResult.privacyUrl)
                        }
                    }
                )
            }
            binding.tvPrivace.text = utils.spannable
            // LinkMovementMethod is needed so the TextView passes touches to the click span.
            binding.tvPrivace.movementMethod = LinkMovementMethod.getInstance()
        }
        binding.oneKeyPhone.text = phone
        binding.oneKeyOperator.text = "$operator" + "提供认证服务"
    }

    /**
     * Left empty so the Back key never closes the dialog.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The Back key does not close this dialog.
    }
}
