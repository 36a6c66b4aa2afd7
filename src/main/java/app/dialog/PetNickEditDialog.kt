/*
 * Shows a titled text-edit dialog that prefills the field, can cap its length and passes confirmed
 * text to onNameUpdate. onCreate wires both buttons, the length filter, the prefill and hint, a
 * delayed keyboard opening and a watcher that switches text alignment. onStart sizes the window
 * and makes the dialog non-cancelable. Both buttons hide the keyboard before the dialog closes.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import app.dialog2.BaseDialog
import com.lansavik.belroto.R
import com.lansavik.belroto.util.AppUtil
import kotlin.math.roundToInt

/**
 * An inputMaxCount of -1 (the default) or any negative value sets no limit. A value of 0 installs
 * a zero-length filter that accepts no typing. The cancelOutside flag passed to BaseDialog is
 * overridden in onStart.
 */
class PetNickEditDialog(val ownerContext: Context,
                        private val title: String,
                        private val hintString: String? = "",
                        private val inputString: String? = "",
                        private val onNameUpdate: (String) -> Unit,
                        private val inputMaxCount: Int=-1,
                        private val onCancelClick: () -> Unit = {}): BaseDialog(ownerContext, cancelOutside = true) {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_pet_nick_edit)
        // Cancel hides the keyboard, closes the dialog and only then calls onCancelClick.
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            AppUtil.hideKeyboard(context, findViewById<EditText>(R.id.et_nick_name))
            dismiss()
            onCancelClick()
        }
        findViewById<EditText>(R.id.et_nick_name).apply {
            if (inputMaxCount >= 0) {
                // Assigning filters replaces any filters the layout set on the field.
                filters = arrayOf(InputFilter.LengthFilter(inputMaxCount))
            }
        }

        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            val nickContent = findViewById<EditText>(R.id.et_nick_name).text.toString()
            val trimContent = nickContent.trim()
            // Input that is empty or only whitespace does nothing, and the dialog stays open.
            // Otherwise onNameUpdate receives the untrimmed text before the dialog closes.
            if (trimContent.isEmpty()) {
                return@setOnClickListener
            }
            AppUtil.hideKeyboard(context, findViewById<EditText>(R.id.et_nick_name))
            onNameUpdate.invoke(nickContent)
            dismiss()
        }
        findViewById<TextView>(R.id.tv_title).apply {
            text = title
        }
        findViewById<EditText>(R.id.et_nick_name).apply {
            setText(inputString)

            hintString?.let {
                setHint(it)
            }
            requestFocus()
            setSelection(text.length)
        }
        // The keyboard opens 400 ms after onCreate, and only once; later starts of the dialog do
        // not repeat it.
        findViewById<EditText>(R.id.et_nick_name).postDelayed({
            AppUtil.showKeyboard(context,findViewById<EditText>(R.id.et_nick_name))
        },400)
        // The watcher is added after setText, so the prefilled text does not trigger it, and the
        // layout's alignment applies until the first edit. With any text the field is centered;
        // when empty it aligns to the start so the hint shows there.
        findViewById<EditText>(R.id.et_nick_name).addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                if ((s?.length ?: 0) > 0) {
                    findViewById<EditText>(R.id.et_nick_name).gravity = Gravity.CENTER
                } else {
                    findViewById<EditText>(R.id.et_nick_name).gravity = Gravity.START or Gravity.CENTER_VERTICAL
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
    }

    override fun onStart() {
        super.onStart()
        val window = window ?: return
        val lp = window.attributes
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // 默认大小
        val display = wm.defaultDisplay
        lp.width = (display.width * 0.848f).roundToInt()
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.CENTER
        lp.dimAmount = 0.6f
        // Together these stop back presses and outside taps from closing the dialog, so it closes
        // only through cancel or confirm.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    // Adds nothing beyond the base show.
    override fun show() {
        super.show()
    }
}
