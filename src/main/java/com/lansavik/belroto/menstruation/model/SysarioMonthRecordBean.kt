package com.lansavik.belroto.menstruation.model

import com.lansavik.belroto.bean.SexyRecordBean

class SysarioMonthRecordBean {
    var date: String? = ""
    var queryYear: Int = 0
    var queryMonth: Int = 0
    var settings: SysarioSettingBean? = null
    var month_record: ArrayList<SysarioRecordItemBean>? = null
    var sysario_record: ArrayList<SysarioRecordDetailBean>? = null
    var love_record: ArrayList<SexyRecordBean>? = null
    var tip_list: ArrayList<SysarioTipsBean>? = null
    var class_list: ArrayList<SysarioClassBean>? = null
}
