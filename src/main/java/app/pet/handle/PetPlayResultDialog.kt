/*
 * Shows the outcome of a pet interaction for a motion code. bindResult picks the cat image, title
 * and arrow icons for codes 96, 97 and 98. The confirm button passes the current code to sureClick
 * and then dismisses. show calls bindResult after super.show, which builds the views on first
 * show, so callers set the code with setMotion and then call show. Back presses and outside
 * touches can't cancel it, so confirm is the only way out.
 */
package app.pet.handle

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import app.dialog2.BaseDialog
import com.lansavik.belroto.R
import kotlinx.android.synthetic.main.dialog_pet_play_result.*
import kotlin.math.roundToInt

class PetPlayResultDialog(
        context: Context,
        private var petMotion: Int,
        private val sureClick: (Int) -> Unit
) : BaseDialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_pet_play_result)
        tv_confirm.setOnClickListener {
            sureClick.invoke(petMotion)
            this.dismiss()
        }
    }

    fun setMotion(petMotion: Int) {
        // Only stores the code; the views change on the next bindResult, which runs from show.
        this.petMotion = petMotion
    }

    fun bindResult() {
        // Codes other than these three leave the views as they were, from the layout or an earlier
        // show.
        when(petMotion){
            96 -> {
                iv_cat.setImageResource(R.drawable.im_tc_wg_img_angry)
                tv_title.text = "铲屎官～按摩技术太\n菜了～差评差评"
                iv_friendliness_tag.setImageResource(R.drawable.im_jt_down)
                iv_motion_tag.setImageResource(R.drawable.im_jt_down)
                ll_success_or_failed.visibility = View.VISIBLE
                tv_no_feel.visibility = View.GONE
            }
            97 -> {
                iv_cat.setImageResource(R.drawable.im_tc_kx_img_happy)
                tv_title.text = "铲屎官～按摩的不错\n给你一个五星好评"
                iv_friendliness_tag.setImageResource(R.drawable.cwxq_jt_up)
                iv_motion_tag.setImageResource(R.drawable.cwxq_jt_up)
                ll_success_or_failed.visibility = View.VISIBLE
                tv_no_feel.visibility = View.GONE
            }
            98 -> {
                iv_cat.setImageResource(R.drawable.im_tc_wg_img_calm)
                tv_title.text = "铲屎官～你在干什么\n快撸我呀"
                // Code 98 hides the arrow row and shows the no-feel text instead; 96 and 97 do the
                // reverse.
                tv_no_feel.visibility = View.VISIBLE
                ll_success_or_failed.visibility = View.GONE
            }
        }
    }

    override fun onStart() {
        super.onStart()
        val window = window
        if(window != null) {
            val lp = window.attributes
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            // 设置宽度
            val display = wm.defaultDisplay
            lp.width = (display.width * 0.848f).roundToInt()
            // 设置高度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            //设置位置
            lp.gravity = Gravity.CENTER
            lp.dimAmount = 0.6f
            this.setCancelable(false)
            this.setCanceledOnTouchOutside(false)

        }
    }

    override fun show() {
        super.show()
        // Views exist only once super.show has created the dialog, so binding has to come after
        // it.
        bindResult()
    }
}
