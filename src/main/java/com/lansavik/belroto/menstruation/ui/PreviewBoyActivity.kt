/*
 * Shows a preview screen whose two buttons both ask the server to apply sysario settings for the
 * current user. A true result marks sysarioInit locally, opens SysarioHomeActivity and closes this
 * screen. initData reads the optional showFloat extra before initView wires the clicks, and that
 * same showFloat value later goes into the home screen's intent. After layout, ScreenFitChecker
 * hides the tvUse1 button and shows the small-screen group when that button does not fit.
 */
package com.lansavik.belroto.menstruation.ui

import android.content.Intent
import com.lansavik.belroto.util.CoroutineScopeKtx
import android.view.View
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.DimenUtil
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.launchIO
import com.lansavik.belroto.util.gone
import com.lansavik.belroto.util.visible
import app.binding.MenstruationPreviewBoyBinding as ActivityMenstruationPreviewBoyBinding
import app.http.ApiManager
import app.http.HttpResponseUtil
import kotlinx.coroutines.GlobalScope

class PreviewBoyActivity : BaseActivity() {

    /**
     * Inflated on first use; provideTopView hands its root to BaseActivity while getLayoutId
     * returns 0.
     */
    private val binding: ActivityMenstruationPreviewBoyBinding by lazy {
        ActivityMenstruationPreviewBoyBinding.inflate(layoutInflater)
    }

    /**
     * Defaults to true when the caller passes no "showFloat" extra. It is forwarded unchanged to
     * SysarioHomeActivity.
     */
    private var showFloat :Boolean = true
    override fun provideTopView(): View? {
        return binding.root
    }

    override fun getLayoutId(): Int {
        return 0
    }

    override fun initData() {

        val argument = intent?.extras
        argument?.let {
            // Without the extra, showFloat stays true and resetMatchEnabled is not called at all.
            if(it.containsKey("showFloat")){
                showFloat = it.getBoolean("showFloat",true)
                resetMatchEnabled(showFloat)
            }
        }
    }

    override fun initView() {
        // Posting defers the check until the scroll view has been laid out. Run directly, tvUse1
        // would still report a top and bottom of 0, its height of 0 would be under 50 dp, and the
        // small-screen layout would always be chosen.
        binding.scrollView.post(ScreenFitChecker(binding,this))

        binding.imageTop.setOnClickListener {
            finish()
        }
        //更新月经设置
        binding.tvUse1.setOnClickListener {
            updateMenstruationData()
        }

        binding.tvUse2.setOnClickListener {
            updateMenstruationData()
        }
    }

    /**
     * Checks the measured bounds of tvUse1 against the screen. Example: if 50 dp is 150 px, then a
     * button 120 px tall, or one whose bottom is at 2000 px on a 1920 px screen, switches to the
     * small-screen group.
     */
    private class ScreenFitChecker(
        private val binding: ActivityMenstruationPreviewBoyBinding,
        private val activity: PreviewBoyActivity // 仅用于获取屏幕尺寸等非视图信息
    ) : Runnable {
        override fun run() {
            val screenHeight = AppUtil.getScreenHeight(activity)
            // 判断逻辑：按钮底部超出屏幕 或 按钮高度小于dp50
            if (binding.tvUse1.bottom > screenHeight ||
                (binding.tvUse1.bottom - binding.tvUse1.top) < DimenUtil.dpToPxInt(50)) {

                binding.groupSmallScreen.visible()
                binding.tvUse1.gone()
            }
        }
    }

    private fun updateMenstruationData(){
        showDefaultLoading()
        CoroutineScopeKtx.launchIO(GlobalScope,
            onError = {
                ToastUtil.showToast(it.toString())
                dismissLoadingDialog()
            }
        ) {
            val params = mutableMapOf<String,Any>()
            val mainBean = AppSettings.mainBean
            // Only user_id is sent. The true flag is passed to postSysarioSetting.
            params["user_id"] = mainBean!!.userId
            val rsp = ApiManager.getApi().postSysarioSettings(params, true)
            HttpResponseUtil.executeResponse(rsp,
                successBlock = { b ->
                    dismissLoadingDialog()
                    if(b == true){
                        // sysarioInit is persisted before the home screen opens, and this screen
                        // then closes.
                        AppSettings.saveMainData(AppSettings.mainBean?.apply {
                            sysarioInit = true
                        })
                        val intent = Intent(this@PreviewBoyActivity,SysarioHomeActivity::class.java).putExtra("showFloat",showFloat)

                        startActivity(intent)
                        finish()
                    }else{
                        dismissLoadingDialog()
                        ToastUtil.showToast("操作失败，请稍后重试")
                    }
                },
                failBlock = { msg ->
                    ToastUtil.showToast(msg)
                    dismissLoadingDialog()
                }
            )
        }
    }
}
