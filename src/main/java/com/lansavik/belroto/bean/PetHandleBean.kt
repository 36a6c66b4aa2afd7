package com.lansavik.belroto.bean

class PetHandleBean
