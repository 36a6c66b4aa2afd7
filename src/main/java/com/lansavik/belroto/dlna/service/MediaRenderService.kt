package com.lansavik.belroto.dlna.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.lansavik.belroto.dlna.DeviceUpdateBrocastFactory

/**
 * Plain stand-in for the DLNA media renderer service: a UPnP renderer on the local network is a
 * device that can't be run here, so the service starts, finds no cast device and tells the
 * listeners that the device list changed.
 */
class MediaRenderService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        DeviceUpdateBrocastFactory.sendUpdate(this)
        return START_NOT_STICKY
    }
}
