package com.lansavik.belroto.activity

import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.http.ApiManager
import app.http.HttpResponseUtil
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.MainBean
import com.lansavik.belroto.bean.VipInfoBean
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.launchIO
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * The old person centre: the days together (the love date is changed with the picker, solar or
 * lunar), the VIP try-out entry with its count-down.
 */
class PersonCenterActivity : BaseActivity() {

    val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)

    /** Lunar calendar chosen in the love-date picker; sent as isnunar. */
    var isReady = false

    override fun getLayoutId() = R.layout.activity_person_center

    override fun initView() {
        findViewById<TextView>(R.id.tv_normal_btn).setOnClickListener { showLoveTimePicker() }
    }

    override fun initData() {
        AppSettings.mainBean?.let { showDays(it) }
        lifecycleScope.launchIO {
            HttpResponseUtil.executeResponse(ApiManager.getApi().getVipInfo(), { info -> showVipInfo(info) })
        }
    }

    fun showDays(mainBean: MainBean) {
        findViewById<TextView>(R.id.tv_normal_title).text = "我们在一起${AppUtil.getLoveDays(mainBean)}天"
        findViewById<TextView>(R.id.tv_normal_subtitle).text = mainBean.loveTime
    }

    private fun showVipInfo(info: VipInfoBean) {
        AppSettings.vipInfo = info
        findViewById<TextView>(R.id.tv_vip_title).setOnClickListener(VipTryOutClickListener(info, this, info))
        AppSettings.mainBean?.let { window.decorView.post(CountDownRunnable(it, this, info)) }
    }

    private fun showLoveTimePicker() {
        val mainBean = AppSettings.mainBean ?: return
        val date = Calendar.getInstance()
        runCatching { date.time = sdf.parse(mainBean.loveTime)!! }
        val pickerRef = Ref.ObjectRef<TimePickerView?>()
        pickerRef.element = TimePickerBuilder(this, DatePickListener(pickerRef, this))
            .setLayoutRes(R.layout.dialog_time_select, PickerCustomLayoutListener(pickerRef, this))
            .setDate(date)
            .setLunarCalendar(isReady)
            .build()
        pickerRef.element?.show()
    }
}
