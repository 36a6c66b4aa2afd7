/*
 * Tells the user that location access is denied, and its close icon dismisses the dialog and
 * finishes the host activity too. Tapping outside does nothing, and onStart stretches the window
 * to full width, centered, with a dim behind.
 */
package app.dialog

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import app.dialog2.BaseDialog
import com.lansavik.belroto.R

class GpsDenyDialog(val activity: Activity) : BaseDialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_gps_deny)
        setCanceledOnTouchOutside(false)

        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
            // The guard skips finish when the activity is already finishing or destroyed, so a
            // repeated close tap does not finish it again.
            if (!activity.isFinishing && !activity.isDestroyed) {
                activity.finish()
            }
        }

    }

    override fun onStart() {
        super.onStart()
        val window = getWindow() ?: return
        val params = window.getAttributes()
        val dm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val width = dm.defaultDisplay.width
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        params.gravity = Gravity.CENTER
        params.dimAmount = 0.6f

    }

}
