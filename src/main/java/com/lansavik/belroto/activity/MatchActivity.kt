package com.lansavik.belroto.activity

import android.content.ClipData
import com.lansavik.belroto.util.CoroutineScopeKtx
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.binding.MatchBinding
import app.dialog.CheckMatchInfoDialog
import app.dialog.InputMatchCodeDialog
import app.dialog.UnbindDialog
import app.http.ApiManager
import app.http.HttpResponseUtil
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.LiveDataBean
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.RefreshDataUtil
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.launchIO
import com.lansavik.belroto.util.loadCircle

/**
 * 配对页：展示自己的配对码（extra `code`），输入对方的配对码并确认对方信息后完成配对；
 * 对方刚解除配对时（extra `unbind_nickname_other`）给出提示。
 */
class MatchActivity : BaseActivity() {
    private val binding by lazy { MatchBinding.inflate(layoutInflater) }

    override fun provideTopView(): View = binding.root

    override fun initView() {
        binding.title.text = "和TA绑定，开启我们的小窝"
        binding.text2.text = "我的配对码（点击复制）"
        binding.text3.text = "输入对方的配对码"
        binding.text5.text = "去CP广场找TA"
        binding.text1.setOnClickListener {
            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.setPrimaryClip(ClipData.newPlainText("code", binding.text1.text))
            ToastUtil.showToast("配对码已复制")
        }
        binding.text3.setOnClickListener {
            Reporter.trackEvent("Match.WriteMatchCode.CK", "pt", "输入配对码")
            InputMatchCodeDialog(this, { code -> checkMatchCode(code) }).show()
        }
        binding.text5.setOnClickListener { startActivity(Intent(this, CpddActivity::class.java)) }
    }

    override fun initData() {
        val code = intent.getStringExtra("code") ?: AppSettings.mainBean?.matchCode
        binding.text1.text = code.orEmpty()
        binding.avatar.loadCircle(AppSettings.mainBean?.avatarSelf)
        binding.text4.text = "把配对码发给TA，或输入TA的配对码"
        // 对方刚解除了配对
        intent.getStringExtra("unbind_nickname_other")?.takeIf { it.isNotEmpty() }?.let {
            UnbindDialog(this, it).show()
            // 提示过一次后不再提示
            CoroutineScopeKtx.launchIO(lifecycleScope) { ApiManager.getApi().reportUnbindAlert() }
        }
    }

    override fun onResume() {
        super.onResume()
        // 对方输入了我的配对码时，刷新后进入首页
        RefreshDataUtil.refreshMainData(this)
    }

    /** 先查看对方信息，确认后再发送配对。 */
    private fun checkMatchCode(code: String) {
        showDefaultLoading()
        CoroutineScopeKtx.launchIO(lifecycleScope, { dismissLoadingDialog(); ToastUtil.showToast("网络请求错误,请重试") }) {
            val response = ApiManager.getApi().bindConfirmJson(code)
            HttpResponseUtil.executeResponse(response, { other ->
                dismissLoadingDialog()
                var dialog: CheckMatchInfoDialog? = null
                dialog = CheckMatchInfoDialog(
                    this@MatchActivity,
                    other.getString("avatar").orEmpty(),
                    other.getIntValue("sex"),
                    other.getString("nickName").orEmpty(),
                    { dialog?.dismiss() },
                    { sendBind(code) }
                )
                dialog.show()
            }, { msg ->
                dismissLoadingDialog()
                ToastUtil.showToast(msg)
            })
        }
    }

    private fun sendBind(code: String) {
        showDefaultLoading()
        CoroutineScopeKtx.launchIO(lifecycleScope, { dismissLoadingDialog(); ToastUtil.showToast("网络请求错误,请重试") }) {
            val response = ApiManager.getApi().sendBind(code)
            HttpResponseUtil.executeResponse(response, { bean ->
                dismissLoadingDialog()
                Reporter.trackEvent("Match.SUC", "pt", "输入配对码")
                AppSettings.saveMainData(bean)
                LiveDataBean.setMatchAction(bean.matchAction)
                DeskChooseActivity.start(this@MatchActivity, DeskChooseActivity.MODE_MATCH)
                finish()
            }, { msg ->
                dismissLoadingDialog()
                ToastUtil.showToast(msg)
            })
        }
    }
}
