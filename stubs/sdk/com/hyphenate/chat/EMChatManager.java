// Stand-in for the Hyphenate (Easemob) IM SDK's EMChatManager: the logged-in account's
// conversations, sending (stored in the conversation, then handed to the relay), receiving
// (stored, then told to the listeners), read acks, recall and history. Conversations are saved as
// one JSON file per account under the app's files dir, so history survives a restart.
package com.hyphenate.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final EMClient client;
    private final Map<String, EMConversation> conversations = new LinkedHashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private String loadedFor;

    EMChatManager(EMClient client) {
        this.client = client;
    }

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    public EMConversation getConversation(String id) {
        return getConversation(id, EMConversation.EMConversationType.Chat, false);
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type) {
        return getConversation(id, type, false);
    }

    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type,
                                                       boolean createIfNotExists) {
        if (TextUtils.isEmpty(id)) return null;
        load();
        EMConversation c = conversations.get(id);
        if (c == null && createIfNotExists) {
            c = new EMConversation(this, id, type == null ? EMConversation.EMConversationType.Chat : type);
            conversations.put(id, c);
        }
        return c;
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        load();
        return new LinkedHashMap<>(conversations);
    }

    public boolean deleteConversation(String id, boolean deleteMessages) {
        EMConversation c;
        synchronized (this) {
            c = conversations.remove(id);
        }
        if (c != null) save(c);
        return c != null;
    }

    public int getUnreadMessageCount() {
        int n = 0;
        for (EMConversation c : getAllConversations().values()) n += c.getUnreadMsgCount();
        return n;
    }

    public void markAllConversationsAsRead() {
        for (EMConversation c : getAllConversations().values()) c.markAllMessagesAsRead();
    }

    /**
     * Stores the message in its conversation (commands are not stored), marks it in progress and
     * hands it to the relay; its callback and the listeners hear the outcome on the main thread.
     */
    public void sendMessage(EMMessage message) {
        if (message == null) return;
        if (message.getFrom() == null) message.setFrom(client.getCurrentUser());
        message.setDirection(EMMessage.Direct.SEND);
        message.setStatus(EMMessage.Status.INPROGRESS);
        if (message.getType() != EMMessage.Type.CMD) {
            EMConversation c = getConversation(message.conversationId(), EMConversation.EMConversationType.Chat, true);
            if (c != null) c.insertMessage(message);
        }
        if (!client.isLoggedIn()) {
            finish(message, EMError.USER_NOT_LOGIN, "not logged in");
            return;
        }
        if (TextUtils.isEmpty(message.getTo())) {
            finish(message, EMError.INVALID_PARAM, "no receiver");
            return;
        }
        client.relay().send(message, (code, error) -> finish(message, code, error));
    }

    /** code 0 is success. */
    private void finish(EMMessage message, int code, String error) {
        message.setStatus(code == 0 ? EMMessage.Status.SUCCESS : EMMessage.Status.FAIL);
        EMConversation c = message.getType() == EMMessage.Type.CMD ? null : getConversation(message.conversationId());
        if (c != null) c.changed();
        main.post(() -> {
            EMCallBack cb = message.getMessageStatusCallback();
            if (cb != null) {
                if (code == 0) cb.onSuccess();
                else cb.onError(code, error);
            }
        });
    }

    /** Keeps messages that came from elsewhere (a backup, the relay) in their conversations. */
    public void importMessages(List<EMMessage> messages) {
        if (messages == null) return;
        List<EMConversation> touched = new ArrayList<>();
        for (EMMessage m : messages) {
            EMConversation c = getConversation(m.conversationId(), EMConversation.EMConversationType.Chat, true);
            if (c == null) continue;
            c.add(m);
            if (!touched.contains(c)) touched.add(c);
        }
        for (EMConversation c : touched) c.changed();
    }

    public void saveMessage(EMMessage message) {
        importMessages(Collections.singletonList(message));
    }

    public boolean updateMessage(EMMessage message) {
        EMConversation c = getConversation(message.conversationId());
        return c != null && c.updateMessage(message);
    }

    /** Marks a received message read here and tells its sender through the relay. */
    public void ackMessageRead(String to, String messageId) throws HyphenateException {
        if (!client.isLoggedIn()) throw new HyphenateException(EMError.USER_NOT_LOGIN, "not logged in");
        EMConversation c = getConversation(to);
        EMMessage m = c == null ? null : c.getMessage(messageId, true);
        if (m != null) {
            m.setAcked(true);
            c.changed();
        }
        client.relay().ack(to, messageId);
    }

    /** Takes back a sent message from both sides; only within two minutes of sending. */
    public void recallMessage(EMMessage message) throws HyphenateException {
        if (message == null || message.direct() != EMMessage.Direct.SEND)
            throw new HyphenateException(EMError.MESSAGE_INVALID, "only sent messages can be recalled");
        if (System.currentTimeMillis() - message.getMsgTime() > 2 * 60 * 1000)
            throw new HyphenateException(EMError.MESSAGE_RECALL_TIME_LIMIT, "recall time limit exceeded");
        EMConversation c = getConversation(message.conversationId());
        if (c != null) c.removeMessage(message.getMsgId());
        client.relay().recall(message.getTo(), message.getMsgId());
    }

    public void asyncRecallMessage(EMMessage message, EMCallBack callback) {
        try {
            recallMessage(message);
            main.post(callback::onSuccess);
        } catch (HyphenateException e) {
            main.post(() -> callback.onError(e.getErrorCode(), e.getDescription()));
        }
    }

    /**
     * Fetches from the relay a page of the conversation's messages older than startMsgId, keeps
     * them in the conversation and hands them over oldest first.
     */
    public void asyncFetchHistoryMessage(String conversationId, EMConversation.EMConversationType type, int pageSize,
                                         String startMsgId, EMValueCallBack<EMCursorResult<EMMessage>> callback) {
        if (!client.isLoggedIn()) {
            main.post(() -> callback.onError(EMError.USER_NOT_LOGIN, "not logged in"));
            return;
        }
        client.relay().history(conversationId, startMsgId, pageSize, (list, code, error) -> {
            if (code != 0) {
                main.post(() -> callback.onError(code, error));
                return;
            }
            importMessages(list);
            String cursor = list.isEmpty() ? "" : list.get(0).getMsgId();
            callback.onSuccess(new EMCursorResult<>(list, cursor));
        });
    }

    /** Called by the relay for each message that reaches this account. */
    void onReceived(List<EMMessage> received) {
        List<EMMessage> chats = new ArrayList<>();
        List<EMMessage> cmds = new ArrayList<>();
        for (EMMessage m : received) {
            m.setDirection(EMMessage.Direct.RECEIVE);
            m.setStatus(EMMessage.Status.SUCCESS);
            if (m.getType() == EMMessage.Type.CMD) {
                cmds.add(m);
            } else {
                m.setUnread(true);
                chats.add(m);
            }
        }
        importMessages(chats);
        main.post(() -> {
            for (EMMessageListener l : listeners) {
                if (!chats.isEmpty()) l.onMessageReceived(new ArrayList<>(chats));
                if (!cmds.isEmpty()) l.onCmdMessageReceived(new ArrayList<>(cmds));
            }
        });
    }

    /** The other side read one of this account's messages. */
    void onAcked(String conversationId, String msgId) {
        EMConversation c = getConversation(conversationId);
        EMMessage m = c == null ? null : c.getMessage(msgId, false);
        if (m == null) return;
        m.setAcked(true);
        m.setDelivered(true);
        c.changed();
        List<EMMessage> list = Collections.singletonList(m);
        main.post(() -> {
            for (EMMessageListener l : listeners) l.onMessageRead(list);
        });
    }

    /** The other side took back a message: it leaves the conversation and listeners are told. */
    void onRecalled(String conversationId, String msgId) {
        EMConversation c = getConversation(conversationId);
        EMMessage m = c == null ? null : c.getMessage(msgId, false);
        if (m == null) return;
        c.removeMessage(msgId);
        List<EMMessage> list = Collections.singletonList(m);
        main.post(() -> {
            for (EMMessageListener l : listeners) l.onMessageRecalled(list);
        });
    }

    // ---- history file of the logged-in account ----

    private File file(String user) {
        Context context = client.getContext();
        if (context == null || TextUtils.isEmpty(user)) return null;
        File dir = new File(context.getFilesDir(), "hyphenate");
        dir.mkdirs();
        return new File(dir, user.replaceAll("[^A-Za-z0-9_.-]", "_") + ".json");
    }

    /** Loads the logged-in account's conversations once per login. */
    private synchronized void load() {
        String user = client.getCurrentUser();
        if (TextUtils.equals(user, loadedFor)) return;
        loadedFor = user;
        conversations.clear();
        File f = file(user);
        if (f == null || !f.isFile()) return;
        try {
            JSONObject root = new JSONObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
            JSONArray convs = root.optJSONArray("conversations");
            for (int i = 0; convs != null && i < convs.length(); i++) {
                JSONObject cj = convs.getJSONObject(i);
                EMConversation c = new EMConversation(this, cj.getString("id"),
                        EMConversation.EMConversationType.valueOf(cj.optString("type", "Chat")));
                JSONArray msgs = cj.optJSONArray("messages");
                for (int k = 0; msgs != null && k < msgs.length(); k++) c.add(EMMessage.fromJson(msgs.getJSONObject(k)));
                conversations.put(c.conversationId(), c);
                c.setExtFieldQuietly(cj.optString("ext"));
            }
        } catch (Exception e) {
            android.util.Log.e("EMChatManager", "history unreadable", e);
        }
    }

    /** Writes all conversations of the logged-in account. */
    synchronized void save(EMConversation changed) {
        File f = file(loadedFor);
        if (f == null) return;
        try {
            JSONArray convs = new JSONArray();
            for (EMConversation c : conversations.values()) {
                JSONObject cj = new JSONObject();
                cj.put("id", c.conversationId());
                cj.put("type", c.getType().name());
                cj.put("ext", c.getExtField());
                JSONArray msgs = new JSONArray();
                for (EMMessage m : c.getAllMessages()) msgs.put(m.toJson());
                cj.put("messages", msgs);
                convs.put(cj);
            }
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(new JSONObject().put("conversations", convs).toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            android.util.Log.e("EMChatManager", "history not saved", e);
        }
    }

    /** Forgets the loaded conversations, e.g. at logout. */
    synchronized void reset() {
        conversations.clear();
        loadedFor = null;
    }
}
