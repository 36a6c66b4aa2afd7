/*
 * Detects connectivity transitions by comparing the network flag last saved in AppSettings with
 * the current state. It posts online or offline to ChatHelper only when the state changes, and it
 * refreshes match data when a lost connection returns.
 */
package com.lansavik.belroto.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import app.chat3.ChatHelper
import app.mainpage.HomeViewModel
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.RefreshDataUtil

class NetWorkStateReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        val enableNetwork = AppSettings.isNetworkEnable()
        // A null context makes the !! throw.
        val connected = isNetworkConnected(context!!)
        // 网络由断开恢复为连接
        if (!enableNetwork && connected) {
            // postValue may be called off the main thread; observers receive the latest value on
            // the main thread.
            ChatHelper.instance.onlineLiveData.postValue(true)
            refreshMatchState(context)
        }
        // The new state is saved before the offline check, but that check uses enableNetwork,
        // which was read earlier. The next broadcast compares against this saved value, so
        // repeated broadcasts with the same state do nothing.
        AppSettings.saveNetworkEnable(connected)
        if (enableNetwork && !connected) {
            ChatHelper.instance.onlineLiveData.postValue(false)
        }
    }

    fun isNetworkConnected(context: Context): Boolean {
        val mConnectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val mNetworkInfo = mConnectivityManager.activeNetworkInfo
        // A null activeNetworkInfo means there is no active network, so the result is false.
        return mNetworkInfo != null && mNetworkInfo.isConnected
    }

    fun refreshMatchState(context: Context) {
        AppSettings.userId?.let {
            // The refresh runs only when all three hold: the userId is non-empty, matchStatus
            // equals 3, and agreement is recorded.
            if (it.isNotEmpty() && AppSettings.mainBean?.matchStatus == 3 && AppSettings.isHasAgree()) {
                RefreshDataUtil.refreshMainData(context)
                HomeViewModel.instance.loadData()
            }
        }
    }
}
