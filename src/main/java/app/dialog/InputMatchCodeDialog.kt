/*
 * Collects a match code in a centred dialog and hands it to the caller. On creation the text field
 * takes focus and is pre-filled with any given code; half a second later the soft keyboard is
 * toggled open if the dialog is still showing. Confirm rejects empty input with a toast; otherwise
 * it hides the keyboard, passes the text to `confirmClick` and dismisses. Tapping the input frame
 * asks for the keyboard again, and a press outside the root layout toggles a visible keyboard
 * away. Cancel and confirm taps are reported to `Reporter` before acting.
 */
package app.dialog

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.dialog2.BaseDialog
import com.blankj.utilcode.util.KeyboardUtils
import com.lansavik.belroto.R
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.launchIO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * `confirmClick` gets the field text exactly as typed, untrimmed, and only when it is non-empty;
 * `matchCode` is used only if it is neither null nor empty.
 */
class InputMatchCodeDialog(
    val ctx: Activity,
    val confirmClick: (String) -> Unit,
    val matchCode: String? = null
) : BaseDialog(
    ctx,
) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_input_match_code)

        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            Reporter.trackEvent("Match.WriteMatchCodePopup.CK", "操作", "取消")
            dismiss()
        }

        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            Reporter.trackEvent("Match.WriteMatchCodePopup.CK", "操作", "绑定")
            val inputText = findViewById<EditText>(R.id.et_nick_name).text.toString()
            // Only a zero-length string is rejected, so input made only of spaces passes through
            // to the callback.
            if (inputText.isEmpty()) {
                ToastUtil.showToast("你还没输入匹配码哦~")
                return@setOnClickListener
            }
            // Focus is cleared and the keyboard hidden before the callback runs and the dialog
            // closes, so the keyboard does not stay up over the activity.
            findViewById<EditText>(R.id.et_nick_name).clearFocus()
            AppUtil.hideKeyboard(ctx, ctx.currentFocus)
            confirmClick.invoke(inputText)
            dismiss()
        }
        // Explicitly requests the keyboard for the field when the surrounding frame is tapped,
        // since that tap does not reach the `EditText` itself.
        findViewById<FrameLayout>(R.id.layout_input).setOnClickListener {
            Reporter.trackEvent("Match.WriteMatchCode.CK", "pt", "取消")
            val inputMan = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMan.showSoftInput(findViewById<EditText>(R.id.et_nick_name), 0)
        }

        findViewById<EditText>(R.id.et_nick_name).requestFocus()
        if (!matchCode.isNullOrEmpty()) {
            findViewById<EditText>(R.id.et_nick_name).setText(matchCode)
        }

        // `GlobalScope` is not tied to the dialog, so the coroutine outlives a quick dismissal;
        // the `isShowing` check on the main thread keeps the keyboard from being toggled for a
        // closed dialog.
        GlobalScope.launchIO {
            delay(500)
            withContext(Dispatchers.Main) {
                if (isShowing) {
                    KeyboardUtils.toggleSoftInput()
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        window?.let {
            val params = it.attributes
            params.gravity = Gravity.CENTER
            params.dimAmount = 0.6f
            // Back dismisses the dialog, but a touch outside it does not; outside presses are
            // instead handled in `onTouchEvent`.
            setCancelable(true)
            setCanceledOnTouchOutside(false)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            // The bounds test allows 10 px of slack on the left, top and right and 20 px at the
            // bottom; with a 300×400 root, y = 415 counts as inside and y = 420 as outside.
            MotionEvent.ACTION_DOWN -> {
                // 检查事件位置是否落在根布局内
                if (event.x < -10 || event.y < -10 ||
                    event.x >= findViewById<LinearLayout>(R.id.rl_dialog_root).width + 10 ||
                    event.y >= findViewById<LinearLayout>(R.id.rl_dialog_root).height + 20
                ) {
                    if (ctx is Activity && KeyboardUtils.isSoftInputVisible(ctx) && !ctx.isFinishing) {
                        KeyboardUtils.toggleSoftInput()
                    }
                }
            }
        }
        // Every event is reported as consumed, including the ones inside the bounds that trigger
        // nothing.
        return true
    }
}
