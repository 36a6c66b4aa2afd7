/*
 * Drives an SMS verification code button. sendCode checks the phone number, disables the view and,
 * only when the context is a BaseActivity, requests a code on that activity's lifecycle scope. On
 * success a 60 second SmsCountDownTimer rewrites the text each second and passes ticks and finish
 * to the optional CountDownListener. On failure or a network error the view is re-enabled and a
 * toast is shown. The timer can also be started or cancelled directly, and detaching from the
 * window cancels it.
 */
package com.lansavik.belroto.view.login

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.lifecycleScope
import app.http.ApiManager
import app.http.HttpResponseUtil
import app.login.LoginHelper
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.launchIOWithErrorText

/**
 * 获取验证码的控件
 *
 */
class CodeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    AppCompatTextView(context, attrs, defStyleAttr) {
    /**
     * Holds the latest timer so that cancelCountDown and onDetachedFromWindow can stop it.
     */
    private var countDownTimer: SmsCountDownTimer? = null
    private var phoneNumber: String? = null
    private var region: String? = null
    /**
     * Stored and read only through the accessors below; the request code never assigns it.
     */
    private var smsCodeId: String? = null

    private var downTimeResultListener: CountDownListener? = null

    fun getSmsCodeId(): String? {
        return smsCodeId
    }

    fun setSmsCodeId(smsCodeId: String?) {
        this.smsCodeId = smsCodeId
    }

    fun setDownTimeResultListener(mDownTimeResultListener: CountDownListener) {
        downTimeResultListener = mDownTimeResultListener
    }

    /**
     * 发送验证码
     */
    fun sendCode(region: String, phoneNumber: String) {
        if (phoneNumber.isEmpty()) {
            ToastUtil.showToast("请输入手机号")
            return
        }
        this.phoneNumber = phoneNumber
        // Disabling before the request blocks repeated taps while the call is in flight.
        isEnabled = false
        requestSmsCode(region, phoneNumber)
    }

    private fun requestSmsCode(region: String, phoneNumber: String) {
        isEnabled = false
        // With any other context no request is made and the view stays disabled.
        if (context is BaseActivity) {
            (context as BaseActivity).lifecycleScope.launchIOWithErrorText({
                // Runs on a network error and re-enables the view so the user can retry.
                ToastUtil.showToast("网络连接失败")
                isEnabled = true
            }) {
                val response = ApiManager.getApi().sendLoginCode(
                    LoginHelper.instance.buildBelrotoSign("2"),
                    region,
                    phoneNumber
                )

                HttpResponseUtil.executeResponse(
                    response, {
                        // 60 * 1000 gives 60000 ms, ticked every 1000 ms by the timer class.
                        countDownTimer = SmsCountDownTimer((60 * 1000).toLong())
                        countDownTimer!!.start()
                        isEnabled = false
                    }, {
                        ToastUtil.showToast(it)
                        isEnabled = true
                    }
                )
            }
        }
    }


    inner class SmsCountDownTimer(time: Long) : CountDownTimer(time, 1000) {
        override fun onFinish() {
            isEnabled = true
            text = "再次发送验证码"
            if (downTimeResultListener != null) {
                downTimeResultListener!!.onFinish()
            }
        }

        override fun onTick(l: Long) {
            // Integer division truncates, so l = 59400 shows 59.
            text =
                "重新发送（" + (l / 1000).toInt() + "s）"
            if (downTimeResultListener != null) {
                downTimeResultListener!!.onTick()
            }
        }
    }

    //开启倒计时
    fun startCountDown() {
        countDownTimer = SmsCountDownTimer((60 * 1000).toLong())
        countDownTimer!!.start()
        isEnabled = false
    }

    //开启自定义秒数倒计时
    fun startCountDownSeconds(seconds: Int = -1){
        // For example, seconds = 30 gives 30000 ms, and the default -1 falls back to 60000 ms.
        countDownTimer = SmsCountDownTimer(if (seconds != -1) seconds*1000L else (60 * 1000).toLong())
        countDownTimer!!.start()
        isEnabled = false
    }

    /**
     * CountDownTimer.cancel does not call onFinish, so the view stays disabled and keeps its last
     * countdown text.
     */
    fun cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (countDownTimer != null) {
            cancelCountDown()
        }
    }

    // 倒计时回调
    interface CountDownListener {
        fun onTick()

        fun onFinish()
    }
}
