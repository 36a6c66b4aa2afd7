/*
 * Phone-number login screen that checks the typed number against the chosen region prefix, asks
 * LoginHelper to send an SMS code and, on success, opens LoginVerifyCodeActivity. The prefix in
 * tv_area is picked in PhoneLocationActivity and comes back through onActivityResult under
 * REQUEST_REGION_CODE. A touch listener and a global layout listener together switch the input's
 * focusability as the soft keyboard shows and hides. onBackPressed asks for a second press within
 * two seconds before closing the last activity.
 */
package com.lansavik.belroto.activity.login

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.KeyboardUtils
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.util.ActivityStack
import com.lansavik.belroto.util.FileUtil
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.UrlConfig
import com.lansavik.belroto.util.VipNavigator
import com.lansavik.belroto.util.launchIO
import kotlinx.android.synthetic.main.activity_login_phone.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import app.login.LoginHelper

class LoginPhoneActivity : BaseActivity() {
    companion object {
        const val REQUEST_REGION_CODE = 101
    }

    var lastBackPressTime: Long = 0 // 记录上次返回键被按下的时间

    override fun getLayoutId(): Int = R.layout.activity_login_phone

    override fun initData() {
        // Waits 500 ms off the main thread, then focuses the input and toggles the soft keyboard
        // back on the main thread, since views may only be touched there.
        lifecycleScope.launchIO {
            delay(500)
            withContext(Dispatchers.Main){
                edit_phone.requestFocus()
                KeyboardUtils.toggleSoftInput()
            }
        }
    }

    override fun initView() {
        iv_back.setOnClickListener { finish() }
        tv_area.setOnClickListener { PhoneLocationActivity.start(this, tv_area.text.toString()) }
        tv_get_code.setOnClickListener {
            val phone = edit_phone.text.toString().trim()
            // The prefix loses its "+", so "+86" becomes "86".
            val regionCode = tv_area.text.toString().replace("+", "")
            if (phone.isEmpty() || regionCode.isEmpty()) {
                ToastUtil.showToast("请输入正确的手机号")
                return@setOnClickListener
            }
            // Mainland numbers need at least 11 characters and others at least 7; e.g. region "44"
            // with "12345" is rejected with the same toast.
            if (regionCode == "86" && phone.length < 11) {
                ToastUtil.showToast("请输入正确的手机号")
                return@setOnClickListener
            }

            if (regionCode != "86" && phone.length < 7) {
                ToastUtil.showToast("请输入正确的手机号")
                return@setOnClickListener
            }

            Reporter.trackEvent("Login.CK", "pt", "手机验证码登录")
            LoginHelper.instance.sendLoginSmsCode(this, regionCode, phone) { success ->
                if (success) {
                    LoginVerifyCodeActivity.start(this, regionCode, phone)
                }
            }
        }
        iv_delete.setOnClickListener {
            edit_phone.setText("")
        }

        iv_help.setOnClickListener {
            FileUtil.uploadLogFile()
            VipNavigator.navigate(this, UrlConfig.ApiConfig.getHelpUrl())
        }

        edit_phone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val isEnabled = !s?.toString().isNullOrEmpty()
                iv_delete.visibility = if (isEnabled) View.VISIBLE else View.GONE
                tv_hint.visibility = if (isEnabled) View.GONE else View.VISIBLE
            }
        })
        edit_phone.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                // Restores focusability that the keyboard listener may have removed; returning
                // false lets the EditText still handle the touch itself.
                edit_phone.isFocusable = true
                edit_phone.isFocusableInTouchMode = true
                edit_phone.requestFocus()
                return false
            }
        })
        observeKeyboard()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_REGION_CODE && resultCode == Activity.RESULT_OK) {
            // A result without "region" sets the text to null, which leaves tv_area empty, so the
            // next get-code tap fails the empty-region check.
            val region = data?.getStringExtra("region")
            tv_area.text = region
        }
    }

    override fun onBackPressed() {
        // With other activities below this one, back behaves normally; only the last activity
        // needs the double press.
        if (ActivityStack.allLifecycleActivities.size > 1) {
            super.onBackPressed()
        } else {
            // lastBackPressTime starts at 0, so the first press always shows the toast; a second
            // press 1.5 s later finishes, while one after more than 2 s restarts the wait.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                ToastUtil.showToast("再按一次退出程序")
                lastBackPressTime = System.currentTimeMillis()
            } else {
                // 2 秒内按两次返回键退出程序
                finish()
            }
        }
    }

    fun observeKeyboard() {
        val rootView = layout_phone
        // 根据软键盘是否弹出切换输入框的焦点
        rootView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val rect = Rect()
                layout_phone.getWindowVisibleDisplayFrame(rect)
                val screenHeight = layout_phone.rootView.height
                // Height the keyboard covers is the root height minus the visible frame's bottom,
                // e.g. 2000 - 1200 = 800 px, which counts as shown.
                val keypadHeight = screenHeight - rect.bottom

                if (keypadHeight > 200) { // 如果高度差大于 200px，表示键盘弹出
                    // 键盘弹出，授予焦点
                    edit_phone.isFocusable = true
                    edit_phone.isFocusableInTouchMode = true
                    edit_phone.requestFocus()
                } else {
                    // 键盘隐藏，取消焦点
                    edit_phone.isFocusable = false
                    edit_phone.isFocusableInTouchMode = false
                    edit_phone.clearFocus()
                }
            }
        })
    }
}
