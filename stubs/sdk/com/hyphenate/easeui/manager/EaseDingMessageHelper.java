// Stand-in for the EaseIM kit's EaseDingMessageHelper: "ding" messages (those that ask for group
// read acks) and the listeners that hear who has acked them.
package com.hyphenate.easeui.manager;

import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EaseDingMessageHelper {
    private static final EaseDingMessageHelper INSTANCE = new EaseDingMessageHelper();

    private final Map<String, IAckUserUpdateListener> listeners = new HashMap<>();
    private final Map<String, List<String>> ackUsers = new HashMap<>();

    public interface IAckUserUpdateListener {
        void onUpdate(List<String> list);
    }

    public static EaseDingMessageHelper get() {
        return INSTANCE;
    }

    public boolean isDingMessage(EMMessage message) {
        return message != null && message.getChatType() != EMMessage.ChatType.Chat && message.isNeedGroupAck();
    }

    public synchronized void setUserUpdateListener(EMMessage message, IAckUserUpdateListener listener) {
        if (message == null) return;
        if (listener == null) listeners.remove(message.getMsgId());
        else listeners.put(message.getMsgId(), listener);
    }

    /** Records that a user acked the message and tells its listener the users so far. */
    public void handleGroupReadAck(String msgId, String username) {
        IAckUserUpdateListener listener;
        List<String> users;
        synchronized (this) {
            users = ackUsers.computeIfAbsent(msgId, k -> new ArrayList<>());
            if (!users.contains(username)) users.add(username);
            users = new ArrayList<>(users);
            listener = listeners.get(msgId);
        }
        if (listener != null) listener.onUpdate(users);
    }
}
