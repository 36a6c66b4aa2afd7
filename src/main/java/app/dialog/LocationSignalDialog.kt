/*
 * Shows a dismissible dialog with a location accuracy value in whole meters and a title for either
 * the user or the other party. onCreate fills the layout, setAccuracyText can replace the accuracy
 * text afterwards, and onStart sizes the window and allows cancelling by Back or an outside tap.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import app.dialog2.BaseDialog
import com.lansavik.belroto.R
import kotlin.math.roundToInt

class LocationSignalDialog(val isSelf: Boolean, val accuracy: Float, ctx: Context) :
    BaseDialog(ctx) {

    val ownerContext = ctx

    /**
     * The safe call skips the update when the view isn't found, for example before onCreate has
     * set the layout.
     */
    fun setAccuracyText(info: String) {
        findViewById<TextView>(R.id.tv_accuracy)?.let {
            it.text = info
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_location_signal_leak)

        findViewById<ImageView>(R.id.iv_delete)!!.let {
            it.setOnClickListener {
                dismiss()
            }
        }

        findViewById<TextView>(R.id.tv_accuracy)?.let {
            // toInt truncates toward zero, so an accuracy of 12.9 shows as 12m.
            it.text = "${accuracy.toInt()}m"
        }

        if (isSelf) {
            findViewById<TextView>(R.id.tv_title)!!.text = "自己当前环境信息"
        } else {
            findViewById<TextView>(R.id.tv_title)!!.text = "对方当前环境信息"
        }
    }

    override fun onStart() {
        super.onStart()

        window?.let { window ->
            val layoutParams = window.attributes
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = wm.defaultDisplay

            // Same 0.848 ratio as the confirmation dialog: 1080 px wide gives 916 px.
            layoutParams.width = (display.width * 0.848f).roundToInt()
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams.gravity = Gravity.CENTER
            layoutParams.dimAmount = 0.6f


            setCancelable(true)
            setCanceledOnTouchOutside(true)
        }
    }
}
