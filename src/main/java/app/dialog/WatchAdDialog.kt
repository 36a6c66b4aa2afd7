/*
 * Shows a full-screen ad prompt and reports the choice through watch. Tapping the ad image passes
 * true, and tapping anywhere else on the root passes false. Either way the dialog is dismissed
 * after the callback. Cancelling is disabled, so back and outside taps do not close it.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import app.dialog2.BaseDialog
import com.lansavik.belroto.R

class WatchAdDialog(ctx: Context, private val watch: (accept: Boolean) -> Unit) : BaseDialog(ctx) {

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.dialog_photo_wall_ad)
        findViewById<ImageView>(R.id.iv_watch_ad).setOnClickListener {
            watch(true)
            dismiss()
        }
        findViewById<View>(R.id.cl_root).setOnClickListener {
            watch(false)
            dismiss()
        }
        //点击不做处理
        findViewById<ImageView>(R.id.iv_notice_img).setOnClickListener(NoticeClickListener)
    }

    override fun onStart() {
        super.onStart()
        val window = window
        if (window != null) {
            val params = window.attributes
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val disp = wm.defaultDisplay
            val widthScale = disp.width
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            params.gravity = Gravity.CENTER
            params.dimAmount = 0.6f
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
    }

    /**
     * Does nothing, but attaching it makes the notice image clickable. Taps on the image are then
     * consumed there instead of reaching cl_root and counting as a decline.
     */
    private object NoticeClickListener : View.OnClickListener {
        override fun onClick(view: View?) {
        }
    }

}
