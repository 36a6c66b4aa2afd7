package com.lansavik.belroto.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.binding.MapActivityBinding
import app.dialog.GpsDenyDialog
import app.dialog.LocationSignalDialog
import app.http.ApiManager
import app.http.HttpResponseUtil
import app.pay.LocationHelper
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.Polyline
import com.baidu.mapapi.map.PolylineOptions
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.model.LatLngBounds
import com.baidu.mapapi.utils.DistanceUtil
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.DistanceFormatter
import com.lansavik.belroto.util.ImageUtil
import com.lansavik.belroto.util.LocationUtil
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.launchIO
import com.lansavik.belroto.view.MapHeadView
import com.lansavik.belroto.view.dialog.LocationAccuracyDialog
import java.util.Timer
import kotlin.math.cos
import kotlin.math.pow

/**
 * The partner's position on the map (/user/getPairLocation) beside one's own (LocationHelper):
 * both heads, the line between them and the distance. The map SDK is a plain stand-in here.
 */
class MapActivity : BaseActivity() {

    companion object {
        fun start(context: Context, fromGuide: Boolean, guideType: Int) {
            context.startActivity(
                Intent(context, MapActivity::class.java)
                    .putExtra("fromGuide", fromGuide)
                    .putExtra("guideType", guideType)
            )
        }
    }

    // Message codes of [handler]; they differ from each other and from 1008 (status refresh).
    val locationRequestCode = 1001
    val galleryRequestCode = 1002
    val permissionRequestCode = 1003
    val cameraRequestCode = 1004
    val settingsRequestCode = 1005
    val requestPhoneCode = 1006

    private lateinit var binding: MapActivityBinding
    private lateinit var baiduMap: BaiduMap
    lateinit var handler: Handler
    lateinit var mOtherView: MapHeadView
    lateinit var distanceView: TextView

    /** The partner's position, and one's own. */
    var targetLatLng: LatLng? = null
    /** The accuracy in metres of the partner's last position. */
    var targetAccuracy = 0f
    var lastLatLng: LatLng? = null
    var bearing = 0f
    var routeLine: Polyline? = null
    var headMarker: Marker? = null
    var tailMarker: Marker? = null

    var isPaused = false
    var isFirstLoad = false
    @set:JvmName("setRouteVisible") var isVisible = false
    var isTrackingEnabled = false
    var isNavigating = false
    var isLoading = false
    var isLocked = false
    var isTailEnabled = true
    var isMapReady = false
    var isStarted = false
    var lastZoom = 0f
    var mapZoom = 0f
    var speed = 0f

    /** Seconds since the partner's position was last updated. */
    var startTime = 0L
    private var timer: Timer? = null

    override fun provideTopView() = MapActivityBinding.inflate(layoutInflater).also { binding = it }.root

    override fun initView() {
        baiduMap = binding.mMapView.map
        handler = MapMessageHandler(this, mainLooper)
        mOtherView = findViewById(R.id.map_head_other)
        distanceView = binding.tvRouting
        baiduMap.setOnMapStatusChangeListener(MapStatusListener(this))
        binding.btnLeft.setOnClickListener { finish() }
        binding.ivMyLocation.setOnClickListener { lastLatLng?.let { moveMapTo(it) } }
        binding.btnNav.setOnClickListener {
            isNavigating = !isNavigating
            targetLatLng?.let { moveMapTo(it) }
        }
        binding.ivRight.setOnClickListener { startActivity(Intent(this, com.lansavik.belroto.activity.map.MapSettingActivity::class.java)) }
        binding.ivPlan.setOnClickListener { MapTrailActivity.start(this, false) }
        binding.ivSignal.setOnClickListener { showSignal(true, AppSettings.getLastLocation()?.accuracy ?: 0f) }
        mOtherView.setClickListener(object : MapHeadView.MapHeadCallback {
            override fun onSignalClick() = showSignal(false, targetAccuracy)
            override fun onSendRemindClick() {}
            override fun onPhoneCloseClick() {}
            override fun onRemindAnimating() {}
        })
        isMapReady = true
        lastZoom = baiduMap.mapStatus.zoom
        mapZoom = lastZoom
    }

    override fun initData() {
        // With the phone's location service off there is nothing to show: closing the dialog closes the map.
        if (!LocationUtil.isLocationProviderEnabled(this)) GpsDenyDialog(this).show()
        LocationHelper.instance.startLocation()
        lastLatLng = AppSettings.selfLocation
        isLoading = true
        isStarted = true
        handler.sendEmptyMessageDelayed(locationRequestCode, 10_000L)
        lifecycleScope.launchIO({ onLocationTimeout() }) {
            HttpResponseUtil.executeResponse(ApiManager.getApi().getMapPosition(), { data ->
                handler.removeMessages(locationRequestCode)
                isLoading = false
                val lat = data?.getDouble("lat")
                val lng = data?.getDouble("lng")
                if (lat != null && lng != null) {
                    targetLatLng = LatLng(lat, lng).also { AppSettings.setPairLocation(it) }
                }
                targetAccuracy = data?.getFloatValue("accuracy") ?: 0f
                startTime = System.currentTimeMillis() / 1000 - (data?.getLongValue("time") ?: 0L)
                lastLatLng = AppSettings.selfLocation ?: lastLatLng
                isFirstLoad = true
                refreshOverlays()
                handler.sendEmptyMessage(1008)
                restartTimer(0, 60_000L, true)
            }, {
                handler.removeMessages(locationRequestCode)
                isLoading = false
                ToastUtil.showToast(it)
                updateStatus()
            })
        }
    }

    /** The partner's position did not come in time: what is stored is shown. */
    fun onLocationTimeout() {
        isLoading = false
        if (targetLatLng == null) targetLatLng = AppSettings.getPairLocation()
        refreshOverlays()
        updateStatus()
    }

    /** The partner's head at [target], one's own at [last], the line between. */
    fun updateRouteOverlay(bearing: Float, target: LatLng, last: LatLng) {
        this.bearing = bearing
        routeLine?.remove()
        headMarker?.remove()
        tailMarker?.remove()
        routeLine = baiduMap.addOverlay(PolylineOptions().points(listOf(last, target)).width(6).color(Color.parseColor("#FF6C5B"))) as Polyline
        headMarker = baiduMap.addOverlay(MarkerOptions().position(target).icon(BitmapDescriptorFactory.fromBitmap(ImageUtil.renderView(mOtherView)))) as Marker
        tailMarker = baiduMap.addOverlay(MarkerOptions().position(last).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_map_route_self))) as Marker
        updateOverlayVisibility()
    }

    fun updateOverlayVisibility() {
        routeLine?.isVisible = isVisible || !isLocked
        headMarker?.isVisible = true
        tailMarker?.isVisible = isTailEnabled
    }

    fun refreshOverlays() {
        val target = targetLatLng ?: return updateStatus()
        val last = lastLatLng
        if (last == null) {
            headMarker?.remove()
            headMarker = baiduMap.addOverlay(MarkerOptions().position(target).icon(BitmapDescriptorFactory.fromBitmap(ImageUtil.renderView(mOtherView)))) as Marker
            moveMapTo(target)
        } else {
            updateRouteOverlay(bearing, target, last)
            val bounds = LatLngBounds.Builder().include(target).include(last).build()
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(bounds, binding.mMapView.width, binding.mMapView.height))
        }
        updateStatus()
    }

    /** The signal of one's own or the partner's position; its accuracy tapped explains what it means. */
    fun showSignal(isSelf: Boolean, accuracy: Float) {
        val dialog = LocationSignalDialog(isSelf, accuracy, this)
        dialog.show()
        dialog.findViewById<TextView>(R.id.tv_accuracy)?.setOnClickListener { LocationAccuracyDialog(this).show() }
    }

    fun moveMapTo(point: LatLng) {
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(point))
    }

    /** The distance between the two and how long ago the partner's position came. */
    fun updateStatus() {
        val target = targetLatLng
        val last = lastLatLng
        distanceView.text = if (target != null && last != null) {
            DistanceFormatter.formatDistance(DistanceUtil.getDistance(target, last)).joinToString("")
        } else {
            getString(R.string.app_name)
        }
        binding.tvPairState.text = when {
            target == null -> "暂时没有对方的位置"
            startTime < 60 -> "对方位置刚刚更新"
            startTime < 3600 -> "对方位置${startTime / 60}分钟前更新"
            else -> "对方位置${startTime / 3600}小时前更新"
        }
        mOtherView.showUpdateTime(binding.tvPairState.text.toString())
    }

    /** On-screen distance in pixels between two points at the current zoom. */
    fun calcDistance(a: LatLng?, b: LatLng?): Float {
        if (a == null || b == null) return 0f
        val metresPerPixel = 156543.03 * cos(Math.toRadians(a.latitude)) / 2.0.pow(baiduMap.mapStatus.zoom.toDouble())
        return (DistanceUtil.getDistance(a, b) / metresPerPixel).toFloat()
    }

    /** The update clock ticks every [interval]; [repeat] keeps it ticking. */
    fun restartTimer(mode: Int, interval: Long, repeat: Boolean) {
        timer?.cancel()
        updateStatus()
        timer = Timer().also { it.schedule(TimerTickTask(this, if (repeat) 1 else null, mode, interval), interval) }
    }

    override fun onResume() {
        super.onResume()
        isPaused = false
        binding.mMapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        isPaused = true
        binding.mMapView.onPause()
    }

    override fun onDestroy() {
        timer?.cancel()
        handler.removeCallbacksAndMessages(null)
        binding.mMapView.onDestroy()
        super.onDestroy()
    }
}
