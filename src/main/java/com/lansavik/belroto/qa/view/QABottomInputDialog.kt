/*
 * Shows a full-screen text input dialog with a submit icon and a checkbox, and passes the trimmed
 * text and checkbox state to submitInvoke. KeyboardHelper is created in onCreate and then started,
 * with this dialog as its listener, in each onStart. It is closed and unregistered in onStop and
 * onDetachedFromWindow. Through onTopOffsetChanged, the helper reports heights that resize a
 * placeholder view so the input stays above the keyboard. onStart also shows the keyboard after a
 * 100 ms delay. Submitting or tapping the background hides the keyboard and dismisses.
 */
package com.lansavik.belroto.qa.view

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import com.lansavik.belroto.R
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.ViewHelper
import app.dialog2.BaseDialog
import keyboard.AnniversaryActionListener
import keyboard.KeyboardHelper

class QABottomInputDialog(
    val ctx: Activity,
    val hint: String,
    val submitInvoke: (content: String, anno: Boolean) -> Unit
) : BaseDialog(ctx, cancelable = false), AnniversaryActionListener {

    private var inputHelper: KeyboardHelper? = null //键盘帮助类

    private var placeholderHeight = 0 //占位view的高度

    private var keyboardHeight = 0 //键盘的高度

    /**
     * Focuses the field with the cursor at the start; the keyboard is requested for the edit_input
     * view, which is the view every caller passes.
     */
    private fun showKeyboard(et: EditText) {
        et.requestFocus()
        et.setSelection(0)
        /*调起键盘*/
        val imm = ctx.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(findViewById<EditText>(R.id.edit_input), 0)
    }

    /**
     * 隐藏键盘
     */
    private fun hideKeyboard(et: EditText) {
        val imm = ctx.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(et.windowToken, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_qa_bottom_input)
        //输入对话框增加view高度改变监听(它的高度就是键盘高度，如果不相等的话，就把占位view增高到键盘高度)
        inputHelper = KeyboardHelper(ctx)
        val editInput = findViewById<EditText>(R.id.edit_input)
        editInput.hint = hint
        // On dismiss, the helper listener is removed first so no placeholder resizing happens
        // while the keyboard closes.
        setOnDismissListener {
            inputHelper?.setListener(null)
            hideKeyboard(findViewById(R.id.edit_input))
        }
        editInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Swaps the submit icon between two drawables depending on whether the field currently
            // holds any text.
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    if (it.toString().isNotEmpty()) {
                        findViewById<ImageView>(R.id.iv_submit).setImageResource(R.drawable.lt_bq_fs_icon)
                    } else {
                        findViewById<ImageView>(R.id.iv_submit).setImageResource(R.drawable.lt_bq_fs_tl_icon)
                    }
                }
            }
        })

        // Tapping the background closes the dialog without calling submitInvoke.
        findViewById<ImageView>(R.id.bg_img).setOnClickListener {
            //隐藏键盘
            AppUtil.hideKeyboard(ctx, findViewById<EditText>(R.id.edit_input))
            dismiss()
        }
        findViewById<ImageView>(R.id.iv_submit).setOnClickListener {
            // Trimming makes whitespace-only input count as empty, so it gets the toast and the
            // dialog stays open.
            val content = findViewById<EditText>(R.id.edit_input).text.toString().trim()


            if (content.isEmpty()) {
                ToastUtil.showToast("请输入内容哦~")
                return@setOnClickListener
            }

            //隐藏键盘
            AppUtil.hideKeyboard(ctx, findViewById(R.id.edit_input))

            val anno = findViewById<CheckBox>(R.id.checkBox)

            // The second argument is whether the checkbox is ticked at the moment of submitting.
            submitInvoke.invoke(content, anno.isChecked)

            dismiss()
        }
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        inputHelper?.close()
        inputHelper?.setListener(null)
    }

    override fun onStart() {
        super.onStart()
        val window = window ?: return
        val lp = window.attributes
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay

        lp.width = display.width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        lp.gravity = Gravity.CENTER
        lp.dimAmount = 0.6f


        // Runs on every onStart and pairs with the close and unregister in onStop, so the helper
        // is restarted each time the dialog becomes visible again.
        inputHelper?.start()
        inputHelper?.setListener(this)
        findViewById<EditText>(R.id.edit_input).postDelayed({
            showKeyboard(findViewById(R.id.edit_input))
        }, 100)
    }

    override fun onStop() {
        super.onStop()
        inputHelper?.close()
        inputHelper?.setListener(null)
    }

    /**
     * Heights of 100 or less are taken as the keyboard hidden: the placeholder is hidden, and that
     * offset is stored as the baseline. Larger heights are the keyboard, and the placeholder gets
     * the keyboard height minus the baseline. For example, a baseline of 80 followed by 900 gives
     * a placeholder of 820.
     */
    override fun onTopOffsetChanged(height: Int, orientation: Int) {
        if (height <= 100) {
            //是隐藏的高度，而不是键盘高度
            ViewHelper.setGone(findViewById(R.id.view_placeholder))
            placeholderHeight = height
            findViewById<View>(R.id.view_placeholder).layoutParams.height = placeholderHeight
        } else {
            //键盘显示的时候，记录键盘高度
            keyboardHeight = height
            ViewHelper.setVisible(findViewById(R.id.view_placeholder))
            findViewById<View>(R.id.view_placeholder).layoutParams.height =
                keyboardHeight - placeholderHeight
        }
    }
}
