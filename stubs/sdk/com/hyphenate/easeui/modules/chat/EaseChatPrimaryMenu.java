// Part of the EaseIM kit stand-in: the chat input's first line, the text field and the send
// button, with the emoji editing the emoji panels drive.
package com.hyphenate.easeui.modules.chat;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.easeui.R;
import com.hyphenate.easeui.modules.chat.interfaces.EaseChatPrimaryMenuListener;

public class EaseChatPrimaryMenu extends LinearLayout {
    private final EditText editText;
    private final TextView sendButton;
    private EaseChatPrimaryMenuListener listener;
    private boolean checkState;

    public EaseChatPrimaryMenu(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(6);
        setPadding(pad, pad, pad, pad);
        editText = new EditText(context);
        editText.setId(R.id.et_sendmessage);
        editText.setMaxLines(4);
        editText.setTextSize(15);
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        sendButton = new TextView(context);
        sendButton.setId(R.id.btn_send);
        sendButton.setText("发送");
        sendButton.setTextColor(Color.WHITE);
        sendButton.setBackgroundColor(0xFFFF6B9A);
        sendButton.setPadding(dp(12), dp(8), dp(12), dp(8));
        addView(sendButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        sendButton.setOnClickListener(v -> {
            String content = editText.getText().toString();
            if (TextUtils.isEmpty(content.trim())) return;
            editText.setText("");
            if (listener != null) listener.onSendBtnClicked(content);
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (listener != null) listener.onTyping(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        editText.setOnFocusChangeListener((v, hasFocus) -> checkState = hasFocus);
    }

    private int dp(float v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setEaseChatPrimaryMenuListener(EaseChatPrimaryMenuListener listener) {
        this.listener = listener;
    }

    public EditText getEditText() {
        return editText;
    }

    /** Whether the text field is the one being typed in. */
    public boolean isCheckState() {
        return checkState;
    }

    /** Back to plain text input: no focus, keyboard down. */
    public void showNormalStatus() {
        checkState = false;
        editText.clearFocus();
        hideSoftKeyboard();
    }

    public void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        if (getContext() instanceof Activity && ((Activity) getContext()).getCurrentFocus() != null) {
            ((Activity) getContext()).getCurrentFocus().clearFocus();
        }
    }

    /** Puts an emoji (or any text) at the cursor. */
    public void onEmojiconInputEvent(CharSequence emojiContent) {
        int start = Math.max(editText.getSelectionStart(), 0);
        editText.getEditableText().insert(start, emojiContent);
    }

    /** Deletes what is before the cursor, like the keyboard's delete key. */
    public void onEmojiconDeleteEvent() {
        if (!TextUtils.isEmpty(editText.getText())) {
            editText.dispatchKeyEvent(new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.KEYCODE_ENDCALL));
        }
    }
}
