/*
 * Shows a full-screen dialog for a received heart gift. A looping preview SVGA plays, along with a
 * one-shot gift SVGA inside a group. The group is hidden by GiftSvgaCallback when playback ends,
 * or by SvgaHideListener when the gray view is tapped. SvgaReplayListener replays it when the
 * preview is tapped. All three share the single binding instance.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import app.binding.GiftReceiveDialogBinding
import com.lansavik.belroto.R
import com.lansavik.belroto.bean.HeartGiftDataBean
import com.lansavik.belroto.util.DateUtils
import com.lansavik.belroto.util.DimenUtil
import com.lansavik.belroto.util.VipNavigator
import com.lansavik.belroto.util.loadImage
import com.lansavik.belroto.util.gone
import com.lansavik.belroto.util.visible

class HeartGiftDialog(
    val ctx: Context,
    val data: HeartGiftDataBean,
    val type: Int, themeId: Int = R.style.FullScreenDialogTheme
) : AppCompatDialog(ctx, themeId) {

    /**
     * Inflated on first access, which happens in onCreate. The same instance is handed to the
     * listeners so they act on these exact views.
     */
    val binding: GiftReceiveDialogBinding by lazy {
        GiftReceiveDialogBinding.inflate(layoutInflater)
    }

    /**
     * Both players are stopped after the window is dismissed, whichever button or back press
     * closed it.
     */
    override fun dismiss() {
        super.dismiss()
        binding.giftPreSvga.stopAnimation()
        binding.giftSvga.stopAnimation()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Only type 1 offers the send-back button, and every other value hides it.
        if (type == 1) {
            binding.ivSendBack.visible()
        } else {
            binding.ivSendBack.gone()
        }
        binding.run {
            // A null or empty giftIcon skips loading, leaving the preview player empty.
            if (!data.giftIcon.isNullOrEmpty()) {
                giftPreSvga.loadAsset(data.giftIcon)
            }
            if (!data.giftImage.isNullOrEmpty()) {
                // A single loop makes the gift play once, so onFinished fires and hides the group.
                giftSvga.loops = 1
                groupSvga.visible()
                giftSvga.loadAsset(data.giftImage)
                giftSvga.setSVGACallback(GiftSvgaCallback(this))
            }
            tvDialogHeart.text = "+${data.addHeart}"
            tvMsg.text = data.message
            // The time field is multiplied by 1000 before formatting, so it is read as seconds and
            // passed on as milliseconds.
            tvTime.text = DateUtils.formatDateDot(data.time * 1000)
            // A missing avatar is passed as an empty string.
            headReceiver.loadHeadImageBySex(data.avatar ?: "", false)
            tvGiftName.text = "${data.giftName}"
            tvPairName.text = "${data.nickName}："
            ivBgLoad.loadImage(data.background, radius = DimenUtil.dpToPxInt(22))
            grayView.setOnClickListener(SvgaHideListener(this))
            preView.setOnClickListener(SvgaReplayListener(this,this@HeartGiftDialog))
            ivSendBack.setOnClickListener {
                VipNavigator.navigate(ctx, "yldear://giftsShop")
                this@HeartGiftDialog.dismiss()
            }
            closeIcon.setOnClickListener {
                this@HeartGiftDialog.dismiss()
            }
        }
    }

    /**
     * Fills the screen with a 60% dim. Back cancels the dialog but an outside tap does not.
     */
    override fun onStart() {
        super.onStart()
        window?.let { w ->
            val lp: WindowManager.LayoutParams = w.attributes
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val width = wm.defaultDisplay.width
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT
            lp.gravity = Gravity.CENTER
            lp.dimAmount = 0.6f
            setCanceledOnTouchOutside(false)
            setCancelable(true)
        }
    }

}
