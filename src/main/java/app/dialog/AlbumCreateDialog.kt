/*
 * Shows a centered dialog that asks for an album name and passes a non-empty name to onConfirm.
 * onCreate wires the cancel and confirm buttons and a watcher that re-aligns the text. onStart
 * sizes the window and raises the keyboard each time the dialog is shown. Every handler looks up
 * the same et_photo_name field by id rather than keeping a reference.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import com.lansavik.belroto.R
import com.lansavik.belroto.R.id as ViewIds
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.ToastUtil
import app.dialog2.BaseDialog
import kotlin.math.roundToInt

/**
 * @Description: 创建相册弹框
 */
class AlbumCreateDialog(
    val ctx: Context, private val onConfirm: ((String) -> Unit)
) : BaseDialog(ctx, cancelable = true) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_photo_album_create)
        findViewById<TextView>(ViewIds.tv_photo_create_cancel).setOnClickListener {
            // Cancel hides the keyboard before dismissing, so it does not stay up over the screen
            // beneath.
            Reporter.trackEvent("Album.Add.Popup.CK", "pt", "取消")
            AppUtil.hideKeyboard(ctx, findViewById(ViewIds.et_photo_name))
            dismiss()
        }

        findViewById<TextView>(ViewIds.tv_photo_create_confirm).setOnClickListener {
            Reporter.trackEvent("Album.Add.Popup.CK", "pt", "新建")
            // Only an empty string is rejected; a name made of spaces passes through unchanged.
            if (findViewById<EditText>(ViewIds.et_photo_name).text.toString().isEmpty()) {
                ToastUtil.showToast("相册名不能为空哦~")
                return@setOnClickListener
            }
            AppUtil.hideKeyboard(ctx, findViewById(ViewIds.et_photo_name))
            dismiss()
            // The callback runs after dismiss and reads the text from the dialog's view, which
            // still holds the typed name.
            onConfirm?.let { it(findViewById<EditText>(ViewIds.et_photo_name).text.toString()) }
        }
        findViewById<EditText>(ViewIds.et_photo_name).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Typed text is centered; an empty field falls back to start alignment.
                if (s?.length ?: 0 > 0) {
                    findViewById<EditText>(ViewIds.et_photo_name).gravity = Gravity.CENTER
                } else {
                    findViewById<EditText>(ViewIds.et_photo_name).gravity = Gravity.START or Gravity.CENTER_VERTICAL
                }
            }

        })
    }

    override fun onStart() {
        super.onStart()
        Reporter.trackEvent("Album.Add.IM")
        window?.let {
            val layoutParams = it.attributes
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val screenWidth = wm.getDefaultDisplay().getWidth()
            // Width is 84.8% of the screen, rounded: 1080 px gives 915.84, so 916.
            layoutParams.width = (screenWidth * 0.848f).roundToInt()
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            layoutParams.gravity = Gravity.CENTER
            layoutParams.dimAmount = 0.6f
            // Outside touches do not close the dialog, even though the constructor passes
            // cancelable = true to BaseDialog.
            setCanceledOnTouchOutside(false)
            // Focus and the keyboard are requested after a 300 ms delay rather than at once, while
            // the window is being shown.
            findViewById<EditText>(ViewIds.et_photo_name).postDelayed(object : java.lang.Runnable {
                override fun run() {
                    findViewById<EditText>(ViewIds.et_photo_name).requestFocus()
                    AppUtil.showKeyboard(ctx, findViewById(ViewIds.et_photo_name))
                }
            }, 300)
        }
    }

    /**
     * Empties the name field so a reused dialog starts blank; the safe call skips this if the
     * lookup returns null.
     */
    fun clearName() {
        findViewById<EditText>(ViewIds.et_photo_name)?.setText("")
    }
}
