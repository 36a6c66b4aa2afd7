/*
 * Shows a VIP promotion popup built from caller-supplied top and bottom images and a report label.
 * The open button reports that label, closes the popup and opens the VIP page with a PopupSource
 * resolved from the same label. Taps on the background parent close the popup, while taps on
 * either image are swallowed. When AppSettings.mainBean has a nonzero member discount, a discount
 * tag is shown, with its wording changed once the offer time has passed. onStart stretches the
 * window to full width with wrapped height.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.dialog2.BaseDialog
import com.lansavik.belroto.R
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.PopupSource
import com.lansavik.belroto.util.ReportType
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.RollTextUtil
import com.lansavik.belroto.util.VipNavigator

class VipEnterDialog(
    val ctx: Context,
    val topImgId: Int,
    val bottomImgId: Int,
    val reportText: String
) : BaseDialog(ctx) {

    companion object {
        /** Maps the report page name to the popup source handed to the VIP page. */
        fun resolve(reportText: String): PopupSource {
            // Each branch compares the label with a ReportType's reportText in order, so the first
            // equal one wins; a label with no branch yields EMPTY_SOURCE, and a new ReportType
            // needs its own entry here.
            return when (reportText) {
                ReportType.CUSTMOIZE_TRAIL.reportText -> PopupSource.CUSTOMIZE_TRAIL_POP
                ReportType.DRESS_VIP_POP.reportText -> PopupSource.DRESS_SHOP_VIP_POP
                ReportType.SHOP_VIP_POP.reportText -> PopupSource.SHOP_VIP_POP
                ReportType.CHAT_HISTORY.reportText -> PopupSource.CHAT_BACKUP_RESTORE
                ReportType.CHECK_DISTANCE.reportText -> PopupSource.TRACK_LEAD_POP
                ReportType.LOG_IN_HISTORY.reportText -> PopupSource.LOG_IN_CHECK_POP
                ReportType.DIARY_VIP_POP.reportText -> PopupSource.DIARY_LEAD_POP
                ReportType.CHAT_RETROACTIVE_POP.reportText -> PopupSource.CHAT_RETROACTIVE_POP
                ReportType.CHALLENGES_LEAD_POP.reportText -> PopupSource.CHALLENGES_LEAD_POP
                ReportType.ALBUM_SPACE.reportText -> PopupSource.ALBUM_SPACE
                ReportType.ALBUM_COUNT.reportText -> PopupSource.ALBUM_COUNT
                else -> PopupSource.EMPTY_SOURCE
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_vip_enter_layout)

        // Unlike the coin popup, touching outside cancels this one.
        setCanceledOnTouchOutside(true)

        findViewById<ImageView>(R.id.img_vip_enter_top).setImageResource(topImgId)

        findViewById<ImageView>(R.id.img_vip_enter_bottom).setImageResource(bottomImgId)

        findViewById<TextView>(R.id.btn_open_vip).setOnClickListener {
            Reporter.trackEvent("ToVIPBuy.Way", "page", reportText)
            // The popup is closed before navigating so it is not left behind the VIP page.
            dismiss()
            VipNavigator.openVip(ctx, resolve(reportText))
        }

        // Clicks on the images are swallowed so they don't reach the dismissing parent
        findViewById<ImageView>(R.id.img_vip_enter_top).setOnClickListener { }

        findViewById<ImageView>(R.id.img_vip_enter_bottom).setOnClickListener { }

        // With the window at full width, this parent covers the area around the images, so tapping
        // there closes the popup.
        findViewById<ConstraintLayout>(R.id.ll_vip_enter_parent).setOnClickListener {
            dismiss()
        }

        // Without a mainBean, the discount view keeps whatever visibility the layout gives it.
        val mainBean = AppSettings.mainBean ?: return

        when {
            mainBean.memberDiscount != 0 -> {
                RollTextUtil.setVisible(findViewById<TextView>(R.id.tv_discount))
                // A memberDiscount of 8, for example, produces the text 限时8折.
                var discountText = "限时${mainBean.memberDiscount}折"
                // Once the offer has expired, "限时" is shown as "限量"
                if (mainBean.memberPopExpireTime * 1000 < System.currentTimeMillis()) {
                    // The expiry time is scaled by 1000, so it is treated as seconds against
                    // currentTimeMillis; replace swaps every 时 in the text.
                    discountText = discountText.replace(
                        "时", "量"
                    )
                }
                findViewById<TextView>(R.id.tv_discount).apply {
                    text = discountText
                }
            }
            else -> {
                // A discount of zero means no offer, so the tag is hidden.
                val discountTextView = findViewById<TextView>(R.id.tv_discount)
                RollTextUtil.setGone(discountTextView)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The existing attributes object is changed in place, giving full width, wrapped height
        // and a 60% dim behind the popup.
        window?.apply {
            attributes.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
                dimAmount = 0.6f
            }
        }
    }
}
