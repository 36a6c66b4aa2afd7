package com.lansavik.belroto.bean

class QAAnswerDetailBean : QAReplayBean()
