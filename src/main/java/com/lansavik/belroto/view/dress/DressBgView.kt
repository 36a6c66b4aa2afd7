/*
 * Home dress-up background that handles every touch itself: it intercepts all events and, outside
 * the parent's edit mode, treats two ACTION_UP events under 500 ms apart as a double tap that
 * toggles the activity's head views.
 */
package com.lansavik.belroto.view.dress

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.lansavik.belroto.activity.MainActivity
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.view.MainDressView

/**
 * 首页换装背景
 */

class DressBgView(ctx: Context, atts: AttributeSet?) : DressImageView(ctx, atts) {
    /**
     * Set 200 ms after each toggle, and decides whether the next double tap shows or hides the
     * head views.
     */
    var preview:Boolean = false
    var mLastClickTime: Long = 0

    init {
        descendantFocusability = FOCUS_BLOCK_DESCENDANTS//阻止子view获取焦点
    }

    /**
     * Returning true routes every touch to onTouchEvent, so the inherited item view's click
     * listeners never fire here.
     */
    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        return true
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_UP -> {
                if ((parent as MainDressView).isEditMode()){
                    //换装编辑模式预览状态不响应
                    return true
                }
                // Example: ups at 1000 and 1300 ms differ by 300, a double tap; resetting the time
                // to 0 makes the next tap start a new pair.
                if(System.currentTimeMillis() - mLastClickTime < 500){
                    //双击隐藏顶部按钮预览形象
                    if(preview){
                        (context as MainActivity).showHeadViews()
                        mLastClickTime = 0
                        postDelayed({preview = false},200)
                    }else{
                        (context as MainActivity).hideHeadViews()
                        mLastClickTime = 0
                        postDelayed({preview = true},200)
                        //埋点
                        Reporter.trackEvent("Home.Double.CK")
                    }
                }else{
                    mLastClickTime = System.currentTimeMillis()
                }
            }
        }
        return true
    }

}
