package com.lansavik.belroto.menstruation.model

class SysarioRecordDetailBean {
    var record_id: Int = 0
    var period_id: Int = 0
    var date: String = ""
    var sysario_state: Int = 0
    var blood_flow: Int = 0
    var blood_color: Int = 0
    var sysario_pain: Int = 0
    var symptom_ids: MutableList<Int> = ArrayList()

    /** True while nothing of the day is recorded: no flow, colour, pain or symptom. */
    fun hasNoDetail(): Boolean = blood_flow == 0 && blood_color == 0 && sysario_pain == 0 && symptom_ids.isEmpty()
}
