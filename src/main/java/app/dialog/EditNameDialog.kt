/*
 * Shows a modal dialog with an editable name field prefilled with the old name. Confirm hands the
 * typed text to the callback and closes, unless the field is empty. Cancel closes without calling
 * back. onStart sizes the window relative to the screen width.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import com.lansavik.belroto.R
import com.lansavik.belroto.util.ToastUtil

class EditNameDialog(context: Context,private val oldName: String, private val setNewName: (String)->Unit) : Dialog(context, R.style.DialogTheme2) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_edit_name)
        // Only the buttons close the dialog; tapping the dimmed area outside does nothing.
        setCanceledOnTouchOutside(false)
        findViewById<EditText>(R.id.et_content).setText(oldName)
        setListener()
    }

    private fun setListener() {
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            val content = findViewById<EditText>(R.id.et_content).text.toString()
            // Only a zero-length string is rejected, so a name of just spaces passes and reaches
            // the callback unchanged.
            if(content.isEmpty()){
                ToastUtil.showToast("请输入姓名")
                return@setOnClickListener
            }
            // The callback runs before dismiss, so it sees the dialog still showing.
            setNewName.invoke(findViewById<EditText>(R.id.et_content).text.toString())
            dismiss()
        }
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener{
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        val window = window ?: return
        // 设置宽度
        val p = window.attributes
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val screenWidth = display.width
        // Integer arithmetic truncates, e.g. a 1080 px wide screen gives 1080*318/375 = 915 px.
        p.width = screenWidth*318/375
        p.height = WindowManager.LayoutParams.WRAP_CONTENT
        p.gravity = Gravity.CENTER
        p.dimAmount = 0.6f
    }
}
