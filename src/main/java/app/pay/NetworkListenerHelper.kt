/*
 * Watches the device's connectivity through one ConnectivityManager callback and turns network
 * changes into app state and server reports. register installs the callback, using the default
 * network on API 24 and up and otherwise a cellular-or-Wi-Fi request; unregister removes it. The
 * callback keeps the chat online flag and the stored network flag in step, and when coming back
 * from a stored offline state it triggers a data refresh through autoSync. updateMatchStatus is
 * reached both from the callback and from NetworkChangeForwarder, and it reports only when the
 * network type name differs from the last one stored.
 */
package app.pay

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import app.chat3.ChatHelper
import app.mainpage.HomeViewModel
import app.sleep.ScreenHelper
import com.lansavik.belroto.CloserApp
import com.lansavik.belroto.receiver.NetworkBroadcastReceiver
import com.lansavik.belroto.util.ActivityStack
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.NetworkUtil
import com.lansavik.belroto.util.RefreshDataUtil
import com.lansavik.belroto.util.UserSession

/**
 * 网络工具类
 */
class NetworkListenerHelper {

    val TAG = "NetworkListenerHelper"

    // 网络状态监听注册器

    private var networkCallback: ConnectivityManager.NetworkCallback? = null

    /**
     * Taken from the application once at construction; the callbacks and unregister skip their
     * work when it is null.
     */
    private var context: Context? = CloserApp.getContext()


    companion object {
        // Created under a lock on the first getInstance call, so every caller shares the same
        // callback slot.
        private val holder: NetworkListenerHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { NetworkListenerHelper() }

        fun getInstance(): NetworkListenerHelper {
            return holder
        }
    }

    @SuppressLint("MissingPermission")
    fun register() {
        val connectivityManager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Keeping the callback lets unregister remove it. A failed registration clears
            // it, so later calls try again.
            if (networkCallback == null) {
                networkCallback = NetworkCallbackImpl()
                try {
                    connectivityManager.registerDefaultNetworkCallback(networkCallback!!)
                } catch (e: RuntimeException) {
                    // 注册失败时忽略
                    networkCallback = null
                }
            }
        } else if (networkCallback == null) {
            networkCallback = NetworkCallbackImpl()
            // Below API 24 there is no default-network callback, so a request matching the
            // cellular or Wi-Fi transports is registered instead.
            val builder = NetworkRequest.Builder()
            builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            connectivityManager.registerNetworkCallback(builder.build(), networkCallback!!)
        }
    }

    fun unregister() {
        // Returns early when nothing is registered, so repeated calls do nothing. Clearing the
        // field afterwards lets register install a fresh callback.
        if (context == null || networkCallback == null) {
            return
        }
        val connectivityManager =
            context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        connectivityManager.unregisterNetworkCallback(networkCallback!!)
        networkCallback = null
    }

    interface NetworkStatusListener {
        fun onNetworkStatusChanged(isConnected: Boolean, networkStatus: Int?)
    }

    /**
     * Each event recomputes the mobile network type from context rather than from the Network
     * argument.
     */
    @SuppressLint("NewApi")
    private inner class NetworkCallbackImpl : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)

            if (null != context) {
                val netTypeEnum = NetworkUtil.getMobileNetType(context!!)
                updateMatchStatus(true, netTypeEnum)

                // [网络恢复] 刷新首页数据
                UserSession.isNetworkEnable().let {
                    // The online flag is posted every time a network appears. The stored flag read
                    // just before this still holds the previous value, so a refresh runs only on a
                    // change from offline to online, and only while some activity is on top.
                    ChatHelper.instance.onlineLiveData.postValue(true)
                    if (!it) {
                        var activity = ActivityStack.getTopActivity()
                        if (null != activity) {
                            autoSync(context!!)
                        }
                    }
                }
                // Saved after the check above, so the next onAvailable sees the network as already
                // up.
                UserSession.saveNetworkEnable(true)
            }
        }

        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities
        ) {
            super.onCapabilitiesChanged(network, networkCapabilities)
            // Only networks with internet capability count. This can report the same type many
            // times, and updateMatchStatus filters out the repeats by name.
            if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                if (null != context) {
                    val netTypeEnum = NetworkUtil.getMobileNetType(context!!)
                    updateMatchStatus(true, netTypeEnum)
                }

                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                ) {
                } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR                )) {
                }
            }
        }

        /**
         * Marks the device offline in both the chat flag and the stored flag, which makes the next
         * onAvailable run autoSync.
         */
        override fun onLost(network: Network) {
            super.onLost(network)

            if (null != context) {
                val netTypeEnum = NetworkUtil.getMobileNetType(context!!)
                updateMatchStatus(false, netTypeEnum)
                ChatHelper.instance.onlineLiveData.postValue(false)
                UserSession.saveNetworkEnable(false)
            }
        }
    }

    /**
     * Acts only when AppUtil.isLoginInfoMissing is true and matchStatus is 3. The return inside
     * let leaves the whole function, so an unchanged type name stores and uploads nothing, while a
     * new name is saved before uploadNetChange sends networkStatus.
     */
    private fun updateMatchStatus(isNetworkEnable: Boolean, networkStatus: Int) {
        if (AppUtil.isLoginInfoMissing) {
            if (UserSession.mainBean?.matchStatus == 3) {
                context?.let {
                    // 网络类型发生变化时才上报
                    val current4GState = NetworkUtil.getNetTypeName(it)
                    val last4GState = UserSession.getCurrentDeviceNet()
                    if (current4GState == last4GState) {
                        return
                    }
                    UserSession.updateCurrentDeviceNet(current4GState)
                    ScreenHelper.instance.uploadNetChange(networkStatus)
                }
            }
        }
    }

    /**
     * Refreshes only with a non-empty userId, matchStatus 3 and agreement given.
     */
    private fun autoSync(context: Context) {
        UserSession.userId?.let {
            if (it.isNotEmpty()) {
                if (UserSession.mainBean?.matchStatus == 3 && UserSession.isHasAgree()) {
                    // Main data is refreshed first, then the home view model reloads its data.
                    RefreshDataUtil.refreshMainData(context)
                    HomeViewModel.instance.refreshHomeData()
                }
            }
        }
    }

    /**
     * Lets the broadcast-receiver path reach the private updateMatchStatus, which a nested class
     * is allowed to call on its outer class.
     */
    class NetworkChangeForwarder(private val helper: NetworkListenerHelper) : NetworkBroadcastReceiver.NetworkChangeListener {
        override fun onNetworkChanged(isConnected: Boolean, networkStatus: Int) {
            helper.updateMatchStatus(isConnected, networkStatus)
        }
    }
}
