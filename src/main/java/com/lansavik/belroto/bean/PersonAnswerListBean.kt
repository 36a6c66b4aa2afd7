package com.lansavik.belroto.bean

class PersonAnswerListBean
