package com.lansavik.belroto.bean

class TaskBean {
    var checkIn: MutableList<TaskInfoBean>? = null
    var activities: MutableList<TaskInfoBean>? = null
}
