package com.lansavik.belroto.bean

/*性别：1：男，2：女*/
const val SEX_BOY = 1 //男
/**
 * Only the codes 1 and 2 are defined here; no constant covers any other value.
 */
const val SEX_GIRL = 2 //女
