/*
 * Uses the same ConcisePreferBinding layout and click behaviour as ConcisePreferDialog but fills
 * in its own title, body text and picture. textOne opens DeskChooseActivity with argument 1 and
 * then closes the dialog, and imageTwo only closes it. onStart sizes the window to 318/375 of the
 * display width, centers and dims it, and turns off both outside-touch and back-key cancelling.
 */
package com.lansavik.belroto.view.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import app.binding.ConcisePreferBinding
import app.dialog2.BaseDialog
import com.lansavik.belroto.R
import com.lansavik.belroto.activity.DeskChooseActivity

class DeskChooseDialog(val ctx: Context) : BaseDialog(ctx) {

    val binding by lazy {
        ConcisePreferBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.apply {
            imageTwo.setOnClickListener {
                dismiss()
            }
            textOne.setOnClickListener {
                DeskChooseActivity.start(ctx, 1)
                dismiss()
            }
            // These assignments in onCreate override whatever text the shared layout was inflated
            // with. The \n forces a line break after the first clause.
            textContent.text="【小屋装扮】还是【专注功能】，\n去定制属于你的首页吧~"
            textTitle.text="个性化首页上线了"
            imageThree.setImageResource(R.drawable.cjbqh_sjtc_pic_img)
        }
    }

    override fun onStart() {
        super.onStart()
        window?.let { mWindow ->
            val params = mWindow.attributes
            //宽度按屏幕宽度比例设置
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val d = wm.defaultDisplay
            // For example, a 1440 px display gives 1440 * 318 / 375 = 1221 px, because the integer
            // division truncates.
            params.width = d.width * 318 / 375
            //高度为自适应
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            //居中
            params.gravity = Gravity.CENTER
            //蒙层透明度
            params.dimAmount = 0.6f
            //是否点外围可以dismiss
            setCanceledOnTouchOutside(false)
            // With back-key cancelling off as well, imageTwo and textOne are the only ways the
            // user can close the dialog.
            setCancelable(false)
        }
    }
}
