package com.lansavik.belroto.bean

class DiaryHomeBean {
    var dataMap: HashMap<String, ArrayList<DiaryHomeDayBean>>? = null
}
