/*
 * Shows a full-width, centered dialog with a zoom window animation and a dimmed background, which
 * only its confirm button closes.
 */
package app.pet.handle

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.ImageView
import app.dialog2.BaseDialog
import com.lansavik.belroto.R
import kotlinx.android.synthetic.main.dialog_pet_rank.*

class PetRankDialog(
    val ctx: Context,
    val endView: ImageView
) : BaseDialog(ctx) {
    public var location = floatArrayOf(0f,0f)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_pet_rank)
        tv_confirm.setOnClickListener {
            this.dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        val window = window
        if (window != null) {
            val lp = window.attributes
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            // 设置宽度
            val display = wm.defaultDisplay
            display.width
            // Unlike the other pet dialogs, the width fills the screen instead of a fraction of
            // the display.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            // 设置高度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            //设置位置
            lp.gravity = Gravity.CENTER
            lp.dimAmount = 0.6f
            window.setWindowAnimations(R.style.DialogZoomAnimation)
            // Back presses and outside touches are ignored, so the dismiss on tv_confirm is the
            // only exit.
            this.setCancelable(false)
            this.setCanceledOnTouchOutside(false)

        }
    }

}
