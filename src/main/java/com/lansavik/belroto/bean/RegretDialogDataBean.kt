/*
 * Value holder pairing a title and optional numbers with a no-argument progress callback.
 */
package com.lansavik.belroto.bean

data class RegretDialogDataBean(val dataTitle:String,val dataValue:Int?=0,val dataProgress:()->Unit,val favorSelf:Int? = 0,val favorPair:Int? = 0)
