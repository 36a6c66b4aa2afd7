/*
 * Shows a VIP reward with a level label, a title and an image loaded from a URL, then starts an
 * entry animation on the root layout. The only close action in the dialog is the confirm view.
 * onStart sizes and centers the window and turns off cancelling.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.dialog2.BaseDialog
import com.lansavik.belroto.R
import com.lansavik.belroto.util.LayoutHelper
import com.lansavik.belroto.util.loadImage

/**
 * VIP 奖励弹窗
 */
class VipRewardDialog(
    ctx: Context,
    private val level: String?,
    private val title: String?,
    private val rewardImageUrl: String?
) : BaseDialog(ctx) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_dialog_vip_reward)

        // 1. 绑定数据
        findViewById<TextView>(R.id.tv_reward_level).text = level
        // A null title or level leaves that TextView empty.
        findViewById<TextView>(R.id.tv_reward_title).text = title

        val ivReward = findViewById<ImageView>(R.id.iv_reward)
        ivReward.loadImage(rewardImageUrl)

        // 2. 确定按钮点击事件
        // 使用 iv_confirm 作为按钮点击区域
        findViewById<TextView>(R.id.iv_confirm).setOnClickListener {
            // Dismissing here is the dialog's only own exit, since onStart disables both back-key
            // and outside-tap cancelling.
            dismiss()
        }

        // Runs after setContentView so the root layout exists when the animation starts.
        LayoutHelper.startContentAnim(findViewById<ConstraintLayout>(R.id.cl_dialog_root))
    }

    override fun onStart() {
        super.onStart()
        val window = window ?: return

        // 设置宽度为屏幕的 253/375
        val params = window.attributes
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val screenWidth = display.width
        // Integer arithmetic truncates, e.g. 1080 * 253 / 375 = 728 px on a 1080 px wide screen.
        params.width = screenWidth * 253 / 375

        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        params.gravity = Gravity.CENTER
        params.dimAmount = 0.6f

        // 禁止点击外部取消
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }
}
