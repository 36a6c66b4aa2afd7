package com.lansavik.belroto.activity

import android.view.View
import com.lansavik.belroto.R
import com.lansavik.belroto.bean.MainBean
import com.lansavik.belroto.bean.VipInfoBean
import com.lansavik.belroto.view.CountDownView

class CountDownRunnable private constructor(
    private val mainBean: MainBean,
    private val countDownView: () -> CountDownView,
) : Runnable {
    /**
     * view_countDown must be a CountDownView, or the cast throws; its end time comes from
     * mainBean.
     */
    constructor(mainBean: MainBean, activity: PersonCenterActivity, info: VipInfoBean) :
        this(mainBean, { activity.findViewById<View>(R.id.view_countDown) as CountDownView })

    /**
     * "倒计时"UI组件填充倒计时结束时间
     * @param bean MainBean 主数据
     * @param fragment PersonCenterBriefFragment 个人中心碎片
     * @param vipInfo VipInfoBean 会员信息
     * Uses requireView, so it throws if it runs after the fragment's view is gone.
     */
    constructor(bean: MainBean, fragment: PersonCenterBriefFragment, vipInfo: VipInfoBean) :
        this(bean, { fragment.requireView().findViewById<CountDownView>(R.id.view_count_down) })

    override fun run() {
        countDownView().setEndTime(mainBean.memberPopExpireTime)
    }
}
