/*
 * Runnable that scrolls the home background horizontally to an offset chosen by the bean's sexSelf
 * value.
 */
package com.lansavik.belroto.activity

import com.lansavik.belroto.bean.MainBean
import kotlinx.android.synthetic.main.activity_home_default.*

/**
 * 背景滚屏任务
 */
class BackgroundScrollTask(
    private val bean: MainBean,
    private val activity: HomeDefaultActivity,
    private val bean1: MainBean
) : Runnable {
    override fun run() {
        // Scales design coordinates to the real width, e.g. width 743 gives ratio 0.5, so sexSelf
        // 1 scrolls to 273.
        val ratio = (activity.bg_view.width / 1486f)
        if (bean.sexSelf == 1) {

            activity.bg_view.scrollTo((546 * ratio).toInt(), 0)
        } else {
            //女孩
            activity.bg_view.scrollTo((465 * ratio).toInt(), 0)
        }
    }
}
