// Stand-in for the Getui push SDK (com.igexin), which no registry here serves: starting it hands the app's intent service a client id made once per install; the app's service can still be handed a message.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
