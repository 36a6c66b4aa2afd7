/*
 * Previews an avatar frame item on the user's own avatar, and on a second avatar when the item has
 * a related item, then offers one action chosen from the item's state. onCreate loads images and
 * texts, resizes both frame views after layout, and picks a buttonState code that the confirm
 * click later dispatches on. Depending on that code, a click shows a toast, opens a target,
 * applies the frame through HomeViewModel, opens the VIP page or opens PayDialog. The dialog then
 * closes.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.lansavik.belroto.R
import com.lansavik.belroto.R.id as ViewIds
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.HeadFrameBean
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.DensityUtil2
import com.lansavik.belroto.util.HiDataBus
import com.lansavik.belroto.util.PopupSource
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.RollTextUtil
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.VipNavigator
import com.lansavik.belroto.util.loadImage
import app.dialog2.BaseDialog
import app.mainpage.HomeViewModel
import app.pay.PayManager

/**
 * @Description: 头像挂件
 */
class HeadFrameDetailDialog(val ctx: Context, val detailBean: HeadFrameBean.GoodsBean) :
    BaseDialog(ctx) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_head_frame_detail)
        Reporter.trackEvent("TXGJPreview.IM", "ID", detailBean.id.toString())
        //判断是否需要展示
        if (detailBean.related_gid > 0) {
            RollTextUtil.setVisible(findViewById(ViewIds.layout_other))
            findViewById<ImageView>(ViewIds.head_other)
                .loadImage(AppSettings.mainBean?.avatarOther ?: "", isCircle = true, isAvatar = true)
            detailBean.related_image?.let {
                findViewById<ImageView>(ViewIds.head_other_frame).loadImage(it)
            }
        }
        //默认展示自己的头像
        findViewById<ImageView>(ViewIds.head_self)
            .loadImage(AppSettings.mainBean?.avatarSelf ?: "", isCircle = true, isAvatar = true)
        //动态调整头像框大小
        findViewById<ImageView>(ViewIds.head_self).post(object : java.lang.Runnable {
            override fun run() {
                val params = findViewById<ImageView>(ViewIds.head_self_frame).layoutParams as FrameLayout.LayoutParams
                params.width = (DensityUtil2.dp2px(ctx, 90f) * 1.52f).toInt()
                params.height = params.width
                findViewById<ImageView>(ViewIds.head_self_frame).layoutParams = params
            }
        })
        // The other frame is resized the same way even when the related preview stays hidden.
        findViewById<ImageView>(ViewIds.head_other).post(object : java.lang.Runnable {
            override fun run() {
                val params = findViewById<ImageView>(ViewIds.head_other_frame).layoutParams as FrameLayout.LayoutParams
                params.width = (DensityUtil2.dp2px(ctx, 90f) * 1.52f).toInt()
                params.height = params.width
                findViewById<ImageView>(ViewIds.head_other_frame).layoutParams = params
            }
        })
        //自己的头像框
        detailBean.image?.let {
            findViewById<ImageView>(ViewIds.head_self_frame)
                .loadImage(it)
        }

        //头像框名称
        findViewById<TextView>(ViewIds.tv_name_self).text = detailBean.name

        //他人的头像框名称
        findViewById<TextView>(ViewIds.tv_name_other).text = detailBean.related_name

        findViewById<TextView>(ViewIds.tv_complain).text = detailBean.description

        //按钮动态变化逻辑
        val buttonState: Int
        // Checks run in priority order: dressed beats purchased, which beats the limit_type rules,
        // so a purchased VIP-only item shows the apply button without a VIP check.
        if (detailBean.dressed) {
            //已装扮
            buttonState = 1
            findViewById<TextView>(ViewIds.tv_confirm).text = "已装扮"
        } else if (detailBean.purchased) {
            //已购买
            buttonState = 3
            findViewById<TextView>(ViewIds.tv_confirm).text = "装扮头像挂件"
        } else if (detailBean.limit_type > 1) {
            //不可购买
            buttonState = 2
            findViewById<TextView>(ViewIds.tv_confirm).text = "查看详情"
        } else if (detailBean.limit_type == 1) {
            // vip可购买
            if (AppUtil.isVipValid()) {
                // 是 vip，装扮
                buttonState = 3
                findViewById<TextView>(ViewIds.tv_confirm).text = "装扮头像挂件"
            } else {
                // 不是 vip.弹vip页面
                buttonState = 4
                findViewById<TextView>(ViewIds.tv_confirm).text = "成为会员装扮"
            }
        } else {
            // 可购买
            buttonState = 5
            // The label shows the price divided by 100, followed by 元.
            findViewById<TextView>(ViewIds.tv_confirm).text = "${detailBean.price / 100}元立即装扮"
        }

        findViewById<TextView>(ViewIds.tv_confirm).setOnClickListener {
            // The analytics event records the current button label, so it follows whichever text
            // the state chose.
            Reporter.trackEvent(
                "TXGJPreview.CK",
                "ID",
                detailBean.id.toString(),
                "button",
                findViewById<TextView>(ViewIds.tv_confirm).text.toString()
            )
            when (buttonState) {
                1 -> {
                    ToastUtil.showToast("你已装扮该头像挂件")
                }
                2 -> {
                    // With no target there is nothing to open, so the dialog closes early and
                    // skips the final dismiss.
                    if (detailBean.target.isNullOrEmpty()) {
                        ToastUtil.showToast("详情暂时无法查看")
                        dismiss()
                        return@setOnClickListener
                    }
                    VipNavigator.navigate(ctx, detailBean.target)
                }
                3 -> {
                    //调用申请接口
                    HomeViewModel.instance
                        .applyHeadFrame(ctx as BaseActivity, detailBean.image ?: "", detailBean.id, {
                            HiDataBus.with<Boolean>("HEAD_FRAME_PAY_EVENT")
                                .postValue(true)
                        })
                }
                4 -> {
                    VipNavigator.openVip(ctx, PopupSource.HEAD_FRAME)
                }
                5 -> {
                    // The two PayDialog callbacks each start buyHeadFrame with the same item data
                    // and differ only in the first argument, 1 or 2.
                    PayDialog(
                        ctx,
                        {
                            PayManager.getInstance().buyHeadFrame(
                                ctx as BaseActivity,
                                1,
                                detailBean.product_id ?: "",
                                detailBean.id,
                                detailBean.image ?: ""
                            )
                        },
                        {
                            PayManager.getInstance().buyHeadFrame(
                                ctx as BaseActivity,
                                2,
                                detailBean.product_id ?: "",
                                detailBean.id,
                                detailBean.image ?: ""
                            )
                        }
                    ).show()
                }
            }
            // Every state except the early return in state 2 closes this dialog after acting, so a
            // PayDialog opened just before outlives it.
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        window?.let {
            val layoutParams = it.attributes
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val screenWidth = wm.getDefaultDisplay().getWidth()
            // Width is 318/375 of the screen in integer math: 1080 px gives 343440 / 375 = 915.
            layoutParams.width = screenWidth * 318 / 375
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            layoutParams.gravity = Gravity.CENTER
            layoutParams.dimAmount = 0.6f
            // Back presses and outside touches both close the dialog, and this is set again on
            // every show.
            setCancelable(true)
            setCanceledOnTouchOutside(true)
        }
    }
}
