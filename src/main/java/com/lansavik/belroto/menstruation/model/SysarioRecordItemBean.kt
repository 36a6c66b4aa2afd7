package com.lansavik.belroto.menstruation.model

import com.lansavik.belroto.bean.SexyRecordBean

class SysarioRecordItemBean {
    var date: String = ""
    var record_id: Int = 0
    var sysario_state_enum: SysarioStateEnum = SysarioStateEnum.NONE
    var sysario_record: SysarioRecordDetailBean? = null
    var love_record: MutableList<SexyRecordBean> = ArrayList()
    var symptom_ids: MutableList<Int> = ArrayList()

    /** True on the days of a period: its begin, the days in between and its end. */
    fun isDuringSysario(): Boolean = sysario_state_enum == SysarioStateEnum.BEGIN ||
            sysario_state_enum == SysarioStateEnum.CONTINUE || sysario_state_enum == SysarioStateEnum.END
}
