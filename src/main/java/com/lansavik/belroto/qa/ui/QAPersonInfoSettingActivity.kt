/*
 * Shows the user's Q&A push-notification switches, loads their saved state from the server and
 * posts the whole set back whenever any switch changes. initData fetches the settings and passes
 * them to applySettings, which sets the switches while isApplyingSettings blocks uploads. Every
 * later toggle calls uploadQAPushSetting, which reads all five switches into one request map. The
 * remaining views close the screen or open the question and rule pages through VipNavigator.
 */
package com.lansavik.belroto.qa.ui

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.binding.QaPersonInfoSettingBinding
import app.http.ApiManager
import app.http.HttpResponseUtil
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.QaSettingsBean
import com.lansavik.belroto.util.ApiConfig
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.UserSession
import com.lansavik.belroto.util.VipNavigator
import com.lansavik.belroto.util.launchIO

/**
 * The screen's view comes from the binding root via provideTopView, so getLayoutId returns 0
 * unless layoutId is set.
 */
class QAPersonInfoSettingActivity: BaseActivity() {
    private var layoutId: Int = 0
    private var isApplyingSettings = false
    override fun getLayoutId(): Int {
        return layoutId
    }

    /**
     * Inflated on first access; provideTopView and every listener use this one instance, so the
     * view on screen and the switches that get read are the same.
     */
    private val binding: QaPersonInfoSettingBinding by lazy {
        QaPersonInfoSettingBinding.inflate(layoutInflater)
    }
    override fun provideTopView(): View? {
        return binding.root
    }

    override fun initData() {
        // Each exit path (the thrown-error handler, the success callback and the failure callback)
        // dismisses the dialog shown here before doing anything else.
        showDefaultLoading()
      lifecycleScope.launchIO({
            dismissLoadingDialog()
            ToastUtil.showToast("加载失败，请稍后重试")
        }) {
            val result = ApiManager.getApi().getAllPermission()
            HttpResponseUtil.executeResponse(
                response = result,
                successBlock = {
                    dismissLoadingDialog()
                    applySettings(it)
                },
                failBlock = {
                    dismissLoadingDialog()
                    ToastUtil.showToast(it)
                }
            )
        }
    }

    override fun initView() {
        binding.imgAvatar.setOnClickListener {
            finish()
        }
        // Each of the five switches triggers the same full upload; the listener ignores which
        // switch changed and its new value.
        binding.btAcceptAnswer.setOnCheckedChangeListener { _, _ ->
            uploadQAPushSetting()
        }
        binding.btAnswerPush.setOnCheckedChangeListener { _, _ ->
            uploadQAPushSetting()
        }
        binding.btLikePush.setOnCheckedChangeListener { _, _ ->
            uploadQAPushSetting()
        }
        binding.btCallbackPush.setOnCheckedChangeListener { _, _ ->
            uploadQAPushSetting()
        }
        binding.btSysPush.setOnCheckedChangeListener { _, _ ->
            uploadQAPushSetting()
        }
        // The question and rule entries each have a button and a text view that open the same URL.
        binding.btnQaQuestion.setOnClickListener {
            VipNavigator.navigate(this, ApiConfig.questionUrl())
        }
        binding.tvQaQuestion.setOnClickListener {
            VipNavigator.navigate(this, ApiConfig.questionUrl())
        }
        binding.tvQaRule.setOnClickListener {
            VipNavigator.navigate(this, ApiConfig.ruleUrl())
        }
        binding.btnQaRule.setOnClickListener {
            VipNavigator.navigate(this, ApiConfig.ruleUrl())
        }
    }

    fun applySettings(response: QaSettingsBean?) {
        // A null response leaves the switches untouched and the flag unset.
        response ?: return
        // Setting isChecked fires a switch's checked-change listener when the state actually
        // changes. Uploads are suppressed while the loaded settings are being applied.
        isApplyingSettings = true
        binding.btAcceptAnswer.isChecked = response.other_accept_push
        binding.btAnswerPush.isChecked = response.other_answer_push
        binding.btLikePush.isChecked = response.other_thumb_push
        binding.btCallbackPush.isChecked = response.other_reply_push
        binding.btSysPush.isChecked = response.system_push
        isApplyingSettings = false
    }

    // Sends the current state of all push switches to the server
    fun uploadQAPushSetting() {
        // Skips the upload once the activity is finishing or destroyed, so no request starts from
        // a closing screen.
        if (isFinishing || isDestroyed) return
        if (isApplyingSettings) return
        // The map keys match the QaSettingsBean fields read in applySettings, so a saved value
        // comes back into the same switch.
        val param: MutableMap<String, Any> = mutableMapOf()
        param["other_accept_push"] = binding.btAcceptAnswer.isChecked
        param["other_answer_push"] = binding.btAnswerPush.isChecked
        param["other_thumb_push"] = binding.btLikePush.isChecked
        param["other_reply_push"] = binding.btCallbackPush.isChecked
        param["system_push"] = binding.btSysPush.isChecked
        // Sent as an empty string when UserSession holds no main bean.
        param["user_id"] = UserSession.mainBean?.userId ?: ""
      // Thrown errors and server-side failures both show a toast.
      lifecycleScope.launchIO({
            ToastUtil.showToast("设置失败，请稍后重试")
        }) {
            val result = ApiManager.getApi().postQaSetting(param)
            // On success nothing needs updating, because the switches already show the values that
            // were sent. On failure only a toast is shown, and the switches keep the user's
            // choice.
            HttpResponseUtil.executeResponse(
                response = result,
                successBlock = { },
                failBlock = {
                    ToastUtil.showToast(it)
                }
            )
        }
    }
}
