// Stand-in for the Hyphenate (Easemob) IM SDK's EMClient: the SDK's entry point. It holds the
// login state (remembered across restarts for auto-login), the chat and presence managers and the
// relay through which messages reach other accounts.
package com.hyphenate.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;

public class EMClient {
    private static final EMClient INSTANCE = new EMClient();

    private Context context;
    private EMOptions options = new EMOptions();
    private String currentUser;
    private boolean loggedIn;
    private String pushToken;
    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMPresenceManager presenceManager = new EMPresenceManager(this);
    private final EMRelay relay = new EMRelay(this);
    private final Handler main = new Handler(Looper.getMainLooper());

    public static EMClient getInstance() {
        return INSTANCE;
    }

    /** Keeps the context; with auto-login the account that was logged in before is logged in again. */
    public synchronized void init(Context context, EMOptions options) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (this.context != null && this.context != app) {
            // another application instance: nothing of the previous one's session carries over
            relay.stop();
            loggedIn = false;
            currentUser = null;
            chatManager.reset();
        }
        this.context = app;
        if (options != null) this.options = options;
        String saved = prefs().getString("user", null);
        if (this.options.getAutoLogin() && !TextUtils.isEmpty(saved) && !loggedIn) {
            currentUser = saved;
            loggedIn = true;
            relay.start();
        }
    }

    public boolean isSdkInited() {
        return context != null;
    }

    Context getContext() {
        return context;
    }

    EMRelay relay() {
        return relay;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("hyphenate_client", Context.MODE_PRIVATE);
    }

    /** Checks the account with the relay, then keeps it as the current user. */
    public void login(String username, String password, EMCallBack callback) {
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            main.post(() -> callback.onError(EMError.INVALID_PARAM, "username or password is empty"));
            return;
        }
        synchronized (this) {
            if (loggedIn && username.equals(currentUser)) {
                main.post(() -> callback.onError(EMError.USER_ALREADY_LOGIN, "already logged in"));
                return;
            }
        }
        relay.login(username, password, (code, error) -> {
            if (code != 0) {
                main.post(() -> callback.onError(code, error));
                return;
            }
            synchronized (EMClient.this) {
                chatManager.reset();
                currentUser = username;
                loggedIn = true;
                if (context != null) prefs().edit().putString("user", username).apply();
            }
            relay.start();
            main.post(callback::onSuccess);
        });
    }

    public int logout(boolean unbindToken) {
        synchronized (this) {
            relay.stop();
            loggedIn = false;
            currentUser = null;
            chatManager.reset();
            if (context != null) prefs().edit().remove("user").apply();
        }
        return 0;
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        logout(unbindToken);
        if (callback != null) main.post(callback::onSuccess);
    }

    public synchronized boolean isLoggedIn() {
        return loggedIn;
    }

    public synchronized boolean isLoggedInBefore() {
        return loggedIn;
    }

    /** Connected while logged in and the relay answers. */
    public boolean isConnected() {
        return isLoggedIn() && relay.isReachable();
    }

    public synchronized String getCurrentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMPresenceManager presenceManager() {
        return presenceManager;
    }

    public void sendHMSPushTokenToServer(String token) {
        pushToken = token;
    }

    public void sendFCMTokenToServer(String token) {
        pushToken = token;
    }

    public String getPushToken() {
        return pushToken;
    }
}
