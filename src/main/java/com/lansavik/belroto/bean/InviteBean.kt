package com.lansavik.belroto.bean

class InviteBean
