// Stand-in for the Huawei HMS push SDK (com.huawei.hms.push), which no registry here serves and which needs HMS Core: no token is ever given; the service can still be handed a message.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }
}
