// Stand-in for the EaseIM kit's listener of the chat input's bottom buttons.
package com.hyphenate.easeui.modules.chat.interfaces;

public interface ChatBottomClickListener {
    void onChatExtendClick();

    void onChatGifClick();

    void onChatEmojiClick();

    void onChatVoiceClick();

    void onChatCameraClick();

    void onChatPicClick();
}
