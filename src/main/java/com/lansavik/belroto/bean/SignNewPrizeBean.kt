package com.lansavik.belroto.bean

class SignNewPrizeBean
