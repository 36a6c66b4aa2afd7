package com.lansavik.belroto.bean

class QAPersonAnswerBean
