/*
 * Reads the bulletin display type from the stored main bean and queries the matching record. Type
 * 1 checks whether the last notice time falls on today, and type 2 reads the notice count.
 */
package com.lansavik.belroto.activity

import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.DateUtils
import app.pay.AdvertiseHelper

object BulletinShowAction : (Int) -> Unit {
    override fun invoke(size: Int) {
        val mainBean = AppSettings.mainBean
        // A null main bean, or any show type other than 1 or 2, does nothing.
        if (mainBean != null) {
            val showType = mainBean.bulletinShowType
            if (showType == 1) {
                DateUtils.isSameDay(
                    AdvertiseHelper.instance.getNoticeShowTime(),
                    System.currentTimeMillis()
                )
            } else if (showType == 2) {
                AdvertiseHelper.instance.getNoticeCounts()
            }
        }
    }
}
