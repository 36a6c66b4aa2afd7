/*
 * Reports the scroll position of a NestedScrollView to a ScrollStateListener. Each onScrollChanged
 * classifies scrollY as top, bottom or middle, sets the matching flags and calls one listener
 * method. It then records the direction by comparing scrollY with the previous value. The bottom
 * check uses only the first child's measured height.
 */
package com.lansavik.belroto.view.main

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView
import com.lansavik.belroto.util.LogUtil

// 创建自定义的NestedScrollView子类CustomNestedScrollView
class CustomNestedScrollView @JvmOverloads constructor(
    ctx: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(ctx, attributeSet, defStyleAttr) {

    // 定义滚动状态监听器接口
    interface ScrollStateListener {
        fun onScrollToTop()
        fun onScrollToBottom()
        fun onScrollMiddle()
    }

    // 滚动状态监听器
    var mOnScrollChangeListener: ScrollStateListener? = null

    // 标记滚动到顶部的状态
    var isScrollToTop = false

    // 标记滚动到底部的状态
    var isScrollToEnd = false

    // 滚动方向 1：向下 2：向上
    var scrollDirection = 2

    // 上一次的滚动位移
    var lastScrollY: Int = 0

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)

        LogUtil.logInfo("onScrollChanged","scrollY======="+scrollY)
        val childView = getChildAt(0)
        // 判断是否滚动到顶部
        if (scrollY == 0) {
            isScrollToTop = true
            mOnScrollChangeListener?.onScrollToTop() // 通知滚动到顶部事件

        } else if (childView.measuredHeight == scrollY + height) {
            isScrollToEnd = true;
            mOnScrollChangeListener?.onScrollToBottom() // 通知滚动到底部事件

        } else {
            isScrollToTop = false
            isScrollToEnd = false
            mOnScrollChangeListener?.onScrollMiddle() // 通知滚动到中间事件
        }

        // 更新滚动方向
        scrollDirection = if (scrollY > lastScrollY) 1 else 2

        // 更新上一次滚动位移
        lastScrollY = scrollY

    }
}
