package com.lansavik.belroto.bean

class SignPrizeBean
