// Stand-in for the EaseIM kit's EasePreferenceManager: small per-conversation settings such as the
// unsent text, kept in SharedPreferences.
package com.hyphenate.easeui.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.hyphenate.easeui.EaseIM;

public class EasePreferenceManager {
    private static final EasePreferenceManager INSTANCE = new EasePreferenceManager();

    public static EasePreferenceManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        Context context = EaseIM.getInstance().getContext();
        return context == null ? null : context.getSharedPreferences("EM_SP_AT_MESSAGE", Context.MODE_PRIVATE);
    }

    public void saveUnSendMsgInfo(String toChatUsername, String content) {
        SharedPreferences p = prefs();
        if (p != null && toChatUsername != null) p.edit().putString("UnSendMsg" + toChatUsername, content).apply();
    }

    public String getUnSendMsgInfo(String toChatUsername) {
        SharedPreferences p = prefs();
        return p == null ? "" : p.getString("UnSendMsg" + toChatUsername, "");
    }
}
