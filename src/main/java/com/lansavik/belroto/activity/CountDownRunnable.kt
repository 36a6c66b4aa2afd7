package com.lansavik.belroto.activity

import android.view.View
import com.lansavik.belroto.R
import com.lansavik.belroto.bean.MainBean
import com.lansavik.belroto.bean.VipInfoBean
import com.lansavik.belroto.view.CountDownView

class CountDownRunnable(
    private val mainBean: MainBean,
    private val activity: PersonCenterActivity,
    private val info: VipInfoBean,
) : Runnable {
    /**
     * view_countDown must be a CountDownView, or the cast throws; its end time comes from
     * mainBean.
     */
    override fun run() {
        (activity.findViewById<View>(R.id.view_countDown) as CountDownView).endTime =
            mainBean.memberPopExpireTime
    }
}
