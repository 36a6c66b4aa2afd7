package com.lansavik.belroto.menstruation.ui

import adapter.MenstruationPreviewAdapter
import com.lansavik.belroto.util.CoroutineScopeKtx
import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ActivityMenstruationPreviewGirlBinding
import app.http.ApiManager
import app.http.HttpResponseUtil
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.MenstruationPreviewBean
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.DateUtil
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.launchIO
import kotlinx.coroutines.GlobalScope
import java.util.Calendar

/**
 * First start of period tracking for her: the last period's start, the period and cycle lengths
 * and the reminder, sent as settings and a first period record before the home opens.
 */
class PreviewGirlActivity : BaseActivity() {

    private val mBinding by lazy { ActivityMenstruationPreviewGirlBinding.inflate(layoutInflater) }
    private var showFloat = true
    private lateinit var adapter: MenstruationPreviewAdapter

    override fun provideTopView(): View = mBinding.root

    override fun initData() {
        intent?.extras?.let { showFloat = it.getBoolean("showFloat", true) }
    }

    override fun initView() {
        val rows = arrayListOf(
            MenstruationPreviewBean().apply { title = "上次月经开始时间"; startTime = DateUtil.formatDate(System.currentTimeMillis()) },
            MenstruationPreviewBean().apply { title = "周期长度（天）"; startTime = null; time = 28 },
            MenstruationPreviewBean().apply { title = "经期长度（天）"; startTime = null; time = 6 },
            MenstruationPreviewBean().apply { title = "经期提醒"; startTime = null; time = 0; isSelect = 1; tips = null }
        )
        adapter = MenstruationPreviewAdapter(this, rows)
        adapter.setListener(ItemActionListener(adapter, mBinding.rv, this))
        mBinding.rv.layoutManager = LinearLayoutManager(this)
        mBinding.rv.adapter = adapter
        mBinding.top.setOnClickListener { finish() }
        mBinding.rv.post(LayoutCheckRunnable(mBinding, this))
        mBinding.useText3.setOnClickListener { submit() }
        mBinding.useText4.setOnClickListener { submit() }
    }

    private fun submit() {
        val rows = adapter.dataList
        showDefaultLoading()
        CoroutineScopeKtx.launchIO(GlobalScope, {
            dismissLoadingDialog()
            ToastUtil.showToast("设置失败")
        }) {
            val userId = AppSettings.mainBean?.userId ?: ""
            val settings = mutableMapOf<String, Any>(
                "user_id" to userId,
                "sysario_last" to rows[2].time,
                "sysario_interval" to rows[1].time,
                "sysario_notice" to (rows[3].isSelect == 1)
            )
            val saved = ApiManager.getApi().postSysarioSettings(settings, false)
            val period = mutableMapOf<String, Any>(
                "user_id" to userId,
                "id" to 0,
                "sysario_beg_date" to (rows[0].startTime ?: ""),
                "sysario_last_days" to rows[2].time
            )
            val reported = if (saved.status == 200) ApiManager.getApi().menstruationReport(period) else null
            if (reported != null && reported.status != 200) {
                dismissLoadingDialog()
                ToastUtil.showToast("设置失败")
                return@launchIO
            }
            HttpResponseUtil.executeResponse(saved, successBlock = {
                dismissLoadingDialog()
                AppSettings.saveMainData(AppSettings.mainBean?.apply { sysarioInit = true })
                startActivity(Intent(this@PreviewGirlActivity, SysarioHomeActivity::class.java).putExtra("showFloat", showFloat))
                finish()
            }, failBlock = {
                dismissLoadingDialog()
                ToastUtil.showToast(it)
            })
        }
    }

    companion object {
        fun getMBinding(activity: PreviewGirlActivity) = activity.mBinding

        /** Picks a day no later than today; the result is handed on as yyyy-MM-dd. */
        fun showDatePicker(context: Activity, activity: PreviewGirlActivity, date: String, onPicked: (String) -> Unit) {
            val selected = Calendar.getInstance()
            selected.timeInMillis = DateUtil.parseMillis(date, "yyyy-MM-dd")
            TimePickerBuilder(context, OnTimeSelectListener { picked, _ ->
                if (picked.time > System.currentTimeMillis()) {
                    ToastUtil.showToast("只能选择今天以前的日期哟！")
                } else {
                    onPicked(DateUtil.formatDate(picked.time))
                }
            }).setType(booleanArrayOf(true, true, true, false, false, false))
                .setDate(selected)
                .build()
                .show()
        }

        /** Draws the eye to a row of the list. */
        fun highlightItem(activity: PreviewGirlActivity, item: View?) {
            item?.isPressed = true
            item?.postDelayed({ item.isPressed = false }, 300)
        }
    }
}
