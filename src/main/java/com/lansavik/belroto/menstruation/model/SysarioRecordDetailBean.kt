package com.lansavik.belroto.menstruation.model

class SysarioRecordDetailBean {
    var record_id: Int = 0
    var period_id: Int = 0
    var date: String = ""
    var sysario_state: Int = 0
    var symptom_ids: String? = ""
    var sysario_pain: Int? = null
    var sysario_flow: Int? = null
}
