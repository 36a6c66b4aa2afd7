package com.lansavik.belroto.bean

class QAPersonQuestionBean
