package com.lansavik.belroto.bean

class Plan365CalendarData
