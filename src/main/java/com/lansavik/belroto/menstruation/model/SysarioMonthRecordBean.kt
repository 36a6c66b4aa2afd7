package com.lansavik.belroto.menstruation.model

import com.lansavik.belroto.bean.SexyRecordBean

class SysarioMonthRecordBean {
    var date: String? = ""
    var period_id: Int = 0
    var queryYear: Int = 0
    var queryMonth: Int = 0
    var settings: SysarioSettingBean? = null
    var month_record: ArrayList<SysarioRecordItemBean> = ArrayList()
    var sysario_record: ArrayList<SysarioRecordDetailBean>? = null
    var love_record: ArrayList<SexyRecordBean> = ArrayList()
    var tip_list: List<SysarioTipsBean>? = null
    var class_list: List<SysarioClassBean>? = null
    var sysario_period: ArrayList<SysarioPeriodBean> = ArrayList()
    var is_self: Boolean? = null
}
