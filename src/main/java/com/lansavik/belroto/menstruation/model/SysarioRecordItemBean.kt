package com.lansavik.belroto.menstruation.model

import com.lansavik.belroto.bean.SexyRecordBean

class SysarioRecordItemBean {
    var date: String = ""
    var record_id: Int = 0
    var sysario_state_enum: SysarioStateEnum = SysarioStateEnum.NONE
    var sysario_record: SysarioRecordDetailBean? = null
    var love_record: ArrayList<SexyRecordBean>? = null
    var symptom_ids: String? = ""
    var isDuringSysario: Boolean = false
}
