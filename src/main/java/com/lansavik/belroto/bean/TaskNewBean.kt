package com.lansavik.belroto.bean

class TaskNewBean {
    var complete_status: Boolean = false
    val guide_list: List<GuideBean>? = null
    var checkType: Int? = null
    var checkList: MutableList<CheckBean>? = null
    var adSetting: TaskBeanV2.AdSetting? = null
    var activities: MutableList<TaskInfoBean>? = null
}
