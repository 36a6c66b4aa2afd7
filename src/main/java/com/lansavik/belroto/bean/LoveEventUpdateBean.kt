package com.lansavik.belroto.bean

class LoveEventUpdateBean : Event()
