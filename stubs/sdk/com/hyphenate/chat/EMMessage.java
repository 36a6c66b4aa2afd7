// Stand-in for the Hyphenate (Easemob) IM SDK's EMMessage: one message with its body, attributes,
// direction, status and read/delivered flags. It writes itself to JSON and back for the history
// file and the relay.
package com.hyphenate.chat;

import android.net.Uri;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.adapter.message.EMAMessage;
import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class EMMessage {
    public enum Type { TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD, CUSTOM }

    public enum ChatType { Chat, GroupChat, ChatRoom }

    public enum Direct { SEND, RECEIVE }

    public enum Status { SUCCESS, FAIL, INPROGRESS, CREATE }

    private String msgId = UUID.randomUUID().toString().replace("-", "");
    private String from;
    private String to;
    private Type type = Type.TXT;
    private ChatType chatType = ChatType.Chat;
    private Direct direct = Direct.SEND;
    private Status status = Status.CREATE;
    private EMMessageBody body;
    private final Map<String, Object> attributes = new LinkedHashMap<>();
    private long msgTime = System.currentTimeMillis();
    private long localTime = msgTime;
    private boolean acked;
    private boolean delivered;
    private boolean unread;
    private boolean listened;
    private boolean needGroupAck;
    private int groupAckCount;
    private int progress;
    private transient EMCallBack statusCallback;

    public EMMessage(EMAMessage message) {
    }

    private EMMessage(Type type, Direct direct) {
        this.type = type;
        this.direct = direct;
        this.unread = direct == Direct.RECEIVE;
    }

    public static EMMessage createSendMessage(Type type) {
        EMMessage m = new EMMessage(type, Direct.SEND);
        m.from = EMClient.getInstance().getCurrentUser();
        return m;
    }

    public static EMMessage createReceiveMessage(Type type) {
        EMMessage m = new EMMessage(type, Direct.RECEIVE);
        m.to = EMClient.getInstance().getCurrentUser();
        return m;
    }

    private static EMMessage createSend(Type type, EMMessageBody body, String to) {
        EMMessage m = createSendMessage(type);
        m.addBody(body);
        m.setTo(to);
        return m;
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        return createSend(Type.TXT, new EMTextMessageBody(content), to);
    }

    public static EMMessage createImageSendMessage(Uri imageUri, boolean sendOriginalImage, String to) {
        EMImageMessageBody body = new EMImageMessageBody(imageUri);
        body.setSendOriginalImage(sendOriginalImage);
        return createSend(Type.IMAGE, body, to);
    }

    public static EMMessage createImageSendMessage(String imagePath, boolean sendOriginalImage, String to) {
        return createImageSendMessage(Uri.fromFile(new File(imagePath)), sendOriginalImage, to);
    }

    public static EMMessage createVideoSendMessage(Uri videoUri, String thumbPath, int timeLength, String to) {
        long length = 0;
        if (videoUri != null && (videoUri.getScheme() == null || "file".equals(videoUri.getScheme()))) {
            String path = videoUri.getPath();
            if (path != null) length = new File(path).length();
        }
        return createSend(Type.VIDEO, new EMVideoMessageBody(videoUri, thumbPath, timeLength, length), to);
    }

    public static EMMessage createVoiceSendMessage(Uri voiceUri, int timeLength, String to) {
        return createSend(Type.VOICE, new EMVoiceMessageBody(voiceUri, timeLength), to);
    }

    public static EMMessage createLocationSendMessage(double latitude, double longitude, String address, String to) {
        return createSend(Type.LOCATION, new EMLocationMessageBody(address, latitude, longitude), to);
    }

    public static EMMessage createFileSendMessage(Uri fileUri, String to) {
        return createSend(Type.FILE, new EMNormalFileMessageBody(fileUri), to);
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getUserName() {
        return direct == Direct.SEND ? to : from;
    }

    /** A one-to-one conversation is named after the other account. */
    public String conversationId() {
        return getUserName();
    }

    public Type getType() {
        return type;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public Direct direct() {
        return direct;
    }

    public void setDirection(Direct direct) {
        this.direct = direct;
    }

    public Status status() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public void addBody(EMMessageBody body) {
        this.body = body;
        if (body instanceof EMTextMessageBody) type = Type.TXT;
        else if (body instanceof EMImageMessageBody) type = Type.IMAGE;
        else if (body instanceof EMVideoMessageBody) type = Type.VIDEO;
        else if (body instanceof EMVoiceMessageBody) type = Type.VOICE;
        else if (body instanceof EMLocationMessageBody) type = Type.LOCATION;
        else if (body instanceof EMCmdMessageBody) type = Type.CMD;
        else if (body instanceof EMCustomMessageBody) type = Type.CUSTOM;
        else if (body instanceof EMNormalFileMessageBody) type = Type.FILE;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public long localTime() {
        return localTime;
    }

    public void setLocalTime(long localTime) {
        this.localTime = localTime;
    }

    public boolean isAcked() {
        return acked;
    }

    public void setAcked(boolean acked) {
        this.acked = acked;
    }

    public boolean isDelivered() {
        return delivered;
    }

    public void setDelivered(boolean delivered) {
        this.delivered = delivered;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public boolean isListened() {
        return listened;
    }

    public void setListened(boolean listened) {
        this.listened = listened;
    }

    public boolean isNeedGroupAck() {
        return needGroupAck;
    }

    public void setIsNeedGroupAck(boolean need) {
        this.needGroupAck = need;
    }

    public int groupAckCount() {
        return groupAckCount;
    }

    void setGroupAckCount(int count) {
        this.groupAckCount = count;
    }

    public int progress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setMessageStatusCallback(EMCallBack callback) {
        this.statusCallback = callback;
    }

    EMCallBack getMessageStatusCallback() {
        return statusCallback;
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, int value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, long value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, boolean value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, double value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, JSONObject value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, JSONArray value) {
        attributes.put(key, value);
    }

    public Map<String, Object> ext() {
        return attributes;
    }

    private Object attribute(String key) throws HyphenateException {
        Object v = attributes.get(key);
        if (v == null || v == JSONObject.NULL) throw new HyphenateException(404, "attribute " + key + " not found");
        return v;
    }

    public String getStringAttribute(String key) throws HyphenateException {
        return String.valueOf(attribute(key));
    }

    public String getStringAttribute(String key, String defaultValue) {
        try {
            return getStringAttribute(key);
        } catch (HyphenateException e) {
            return defaultValue;
        }
    }

    public int getIntAttribute(String key) throws HyphenateException {
        return (int) getLongAttribute(key);
    }

    public int getIntAttribute(String key, int defaultValue) {
        try {
            return getIntAttribute(key);
        } catch (HyphenateException e) {
            return defaultValue;
        }
    }

    public long getLongAttribute(String key) throws HyphenateException {
        Object v = attribute(key);
        if (v instanceof Number) return ((Number) v).longValue();
        try {
            return Long.parseLong(v.toString().trim());
        } catch (NumberFormatException e) {
            throw new HyphenateException(400, "attribute " + key + " is not a number");
        }
    }

    public long getLongAttribute(String key, long defaultValue) {
        try {
            return getLongAttribute(key);
        } catch (HyphenateException e) {
            return defaultValue;
        }
    }

    public boolean getBooleanAttribute(String key) throws HyphenateException {
        Object v = attribute(key);
        if (v instanceof Boolean) return (Boolean) v;
        if ("true".equals(v.toString()) || "false".equals(v.toString())) return Boolean.parseBoolean(v.toString());
        throw new HyphenateException(400, "attribute " + key + " is not a boolean");
    }

    public boolean getBooleanAttribute(String key, boolean defaultValue) {
        try {
            return getBooleanAttribute(key);
        } catch (HyphenateException e) {
            return defaultValue;
        }
    }

    public JSONObject getJSONObjectAttribute(String key) throws HyphenateException {
        Object v = attribute(key);
        if (v instanceof JSONObject) return (JSONObject) v;
        try {
            return new JSONObject(v.toString());
        } catch (JSONException e) {
            throw new HyphenateException(400, "attribute " + key + " is not a JSON object");
        }
    }

    public JSONArray getJSONArrayAttribute(String key) throws HyphenateException {
        Object v = attribute(key);
        if (v instanceof JSONArray) return (JSONArray) v;
        try {
            return new JSONArray(v.toString());
        } catch (JSONException e) {
            throw new HyphenateException(400, "attribute " + key + " is not a JSON array");
        }
    }

    JSONObject toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("id", msgId);
            json.put("from", from);
            json.put("to", to);
            json.put("type", type.name());
            json.put("chatType", chatType.name());
            json.put("direct", direct.name());
            json.put("status", status.name());
            json.put("time", msgTime);
            json.put("localTime", localTime);
            json.put("acked", acked);
            json.put("delivered", delivered);
            json.put("unread", unread);
            json.put("listened", listened);
            JSONObject bodyJson = new JSONObject();
            if (body != null) body.write(bodyJson);
            json.put("body", bodyJson);
            JSONObject ext = new JSONObject();
            for (Map.Entry<String, Object> e : attributes.entrySet()) ext.put(e.getKey(), e.getValue());
            json.put("ext", ext);
            return json;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static EMMessage fromJson(JSONObject json) {
        EMMessage m = new EMMessage(Type.valueOf(json.optString("type", "TXT")),
                Direct.valueOf(json.optString("direct", "RECEIVE")));
        m.msgId = json.optString("id", m.msgId);
        m.from = json.optString("from", null);
        m.to = json.optString("to", null);
        m.chatType = ChatType.valueOf(json.optString("chatType", "Chat"));
        m.status = Status.valueOf(json.optString("status", "SUCCESS"));
        m.msgTime = json.optLong("time", m.msgTime);
        m.localTime = json.optLong("localTime", m.msgTime);
        m.acked = json.optBoolean("acked");
        m.delivered = json.optBoolean("delivered");
        m.unread = json.optBoolean("unread");
        m.listened = json.optBoolean("listened");
        JSONObject bodyJson = json.optJSONObject("body");
        m.body = EMMessageBody.read(m.type, bodyJson == null ? new JSONObject() : bodyJson);
        JSONObject ext = json.optJSONObject("ext");
        if (ext != null) {
            Iterator<String> keys = ext.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                m.attributes.put(k, ext.opt(k));
            }
        }
        return m;
    }

    @Override
    public String toString() {
        return "msg{from:" + from + ", to:" + to + " body:" + body + "}";
    }
}
