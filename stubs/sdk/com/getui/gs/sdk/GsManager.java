// Stand-in for the Getui statistics SDK (com.getui.gs), which no registry here serves: events are logged only.
package com.getui.gs.sdk;

import android.util.Log;

import org.json.JSONObject;

public class GsManager {
    private static final GsManager INSTANCE = new GsManager();

    public static GsManager getInstance() {
        return INSTANCE;
    }

    public void onEvent(String eventId, JSONObject properties) {
        Log.d("GsManager", eventId + " " + properties);
    }
}
