/*
 * Shows a bottom-anchored dialog with two choices; each first dismisses the dialog and then runs
 * its callback, fileAction for tv_file and cameraAction for tv_photo. tv_cancel only dismisses.
 * onStart makes the window full width and only as tall as its content, pins it to the bottom and
 * dims the screen behind it.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import app.dialog2.BaseDialog
import com.lansavik.belroto.R
import kotlinx.android.synthetic.main.dialog_web_photo.*

class PhotoPickerDialog(
    ctx: Context,
    private val fileAction: () -> Unit,
    private val cameraAction: () -> Unit
) : BaseDialog(ctx) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_web_photo)

        tv_file.setOnClickListener {
            // The dialog is dismissed before the callback runs, so it is already closing when the
            // chosen action starts.
            this@PhotoPickerDialog.dismiss()
            fileAction.invoke()
        }
        tv_photo.setOnClickListener {
            this@PhotoPickerDialog.dismiss()
            cameraAction.invoke()
        }
        tv_cancel.setOnClickListener {
            this@PhotoPickerDialog.dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        window?.let { window ->
            val params = window.attributes
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val d = wm.defaultDisplay
            val width = d.width
            // MATCH_PARENT spans the full width and WRAP_CONTENT keeps the window only as tall as
            // its rows.
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            //设置在底部显示
            params.gravity = Gravity.BOTTOM
            //设置dialog 的遮罩透明度 0.0f为完全透明 1.0f为完全不透明
            params.dimAmount = 0.6f
            // Back presses and taps outside also close the dialog, and neither callback runs in
            // those cases.
            setCancelable(true)
            setCanceledOnTouchOutside(true)
        }
    }
}
