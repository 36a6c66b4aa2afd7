package com.lansavik.belroto.view

import android.content.Context
import android.view.MotionEvent
import android.widget.FrameLayout

import com.lansavik.belroto.R
import com.lansavik.belroto.util.DimenUtil
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.RollTextUtil
import com.opensource.svgaplayer.SVGAImageView

import app.mainpage.HomeViewModel

class NewGuideView(ctx: Context) : FrameLayout(ctx) {

    var pageType: String = ""
    init {
        inflate(ctx, R.layout.layout_view_new_guide, this)
        findViewById<SVGAImageView>(R.id.iv_guide_hand).loadAsset("long_click_guide.svga")
    }

    /**
     * 计算标签X坐标
     */
    fun computeX(x: Float, contentWidth: Int, bubbleWidth: Int, screenWidth: Int): Float {
        // Ignores all of its inputs and always returns 0.
        return 0f
    }

    /**
     * 计算标签Y坐标
     */
    fun computeY(y: Float, bubbleHeight: Int, height: Int, screenHeight: Int): Float {
        // 偏移量固定为0，结果始终为tab上方的位置
        val offsetY = 0f
        var result = if (offsetY > 0) {
            //如果位移超出屏幕，则显示在屏幕底部
           if(offsetY < screenHeight){
                offsetY
            }else{
               screenHeight - DimenUtil.dpToPx(750F).toFloat()
           }
        } else {
            //显示在tab上方
            70f //标签上方
        }
        return result;
    }

    /**
     * 计算手势X坐标
     */
    fun computeHandX(x: Float, y: Float, screenWidth: Int, contentWidth: Int): Float {
       // Scales screen width by y over the current tab index. For example, width 1080, y 2 and tab
       // index 4 give 540. A tab index of 0 would give an infinite or NaN ratio, so the hand then
       // sits at 0.
       val ratio = y * 1F / HomeViewModel.instance.canvasHeight
       return if (ratio.isFinite()) screenWidth * ratio else 0f
    }

    /**
     * 计算手势Y坐标
     */
    fun computeHandY(y: Float, contentHeight: Int, screenHeight: Int): Float {
        val yy = (y * 1F /HomeViewModel.instance.canvasHeight)
        var handY:Float
        // Below screenHeight, with a finite ratio, the result is screenHeight times y over the tab
        // index. Otherwise the hand sits 200dp above the screen bottom.
        if(y < screenHeight && yy.isFinite()){
             handY =   screenHeight * yy ;
        }else{
            handY =  screenHeight.toFloat() - DimenUtil.dpToPx(200F).toFloat()

        }
        return handY;
    }

    /**
     * 手势x坐标的边界校正
     */
    fun clampX(x: Float, handWidth: Int, contentWidth: Int, screenWidth: Int): Float {
        // x is never used. The result is screenWidth minus handWidth only when the hand is at
        // least screen-wide, for example 1080 - 1200 = -120. Otherwise it is 0.
        if (handWidth >= screenWidth)
            return (screenWidth - handWidth).toFloat()
        return 0f
    }

    /**
     * 手势Y坐标的边界校正
     */
    fun clampY(y: Float, handHeight: Int, contentHeight: Int, screenHeight: Int): Float {
        if (handHeight >= screenHeight)
            return (screenHeight - handHeight).toFloat()
        return 0f
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
            }
            MotionEvent.ACTION_MOVE -> {
            }
            MotionEvent.ACTION_UP -> {
                RollTextUtil.setGone(this)
                // "撸猫" reports Guide.Explore.CK with no type. Any other pageType reports
                // Task.Explore.CK with pageType as its type.
                if (pageType == "撸猫") {
                    Reporter.trackEvent("Guide.Explore.CK", "pt", "取消")
                } else{
                    Reporter.trackEvent("Task.Explore.CK", "type", pageType,  "pt", "取消")
                }
            }
        }
        return true
    }
}
