/*
 * Lets the user switch two chat status flags, the pair's state and their own, and saves them on
 * the server. initView copies the stored flags from AppSettings into showOtherState and
 * showMineState, sets the switches, reports them once and only then attaches listeners. Each
 * toggle updates its field and calls uploadToServer, which sends both fields with the user id, so
 * the untouched switch goes out with its current value. On success the server's values replace
 * AppSettings and the talk state is broadcast.
 */
package com.lansavik.belroto.menstruation.ui

import android.os.Handler
import com.lansavik.belroto.util.CoroutineScopeKtx
import android.os.Looper
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.HiDataBus
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.launchIO
import com.suke.widget.SwitchButton
import app.binding.ActivityMensesStatusSetBinding
import app.http.ApiManager
import app.http.HttpResponseUtil

class SysarioStatusSetActivity:BaseActivity() {
    private val binding:ActivityMensesStatusSetBinding by lazy{
        ActivityMensesStatusSetBinding.inflate(layoutInflater)
    }
    /**
     * Never reassigned, so getLayoutId always returns 0.
     */
    private var layoutId = 0
    /**
     * These defaults hold only until initView loads the stored values; the switch listeners and
     * uploadToServer read and write these two fields.
     */
    private var showOtherState = true
    private var showMineState = true

    override fun provideTopView(): View? {
        return binding.root
    }

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun initData() {
    }

    override fun initView() {
        binding.icon.setOnClickListener {
            finish()
        }
        showOtherState = AppSettings.isChatShowPairState
        showMineState = AppSettings.isChatShowMineState

        // The checked states are set before the listeners below are attached, so restoring them
        // cannot reach uploadToServer through those listeners.
        binding.btPairStatus.isChecked = showOtherState
        binding.btSelfStatus.isChecked = showMineState
        val selfState = if(showMineState) "开" else "关"
        val otherState = if(showOtherState) "开" else "关"
        // Reports the current on/off state of both switches ("开" on, "关" off), tagged with the
        // sysario state.
        Reporter.trackEventOnce("Chat.StateSet.IM", "self", selfState, "other", otherState, "state", "经期")

        binding.btPairStatus.setOnCheckedChangeListener(object :
            SwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(view: SwitchButton?, isChecked: Boolean) {
                showOtherState = isChecked
                uploadToServer()
            }
        })
        binding.btSelfStatus.setOnCheckedChangeListener(object :
            SwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(view: SwitchButton?, isChecked: Boolean) {
                showMineState = isChecked
                uploadToServer()
            }
        })
    }

    private fun uploadToServer(){
        showDefaultLoading()
        // The request runs in lifecycleScope, so it is tied to this activity's lifecycle; any
        // thrown error closes the loading dialog and shows a generic failure toast.
        CoroutineScopeKtx.launchIO(lifecycleScope,
            onError = {
                dismissLoadingDialog()
                ToastUtil.showToast("操作失败，请稍后重试")
            }
        ) {
            val params = mutableMapOf<String,Any>()
            val mainBean = AppSettings.mainBean
            // With no stored mainBean nothing is sent: the dialog is closed on the main thread and
            // AppSettings keep their old values, yet the switches stay where the user moved them.
            mainBean ?: run {
                Handler(Looper.getMainLooper()).post { dismissLoadingDialog() }
                return@launchIO
            }
            params["show_other_state"] = showOtherState
            params["show_mine_state"] = showMineState
            params["user_id"] = mainBean.userId

            val rsp = ApiManager.getApi().setChatState(params)
            // On success, local settings take the values the server returns rather than the switch
            // positions. Listeners on "sysario_state_change" get talk_state == 1. The loading
            // dialog is closed 500 ms later.
            HttpResponseUtil.executeResponse(rsp,
                successBlock = { bean ->
                    AppSettings.isChatShowPairState = bean.show_other_state
                    AppSettings.isChatShowMineState = bean.show_mine_state
                    HiDataBus.with("sysario_state_change").postValue(bean.talk_state == 1)
                    Handler(Looper.getMainLooper()).postDelayed({
                        dismissLoadingDialog()
                    },500)
                },
                failBlock = { msg ->
                    ToastUtil.showToast(msg)
                    dismissLoadingDialog()
                }
            )
        }
    }
}
