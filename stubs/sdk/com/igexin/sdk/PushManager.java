// Stand-in for the Getui push SDK (com.igexin), which no registry here serves: starting it hands the app's
// intent service (the GTIntentService the manifest declares) a client id made once per install; no message
// ever comes from a server, but the app's service can still be handed one.
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private String clientId;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Registers this install (its client id is only an id) and hands the id to the app's intent service. */
    public void initialize(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("getui_stand_in", Context.MODE_PRIVATE);
        clientId = prefs.getString("clientid", null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("clientid", clientId).apply();
        }
        try {
            ServiceInfo[] services = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES).services;
            if (services == null) return;
            for (ServiceInfo info : services) {
                Class<?> cls = Class.forName(info.name);
                if (GTIntentService.class.isAssignableFrom(cls)) {
                    ((GTIntentService) cls.getDeclaredConstructor().newInstance()).onReceiveClientId(context, clientId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Null until initialize registered this install. */
    public String getClientid(Context context) {
        return clientId;
    }

    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return false;
    }
}
