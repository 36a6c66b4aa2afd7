/*
 * Runs the verification-code step of account recovery: it takes an account bean, a remaining time
 * in milliseconds and a type from the intent, shows a countdown that updates each second, and
 * submits the code the user types. On submit it sends the code, user id and device id to the API,
 * then acts on the returned status. A successful check stores any returned login token and passes
 * the account on to AccountFindBackActivity. When the countdown reaches zero, the user is sent to
 * the login home screen. startTimer and stopTimer share one Timer, which onDestroy cancels.
 */
package com.lansavik.belroto.account.ui

import android.content.Context
import com.lansavik.belroto.util.CoroutineScopeKtx
import android.view.View
import androidx.collection.ArrayMap
import androidx.lifecycle.lifecycleScope
import app.http.ApiManager
import app.binding.ActivityAccountFindConfirmBinding
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.KeyboardUtils
import com.lansavik.belroto.activity.login.LoginHomeActivity
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.AccountFindBean
import com.lansavik.belroto.util.ActivityStack
import com.lansavik.belroto.util.DateUtils
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.UserSession
import com.lansavik.belroto.util.launchIO
import com.lansavik.belroto.util.launchIOWithErrorText
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AccountFindVerifyCodeActivity: BaseActivity() {

    companion object Starter {

        const val KEY_DATA = "key_intent_data"
        const val KEY_EXPIRE = "key_intent_expire"
        const val KEY_TYPE = "key_intent_type"

        const val DEFAULT_EXPIRE_MILLIS = 86_400_000L

        /**
         * Puts the bean in as a Parcelable, plus the expire and type extras, under the companion
         * keys that readIntentExtras reads back.
         */
        fun start(context: Context, data: AccountFindBean, expire: Long, type: Int? = 0) {
            val starter = android.content.Intent(context, AccountFindVerifyCodeActivity::class.java)
            starter.putExtra(KEY_DATA, data as android.os.Parcelable)
            starter.putExtra(KEY_EXPIRE, expire)
            starter.putExtra(KEY_TYPE, type)
            context.startActivity(starter)
        }

    }

    /**
     * startTimer and stopTimer share this timer; null means no countdown is scheduled.
     */
    private var countDownTimer: Timer? = null
    /**
     * Remaining time in milliseconds, lowered by 1000 on each tick on the main thread.
     */
    private var expireMillis: Long = 0

    private var accountBean: AccountFindBean? = null
    
    /**
     * Collects the beans passed on after a successful check; each status 200 appends the current
     * bean.
     */
    private var accountBeans = ArrayList<AccountFindBean>()
    
    private var type = 0

    /**
     * A field is overwritten only when its key is present; otherwise it keeps its initial value.
     */
    private fun readIntentExtras() {
        if (intent.hasExtra(KEY_DATA)) {
            accountBean = intent.getParcelableExtra(KEY_DATA)
        }
        if (intent.hasExtra(KEY_EXPIRE)) {
            expireMillis = intent.getLongExtra(KEY_EXPIRE, DEFAULT_EXPIRE_MILLIS)
        }
        if (intent.hasExtra(KEY_TYPE)) {
            type = intent.getIntExtra(KEY_TYPE, 0)
        }
    }

    // Ticks every second; once the code has expired, sends the user back to the login screen
    private fun startTimer() {
        if (countDownTimer == null) {
            countDownTimer = Timer()
        }
        // Fixed-rate schedule with no initial delay, so the first tick shows the full time.
        // Example: 3000 ms shows 3000, 2000 and 1000 over three ticks, and the fourth tick
        // redirects.
        countDownTimer?.schedule(object : TimerTask() {
            override fun run() {
                // Views can't be touched from the Timer thread, so each tick moves to the main
                // dispatcher.
                GlobalScope.launch(Dispatchers.Main) {
                    if (expireMillis <= 0) {
                        stopTimer()
                        startActivity(android.content.Intent(this@AccountFindVerifyCodeActivity, LoginHomeActivity::class.java))
                        // The login home screen is started before the stack is cleared, and then
                        // this screen finishes too.
                        ActivityStack.finishAllButTop()
                        this@AccountFindVerifyCodeActivity.finish()
                    } else {
                        binding.countDownText.text = DateUtils.formatDurationSmart(expireMillis)
                        expireMillis -= 1000L
                    }
                }
            }
        }, 0L, 1000L)
    }

    private fun stopTimer() {
        countDownTimer?.cancel()
        // Cleared so a later startTimer creates a new Timer, because a cancelled java.util.Timer
        // can't schedule again.
        countDownTimer = null
    }

    private val binding by lazy {
        ActivityAccountFindConfirmBinding.inflate(layoutInflater)
    }

    override fun getLayoutId(): Int {
        return 0
    }

    override fun initData() {
        startTimer()
    }

    override fun initView() {
        readIntentExtras()
        binding.imageBack.setOnClickListener {
            finish()
        }
        // Waits half a second, then switches to the main thread to focus the code field and toggle
        // the keyboard.
        lifecycleScope.launchIO {
            delay(500)
            withContext(Dispatchers.Main) {
                binding.editCode.requestFocus()
                KeyboardUtils.toggleSoftInput()
            }
        }
        binding.commitText.setOnClickListener {
            // Blank or whitespace-only input shows a toast and sends nothing.
            if (binding.editCode.text.toString().trim().isEmpty()) {
                ToastUtil.showToast("请输入验证码")
                return@setOnClickListener
            }
            uploadCode(binding.editCode.text.toString().trim())
        }
    }

    override fun provideTopView(): View {
        return binding.root
    }

    private fun uploadCode(code: String) {
        // Without an account bean, nothing is sent and no loading dialog appears.
        if (accountBean == null) {
            return
        }
        showDefaultLoading()
        // On failure, the error text is shown as a toast and the loading dialog is closed.
        CoroutineScopeKtx.launchIOWithErrorText(lifecycleScope, {
            ToastUtil.showToast(it.toString())
            dismissLoadingDialog()
        }) {
            val map = ArrayMap<String, Any>()
            map["code"] = code
            accountBean?.let {
                map["user_id"] = it.user_id
            }
            map["device_id"] = UserSession.uuid
            val result = ApiManager.getApi().validFindCode(map)
            withContext(Dispatchers.Main) {
                // A null response only closes the dialog; otherwise the result is handled here on
                // the main thread.
                result?.let { handleUploadResult(it) } ?: dismissLoadingDialog()
            }
        }
    }

    private fun handleUploadResult(result: JSONObject) {
        // A response with no status only closes the dialog.
        if (result.containsKey("status")) {
            val status = result.getIntValue("status")
            if (status == 200) {
                dismissLoadingDialog()
                if (result.containsKey("data")) {
                    val data = result.getJSONObject("data")
                    if (data.containsKey("loginToken")) {
                        UserSession.loginToken = data.getString("loginToken")
                    }
                }
                accountBean?.let {
                    accountBeans.add(it)
                    // Passes 3, the collected list and the type onward, then closes this screen.
                    AccountFindBackActivity.start(this, 3, accountBeans, type)
                    finish()
                }
            } else if (status == 423) {
                if (result.containsKey("msg")) {
                    ToastUtil.showToast(result.getString("msg"))
                }
                dismissLoadingDialog()
                finish()
            } else {
                dismissLoadingDialog()
                if (result.containsKey("msg")) {
                    ToastUtil.showToast(result.getString("msg"))
                }
            }
        } else {
            dismissLoadingDialog()
        }
    }

    override fun onDestroy() {
        // Cancels the timer so no tick runs against a destroyed activity.
        stopTimer()
        super.onDestroy()
    }
}
