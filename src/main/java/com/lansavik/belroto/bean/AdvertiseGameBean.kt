package com.lansavik.belroto.bean

/**
 * The ad game item shown last in the home box: an adx ad (ad_type 1) or a third-party one.
 */
class AdvertiseGameBean {
    var id: Int = 0
    var name: String? = null
    var icon: String? = null
    var link: String? = null
    var ad_type: Int = 0
    var adx: AdxReportBean? = null
    var extra: AdvertiseBean.ExtraBean? = null
}
