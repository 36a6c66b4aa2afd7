package com.lansavik.belroto.bean

/**
 * The VIP retain packet shown today: when, how often and the last count shown.
 */
class VipRetainPacketBean(var showTime: Long = 0, var showTimes: Int = 0, var retainNumber: Int = 0)
