package com.lansavik.belroto.dlna

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build

/**
 * Tells the movie screen that the screen-cast device changed: sendUpdate broadcasts it inside the
 * app, and a registered factory hands it to its listener.
 */
class DeviceUpdateBrocastFactory(private val context: Context) {

    interface IDevUpdateListener {
        fun onUpdate()
    }

    private var receiver: BroadcastReceiver? = null

    fun register(listener: IDevUpdateListener) {
        if (receiver != null) return
        val r = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) = listener.onUpdate()
        }
        receiver = r
        val filter = IntentFilter(ACTION_DEVICE_UPDATE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(r, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(r, filter)
        }
    }

    fun unregister() {
        receiver?.let { context.unregisterReceiver(it) }
        receiver = null
    }

    companion object {
        const val ACTION_DEVICE_UPDATE = "com.lansavik.belroto.dlna.DEVICE_UPDATE"

        @JvmStatic
        fun sendUpdate(context: Context) {
            context.sendBroadcast(Intent(ACTION_DEVICE_UPDATE).setPackage(context.packageName))
        }
    }
}
