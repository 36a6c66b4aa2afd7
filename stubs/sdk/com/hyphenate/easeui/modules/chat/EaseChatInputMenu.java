// Part of the EaseIM kit stand-in: the chat input. The primary menu (text and send), a bar of
// buttons (voice, emoji, GIF, camera, picture, more) that report to the ChatBottomClickListener
// (the panel it puts in the extend container is then shown),
// the voice menu's container and the extend container the app fills with its panels.
package com.hyphenate.easeui.modules.chat;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.easeui.R;
import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.modules.chat.interfaces.ChatBottomClickListener;
import com.hyphenate.easeui.modules.chat.interfaces.EaseChatPrimaryMenuListener;
import com.hyphenate.easeui.modules.chat.interfaces.voice.IVoiceMenu;
import com.hyphenate.easeui.utils.EaseSmileUtils;

public class EaseChatInputMenu extends LinearLayout {
    public interface OnBigExpressionListener {
        void onBigExpressionClicked(EaseEmojicon emojicon);
    }

    private final EaseChatPrimaryMenu primaryMenu;
    private final FrameLayout voiceMenuContainer;
    private final FrameLayout extendMenuContainer;
    private final EaseChatExtendMenu chatExtendMenu;
    private ChatBottomClickListener bottomListener;
    private OnBigExpressionListener bigExpressionListener;
    private IVoiceMenu voiceMenu;
    private int shownPanel;

    public EaseChatInputMenu(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFF7F7F7);
        primaryMenu = new EaseChatPrimaryMenu(context);
        addView(primaryMenu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        voiceMenuContainer = new FrameLayout(context);
        voiceMenuContainer.setVisibility(GONE);
        extendMenuContainer = new FrameLayout(context);
        extendMenuContainer.setVisibility(GONE);
        LinearLayout bar = new LinearLayout(context);
        addButton(bar, R.id.iv_voice, "语音", () -> {
            showVoiceMenu(voiceMenuContainer.getVisibility() != VISIBLE);
            if (bottomListener != null) bottomListener.onChatVoiceClick();
        });
        addButton(bar, R.id.iv_face, "表情", () -> togglePanel(R.id.iv_face, () -> bottomListener.onChatEmojiClick()));
        addButton(bar, R.id.iv_gif, "GIF", () -> togglePanel(R.id.iv_gif, () -> bottomListener.onChatGifClick()));
        addButton(bar, R.id.iv_camera, "拍摄", () -> {
            if (bottomListener != null) bottomListener.onChatCameraClick();
        });
        addButton(bar, R.id.iv_pic, "图片", () -> {
            if (bottomListener != null) bottomListener.onChatPicClick();
        });
        addButton(bar, R.id.iv_more, "更多", () -> togglePanel(R.id.iv_more, () -> bottomListener.onChatExtendClick()));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(voiceMenuContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        chatExtendMenu = new EaseChatExtendMenu(context);
        extendMenuContainer.addView(chatExtendMenu);
        addView(extendMenuContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        voiceMenu = createVoiceMenu(context);
    }

    /** The app's voice menu (EaseVoiceMenu) when it is in the build. */
    private IVoiceMenu createVoiceMenu(Context context) {
        try {
            Object menu = Class.forName("com.hyphenate.easeui.modules.chat.presenter.EaseVoiceMenu")
                    .getConstructor(Context.class).newInstance(context);
            voiceMenuContainer.addView((View) menu);
            return (IVoiceMenu) menu;
        } catch (Exception e) {
            return null;
        }
    }

    /** A button's panel opens in the extend container; the same button tapped again while it shows closes it. */
    private void togglePanel(int button, Runnable open) {
        if (extendMenuContainer.getVisibility() == VISIBLE && shownPanel == button) {
            showExtendMenu(false);
            return;
        }
        shownPanel = button;
        if (bottomListener != null) open.run();
        showExtendMenu(true);
    }

    private void addButton(LinearLayout bar, int id, String name, Runnable action) {
        TextView button = new TextView(getContext());
        button.setId(id);
        button.setText(name);
        button.setGravity(android.view.Gravity.CENTER);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        button.setOnClickListener(v -> action.run());
        bar.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public EaseChatPrimaryMenu getPrimaryMenu() {
        return primaryMenu;
    }

    public FrameLayout getVoiceMenuContainer() {
        return voiceMenuContainer;
    }

    public FrameLayout getExtendMenuContainer() {
        return extendMenuContainer;
    }

    public EaseChatExtendMenu getChatExtendMenu() {
        return chatExtendMenu;
    }

    public void setChatEmojiListener(ChatBottomClickListener listener) {
        this.bottomListener = listener;
    }

    void setOnBigExpressionListener(OnBigExpressionListener listener) {
        this.bigExpressionListener = listener;
    }

    void setPrimaryMenuListener(EaseChatPrimaryMenuListener listener) {
        primaryMenu.setEaseChatPrimaryMenuListener(listener);
        if (voiceMenu != null) voiceMenu.setEaseChatPrimaryMenuListener(listener);
    }

    /** A small emoji goes into the text; a big expression is sent at once. */
    public void onExpressionClicked(EaseEmojicon emojicon) {
        if (emojicon == null) return;
        if (emojicon.getType() == EaseEmojicon.Type.BIG_EXPRESSION) {
            if (bigExpressionListener != null) bigExpressionListener.onBigExpressionClicked(emojicon);
        } else if (emojicon.getEmojiText() != null) {
            primaryMenu.onEmojiconInputEvent(EaseSmileUtils.getSmiledText(getContext(), emojicon.getEmojiText()));
        }
    }

    public void showExtendMenu(boolean show) {
        extendMenuContainer.setVisibility(show ? VISIBLE : GONE);
        if (show) voiceMenuContainer.setVisibility(GONE);
    }

    public void showVoiceMenu(boolean show) {
        voiceMenuContainer.setVisibility(show ? VISIBLE : GONE);
        if (show) {
            extendMenuContainer.setVisibility(GONE);
            primaryMenu.hideSoftKeyboard();
        }
    }

    /** The keyboard's height changed: lay the panels out again. */
    public void adjustKeyboardHeight() {
        requestLayout();
    }
}
