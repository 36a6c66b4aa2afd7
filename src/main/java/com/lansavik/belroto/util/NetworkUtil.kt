/*
 * Reports the device's connectivity through the Android ConnectivityManager, WifiManager and
 * TelephonyManager, and derives local IP addresses from it. getNetTypeName reduces the active
 * network to a string label ("wifi", "network", "vpn" or "0"). getNetType uses that label to
 * choose between the Wi-Fi manager's address and a scan of network interfaces, and
 * isNetworkConnected tests the same label against "0". getMobileNetType and getOperatorType return
 * integer codes instead, built from legacy NetworkInfo states and the SIM operator string. The
 * object keeps no state, so its methods can be called in any order.
 */
package com.lansavik.belroto.util

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.telephony.TelephonyManager
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.NetworkInterface
import java.net.SocketException
import java.util.Collections

/**
 * @Description 网络
 */
object NetworkUtil {

    /**
     * 网络类型-无网络
     */
    const val NET_NONE = 0

    /**
     * 网络类型-Wifi
     */
    const val NET_WIFI = 1

    /**
     * Only NET_NONE and NET_WIFI are returned by name here; getMobileNetType writes its cellular
     * results as literals 2 to 5.
     */
    const val NET_2G = 2

    const val NET_3G = 3

    const val NET_4G = 4

    const val NET_5G = 5

    const val NET_MOBILE_OTHER = 6

    /**
     * 根据当前的网络类型获取IP
     */
    fun getNetType(context: Context): String? {
        // The label comes from getNetTypeName, so the same API-level rules decide which address
        // source is used.
        val typeName = getNetTypeName(context)
        // A "vpn" or "0" label gives an empty string rather than null, so callers can treat "" as
        // no address.
        return when (typeName) {
            "wifi" -> getWifiIp(context)
            "network" -> getLocalIpv4()
            else -> ""
        }
    }

    /**
     * 获取本地 Ipv4 地址
     *
     * @return
     */
    fun getLocalIpv4(): String? {
        // Scans interfaces in the order the system lists them and returns the first non-loopback
        // IPv4 address, so on a device with several active interfaces the result depends on that
        // order.
        try {
            val en = Collections.list(NetworkInterface.getNetworkInterfaces())
            for (nif in en) {
                val ipEnum = Collections.list(nif.inetAddresses)
                for (netAddres in ipEnum) {
                    if (!netAddres.isLoopbackAddress && netAddres is Inet4Address) {
                        return netAddres.hostAddress
                    }
                }
            }
        } catch (e: SocketException) {
            e.printStackTrace()
        }
        // Reached both when no interface has a usable IPv4 address and after a SocketException, so
        // "" does not tell the two apart.
        return ""
    }

    /**
     * 获取Wifi网络下的IP地址
     *
     * @param context
     * @return
     */
    fun getWifiIp(context: Context): String? {
        return try {
            val wifiManager = context.applicationContext
                .getSystemService(Context.WIFI_SERVICE) as WifiManager
            val wifiInfo: WifiInfo = wifiManager.connectionInfo
            // WifiInfo.ipAddress is a packed Int that intToIp turns into dotted text.
            intToIp(wifiInfo.ipAddress)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * 获取本地 Ipv6 地址
     *
     * @return
     */
    fun getLocalIpv6(): String? {
        // Same scan as getLocalIpv4 but keeps only Inet6Address, returning the first non-loopback
        // one or "" when none is found or enumeration fails.
        try {
            val en = Collections.list(NetworkInterface.getNetworkInterfaces())
            for (nif in en) {
                val ipEnum = Collections.list(nif.inetAddresses)
                for (netAddress in ipEnum) {
                    if (!netAddress.isLoopbackAddress && netAddress is Inet6Address) {
                        return netAddress.hostAddress
                    }
                }
            }
        } catch (e: SocketException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * 判断当前手机网络类型 在Manifest.permission中增加权限
     * <uses-permission android:name="android.permission.ACCESS_NETWORK_STATE"></uses-permission> <br></br>
     */
    fun getNetTypeName(context: Context?): String {
        // "0" is the default label, used for a null context, a missing network, a network without
        // internet capability or an unrecognised transport.
        var netWorkState = "0"
        var cm: ConnectivityManager? = null
        if (context != null) {
            cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        } else {
            return netWorkState
        }

        // From Android N the label comes from the active network's NetworkCapabilities; earlier
        // releases fall back to the deprecated activeNetworkInfo type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //获取活动网络连接信息
            val network = cm.activeNetwork
            val networkCapabilities = cm.getNetworkCapabilities(network)
            if (networkCapabilities != null) {
                //判断网络类型
                //是否是互联网络
                if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                    // Transports are checked in a fixed priority, so a network reporting both
                    // Wi-Fi and VPN is labelled "wifi", and the VPN label is used only when
                    // neither Wi-Fi nor cellular is present.
                    netWorkState = if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        "wifi"
                    } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        "network"
                    } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                        "vpn"
                    } else {
                        "0"
                    }
                }
            }
        } else {
            //获取当前活跃
            val networkType = cm.activeNetworkInfo
            // On the legacy path there is no internet-capability check; any active network of a
            // listed type gets a label.
            if (networkType != null) {
                when (networkType.type) {
                    ConnectivityManager.TYPE_WIFI -> {
                        netWorkState = "wifi"
                    }
                    ConnectivityManager.TYPE_MOBILE -> {
                        netWorkState = "network"
                    }
                    ConnectivityManager.TYPE_VPN -> {
                        netWorkState = "vpn"
                    }
                    else -> {
                        netWorkState = "0"
                    }
                }
            }

        }

        // Always one of "wifi", "network", "vpn" or "0"; getNetType and isNetworkConnected depend
        // on exactly these strings.
        return netWorkState
    }

    /**
     * 获取当前网络类型
     *
     * @param context 上下文
     * @return 网络类型
     * 0:无网络
     * 1:wifi
     * 2:其他移动网络
     * 3:2G
     * 4:3G
     * 5:4G
     */
    fun getMobileNetType(context: Context): Int {
        // result only changes when mobile data is connecting or connected; every other path
        // returns NET_NONE.
        var result: Int = NET_NONE
        val connManager = context
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        /**
         * 获取当前活跃的网络
         */
        val networkInfo = connManager.activeNetworkInfo
        // With no active network, or one reported as unavailable, neither the Wi-Fi nor the mobile
        // check runs.
        if (networkInfo == null || !networkInfo.isAvailable) {
            return NET_NONE
        }
        val wifiNetworkInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
        if (wifiNetworkInfo != null) {
            val state = wifiNetworkInfo.state
            if (state != null) {
                // A connecting Wi-Fi already counts as Wi-Fi and returns at once, so Wi-Fi wins
                // over mobile data when both are up.
                if (state == NetworkInfo.State.CONNECTED
                    || state == NetworkInfo.State.CONNECTING) {
                    //wifi已连接
                    return NET_WIFI
                } else if (state == NetworkInfo.State.DISCONNECTED) {
                    result = NET_NONE
                }
            }
        }
        // Mobile state is read from the TYPE_MOBILE entry, but the generation below is picked from
        // the subtype of the active networkInfo.
        val mobileNetworkInfo = connManager.getNetworkInfo(
            ConnectivityManager.TYPE_MOBILE)
        if (mobileNetworkInfo != null) {
            val state = mobileNetworkInfo.state
            val detailedState = mobileNetworkInfo.subtypeName
            /**
             * 移动网络已连接
             */
            if (state != null && (
                        state == NetworkInfo.State.CONNECTED ||
                                state == NetworkInfo.State.CONNECTING)) {
                // The subtype is matched to 3 for the GPRS/CDMA/EDGE/1xRTT/IDEN group, 4 for the
                // UMTS/HSPA/EVDO/EHRPD group and 5 for LTE. For example, NETWORK_TYPE_HSDPA gives
                // 4.
                when (networkInfo.subtype) {
                    /**
                     * 2G
                     */
                    TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_IDEN -> {
                        result = 3
                    }

                    /**
                     * 3G
                     */
                    TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_HSPAP -> {
                        result = 4
                    }

                    /**
                     * 4G
                     */
                    TelephonyManager.NETWORK_TYPE_LTE -> {
                        result = 5
                    }
                    else -> {
                        // Subtypes not listed above are classed by name. TD-SCDMA, WCDMA and
                        // CDMA2000 (case-insensitive) map to 4 and anything else to 2.
                        if (detailedState.equals("TD-SCDMA", ignoreCase = true)
                            || detailedState.equals("WCDMA", ignoreCase = true)
                            || detailedState.equals("CDMA2000", ignoreCase = true)) {
                            result = 4
                        } else {
                            result = 2
                        }
                    }
                }
            }
        }
        return result
    }

    /**
     * 获取网络运营商类型
     * 中国移动、如中国联通、中国电信
     *
     * @param context
     * @return
     */
    fun getOperatorType(context: Context): Int {
        // simOperator is the SIM's MCC+MNC string, compared as exact text.
        val telephonyManager = context
            .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        /**
         * getSimOperator()：SIM卡运营商的MCC+MNC
         */
        val operator = telephonyManager.simOperator
        // Each fixed list of codes maps to 1, 3 or 2. An empty or unlisted operator string falls
        // through to 0.
        when (operator) {
            "46000", "46002", "46004", "46007" -> {

                /**
                 * 中国移动
                 */
                return 1
            }

            "46001", "46006", "46009" -> {

                /**
                 * 中国联通
                 */
                return 3
            }

            "46003", "46005", "46011" -> {

                /**
                 * 中国电信
                 */
                return 2
            }
            else -> {
                return 0
            }
        }
    }

    fun intToIp(ipInt: Int): String? {
        return ((ipInt and 0xFF).toString() + "." + (ipInt shr 8 and 0xFF) + "."
                + (ipInt shr 16 and 0xFF) + "." + (ipInt shr 24 and 0xFF))
    }

    /**
     * 判断网络是否连接
     * @param context
     * @return
     */
    fun isNetworkConnected(context: Context?): Boolean {
        // True for "wifi", "network" and "vpn". A null context yields "0" and therefore false.
        return getNetTypeName(context) != "0"
    }

    /**
     * 判断当前网络是否可用
     *
     * @param context Context对象
     * @return false： 网络不可用 / true：网络可用
     */
    @SuppressLint("MissingPermission")
    fun isNetworkAvailable(context: Context?): Boolean {
        // A null context is treated as no network instead of failing.
        if (context == null) {
            return false
        }

        // Below Android M only the legacy availability flag is checked; from M on the active
        // network must report NET_CAPABILITY_INTERNET.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            val cm = context
                    .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetInfo = cm.activeNetworkInfo
            return !(activeNetInfo == null || !activeNetInfo.isAvailable)
        } else {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // No active network, or no capabilities for it, both return false.
            val network = cm.activeNetwork ?: return false
            val networkCapabilities = cm.getNetworkCapabilities(network)
            networkCapabilities?.let {
                return networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            } ?: return false
        }
    }
}
