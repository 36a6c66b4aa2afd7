package com.lansavik.belroto.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import androidx.core.content.ContextCompat
import app.http.ApiManager
import app.http.HttpResponseUtil
import kotlinx.coroutines.GlobalScope

object LocationUtil {

    /** Whether the phone's location service is on (GPS or network). */
    @JvmStatic fun isLocationProviderEnabled(context: Context): Boolean {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return false
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
            manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    /**
     * Tells the server whether the app may read the location (locationpermission) and read it in
     * the background (realtimepermission), 1 for granted and 0 for denied.
     */
    @JvmStatic fun uploadLocationStatus(context: Context) {
        fun granted(permission: String) =
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
        val foreground = granted(Manifest.permission.ACCESS_FINE_LOCATION)
        val background = foreground && (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ||
            granted(Manifest.permission.ACCESS_BACKGROUND_LOCATION))
        val params = linkedMapOf<String, Any?>(
            "locationpermission" to if (foreground) 1 else 0,
            "realtimepermission" to if (background) 1 else 0
        )
        GlobalScope.launchIO {
            HttpResponseUtil.executeResponse(ApiManager.getApi().updateLocationPermission(params), {}, {})
        }
    }
}
