/*
 * Shows a full-window, non-cancelable dialog from a fixed layout and runs the onDismiss callback
 * after every dismissal, whether the dialog closes itself or a caller closes it.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import com.lansavik.belroto.R

class ExploreCompleteDialog(
    val ctx: FragmentActivity, val onDismiss: () -> Unit = {}
) : Dialog(ctx) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_dialog_explore_complete_home)
    }

    override fun onStart() {
        super.onStart()
        window?.let {

            val wp = it.attributes
            it.setBackgroundDrawableResource(com.solnevik.im.R.color.transparent)
            wp.width = WindowManager.LayoutParams.MATCH_PARENT
            wp.height = WindowManager.LayoutParams.MATCH_PARENT
            wp.gravity = Gravity.CENTER
            wp.dimAmount = 0.2f
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
    }

    // Calling super first means the window is already closed when onDismiss runs, and every
    // dismiss path goes through here.
    override fun dismiss() {
        super.dismiss()
        onDismiss()
    }
}
