/*
 * Shows a rename dialog whose text field is prefilled with the given name and hands the entered
 * text to onConfirm. onCreate sets the layout and wires the cancel and confirm buttons. onStart
 * sizes the window, places the cursor and, after a 300 ms delay, focuses the field and opens the
 * keyboard. Every step looks up the same field by id.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import app.dialog2.BaseDialog
import com.lansavik.belroto.R
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.ToastUtil
import kotlin.math.roundToInt

class AlbumRenameDialog(val ownerContext: Context,
                        val name: String,
                        private val onConfirm:(String)-> Unit): BaseDialog(ownerContext) {


    /**
     * Strips whitespace from the ends only and keeps inner spaces; onStart uses the result to
     * place the cursor.
     */
    fun getTrimmedText(edt: EditText): String {
        return edt.text.toString().trim()
    }

    fun updateName(name: String) {
        findViewById<EditText>(R.id.et_edit_photo_name)?.setText(name)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_album_update)

        findViewById<EditText>(R.id.et_edit_photo_name).setText(name)
        findViewById<TextView>(R.id.tv_photo_update_cancel).setOnClickListener {
            dismiss()
        }
        // An empty field shows a toast and keeps the dialog open. The check is on the untrimmed
        // text, so a name of only spaces gets through. The dialog is dismissed before onConfirm
        // runs, and onConfirm receives the raw, untrimmed text.
        findViewById<TextView>(R.id.tv_photo_update_confirm).setOnClickListener {
            val inputText = findViewById<EditText>(R.id.et_edit_photo_name)
            val content = inputText.text.toString()
            if (content.isEmpty()) {
                ToastUtil.showToast("相册名不能为空哦~")
                return@setOnClickListener
            }
            dismiss()
            onConfirm.invoke(findViewById<EditText>(R.id.et_edit_photo_name).text.toString())
        }
    }

    override fun onStart() {
        super.onStart()
        val window = window ?: return
        val lp = window.attributes
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // 默认大小
        val display = wm.defaultDisplay
        // Width is 84.8% of the display width, rounded: a 1080 px wide display gives 915.84, so
        // 916 px.
        lp.width = (display.width * 0.848f).roundToInt()
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.CENTER
        lp.dimAmount = 0.6f
        setCanceledOnTouchOutside(false)
        val inputText = findViewById<EditText>(R.id.et_edit_photo_name)
        // The cursor goes to the length of the trimmed text, not of the raw text. For " ab " that
        // is index 2, which falls between a and b.
        inputText.setSelection(getTrimmedText(findViewById<EditText>(R.id.et_edit_photo_name)).length)

        // This runs on every onStart, so each time the dialog starts again the field is refocused
        // and the keyboard is shown again after 300 ms.
        findViewById<EditText>(R.id.et_edit_photo_name).postDelayed({
            findViewById<EditText>(R.id.et_edit_photo_name).requestFocus()
            AppUtil.showKeyboard(ownerContext, findViewById<EditText>(R.id.et_edit_photo_name))
        }, 300)
    }
}
