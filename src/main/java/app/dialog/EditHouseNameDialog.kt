/*
 * Shows a field prefilled with the current name and passes the entered text to onConfirm when
 * confirm is pressed with non-blank input. onCreate wires the buttons and a watcher that centres
 * non-empty text, then fills the field. onStart sizes the window and later focuses the field.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.Selection
import android.text.TextWatcher
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import app.dialog2.BaseDialog
import com.lansavik.belroto.R
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.ToastUtil
import kotlinx.android.synthetic.main.dialog_edit_house_name.*
import kotlin.math.roundToInt

/**
 * @description 编辑方案名称
 */
class EditHouseNameDialog(
    val ctx: Context,
    val name: String,
    private val onConfirm: (name: String) -> Unit
) : BaseDialog(ctx) {

    /**
     * Empties the field; the ?. call skips the update when the synthetic view lookup returns null.
     */
    fun clearInput() {
        et_houseName?.setText("")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_edit_house_name)
        tv_edit_houseName_cancel.setOnClickListener {
            AppUtil.hideKeyboard(ctx, et_houseName)
            dismiss()
        }
        tv_edit_houseName_confirm.setOnClickListener {
            val inputStr = et_houseName.text.toString()
            // Input made only of spaces is rejected with a toast and the dialog stays open.
            // Accepted input is passed on untrimmed, so leading spaces reach onConfirm.
            if (inputStr.trim().isEmpty()) {
                ToastUtil.showToast("方案名不能为空哦~")
                return@setOnClickListener
            }
            AppUtil.hideKeyboard(ctx, et_houseName)
            dismiss()
            onConfirm(et_houseName.text.toString())
        }
        et_houseName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                if ((s?.length ?: 0) > 0) {
                    et_houseName.gravity = Gravity.CENTER
                } else {
                    et_houseName.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                }
            }
        })
        // The watcher is attached before this, so setText also runs afterTextChanged and centres a
        // non-empty starting name. The caret then moves to the end, for example index 4 for a
        // four-character name.
        et_houseName.setText(name)
        Selection.setSelection(et_houseName.text, et_houseName.text.toString().length)
    }

    override fun onStart() {
        super.onStart()
        window?.let {
            val wlp = it.attributes
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val screenW = windowManager.defaultDisplay.width

            // For a 1080 px wide screen this gives 1080 × 0.848 = 915.84, rounded to 916 px.
            wlp.width = (screenW * 0.848f).roundToInt()
            wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            wlp.gravity = Gravity.CENTER
            wlp.dimAmount = 0.6f

            setCanceledOnTouchOutside(false)

            // Focus and the keyboard call run 300 ms later through the field's message queue, not
            // directly inside onStart.
            et_houseName.postDelayed({
                et_houseName.requestFocus()
                AppUtil.showKeyboard(ctx, et_houseName)
            }, 300)

        }

    }
}
