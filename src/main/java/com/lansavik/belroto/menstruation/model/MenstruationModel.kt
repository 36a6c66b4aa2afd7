/*
 * A ViewModel that holds the protection-method options and two LiveData streams: one for the
 * selected day's record and one for a month's tips and classes. The init block fills the option
 * list once, from the "protectWay" app parameter array, or from four built-in entries when that
 * array is null or empty. setSexListEmpty builds a record that has only a date and passes it to
 * setSysarioRecordItem.
 */
package com.lansavik.belroto.menstruation.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alibaba.fastjson.JSONObject
import com.haibin.calendarview.Calendar
import com.lansavik.belroto.CloserApp
import com.lansavik.belroto.R
import com.lansavik.belroto.bean.ProtectBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import sysario.helper.SysarioHelper
import sysario.helper.SysarioUpdateHelper

class MenstruationModel : ViewModel() {
    val sysarioHelper = SysarioHelper()
    val sysarioUpdateHelper = SysarioUpdateHelper()

    /**
     * Built-in entries carry a drawable in source, while parameter entries carry a url instead.
     */
    val sysarioProtectList = arrayListOf<ProtectBean>()
    private val _sysarioRecordItemBean = MutableLiveData<SysarioRecordItemBean>()
    val sysarioRecordItemBean: LiveData<SysarioRecordItemBean>
        get() = _sysarioRecordItemBean
    private val _tipClassList = MutableLiveData<SysarioMonthRecordBean>()
    val tipClassList: LiveData<SysarioMonthRecordBean>
        get() = _tipClassList
    var selectDayCalendar: Calendar? = null
    init {
        //初始化保护类型数据
        val protectList = CloserApp.getParameterArray("protectWay", null)
        // Entries from the parameter array replace the built-in ones entirely; the two sets are
        // never mixed.
        if (protectList.isNullOrEmpty()) {
            val sysarioProtectBean1 = ProtectBean()
            sysarioProtectBean1.source = R.drawable.condom_img
            sysarioProtectBean1.name = "安全套"
            sysarioProtectBean1.love_type = 2

            val sysarioProtectBean2 = ProtectBean()
            sysarioProtectBean2.source = R.drawable.pill_img
            sysarioProtectBean2.name = "避孕药"
            sysarioProtectBean2.love_type = 3

            val sysarioProtectBean3 = ProtectBean()
            sysarioProtectBean3.source = R.drawable.tw_img
            sysarioProtectBean3.name = "体外射精"
            sysarioProtectBean3.love_type = 4

            val sysarioProtectBean4 = ProtectBean()
            sysarioProtectBean4.source = R.drawable.whithoutcondom_img
            sysarioProtectBean4.name = "无措施"
            sysarioProtectBean4.love_type = 1

            // The list order is love_type 2, 3, 4, 1, so a list position is not the same as a
            // love_type.
            sysarioProtectList.add(sysarioProtectBean1)
            sysarioProtectList.add(sysarioProtectBean2)
            sysarioProtectList.add(sysarioProtectBean3)
            sysarioProtectList.add(sysarioProtectBean4)
        } else {
            protectList.forEach {
                val sysarioProtectBean = ProtectBean()
                // The cast throws ClassCastException if an element is not a JSONObject.
                it as JSONObject
                sysarioProtectBean.url = it.getString("url")
                sysarioProtectBean.name = it.getString("name")
                // 理论上1-> 4
                sysarioProtectBean.love_type = it.getIntValue("love_type")
                sysarioProtectList.add(sysarioProtectBean)
            }
        }
    }

    fun setSysarioRecordItem(item : SysarioRecordItemBean) {
        // The value is set on the main thread after this returns, so callers on any thread may use
        // it.
        GlobalScope.launch(Dispatchers.Main) {
            _sysarioRecordItemBean.value = item
        }
    }

    fun setSexListEmpty(calendar: Calendar) {
        SysarioRecordItemBean().let {
            // Only the date is filled, so observers receive a record for that day with no other
            // data.
            it.date = sysarioHelper.formatDate(calendar)
            setSysarioRecordItem(it)
        }
    }

    fun setTipClassList(tipList : List<SysarioTipsBean>, classList: List<SysarioClassBean>) {
        SysarioMonthRecordBean().let {
            it.class_list = classList
            it.tip_list = tipList
            // Sets value directly, so unlike setSysarioRecordItem this must be called on the main
            // thread.
            _tipClassList.value = it
        }
    }
}
