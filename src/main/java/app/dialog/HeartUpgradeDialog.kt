/*
 * Shows a reward dialog: a title with some characters in a bold font, then gold and heart amounts
 * and an optional unlock-task line. onCreate inflates the layout and makes the confirm button
 * dismiss. onStart sizes the window and then calls bindViews, which picks the visible views from
 * gold, heart and unlockTask. Because bindViews runs from onStart, it runs again each time the
 * dialog starts.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import app.dialog2.BaseDialog
import app.text.spans.SpanBuilder
import com.lansavik.belroto.R
import com.lansavik.belroto.util.WindowHelper
import com.lansavik.belroto.util.gone
import com.lansavik.belroto.util.visible

/**
 * heart defaults to 0 but may be null. The unlock-task check treats null as no hearts, but the
 * check that hides the amount row does not.
 */
class HeartUpgradeDialog(
    ctx: Context,
    private val title: String,
    private val gold: Int,
    private val heart: Int? = 0,
    private val unlockTask: String? = null//有金币和爱心的话也要展示这个
) : BaseDialog(ctx, R.style.DialogTheme2) {

    private val hostContext = ctx
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.dialog_heart_upgrade)
        setCanceledOnTouchOutside(false)
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        val window = window
        if (window != null) {
            val params = window.attributes
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val disp = wm.defaultDisplay
            val widthScale = disp.width
            // Integer arithmetic truncates, so a 1080-pixel-wide display gives 1080 * 318 / 375 =
            // 915.
            params.width = widthScale * 318 / 375
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.CENTER
            params.dimAmount = 0.6f
            bindViews()
        }
    }

    fun bindViews() {
        // Characters at the returned positions get the bold font; a null or empty result leaves
        // the title as plain text.
        val index = WindowHelper.findDigitIndices(title)
        if (index == null || index.isEmpty()) {
            findViewById<TextView>(R.id.tv_title).setText(title)
        } else {
            val mBuilder = SpanBuilder()
            title.forEachIndexed { i, c ->
                if (index.contains(i)) {
                    mBuilder.append(
                        c.toString(),
                        font = ResourcesCompat.getFont(hostContext, com.solnevik.im.R.font.din_alternate_bold)
                    )
                } else {
                    mBuilder.append(c.toString())
                }
            }
            findViewById<TextView>(R.id.tv_title).text = mBuilder.build()
        }

        findViewById<TextView>(R.id.tv_content).text = "+$gold"
        if (heart != null && heart > 0) {
            findViewById<TextView>(R.id.tv_gold_suffix).gone()
            findViewById<TextView>(R.id.tv_heart).visible()
            findViewById<TextView>(R.id.tv_heart).text = "+$heart"
        }
        // Only exact zeros hide the amount row, so with heart null it stays shown.
        if (gold == 0 && heart == 0) {
            findViewById<LinearLayout>(R.id.layout_add).gone()
        }
        if (!unlockTask.isNullOrEmpty()) {
            // Example: gold 0 and heart 0 with a task shows only the no-background task text and
            // returns. Gold 10 and heart 0 shows "+10" and the task on its background, and hides
            // the gold suffix.
            if (gold <= 0 && (heart ?: 0) <= 0) {
                findViewById<TextView>(R.id.tv_unlock_task_no_bg).visible()
                findViewById<TextView>(R.id.tv_unlock_task_no_bg).text = unlockTask
                return
            } else {
                findViewById<TextView>(R.id.tv_unlock_task).visible()
                findViewById<TextView>(R.id.tv_unlock_task).text = unlockTask
                if (heart == 0) {
                    findViewById<TextView>(R.id.tv_gold_suffix).gone()
                }
            }
        }
    }
}
