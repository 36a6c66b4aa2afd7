// Stand-in for the Pangle download service (com.ss.android.socialbase), which no registry here serves: a service that does nothing.
package com.ss.android.socialbase.downloader.notification;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class DownloadNotificationService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
