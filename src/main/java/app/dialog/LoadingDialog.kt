/*
 * Shows a small, non-cancelable dialog playing an SVGA loading animation, with an adjustable dim
 * amount and an optional bottom margin for the animation view. The margin is kept in a field so
 * onStart can apply it even when setBottomMargin was called before the layout existed.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import app.dialog2.BaseDialog
import com.lansavik.belroto.R
import com.opensource.svgaplayer.SVGAImageView
import kotlinx.android.synthetic.main.dialog_loading.*

class LoadingDialog(
    private val ctx: Context,
    private val dimAmount: Float = 0.3f,
    val cancelable: Boolean? = false
) : BaseDialog(ctx, R.style.LoadingDialogTheme) {

    private var bottomMargin = 0

    fun setBottomMargin(bottomMargin: Int) {
        this.bottomMargin = bottomMargin
        // When the animation view already exists, the margin is applied at once; otherwise only
        // the stored value is used, later in onStart.
        findViewById<SVGAImageView>(R.id.loading_img)?.run {
            this.layoutParams?.let {
                it as ConstraintLayout.LayoutParams
                it.bottomMargin = bottomMargin
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_loading)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        loading_img.stopAnimation()
    }

    override fun onStart() {
        super.onStart()
        // Zero counts as unset here, so the layout's own margin stays.
        if (bottomMargin != 0) {
            (loading_img.layoutParams as ConstraintLayout.LayoutParams).bottomMargin = bottomMargin
        }
        window?.attributes?.apply {
            height = WindowManager.LayoutParams.WRAP_CONTENT
            width = WindowManager.LayoutParams.WRAP_CONTENT
            // 文本框外部其它区域的透明度
            dimAmount = this@LoadingDialog.dimAmount
            // The asset is loaded again on each onStart, and onDetachedFromWindow stops the
            // animation.
            loading_img.loadAsset("login_loading.svga")
        }
    }
}
