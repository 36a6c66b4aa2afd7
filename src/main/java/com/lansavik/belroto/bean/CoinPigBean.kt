/*
 * Holds ids, a platform and a gold count; only adCode, appId and posId can be reassigned.
 */
package com.lansavik.belroto.bean

class CoinPigBean(
    val app_id: String = "",
    val pos_id: String = "",
    val platform: String = "",
    val gold: Int = 0,
    val ad_code: String = "",
    var adCode: String = "",
    var appId: String = "",
    var posId: String = ""
) {

}
