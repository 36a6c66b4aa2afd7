package com.lansavik.belroto.bean

class Plan365Question {
    var question: String = ""
    var answer: String = ""
}
