// Stand-in for the EaseIM kit's EaseCommonUtils: conversation types and a message's one-line digest.
package com.hyphenate.easeui.utils;

import android.content.Context;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

public class EaseCommonUtils {
    /** The characters the default emoji codes stand for, in EaseDefaultEmojiconDatas order. */
    public static final String[] icons = {
            "\uD83D\uDE42", "\uD83D\uDE04", "\uD83E\uDD2D", "\uD83D\uDE0A", "\uD83D\uDE18", "\u2764\uFE0F",
            "\uD83D\uDC94", "\uD83D\uDE2D", "\uD83D\uDE20", "\uD83D\uDE2E", "\uD83E\uDD14", "\uD83D\uDE34",
            "\uD83D\uDC4D", "\uD83D\uDC4C", "\uD83C\uDF39", "\uD83E\uDD17"};

    /** 1 one-to-one, 2 group, 3 chat room. */
    public static EMConversation.EMConversationType getConversationType(int chatType) {
        if (chatType == 2) return EMConversation.EMConversationType.GroupChat;
        if (chatType == 3) return EMConversation.EMConversationType.ChatRoom;
        return EMConversation.EMConversationType.Chat;
    }

    public static String getMessageDigest(EMMessage message, Context context) {
        if (message == null) return "";
        switch (message.getType()) {
            case TXT:
                if (message.getBooleanAttribute("em_recall", false)) return "[撤回]";
                return ((EMTextMessageBody) message.getBody()).getMessage();
            case IMAGE:
                return "[图片]";
            case VIDEO:
                return "[视频]";
            case VOICE:
                return "[语音]";
            case LOCATION:
                return "[位置] " + ((EMLocationMessageBody) message.getBody()).getAddress();
            case FILE:
                return "[文件]";
            case CUSTOM:
                String title = message.getStringAttribute("title", "");
                return title.isEmpty() ? "[" + ((EMCustomMessageBody) message.getBody()).event() + "]" : title;
            default:
                return "";
        }
    }
}
