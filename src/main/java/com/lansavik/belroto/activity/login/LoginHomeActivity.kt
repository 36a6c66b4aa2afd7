package com.lansavik.belroto.activity.login

import android.content.Intent
import android.view.View
import app.binding.ActivityLoginHomeBinding
import app.login.LoginHelper
import com.lansavik.belroto.account.ui.AccountFindBackActivity
import com.lansavik.belroto.activity.SplashActivity
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.ToastUtil
import com.umeng.socialize.bean.SHARE_MEDIA

/**
 * 登录首页：本机号码一键登录、微信、QQ、手机验证码登录。SplashActivity 以 102 打开，关闭时回 203 退出应用。
 */
class LoginHomeActivity : BaseActivity() {
    private val binding by lazy { ActivityLoginHomeBinding.inflate(layoutInflater) }

    override fun provideTopView(): View = binding.root

    override fun initView() {
        binding.group.visibility = View.GONE
        binding.imageView2.setOnClickListener { onBackPressed() }
        binding.imageView3.setOnClickListener { onBackPressed() }
        binding.textView1.setOnClickListener { AppUtil.openAgreement(this, 2) }
        binding.textView2.setOnClickListener { AppUtil.openAgreement(this, 1) }
        binding.textView4.setOnClickListener { AccountFindBackActivity.start(this, AccountFindBackActivity.TYPE_DEVICE) }
        binding.textView3.setOnClickListener {
            if (!checkConsent()) return@setOnClickListener
            Reporter.trackEvent("Login.CK", "pt", "一键登录")
            oneKeyLogin()
        }
        binding.textView5.setOnClickListener {
            if (!checkConsent()) return@setOnClickListener
            startActivity(Intent(this, LoginPhoneActivity::class.java).putExtras(intent))
        }
        binding.imageView6.setOnClickListener {
            if (checkConsent()) LoginHelper.instance.loginWithUmeng(this, SHARE_MEDIA.WEIXIN)
        }
        binding.imageView7.setOnClickListener {
            if (checkConsent()) LoginHelper.instance.loginWithUmeng(this, SHARE_MEDIA.QQ)
        }
    }

    override fun initData() {
        LoginHelper.instance.preLogin { _, _ -> }
    }

    private fun checkConsent(): Boolean {
        if (!binding.checkBox.isChecked) ToastUtil.showToast("请先阅读并同意用户协议和隐私政策")
        return binding.checkBox.isChecked
    }

    /** 预登录不成功时改用手机验证码登录。 */
    private fun oneKeyLogin() {
        LoginHelper.instance.preLogin { success, response ->
            if (!success) {
                runOnUiThread { startActivity(Intent(this, LoginPhoneActivity::class.java).putExtras(intent)) }
                return@preLogin
            }
            LoginHelper.instance.getGyToken { token ->
                LoginHelper.instance.oneKeyLogin(this, 1, token = token, gyuid = response.gyuid)
            }
        }
    }

    override fun onBackPressed() {
        setResult(SplashActivity.RESULT_KILL_APP)
        finish()
    }
}
