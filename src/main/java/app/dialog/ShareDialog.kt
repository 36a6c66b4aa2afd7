/*
 * Shows a full-screen share dialog whose row of share targets is spaced evenly across the screen
 * width. Constructor flags decide in onCreate whether the save and chat entries become visible.
 * onStart then collects the visible entries in a fixed order and sets their left margins, so
 * visibility must be settled before onStart runs. applyShareBackground restyles the scroll area
 * and divider and needs the content view, so it must be called after onCreate.
 */
package app.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import app.dialog2.BaseDialog
import com.lansavik.belroto.R
import com.lansavik.belroto.util.DensityUtil2
import com.lansavik.belroto.util.DimenUtil
import com.lansavik.belroto.util.invisible
import com.lansavik.belroto.util.visible
import kotlinx.android.synthetic.main.dialog_share.*

class ShareDialog(
    private val ctx: Context,
    private val itemCount: Int,
    private val showSave: Boolean,
    private val showChat: Boolean
) : BaseDialog(ctx) {

    fun applyShareBackground() {
        // SRC_IN tints the divider image: it keeps the image's shape and replaces its colours with
        // the given one.
        cl_scroll_layout.background = ctx.getDrawable(R.drawable.bg_365_share)
        iv_line.setColorFilter(
            Color.parseColor("#DEDAFF"),
            PorterDuff.Mode.SRC_IN
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_share)
        // Outside taps close this dialog, unlike the other dialogs here.
        setCanceledOnTouchOutside(true)
        if (showSave) {
            layout_save_img.visible()
        }
        if (showChat) {
            // share_chat turns VISIBLE, and onStart gives margins only to
            // VISIBLE items.
            share_chat.visible()
            iv_chat_head.visible()
            tv_chat.visible()
        }
    }

    override fun onStart() {
        super.onStart()
        window?.run {
            attributes.run {
                val wm = this@ShareDialog.context.getSystemService("window") as WindowManager
                val display = wm.defaultDisplay

                val windowsWidth = display.width
                //窗口的宽高
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
                //窗口在窗体上的位置
                gravity = Gravity.CENTER
                //窗体后面内容变暗的程度
                dimAmount = 0.6F
                //按分享项数量平分屏幕宽度，得到各项的左边距
                val extraMargin =
                    (DensityUtil2.getScreenWidth(ctx) / itemCount - DimenUtil.dpToPxInt(52)) / 2
                // extraMargin is half of what remains of each screen slot after a 52dp item. For a
                // 1080 px screen, itemCount 4 and density 3, the result is (270 - 156) / 2 = 57.
                // itemCount must not be zero.
                val showView = mutableListOf<View>()
                if (share_chat.visibility == View.VISIBLE)
                    showView.add(share_chat)
                if (share_wx.visibility == View.VISIBLE)
                    showView.add(share_wx)
                if (share_pyq.visibility == View.VISIBLE)
                    showView.add(share_pyq)
                if (share_qq.visibility == View.VISIBLE)
                    showView.add(share_qq)
                if (layout_save_img.visibility == View.VISIBLE)
                    showView.add(layout_save_img)
                // The first visible entry gets one margin and each later entry gets two, e.g. 57
                // and then 114, so each item sits centred in its slot. Hidden entries are skipped,
                // so the row only fills the width evenly when itemCount equals the number of
                // visible entries.
                showView.forEachIndexed { index, view ->
                    var layoutParams = view.layoutParams as LinearLayout.LayoutParams
                    if (index == 0) {
                        layoutParams.leftMargin = extraMargin
                    } else {
                        layoutParams.leftMargin = extraMargin * 2
                    }
                }
            }
        }
    }
}
