package com.lansavik.belroto.bean

class QAIndexBean
