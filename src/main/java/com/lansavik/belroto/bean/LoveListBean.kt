package com.lansavik.belroto.bean

class LoveListBean : Event()
