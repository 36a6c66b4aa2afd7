/*
 * A chat input bar that switches between the soft keyboard and an emoji panel and hands typed text
 * or picked stickers to a SendListener. The host reports keyboard geometry through
 * setHighKeyboardHeight and setLowKeyboardHeight. These flip keyboardHidden and either size
 * chatEmojiView to the gap between the two heights or collapse it to 1dp. The shared layoutStyle
 * and keyboardHidden flags drive the icon toggle, the panel sizing and handleBackPress. When
 * showBackGround is set, sending, tapping the divider or pressing back calls hideInput, which also
 * calls RollTextUtil.setGone on the view.
 */
package com.lansavik.belroto.diary

import listener.ChatEmojiClickListener
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.hyphenate.easeui.domain.EaseEmojicon
import com.hyphenate.easeui.utils.EmojiUtil
import com.lansavik.belroto.R
import com.lansavik.belroto.bean.ChatActivityBean
import com.lansavik.belroto.bean.ChatMoreIconBean
import com.lansavik.belroto.bean.ChatMoreReportBean
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.DimenUtil
import com.lansavik.belroto.util.RollTextUtil
import com.lansavik.belroto.util.ToastUtil
import app.binding.ViewDiaryChatInputBinding

class ChatInputView(ctx: Context, attributeSet: AttributeSet) : FrameLayout(ctx, attributeSet) {

    /**
     * Starts at 300dp until the host reports a real value. The panel height is high minus low, so
     * 900px high and 120px low give a 780px panel.
     */
    private var highKeyboardHeight = DimenUtil.dpToPxInt(300)
    private var lowKeyboardHeight = 0
    /**
     * Set true by hideInput and by low-height reports, and false by high-height reports. It
     * decides whether entering emoji mode must size the panel itself.
     */
    private var keyboardHidden = true
    private var lastStyleChangeTime = System.currentTimeMillis()
    private var layoutStyle = LayoutStyle.KEYBOARD_STATE
    private var binding: ViewDiaryChatInputBinding? =
        ViewDiaryChatInputBinding.inflate(LayoutInflater.from(context), this, true)
    var showBackGround = false
    private var btnClickListener: SendListener? = null

    init {
        setupListeners()
    }

    /**
     * Records the new style. Keyboard mode shows the keyboard. Emoji mode hides the keyboard and
     * resizes the panel only if the keyboard was already hidden, because otherwise
     * setHighKeyboardHeight has already sized it to the keyboard's space.
     */
    private fun setViewLayoutStyle(style: LayoutStyle) {
        layoutStyle = style
        lastStyleChangeTime = System.currentTimeMillis()
        if (style == LayoutStyle.KEYBOARD_STATE) {
            binding?.ivChangeState?.setImageResource(R.drawable.icon_chat_emoji_unselelct)
            binding?.etSendmessage?.let {
                it.requestFocus()
                AppUtil.showKeyboard(context, it)
            }
        } else {
            binding?.etSendmessage?.let {
                AppUtil.hideKeyboard(context, it)
            }
            if (style == LayoutStyle.EMOJI_STATE) {
                binding?.ivChangeState?.setImageResource(R.drawable.lt_jp_icon)
                if (keyboardHidden) {
                    binding?.chatEmojiView?.let { emojiView ->
                        val params = emojiView.layoutParams as FrameLayout.LayoutParams
                        params.height = highKeyboardHeight - lowKeyboardHeight
                        emojiView.layoutParams = params
                        binding?.ivExtraBg?.let { RollTextUtil.setGone(it) }
                    }
                }
                // Focus is kept so onEmojiClick can insert at the editor's selection.
                binding?.etSendmessage?.requestFocus()
            }
        }
    }

    val inputHeight: Int
        get() {
            // Returns 0 until the bottom row has been measured.
            return binding?.rlBottom?.measuredHeight ?: 0
        }

    fun hideInput(clearInput: Boolean = true) {
        if (showBackGround) RollTextUtil.setGone(this)
        binding?.etSendmessage?.let {
            AppUtil.hideKeyboard(context, it)
            // Runs only when the editor exists, and collapses the panel back to keyboard style.
            hideMenu()
        }
        if (clearInput) {
            binding?.etSendmessage?.clearFocus()
            binding?.etSendmessage?.setText("")
        }
        keyboardHidden = true
    }

    /**
     * Returns true when it consumed the back press, checking in this order: close an open
     * keyboard, collapse an open emoji panel, then dismiss the bar only in overlay mode while
     * visible. Otherwise it clears focus and lets the caller handle back.
     */
    fun handleBackPress(): Boolean {
        if (layoutStyle == LayoutStyle.KEYBOARD_STATE) {
            if (!keyboardHidden) {
                binding?.etSendmessage?.let { AppUtil.hideKeyboard(context, it) }
                return true
            } else if (!showBackGround || visibility != View.VISIBLE) {
                binding?.etSendmessage?.clearFocus()
                return false
            } else {
                hideInput()
                return true
            }
        } else if ((binding?.chatEmojiView?.height ?: 0) > 10) {
            hideMenu()
            return true
        } else if (!showBackGround || visibility != View.VISIBLE) {
            binding?.etSendmessage?.clearFocus()
            return false
        } else {
            hideInput()
            return true
        }
    }

    fun setupListeners() {
        binding?.btnSend?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Whitespace-only input is rejected with a toast and never reaches the listener.
                if (binding?.etSendmessage?.text.toString().trim().length == 0) {
                    ToastUtil.showToast("请输入内容")
                    return
                }
                // Clearing happens only inside onSent. If no listener is set, or it never calls
                // back, the text stays.
                btnClickListener?.send(
                    binding?.etSendmessage?.text.toString(), null, null
                ){
                    if (showBackGround) {
                        hideInput()
                    } else {
                        binding?.etSendmessage?.clearFocus()
                        binding?.etSendmessage?.setText("")
                        // After clearing, this hides the keyboard or collapses the panel,
                        // depending on the current state.
                        handleBackPress()
                    }
                }
            }
        })
        binding?.ivChangeState?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                when (layoutStyle) {
                    LayoutStyle.KEYBOARD_STATE -> {
                        setViewLayoutStyle(LayoutStyle.EMOJI_STATE)
                    }

                    LayoutStyle.EMOJI_STATE -> {
                        setViewLayoutStyle(LayoutStyle.KEYBOARD_STATE)
                    }
                }
            }

        })
        binding?.divider?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                hideInput()
            }
        })
        binding?.etSendmessage?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            // Forwards every edit to the emoji view.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null) {
                    binding?.chatEmojiView?.dispatchTextChange(s, start, before, count)
                }
            }

            // The send button is dimmed only in overlay mode, at 0.7 alpha when empty, the same
            // value set in setShowBlackBackground. Whitespace counts as content here.
            override fun afterTextChanged(s: Editable?) {
                if (!showBackGround) return
                if (s != null) {
                    if (s.toString().length > 0) {
                        binding?.btnSend?.alpha = 1.0f
                    } else {
                        binding?.btnSend?.alpha = 0.7f
                    }
                }
            }

        })
        binding?.chatEmojiView?.setChatEmojiClickListener(object : ChatEmojiClickListener{
            override fun onExpressionClick(easeEmojicon: EaseEmojicon) {
                // Stickers are sent with null content, passing the icon's URL and type instead.
                val emotionType = easeEmojicon.em_emotion_type
                btnClickListener?.send(
                    null,
                    easeEmojicon.em_emotion_url, // emotionUrl
                    emotionType             // emotionType
                ) {
                    if (showBackGround) {
                        hideInput()
                    } else {
                        handleBackPress()
                    }
                    ToastUtil.showToast("留言成功~")
                }
            }

            // Dispatches a synthetic DEL key so the editor applies its normal deletion at the
            // cursor instead of the code cutting the string.
            override fun onDeleteClick() {
                val text = binding?.etSendmessage?.text.toString()
                if (!android.text.TextUtils.isEmpty(text)) {
                    val event = android.view.KeyEvent(
                        0L, 0L, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                        KeyEvent.FLAG_SOFT_KEYBOARD or KeyEvent.FLAG_KEEP_TOUCH_MODE
                    )
                    binding?.etSendmessage?.dispatchKeyEvent(event)
                }
            }

            // Converts the emoji text to a spannable and inserts it at the selection start, or at
            // 0 when there is no binding.
            override fun onEmojiClick(easeEmojicon: EaseEmojicon) {
                val spannable: android.text.Spannable? =
                    EmojiUtil.instance.getSmiledText(context, easeEmojicon.getEmojiText())
                val start: Int = binding?.etSendmessage?.getSelectionStart() ?: 0
                binding?.etSendmessage?.getEditableText()?.insert(start, spannable)
            }

            override fun onReportClick(reportBean: ChatMoreReportBean) {
            }

            override fun onMoreIconClick(chatMoreIconBean: ChatMoreIconBean) {
            }

            override fun onActivityClick(activityBean: ChatActivityBean) {
            }

        })
    }

    /**
     * Collapses the panel to 1dp rather than 0, resets the icon and style to keyboard and shows
     * ivExtraBg again.
     */
    fun hideMenu() {
        binding?.chatEmojiView?.let {
            val params = it.layoutParams as FrameLayout.LayoutParams
            params.height = DimenUtil.dpToPxInt(1)
            it.setLayoutParams(params)
            binding?.ivChangeState?.setImageResource(R.drawable.icon_chat_emoji_unselelct)
            layoutStyle = LayoutStyle.KEYBOARD_STATE
            binding?.ivExtraBg?.let { RollTextUtil.setVisible(it) }
        }
    }

    /**
     * True only when emoji style is active and the panel is taller than the 10px collapse
     * threshold.
     */
    fun isEmojiPanelShown(): Boolean {
        return layoutStyle == LayoutStyle.EMOJI_STATE && (binding?.chatEmojiView?.height ?: 0) > 10
    }

    fun showKeyboard() {
        RollTextUtil.setVisible(this)
        binding?.etSendmessage?.let {
            AppUtil.showKeyboard(context, it)
        }
    }

    fun setBtnClickListener(listener: SendListener) {
        btnClickListener = listener
    }

    /**
     * The heightChange flag is true when the height is unchanged. Because && binds first, the body
     * runs when the view is visible with the keyboard hidden, or whenever the height differs. For
     * example, a first report of 800px against the 300dp default always runs.
     */
    fun setHighKeyboardHeight(height: Int) {
        val heightChange = (highKeyboardHeight == height)
        highKeyboardHeight = height
        if (visibility == View.VISIBLE && keyboardHidden || !heightChange) {
            keyboardHidden = false
            binding?.chatEmojiView?.let {
                val params = it.layoutParams as FrameLayout.LayoutParams
                // Pre-sizes the panel to the keyboard's area so switching to emoji mode later
                // keeps the same height.
                params.height = highKeyboardHeight - lowKeyboardHeight
                it.setLayoutParams(params)
                binding?.ivChangeState?.setImageResource(R.drawable.icon_chat_emoji_unselelct)
                binding?.ivExtraBg?.let { RollTextUtil.setGone(it) }
            }
            // Calling this refocuses the editor and asks for the keyboard again.
            setViewLayoutStyle(LayoutStyle.KEYBOARD_STATE)
        }
    }

    fun setHintText(text: String) {
        binding?.etSendmessage?.setHint(text)
    }

    /**
     * The body runs when the view is visible with the keyboard open, or whenever the height
     * differs. It marks the keyboard hidden and collapses the panel unless emoji mode still needs
     * it.
     */
    fun setLowKeyboardHeight(height: Int) {
        val heightChange = (lowKeyboardHeight == height)
        lowKeyboardHeight = height
        if (visibility == View.VISIBLE && !keyboardHidden || !heightChange) {
            keyboardHidden = true
            if (layoutStyle != LayoutStyle.EMOJI_STATE) {
                binding?.chatEmojiView?.let {
                    val params = it.layoutParams as FrameLayout.LayoutParams
                    params.height = DimenUtil.dpToPxInt(1)
                    it.setLayoutParams(params)
                    binding?.ivExtraBg?.let { RollTextUtil.setVisible(it) }
                }
            }
        }
    }

    /**
     * Overlay mode shows the divider as a tap-to-dismiss area, dims the send button and starts the
     * bar gone until showKeyboard is called.
     */
    fun setShowBlackBackground(show: Boolean) {
        showBackGround = show
        if (show) {
            // 设置黑色背景
            binding?.let {
                RollTextUtil.setVisible(it.divider)
                it.btnSend.alpha = 0.7f
            }
            RollTextUtil.setGone(this)
        } else {
            binding?.divider?.let { RollTextUtil.setGone(it) }
        }
    }

    /**
     * Either content or emotionUrl and emotionType is non-null, depending on the caller.
     * Implementations must invoke onSent for the bar to clear or close.
     */
    interface SendListener {
        fun send(content: String?, emotionUrl: String?, emotionType: String?, onSent: () -> Unit)
    }

    enum class LayoutStyle {
        KEYBOARD_STATE,
        EMOJI_STATE;
    }
}
