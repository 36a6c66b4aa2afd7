/*
 * Forwards connectivity-change broadcasts to one optional listener. It passes an availability flag
 * and a mobile network type, both taken from NetworkUtil.
 */
package com.lansavik.belroto.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.text.TextUtils
import com.lansavik.belroto.util.NetworkUtil

class NetworkBroadcastReceiver : BroadcastReceiver() {

    private val tag = "NetworkBroadcastReceiver"

    private var listener: NetworkChangeListener? = null

    /**
     * Only one listener is held, so a new call replaces the old one, and passing null stops the
     * callbacks.
     */
    fun setListener(listener: NetworkChangeListener?) {
        this.listener = listener
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        (intent?.action ?: return).let {

            if (TextUtils.equals(intent.action, ConnectivityManager.CONNECTIVITY_ACTION)) {
                // 获取  WiFi是否连接
                val isWiFiAvailable = NetworkUtil.isNetworkAvailable(context ?: return)
                // 获取移动网络的连接类型
                val netType = NetworkUtil.getMobileNetType(context)
                // If no listener is set, the broadcast is ignored.
                listener?.onNetworkChanged(isWiFiAvailable, netType)
            }
        }
    }

    interface NetworkChangeListener {
        fun onNetworkChanged(isWiFiAvailable: Boolean, netType: Int)
    }
}
