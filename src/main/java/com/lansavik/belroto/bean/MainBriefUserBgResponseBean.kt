package com.lansavik.belroto.bean

class MainBriefUserBgResponseBean
