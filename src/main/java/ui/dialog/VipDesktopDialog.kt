/*
 * Shows caller text in a centered dialog, and a tap on the icon opens the VIP flow tagged with the
 * desktop popup source. onCreate sets up the binding and the click handlers, while onStart sizes
 * the window each time the dialog starts. onStart also records a desktop-album flag in
 * AppSettings.
 */
package ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import app.binding.VipDesktopBinding
import app.dialog2.BaseDialog
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.PopupSource
import com.lansavik.belroto.util.VipNavigator
import kotlin.math.roundToInt

/**
 * 功能：桌面开通 VIP 的提醒对话框，引导用户进入 VIP 流程。
 * 主要作用：
 * - 通过 ViewBinding 展示引导文案；
 * - 统一处理关闭与跳转逻辑，便于调用方只需传入说明文本即可；
 * - 设置弹窗宽度、居中显示与可取消。
 * @param content 桌面弹窗的提示文案，可根据不同场景传入自定义说明。
 */
class VipDesktopDialog(val ctx: Context, val content: String) : BaseDialog(ctx) {

    /**
     * 功能：桌面弹窗的 ViewBinding 实例。
     * 作用：延迟初始化，首次访问时膨胀布局。
     */
    private val binding: VipDesktopBinding by lazy { VipDesktopBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.tvContent.text = content
        binding.extraText.setOnClickListener {
            dismiss()
        }
        binding.iconImage.setOnClickListener {
            dismiss()
            VipNavigator.openVip(ctx, PopupSource.DESKTOP)
        }
    }

    override fun onStart() {
        super.onStart()
        window?.let { window ->
            val attr = window.attributes
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = wm.defaultDisplay
            // The width is 84.8% of the display width, rounded. For example, a 1080-pixel display
            // gives 915.84, which rounds to 916.
            attr.width = (display.width * 0.848F).roundToInt()
            attr.height = WindowManager.LayoutParams.WRAP_CONTENT
            // This runs on every onStart, so the flag is set to true each time the dialog starts,
            // not only the first time.
            AppSettings.setShowFullDesktopAlbum(true)
            attr.gravity = Gravity.CENTER
            setCancelable(true)
            setCanceledOnTouchOutside(true)
        }
    }
}
