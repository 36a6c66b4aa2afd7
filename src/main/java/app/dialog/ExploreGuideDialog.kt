/*
 * Shows a full-screen, lightly dimmed overlay that cannot be cancelled and points a
 * NewExploreGuideView at the rectangle in info. On each onStart it sizes the window and wires the
 * view with a highlight, a hint bubble and two exits, each of which closes the dialog.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import app.pay.ExploreGuideHelper
import com.lansavik.belroto.R
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.view.NewExploreGuideView

/**
 * 主页引导蒙层
 */
class ExploreGuideDialog(
    val ctx: FragmentActivity,
    val info: ExploreHomeDialog.GuideBounds,
    val onDismiss: () -> Unit = {},
    val onHighLightClick: () -> Unit = {},
) : Dialog(ctx) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_dialog_explore_home_guide)
    }

    override fun onStart() {
        super.onStart()
        // Setup runs only when a window exists. Without one, the guide view is never configured.
        window?.let {
            val params = it.attributes
            it.setBackgroundDrawableResource(com.solnevik.im.R.color.transparent)
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.MATCH_PARENT
            params.gravity = Gravity.CENTER
            params.dimAmount = 0.2f

            setCancelable(false)
            setCanceledOnTouchOutside(false)

            setupGuideView()
        }
    }

    fun setupGuideView() {
        // The status bar height comes from the platform's own dimension resource.
        val resId = ctx.resources.getIdentifier(
            "status_bar_height",
            "dimen",
            "android"
        )
        // 获取结果状态栏高度
        val statusBarHeight: Int = ctx.resources.getDimensionPixelSize(
            resId
        )
        findViewById<NewExploreGuideView>(R.id.guideview).apply {
            setOnDismissListener {
                onDismiss.invoke()
                this@ExploreGuideDialog.dismiss()
            }
            // The highlight's top is moved up by the status bar height, so a top of 300 px with a
            // 72 px bar is drawn at 228 px in this full-screen window.
            configure(1,info.width,info.height,info.left.toFloat(),info.top.toFloat() - statusBarHeight)
            showBubble(R.string.string_guide_book_to_explore,2,5,true,false)
            // This path never calls onDismiss. Only the guide view's own dismiss listener does.
            setOnHighLightClick {
                Reporter.trackEvent("FirstGuide.CK","type","下一步","page","引导2")
                ExploreGuideHelper.instance.explore(ctx,info.guideId)
                this@ExploreGuideDialog.dismiss()
                onHighLightClick.invoke()
            }
        }

    }
}
