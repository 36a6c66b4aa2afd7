package com.lansavik.belroto.bean

class BindConfirmBean
