// Part of the Hyphenate (Easemob) IM SDK stand-in: carries messages between accounts through the
// app's backend stand-in (its im/* endpoints, at the app's base URL UserSession.baseUrl) with
// OkHttp, and polls it for what reached the logged-in account while logged in.
package com.hyphenate.chat;

import android.text.TextUtils;

import com.hyphenate.EMError;
import com.orhanobut.hawk.Hawk;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

class EMRelay {
    interface Done {
        void done(int code, String error);
    }

    interface Page<T> {
        void page(List<T> list, int code, String error);
    }

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final long POLL_MS = 1000;

    private final EMClient client;
    private final OkHttpClient http = new OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();
    private final ExecutorService io = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "im-relay");
        t.setDaemon(true);
        return t;
    });
    private volatile Thread poller;
    private volatile boolean reachable;

    EMRelay(EMClient client) {
        this.client = client;
    }

    /** The app's server address: UserSession.baseUrl, or the setting it reads while it is not built. */
    private static String baseUrl() {
        String url = null;
        try {
            Class<?> c = Class.forName("com.lansavik.belroto.util.UserSession");
            url = (String) c.getMethod("getBaseUrl").invoke(c.getField("INSTANCE").get(null));
        } catch (Exception | LinkageError e) {
            try {
                url = Hawk.get("BASE_URL", null);
            } catch (RuntimeException ignored) {
            }
        }
        if (TextUtils.isEmpty(url)) return null;
        return url.endsWith("/") ? url : url + "/";
    }

    /** Posts or gets one im/ path; the reply's data, or an exception with the reply's code. */
    private Object call(String path, JSONObject post, String... query) throws RelayException {
        String base = baseUrl();
        if (base == null) throw new RelayException(EMError.SERVER_NOT_REACHABLE, "no server address");
        HttpUrl parsed = HttpUrl.parse(base + "im/" + path);
        if (parsed == null) throw new RelayException(EMError.SERVER_NOT_REACHABLE, "bad server address " + base);
        HttpUrl.Builder url = parsed.newBuilder();
        for (int i = 0; i + 1 < query.length; i += 2) url.addQueryParameter(query[i], query[i + 1]);
        Request.Builder req = new Request.Builder().url(url.build());
        if (post != null) req.post(RequestBody.create(post.toString(), JSON));
        try (Response res = http.newCall(req.build()).execute()) {
            reachable = true;
            JSONObject reply = new JSONObject(res.body() == null ? "{}" : res.body().string());
            int status = reply.optInt("status", res.code());
            if (status != 200) throw new RelayException(status, reply.optString("msg", "refused"));
            return reply.opt("data");
        } catch (RelayException e) {
            throw e;
        } catch (Exception e) {
            reachable = false;
            throw new RelayException(EMError.SERVER_NOT_REACHABLE, String.valueOf(e.getMessage()));
        }
    }

    private static final class RelayException extends Exception {
        final int code;

        RelayException(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    boolean isReachable() {
        return reachable;
    }

    private static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject();
        try {
            for (int i = 0; i + 1 < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return o;
    }

    void login(String user, String password, Done done) {
        io.execute(() -> {
            try {
                call("login", obj("user", user, "password", password));
                done.done(0, null);
            } catch (RelayException e) {
                done.done(e.code, e.getMessage());
            }
        });
    }

    /** Uploads a local attachment (file path or content Uri) to the server; its url, or null. */
    private String upload(String local) throws RelayException {
        if (TextUtils.isEmpty(local) || client.getContext() == null) return null;
        android.net.Uri uri = com.hyphenate.util.UriUtils.getLocalUriFromString(local);
        byte[] bytes;
        try (java.io.InputStream in = client.getContext().getContentResolver().openInputStream(uri)) {
            if (in == null) return null;
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            bytes = out.toByteArray();
        } catch (Exception e) {
            return null;
        }
        String base = baseUrl();
        if (base == null) throw new RelayException(EMError.SERVER_NOT_REACHABLE, "no server address");
        okhttp3.MultipartBody form = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
                .addFormDataPart("file", String.valueOf(uri.getLastPathSegment()),
                        RequestBody.create(bytes, MediaType.get("application/octet-stream"))).build();
        try (Response res = http.newCall(new Request.Builder().url(base + "im/file").post(form).build()).execute()) {
            JSONObject reply = new JSONObject(res.body() == null ? "{}" : res.body().string());
            if (reply.optInt("status") != 200) throw new RelayException(reply.optInt("status"), reply.optString("msg"));
            return reply.optString("data", null);
        } catch (RelayException e) {
            throw e;
        } catch (Exception e) {
            throw new RelayException(EMError.SERVER_NOT_REACHABLE, String.valueOf(e.getMessage()));
        }
    }

    /** Attachments not yet on the server are uploaded first and their urls set, like the real service does. */
    private void uploadAttachments(EMMessage message) throws RelayException {
        if (!(message.getBody() instanceof EMFileMessageBody)) return;
        EMFileMessageBody body = (EMFileMessageBody) message.getBody();
        if (TextUtils.isEmpty(body.getRemoteUrl())) body.setRemoteUrl(upload(body.getLocalUrl()));
        if (body instanceof EMImageMessageBody && TextUtils.isEmpty(((EMImageMessageBody) body).getThumbnailUrl())) {
            ((EMImageMessageBody) body).setThumbnailUrl(body.getRemoteUrl());
        }
        if (body instanceof EMVideoMessageBody && TextUtils.isEmpty(((EMVideoMessageBody) body).getThumbnailUrl())) {
            ((EMVideoMessageBody) body).setThumbnailUrl(upload(((EMVideoMessageBody) body).getLocalThumb()));
        }
    }

    void send(EMMessage message, Done done) {
        io.execute(() -> {
            try {
                uploadAttachments(message);
                JSONObject json = message.toJson();
                json.put("status", EMMessage.Status.SUCCESS.name());
                Object data = call("send", json);
                if (data instanceof JSONObject && ((JSONObject) data).has("time")) {
                    message.setMsgTime(((JSONObject) data).getLong("time"));
                }
                done.done(0, null);
            } catch (RelayException e) {
                done.done(e.code, e.getMessage());
            } catch (Exception e) {
                done.done(EMError.GENERAL_ERROR, e.getMessage());
            }
        });
    }

    void ack(String to, String msgId) {
        String me = client.getCurrentUser();
        io.execute(() -> {
            try {
                call("ack", obj("from", me, "to", to, "msgId", msgId));
            } catch (RelayException ignored) {
            }
        });
    }

    void recall(String to, String msgId) {
        String me = client.getCurrentUser();
        io.execute(() -> {
            try {
                call("recall", obj("from", me, "to", to, "msgId", msgId));
            } catch (RelayException ignored) {
            }
        });
    }

    void history(String with, String startMsgId, int pageSize, Page<EMMessage> page) {
        String me = client.getCurrentUser();
        io.execute(() -> {
            try {
                Object data = call("history", null, "user", me, "with", with,
                        "start", startMsgId == null ? "" : startMsgId, "size", String.valueOf(pageSize));
                page.page(messages(data instanceof JSONArray ? (JSONArray) data : new JSONArray(), me), 0, null);
            } catch (RelayException e) {
                page.page(new ArrayList<>(), e.code, e.getMessage());
            } catch (Exception e) {
                page.page(new ArrayList<>(), EMError.GENERAL_ERROR, e.getMessage());
            }
        });
    }

    void presence(List<String> users, Page<EMPresence> page) {
        io.execute(() -> {
            try {
                Object data = call("presence", null, "users", TextUtils.join(",", users));
                page.page(presences(data instanceof JSONArray ? (JSONArray) data : new JSONArray()), 0, null);
            } catch (RelayException e) {
                page.page(new ArrayList<>(), e.code, e.getMessage());
            }
        });
    }

    /** Messages as this account sees them: its own are sent ones, the others received. */
    private static List<EMMessage> messages(JSONArray array, String me) {
        List<EMMessage> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject j = array.optJSONObject(i);
            if (j == null) continue;
            EMMessage m = EMMessage.fromJson(j);
            boolean mine = TextUtils.equals(m.getFrom(), me);
            m.setDirection(mine ? EMMessage.Direct.SEND : EMMessage.Direct.RECEIVE);
            m.setStatus(EMMessage.Status.SUCCESS);
            if (!mine) m.setUnread(false);
            list.add(m);
        }
        return list;
    }

    private static List<EMPresence> presences(JSONArray array) {
        List<EMPresence> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject j = array.optJSONObject(i);
            if (j != null) list.add(new EMPresence(j.optString("user"), j.optBoolean("online"), j.optLong("last")));
        }
        return list;
    }

    /** Starts polling for the logged-in account. */
    synchronized void start() {
        if (poller != null) return;
        Thread t = new Thread(this::pollLoop, "im-poll");
        t.setDaemon(true);
        poller = t;
        t.start();
    }

    synchronized void stop() {
        Thread t = poller;
        poller = null;
        if (t != null) t.interrupt();
    }

    private void pollLoop() {
        while (poller == Thread.currentThread()) {
            String me = client.getCurrentUser();
            if (me != null) {
                try {
                    pollOnce(me);
                } catch (RelayException ignored) {
                }
            }
            try {
                Thread.sleep(POLL_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** One poll: what reached this account since the last one (messages, read acks, recalls). */
    private void pollOnce(String me) throws RelayException {
        Object data = call("poll", null, "user", me);
        if (!(data instanceof JSONObject) || !TextUtils.equals(me, client.getCurrentUser())) return;
        JSONObject d = (JSONObject) data;
        JSONArray msgs = d.optJSONArray("messages");
        if (msgs != null && msgs.length() > 0) client.chatManager().onReceived(messages(msgs, me));
        JSONArray acks = d.optJSONArray("acks");
        for (int i = 0; acks != null && i < acks.length(); i++) {
            JSONObject a = acks.optJSONObject(i);
            if (a != null) client.chatManager().onAcked(a.optString("from"), a.optString("msgId"));
        }
        JSONArray recalls = d.optJSONArray("recalls");
        for (int i = 0; recalls != null && i < recalls.length(); i++) {
            JSONObject r = recalls.optJSONObject(i);
            if (r != null) client.chatManager().onRecalled(r.optString("from"), r.optString("msgId"));
        }
        List<String> watched = client.presenceManager().subscribedMembers();
        if (!watched.isEmpty()) {
            Object p = call("presence", null, "users", TextUtils.join(",", watched));
            if (p instanceof JSONArray) client.presenceManager().onPresences(presences((JSONArray) p));
        }
    }
}
