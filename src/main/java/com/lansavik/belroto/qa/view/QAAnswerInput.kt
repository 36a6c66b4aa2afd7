/*
 * Provides a reply input with send icons, an expandable panel holding an anonymity checkbox, and a
 * tap overlay that runs the phone-binding check before focusing the field. Both send icons call
 * submitAnswer, which trims the text, rejects empty input, hides the keyboard and hands the
 * content, the checkbox state and a clear callback to the InputListener. The field is cleared only
 * when the listener invokes that callback, so the caller decides when a submission counts as done.
 * A text watcher swaps the send icons between an empty and a filled look.
 */
package com.lansavik.belroto.qa.view

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import com.lansavik.belroto.R
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.gone
import com.lansavik.belroto.util.visible
import app.binding.ViewAnswerInputBinding
import qa.QAManager

/**
 * 回复输入框（输入框拓展）
 */
@SuppressLint("CustomViewStyleable, ClickableViewAccessibility, SetTextI18n")
class QAAnswerInput(ctx: Context, attr: AttributeSet) :
    FrameLayout(ctx, attr) {
    private var binding: ViewAnswerInputBinding? =
        ViewAnswerInputBinding.inflate(LayoutInflater.from(context), this, true)

    //输入框
    var mEtContext: EditText? = null

    //提交回调
    private var listener: InputListener? = null

    init {
        //已有 token 时隐藏外侧点击区域
        binding?.let {
            // The overlay remains only when no login token is stored; with a token, taps reach the
            // EditText directly.
            if (!AppSettings.loginToken.isNullOrEmpty()) {
                it.focusView.gone()
            }
        }

        //点击发布
        binding?.summitImage?.setOnClickListener {
            submitAnswer()
        }

        binding?.image?.setOnClickListener {
            submitAnswer()
        }

        //输入有无内容时切换发送图标
        binding?.editText?.addTextChangedListener(SendIconWatcher(binding!!));

        // Public handle on the same EditText the binding holds.
        mEtContext = binding?.editText

        /**
         * 点击外侧区域，弹出键盘
         */
        binding?.focusView?.setOnClickListener(KeyboardClickListener(binding!!, this));
    }

    fun setExpanded(isExpanded: Boolean) {
        // Expanded mode hides the small send icon, shows the extended panel and allows three
        // lines; collapsing returns to one line and drops focus.
        if (isExpanded) {
            binding?.summitImage?.gone()
            binding?.extendLayout?.visible()
            binding?.editText?.maxLines = 3
        } else {
            binding?.summitImage?.visible()
            binding?.extendLayout?.gone()
            binding?.editText?.maxLines = 1
            binding?.editText?.clearFocus()
        }
    }

    fun hideKeyboard() {
        binding?.let {
            AppUtil.hideKeyboard(context, it.editText)
        }
    }

    //登录后展示输入键盘
    fun showKeyboardAfterLogin() {
        // Focus and keyboard happen only if checkBindPhone invokes this callback.
        QAManager.getInstance().checkBindPhone(context) {
            binding?.let {
                it.editText.requestFocus()
                AppUtil.showKeyboard(context, it.editText)
            }
        }
    }

    fun setListener(listener: InputListener) {
        this.listener = listener
    }

    fun submitAnswer() {
        val view = binding ?: return
        //去除首尾空白
        val text = view.editText.text
        // Trimming means "  hi " is sent as "hi", and input of only whitespace counts as empty.
        val content = text.trim()

        //检测输入
        if (content.isEmpty()) {
            ToastUtil.showToast("你还没有回复内容呢")
            // Returns before hideKeyboard, so the keyboard stays open on an empty submit.
            return
        }

        //关闭键盘
        hideKeyboard()

        listener?.onSubmit(
            content.toString(),
            view.checkBox.isChecked,
            ClearInputCallback(view)
        )
    }

    //UI 内容修改监听（是否存在内容来修改图标）
    class SendIconWatcher(private val binding: ViewAnswerInputBinding) :
        TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(editable: Editable?) {
            editable?.let {
                // Uses isBlank, matching the trimmed check in submitAnswer, so whitespace alone
                // keeps the inactive icon.
                if (it.isBlank()) {
                    binding.summitImage.setImageResource(R.drawable.lt_bq_fs_tl_icon)
                    binding.image.setImageResource(R.drawable.lt_bq_fs_tl_icon)
                } else {
                    binding.summitImage.setImageResource(R.drawable.lt_bq_fs_icon)
                    binding.image.setImageResource(R.drawable.lt_bq_fs_icon)
                }
            }
        }
    }

    //键盘控制用
    class KeyboardClickListener(private val binding: ViewAnswerInputBinding, private val input: QAAnswerInput) :
        View.OnClickListener {
        override fun onClick(view: View?) {
            QAManager.getInstance().checkBindPhone(input.context) {
                binding.editText.requestFocus()
                AppUtil.showKeyboard(input.context, binding.editText)
            }
        }
    }

    class ClearInputCallback(private val binding: ViewAnswerInputBinding) : () -> Unit {
        override fun invoke() {
            // Setting empty text also fires SendIconWatcher, switching both icons back to the
            // empty look.
            binding.editText.setText("");
            binding.checkBox.isChecked = false
        }
    }

    //输入提交监听
    fun interface InputListener {
        fun onSubmit(content: String, anonymous: Boolean, onClear: () -> Unit)
    }
}
