/*
 * Shows a sign-in reward dialog with a count of num on a ThumbUpView, which can be raised after
 * half a second, plus a reward visual chosen by rewardType and entry animations. onDismiss is
 * called only from the confirm view, after the dialog has been dismissed.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.dialog2.BaseDialog
import com.airbnb.lottie.LottieAnimationView
import com.lansavik.belroto.R
import com.lansavik.belroto.util.LayoutHelper
import com.lansavik.belroto.util.loadImageDefaults
import com.lansavik.belroto.util.visible
import com.lansavik.belroto.view.textWheel.changed.ThumbUpView
import com.opensource.svgaplayer.SVGAImageView

class SignInRewardDialog(
    private val ctx: Context,
    private val num: Int,
    private val rewardName: String?,
    private val isDouble: Boolean? = true,
    private val titleName: String? = "",
    private val rewardId: Int? = 1,
    private val rewardUrl: String? = "",
    private val rewardType: Int = 1,
    private val svgaUrl: String = "",
    val onDismiss: () -> Unit = {}
) : BaseDialog(ctx, R.style.DialogNoAnim, false) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_vip_sign_in)
        // A null or empty titleName leaves the layout's own description text in place.
        if (!titleName.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tv_description).text = titleName
        }
        findViewById<View>(R.id.view_sure).setOnClickListener {
            dismiss()
            onDismiss()
        }
        findViewById<ThumbUpView>(R.id.thumbUpView).setCount(num)
        if (isDouble == true) {
            // When isDouble is true, which is the default, the count view's current count is
            // passed to addCount after 500 ms, so a count of 10 gets addCount(10).
            Handler().postDelayed({
                findViewById<ThumbUpView>(R.id.thumbUpView).countView.run { addCount(count) }
            }, 500)
        }
        // Type 1 plays the bundled coin animation and sets no name. Type 4 shows rewardName with
        // an image loaded from rewardUrl. Any other type shows rewardName and plays the asset
        // named by svgaUrl.
        when (rewardType) {
            1 -> {
                findViewById<SVGAImageView>(R.id.iv_coin_svga).loadAsset("vip_coin.svga")
            }

            4 -> {
                findViewById<TextView>(R.id.tv_add_name).text = rewardName
                findViewById<ImageView>(R.id.iv_seven_gift).loadImageDefaults(rewardUrl)
            }

            else -> {
                findViewById<TextView>(R.id.tv_add_name).text = rewardName
                findViewById<SVGAImageView>(R.id.iv_coin_svga).loadAsset(svgaUrl)
            }
        }
        findViewById<LottieAnimationView>(R.id.lottie_view).playAnimation()
        findViewById<ImageView>(R.id.iv_light).visible()

        LayoutHelper.startContentAnim(findViewById<ConstraintLayout>(R.id.cl_anim))
        LayoutHelper.startLightAnim(findViewById<ImageView>(R.id.iv_light))
    }
}
