// Stand-in for the Hyphenate (Easemob) IM SDK's EMPresenceManager: whether subscribed accounts are
// online, as the relay last saw them, and changes of that told to the listeners.
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMPresenceListener;
import com.hyphenate.EMValueCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMPresenceManager {
    private final EMClient client;
    private final List<EMPresenceListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, Boolean> subscribed = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    EMPresenceManager(EMClient client) {
        this.client = client;
    }

    public void addListener(EMPresenceListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(EMPresenceListener listener) {
        listeners.remove(listener);
    }

    public void subscribePresences(List<String> members, long expiry, EMValueCallBack<List<EMPresence>> callback) {
        client.relay().presence(members, (list, code, error) -> {
            if (code != 0) {
                main.post(() -> callback.onError(code, error));
                return;
            }
            synchronized (subscribed) {
                for (EMPresence p : list) subscribed.put(p.getPublisher(), p.getStatusList().get("android") == 1);
            }
            main.post(() -> callback.onSuccess(list));
        });
    }

    public void unsubscribePresences(List<String> members, EMCallBack callback) {
        synchronized (subscribed) {
            for (String m : members) subscribed.remove(m);
        }
        main.post(callback::onSuccess);
    }

    synchronized List<String> subscribedMembers() {
        synchronized (subscribed) {
            return new ArrayList<>(subscribed.keySet());
        }
    }

    /** Called by the relay with fresh states; listeners hear only the ones that changed. */
    void onPresences(List<EMPresence> presences) {
        List<EMPresence> changed = new ArrayList<>();
        synchronized (subscribed) {
            for (EMPresence p : presences) {
                Boolean old = subscribed.get(p.getPublisher());
                boolean online = p.getStatusList().get("android") == 1;
                if (old != null && old != online) {
                    subscribed.put(p.getPublisher(), online);
                    changed.add(p);
                }
            }
        }
        if (changed.isEmpty()) return;
        main.post(() -> {
            for (EMPresenceListener l : listeners) l.onPresenceUpdated(new ArrayList<>(changed));
        });
    }
}
