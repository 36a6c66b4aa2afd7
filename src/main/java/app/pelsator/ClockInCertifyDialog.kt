/*
 * Shows a centered dialog that fills its second text line from `day` and `level`. On creation it
 * records an impression and starts a background `postHeatPlanAuthEnable(level)` request.
 * `closeImage` only dismisses the dialog. `titleText` opens `UrlConfig.getApiUrl()` through
 * `VipNavigator` and then dismisses. `onStart` sizes the window and blocks dismissal by outside
 * touch or back.
 */
package app.pelsator

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.UrlConfig
import com.lansavik.belroto.util.VipNavigator
import com.lansavik.belroto.util.launchIOWithErrorText
import app.binding.ClockInCertifyDialogBinding
import app.http.ApiManager
import kotlinx.coroutines.GlobalScope
import app.dialog2.BaseDialog

class ClockInCertifyDialog(val ctx: Context, val day: Int, val level: Int) : BaseDialog(ctx) {

    /**
     * Keys are the 100, 200, 300 and 365 slots that `level` is mapped onto below.
     */
    private val chineseNumbers: HashMap<Int, String> = hashMapOf(
        Pair(100, "一"),
        Pair(200, "二"),
        Pair(300, "三"),
        Pair(365, "四"),
    )
    private val binding by lazy {
        ClockInCertifyDialogBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Replaces every literal "day" and "count" in the layout's text; e.g. day=12, level=2
        // gives "12" and the text stored under key 200. Any level other than 1–3, including 0 or
        // negative, uses key 365. The elvis fallbacks equal the map values, so the output is the
        // same either way.
        binding.tvContent2.text = binding.tvContent2.text.toString()
            .replace("day", day.toString())
            .replace("count", when (level) {
                1 -> chineseNumbers[100] ?: "一"
                2 -> chineseNumbers[200] ?: "二"
                3 -> chineseNumbers[300] ?: "三"
                else -> chineseNumbers[365] ?: "四"
            })

        binding.closeImage.setOnClickListener {
            dismiss()
        }

        binding.titleText.setOnClickListener {
            VipNavigator.navigate(ctx, UrlConfig.getApiUrl())
            dismiss()
        }

        Reporter.trackEvent("HeartPlan.Popup.IM", "page", "情侣认证提示弹窗")
        // `GlobalScope` keeps this request running after the dialog is dismissed; its first
        // argument is an empty lambda.
        GlobalScope.launchIOWithErrorText({}) {
            val bean = ApiManager.getApi().postHeatPlanAuthEnable(level)
        }
    }

    override fun onStart() {
        super.onStart()
        window?.run {
            val params = attributes
            val wm = this@ClockInCertifyDialog.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = wm.defaultDisplay
            val screenWidth = display.width
            // The width is 296/375 of the screen width, multiplied before dividing; a 1080 px
            // screen gives 319680/375 = 852 px.
            params.width = 296 * screenWidth / 375
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.CENTER
            params.dimAmount = 0.6f
            // Only the close image or the title text can dismiss this dialog.
            setCanceledOnTouchOutside(false)
            setCancelable(false)
        }
    }
}
