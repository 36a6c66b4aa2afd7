// Stand-in for the Hyphenate (Easemob) IM SDK's EMConversation: the messages exchanged with one
// account, kept in time order, with unread counts and searches. Changes are saved by the chat
// manager so the history survives a restart.
package com.hyphenate.chat;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EMConversation {
    public enum EMConversationType { Chat, GroupChat, ChatRoom, DiscussionGroup, HelpDesk }

    public enum EMSearchDirection { UP, DOWN }

    private final String conversationId;
    private final EMConversationType type;
    private final List<EMMessage> messages = new ArrayList<>();
    private String extField = "";
    private final EMChatManager manager;

    EMConversation(EMChatManager manager, String conversationId, EMConversationType type) {
        this.manager = manager;
        this.conversationId = conversationId;
        this.type = type;
    }

    public String conversationId() {
        return conversationId;
    }

    public EMConversationType getType() {
        return type;
    }

    public boolean isGroup() {
        return type == EMConversationType.GroupChat || type == EMConversationType.ChatRoom;
    }

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages);
    }

    public synchronized int getAllMsgCount() {
        return messages.size();
    }

    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized int getUnreadMsgCount() {
        int n = 0;
        for (EMMessage m : messages) if (m.isUnread()) n++;
        return n;
    }

    public void markAllMessagesAsRead() {
        synchronized (this) {
            for (EMMessage m : messages) m.setUnread(false);
        }
        changed();
    }

    public void markMessageAsRead(String msgId) {
        EMMessage m = getMessage(msgId, true);
        if (m != null) changed();
    }

    public synchronized EMMessage getMessage(String msgId, boolean markAsRead) {
        for (EMMessage m : messages) {
            if (TextUtils.equals(m.getMsgId(), msgId)) {
                if (markAsRead) m.setUnread(false);
                return m;
            }
        }
        return null;
    }

    /** Up to pageSize messages older than startMsgId, oldest first; from the newest when the id is empty. */
    public synchronized List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        int end = messages.size();
        if (!TextUtils.isEmpty(startMsgId)) {
            end = 0;
            for (int i = 0; i < messages.size(); i++) {
                if (TextUtils.equals(messages.get(i).getMsgId(), startMsgId)) {
                    end = i;
                    break;
                }
            }
        }
        int start = Math.max(0, end - Math.max(pageSize, 0));
        return new ArrayList<>(messages.subList(start, end));
    }

    public List<EMMessage> searchMsgFromDB(EMMessage.Type type, long timeStamp, int maxCount, String from,
                                           EMSearchDirection direction) {
        return search(m -> m.getType() == type, timeStamp, maxCount, from, direction);
    }

    public List<EMMessage> searchMsgFromDB(String keywords, long timeStamp, int maxCount, String from,
                                           EMSearchDirection direction) {
        return search(m -> m.getBody() instanceof EMTextMessageBody
                        && (TextUtils.isEmpty(keywords) || ((EMTextMessageBody) m.getBody()).getMessage().contains(keywords)),
                timeStamp, maxCount, from, direction);
    }

    private interface Filter {
        boolean accept(EMMessage m);
    }

    /** UP: messages before the time, the nearest ones; DOWN: after it. Either way oldest first. */
    private synchronized List<EMMessage> search(Filter filter, long timeStamp, int maxCount, String from,
                                                EMSearchDirection direction) {
        List<EMMessage> found = new ArrayList<>();
        boolean up = direction != EMSearchDirection.DOWN;
        for (int k = 0; k < messages.size(); k++) {
            EMMessage m = messages.get(up ? messages.size() - 1 - k : k);
            if (timeStamp > 0 && (up ? m.getMsgTime() > timeStamp : m.getMsgTime() < timeStamp)) continue;
            if (from != null && !from.equals(m.getFrom())) continue;
            if (!filter.accept(m)) continue;
            found.add(m);
            if (maxCount > 0 && found.size() >= maxCount) break;
        }
        if (up) Collections.reverse(found);
        return found;
    }

    public void clearAllMessages() {
        synchronized (this) {
            messages.clear();
        }
        changed();
    }

    public boolean removeMessage(String msgId) {
        boolean removed;
        synchronized (this) {
            EMMessage m = getMessage(msgId, false);
            removed = m != null && messages.remove(m);
        }
        if (removed) changed();
        return removed;
    }

    public boolean updateMessage(EMMessage message) {
        boolean found;
        synchronized (this) {
            EMMessage old = getMessage(message.getMsgId(), false);
            found = old != null;
            if (found && old != message) messages.set(messages.indexOf(old), message);
        }
        if (found) changed();
        return found;
    }

    public boolean insertMessage(EMMessage message) {
        boolean added = add(message);
        if (added) changed();
        return added;
    }

    public boolean appendMessage(EMMessage message) {
        return insertMessage(message);
    }

    /** Adds in time order; a message whose id is already held replaces that one. */
    synchronized boolean add(EMMessage message) {
        EMMessage old = getMessage(message.getMsgId(), false);
        if (old != null) {
            messages.set(messages.indexOf(old), message);
            return true;
        }
        int i = messages.size();
        while (i > 0 && messages.get(i - 1).getMsgTime() > message.getMsgTime()) i--;
        messages.add(i, message);
        return true;
    }

    public String getExtField() {
        return extField;
    }

    public void setExtField(String ext) {
        this.extField = ext == null ? "" : ext;
        changed();
    }

    void setExtFieldQuietly(String ext) {
        this.extField = ext == null ? "" : ext;
    }

    void changed() {
        manager.save(this);
    }
}
