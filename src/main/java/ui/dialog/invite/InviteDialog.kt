/*
 * Shows an invitation dialog naming the partner from UserSession.mainBean. Its "立即进入" button
 * dismisses the dialog and then runs confirmClick, while the close icon only dismisses it. onStart
 * sizes and centres the window, dims what lies behind it, and disables cancelling by back press or
 * outside touch.
 */
package ui.dialog.invite

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import app.dialog2.BaseDialog
import com.lansavik.belroto.R
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.DimenUtil
import com.lansavik.belroto.util.UserSession
import kotlin.math.roundToInt

/**
 * desc : 发出邀请
 */
class InviteDialog(private val ctx: Context,private val confirmClick: ()->Unit): BaseDialog(ctx) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_movie_ticket_invite)
        val tvName = findViewById<TextView>(R.id.tv_name)
        val bean = UserSession.mainBean
        // When mainBean is null, the nickname passed to the TextView is null.
        tvName.text = bean?.nickNameOther
        val tvAccept = findViewById<TextView>(R.id.tv_accept)
        tvAccept.text = "立即进入"
        // The view with id tv_description is looked up as an ImageView and given a drawable, not
        // text.
        val tvDescription = findViewById<ImageView>(R.id.tv_description)
        tvDescription.setImageResource(R.drawable.lt_kdytc_text2_img)

        findViewById<TextView>(R.id.tv_accept).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View) {
                // Dismissing first means the dialog is already closing when confirmClick runs.
                dismiss()
                confirmClick()
            }
        })

        findViewById<ImageView>(R.id.iv_close).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View) {
                dismiss()
            }
        })
    }

    override fun onStart() {
        super.onStart()
        // Without a window, the method returns early, which also skips the cancelable settings
        // below.
        val window = window?:return
        val params = window.attributes
        // Narrow screens get a fixed 267dp width with wrapped height. Other screens take 84.8% of
        // the display width, for example 1080 * 0.848 = 915.84, rounded to 916px, with full
        // height.
        if (AppUtil.isNarrowScreen(context)) {
            params.width = DimenUtil.dpToPxInt(267)
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            val display = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
            params.width = (display.getWidth() * 0.848f).roundToInt()
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        params.gravity = Gravity.CENTER
        params.dimAmount = 0.6f
        // With both flags off, only the two buttons close the dialog.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }
}
