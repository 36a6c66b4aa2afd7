/*
 * Shows a pairing-related VIP notice in one of two modes picked by isFromPair. In the receive mode
 * it shows the other user's avatar from AppSettings.mainBean, a receive background, and a confirm
 * button that opens the VIP center and closes. In the send mode it hides the avatar, shows a send
 * background, and confirm only closes. The close icon closes the dialog in both modes. onStart
 * makes the window wrap its content, centered and dimmed, and allows closing by back key or
 * outside tap.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import app.binding.DialogPairVipShowBinding
import app.dialog2.BaseDialog
import com.lansavik.belroto.R
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.RollTextUtil
import com.lansavik.belroto.util.VipNavigator
import com.lansavik.belroto.util.loadImage

class PairVipDialog(
    val ctx: Context,
    val isFromPair: Boolean = false
) : BaseDialog(ctx) {

    private val binding by lazy { DialogPairVipShowBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // isFromPair = true → 接受绑定（显示对方头像，可点击查看）
        // isFromPair = false → 发送绑定申请（仅提示）

        binding.run {

            if(isFromPair){
                //显示对方头像
                RollTextUtil.setVisible(ivSelfHead)
                // When mainBean is null the avatar view stays visible but no image is loaded into
                // it.
                val targetUser = AppSettings.mainBean
                if(targetUser!=null){
                    // avatarOther is loaded as a circular image.
                    ivSelfHead.loadImage(targetUser.avatarOther, isCircle = true)
                }
                ivBg.setImageResource(R.drawable.bg_pair_receive_dialog)
                tvConfirm.text = "立即查看"
                tvConfirm.setOnClickListener {
                    // The VIP center is opened with the dialog's own context before the dialog is
                    // dismissed.
                    VipNavigator.openVipCenter(ctx)
                     dismiss()
                }

            }else{
                RollTextUtil.setGone(ivSelfHead)
                ivBg.setImageResource(R.drawable.bg_pair_send_dialog)
                tvConfirm.text = "确定"
                tvConfirm.setOnClickListener {
                    dismiss()
                }
            }

            ivClose.setOnClickListener {
                dismiss()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        val window = window ?: return
        val params = window.attributes
        val manager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = manager.defaultDisplay
        val screenWidth = display.width
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        params.gravity = Gravity.CENTER
        params.dimAmount = 0.6f
        // These are reapplied each time onStart runs, so they win over any setting made earlier.
        setCancelable(true)
        setCanceledOnTouchOutside(true)
    }
}
