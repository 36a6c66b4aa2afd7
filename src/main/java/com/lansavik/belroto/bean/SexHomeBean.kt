package com.lansavik.belroto.bean

class SexHomeBean
