/*
 * A success notice that shows a title, an image loaded from the image string, a content text and a
 * button that closes it. onCreate only sets the layout and blocks closing on an outside tap. The
 * window size, all view contents and the click handler are applied in onStart, so they are rebound
 * every time the dialog starts.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import app.dialog2.BaseDialog
import com.lansavik.belroto.R
import com.lansavik.belroto.util.loadImage

class SignSuccessDialog(private val ctx: Context, private val title: String, private val image: String, private val content: String) : BaseDialog(ctx) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_sign_success)
        setCanceledOnTouchOutside(false)
    }

    override fun onStart() {
        super.onStart()
        window?.apply {
            val layoutParams = attributes
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val d = wm.defaultDisplay // 获取屏幕宽、高
            // Width is 318/375 of the display width using integer maths; for example, 1080 gives
            // 915 pixels.
            layoutParams.width = d.width * 318 / 375
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            layoutParams.gravity = Gravity.CENTER
            layoutParams.dimAmount = 0.6f
            
            findViewById<TextView>(R.id.tv_title).text = title
            findViewById<TextView>(R.id.tv_content).text = content
            
            val iv_image = findViewById<ImageView>(R.id.iv_image)
            // loadImage receives the raw image string as passed to the constructor.
            iv_image.loadImage(image)

            findViewById<TextView>(R.id.tv_confirm).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    dismiss()
                }
            })
        }
    }

}
