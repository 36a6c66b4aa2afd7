/*
 * Shows the signed-in user's and their partner's location tracks on a map, with one route per
 * person drawn as a colored line with start and end markers. Track lists come from the bottom
 * MapRouteHistoryView through onDataChanged. buildTrackGroups splits each list into fast runs,
 * kept as is, and other stretches, which smoothTrack thins; groupTrackPoints then joins the pieces
 * into boyPoints or girlPoints. Routes are stored as boy and girl, and selfBoy maps them to the
 * own user and the other user. Two flags decide which route is drawn, and the head buttons swap
 * them. initView sets up the map, head views and selfBoy before it registers the listeners.
 */
package com.lansavik.belroto.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptor
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.Overlay
import com.baidu.mapapi.map.PolylineOptions
import com.baidu.mapapi.map.TextureMapView
import com.baidu.mapapi.map.track.TraceOverlay
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.model.LatLngBounds
import com.baidu.mapapi.utils.CoordinateConverter
import com.baidu.mapapi.utils.DistanceUtil
import com.blankj.utilcode.util.ScreenUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.lansavik.belroto.CloserApp
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.TrackUser
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.DensityUtil2
import com.lansavik.belroto.util.ImageUtil
import com.lansavik.belroto.util.LogUtil
import com.lansavik.belroto.util.UserSession
import com.lansavik.belroto.util.WebHelperUtil
import com.lansavik.belroto.util.gone
import com.lansavik.belroto.util.loadImage
import com.lansavik.belroto.util.loadWithCache
import com.lansavik.belroto.util.singleClick
import com.lansavik.belroto.util.visible
import com.lansavik.belroto.view.MapRouteHistoryView
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap

/**
 * Route state lives in paired boy and girl fields. Which of the two is the signed-in user is
 * decided once in initView through selfBoy.
 */
class MapTrailActivity : BaseActivity() {

    private var inflater: LayoutInflater? = null
    // 百度地图
    private var baiduMap: BaiduMap? = null

    /**
     * Set in initView from sexSelf == 1, and stays true when there is no main user. Every choice
     * between the boy and girl route for the own or other user goes through it, so routes,
     * markers, colors and head views all follow it.
     */
    private var selfBoy = true
        //true: 男生是自己， false：女生是自己

    private var polylineBoy: Overlay? = null
    /**
     * polylineBoy above and this field hold the single line overlay of each route. drawPolyline
     * removes the previous line before adding a new one, and setTrailVisibility only hides it.
     */
    private var polylineGirl: Overlay? = null
    /**
     * Joined, converted points of each route from groupTrackPoints. They are null while a rebuild
     * is pending and also when the route had no data; boyRouteReady and girlRouteReady tell these
     * two cases apart.
     */
    private var boyPoints: List<LatLng>? = null
    private var girlPoints: List<LatLng>? = null
    /**
     * The one location marker added by a track click. addLocationMarker removes it before setting
     * a new one, whichever route it sits on.
     */
    private var selectedMarker: Marker? = null

    // 存储两点路线上的所有标记点
    private val boyMarkers = mutableListOf<Marker>()
    /**
     * Start, end and location markers of each route are listed here so they can be hidden, found
     * by position or removed together.
     */
    private val girlMarkers = mutableListOf<Marker>()
    /**
     * Segments of the last build per route, keyed baseIndex plus a running number from 1, for
     * example 1001 and 1002 for the boy route. buildTrackGroups clears and refills the matching
     * map.
     */
    private var boyTrackGroups = HashMap<Int, List<LatLng>>()
    private var girlTrackGroups = HashMap<Int, List<LatLng>>()

    /**
     * Parts of mMyView, filled in initView with the own user's avatar, background and location
     * icon. The other* fields below do the same inside mOtherView.
     */
    private lateinit var myHead: ImageView
    private lateinit var myHeadLoc: ImageView
    private lateinit var myHeadBg: ImageView

    private lateinit var otherHead: ImageView
    private lateinit var otherHeadLoc: ImageView
    private lateinit var otherHeadBg: ImageView

    /**
     * Head layouts inflated in initView and not added to the activity's layout. addTerminalMarker
     * renders them to bitmaps for end markers, so they must be set before any route is drawn.
     */
    private lateinit var mMyView: View
    private lateinit var mOtherView: View

    /**
     * Gates the own user's route, the one drawn with isSelf true for gender selfBoy.
     * toggleOtherTrail flips it. It starts false.
     */
    private var pairTrailShown = false
    /**
     * Runs on the main looper. Message 1001 collapses the bottom sheet. A touch on bg_bottom_show
     * posts it with a 300 ms delay, any map status change within that time removes it, and
     * onDestroy drops all pending messages.
     */
    private val messageHandler = object : Handler(Looper.getMainLooper()){
        override fun handleMessage(msg: Message) {

            when (msg.what) {
                1001 -> findViewById<MapRouteHistoryView>(R.id.map_trail_bottom).collapseSheet()
            }
        }
    }
    /**
     * Stored in onCreate and passed to the map view's onCreate in initView.
     */
    var savedState: Bundle? = null
    /**
     * Gates the other user's route, the one drawn with isSelf false; toggleSelfTrail flips it. It
     * starts true while pairTrailShown starts false, so only the other user's route is drawn at
     * first, and the head buttons flip both flags together.
     */
    private var selfTrailShown = true
    /**
     * Number of segments from the last buildTrackGroups run, whichever route that was.
     */
    private var segmentCount = 0
    /**
     * Taken from the isExpandList extra. It decides whether the sheet starts expanded and whether
     * adjustMapLayout shifts the map up.
     */
    private var expandList = true

    // 记录男生和女生的轨迹 true: 轨迹数据已处理完
    private var boyRouteReady = false
    /**
     * Set true once a rebuild has finished, also for an empty list. When a toggle shows a route,
     * it draws the stored points if this flag is set and otherwise asks the bottom view for data.
     */
    private var girlRouteReady = false

    /**
     * The boy route is built only from selfTrackData and the girl route only from otherTrackData.
     * onDataChanged assigns them by selfBoy, so with selfBoy false the own list lands in
     * otherTrackData.
     */
    private var selfTrackData: List<TrackUser>? = null
    private var otherTrackData: List<TrackUser>? = null


    /**
     * These defaults are replaced in initView by config values. In buildTrackGroups, a run of
     * consecutive points whose speed is at or above lowSpeedThreshold, spanning at least
     * lowSpeedCount indices, is kept unsmoothed.
     */
    private var lowSpeedThreshold = 3  // 低速阈值
    private var lowSpeedCount = 10     // 低速持续条数
    /**
     * smoothTrack drops one of two neighbouring points when their summed accuracy exceeds their
     * distance by more than this value.
     */
    private var lowDistance = 5        // 防漂移最小定位点间距
    private var trackMinAccuracy = 35
    /**
     * Only mode 2 builds routes in rebuildBoyRoute and rebuildGirlRoute. groupTrackPoints also
     * reads it to pick how segments are joined.
     */
    private var groupMode = 2  // 轨迹分组显示方式 1：只取基准分组 2：拼接所有分组
    private var lowBetweenDistance = 100

    /**
     * Key offsets for the segment maps. buildTrackGroups also tells the routes apart by comparing
     * its baseIndex with girlBaseIndex.
     */
    private val boyBaseIndex = 1000
    private val girlBaseIndex = 2000

    private val traceOverlays: ConcurrentMap<Int, TraceOverlay> = ConcurrentHashMap()
    /**
     * Set in initView and passed to each loading dialog: first on entry, then again from
     * onDataCleared.
     */
    private var headHeight = 0

    companion object {

        /**
         * initView reads the flag back under the same key and uses true when it is absent.
         */
        fun start(context: Context, isExpandList: Boolean) {
            val intent = Intent(context, MapTrailActivity::class.java).apply {
                putExtra("isExpandList", isExpandList)
            }
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_map_trail
    }

    override fun initData() {
    }

    /**
     * Needs baiduMap to be set, because the map status listener is only registered through it.
     * initView calls this after the map is configured.
     */
    private fun initListener() {

        // Both flags flip together, which swaps the shown route. From the start state
        // (pairTrailShown false, selfTrailShown true), a tap shows the own route and hides the
        // other. A tap while the own route is already the only one shown does nothing.
        findViewById<ImageView>(R.id.btn_map_trail_self).singleClick {
            // 只剩这一条轨迹显示时不能关闭
            if (pairTrailShown && !selfTrailShown) {
                return@singleClick
            }
            findViewById<MapRouteHistoryView>(R.id.map_trail_bottom)?.toggleSelfSelected()
            findViewById<MapRouteHistoryView>(R.id.map_trail_bottom)?.toggleOtherSelected()
            toggleOtherTrail()
            toggleSelfTrail()
        }

        // Mirror of the self button: it does nothing while only the other user's route is shown,
        // and otherwise flips both flags.
        findViewById<ImageView>(R.id.btn_map_trail_pair).singleClick {
            if (selfTrailShown && !pairTrailShown) {
                return@singleClick
            }
            findViewById<MapRouteHistoryView>(R.id.map_trail_bottom)?.toggleOtherSelected()
            findViewById<MapRouteHistoryView>(R.id.map_trail_bottom)?.toggleSelfSelected()
            toggleSelfTrail()
            toggleOtherTrail()
        }
        findViewById<ImageView>(R.id.btn_map_trail_help).singleClick {
            // A URL configured in the app takes precedence; the literal one is used only when none
            // is set or it is empty.
            val configUrl = CloserApp.getUrlMapString("locationHelp")
            val helpUrl = if (configUrl.isNullOrEmpty()) {
                "https://app.example/business/member/#/locationHelp?isBounces=false&fullscreen=false&isHaveBG=false"
            } else configUrl
            WebHelperUtil.navigate(this@MapTrailActivity, helpUrl)
        }
        findViewById<ImageView>(R.id.btn_map_trail_back).singleClick {
            finish()
        }

        // Runs for each row toggled in the list. The point is converted from GPS to the map's
        // coordinates the same way as route points, so findMarkerAt and removeMarkerAt can match
        // it by exact equality.
        findViewById<MapRouteHistoryView>(R.id.map_trail_bottom).setOnTrackClickListener(object : MapRouteHistoryView.OnTrackClickListener{
            override fun onTrackClick(data: TrackUser) {
                // 转换坐标系
                val currentLatLng = CoordinateConverter().from(CoordinateConverter.CoordType.GPS)
                    .coord(LatLng(data.lat, data.lng)).convert()

                // 男生加蓝色点，女生加红色点
                val mainUser = UserSession.mainBean
                if(mainUser != null){
                    // Rows of the own user go to the route for selfBoy, other rows to the opposite
                    // route. A selected row gets a location marker unless one already sits at that
                    // exact spot; a deselected row removes it. Without a main user only the camera
                    // moves.
                    if(mainUser.userId == data.userId){
                        val isBoy = if(selfBoy) true else false
                        if(data.isSelected){
                            if(findMarkerAt(isBoy, currentLatLng) == null) {
                                addLocationMarker(isBoy, currentLatLng)
                            }
                        }else{
                            removeMarkerAt(isBoy, currentLatLng)
                        }
                    }else{
                        val isBoy = if(selfBoy) false else true
                        if(data.isSelected){
                            if(findMarkerAt(isBoy, currentLatLng) == null) {
                                addLocationMarker(isBoy, currentLatLng)
                            }
                        }else{
                            removeMarkerAt(isBoy, currentLatLng)
                        }
                    }
                }

                // 移动到目标点
                baiduMap?.animateMapStatus(MapStatusUpdateFactory.newLatLng(currentLatLng))
            }
        })
        // Returning false lets the touch carry on to the views below. The delayed collapse then
        // runs unless the map starts moving first.
        findViewById<View>(R.id.bg_bottom_show).setOnTouchListener(object : View.OnTouchListener{
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                messageHandler.sendEmptyMessageDelayed(1001, 300)
                return false
            }
        })
        // Only onMapStatusChange acts: it cancels a pending collapse, so dragging the map keeps
        // the sheet as it is.
        baiduMap?.setOnMapStatusChangeListener(object : BaiduMap.OnMapStatusChangeListener{

            override fun onMapStatusChangeStart(mapStatus: MapStatus?) {
            }

            override fun onMapStatusChangeStart(mapStatus: MapStatus?, i: Int) {
            }

            override fun onMapStatusChange(mapStatus: MapStatus?) {
                messageHandler.removeMessages(1001)
            }

            override fun onMapStatusChangeFinish(mapStatus: MapStatus?) {
            }
        })
        findViewById<MapRouteHistoryView>(R.id.map_trail_bottom).setDataChange(object : MapRouteHistoryView.DataChangeListener{

            override fun onDataChanged(selfTrace: List<TrackUser>?, otherTrace: List<TrackUser>?) {
                // The page hands on the list of the side it loaded and null for the other. With
                // neither (no track that day), pairTrailShown picks the route to rebuild.
                val selfListCame = otherTrace == null && (selfTrace != null || pairTrailShown)
                // Nothing reaches buildTrackGroups, which is the other place that dismisses the
                // dialog, when the list rebuilt below (selfTrace when selfListCame, else
                // otherTrace) is empty.
                if ((if (selfListCame) selfTrace else otherTrace).isNullOrEmpty()) {
                    dismissLoadingDialog()
                }
                LogUtil.logDebug(tag,"onDataChange:self="+selfTrace?.size + "," + "other=" + otherTrace?.size)

                girlMarkers.forEach {
                    it.remove()
                }
                girlMarkers.clear()
                polylineGirl?.remove()
                boyMarkers.forEach {
                    it.remove()
                }
                boyMarkers.clear()
                polylineBoy?.remove()
                // With selfListCame set, the own list is rebuilt into the route matching selfBoy.
                // Otherwise the other list is rebuilt into the opposite route. Only that one route
                // is rebuilt, but markers and polylines of both are cleared first.
                if(selfListCame){
                    if (selfBoy) { // 男生是自己
                        selfTrackData = selfTrace
                        rebuildBoyRoute()
                    } else {    // 女生是自己
                        otherTrackData = selfTrace
                        rebuildGirlRoute()
                    }
                }else{
                    if (selfBoy) {   // 男生是自己
                        otherTrackData = otherTrace
                        rebuildGirlRoute()
                    } else {     // 女生是自己
                        selfTrackData = otherTrace
                        rebuildBoyRoute()
                    }
                }
            }

            // Drops both routes' points and ready flags, so a later toggle fetches data instead of
            // drawing stale points. Overlays already on the map stay until the next onDataChanged
            // removes them.
            override fun onDataCleared() {
                boyPoints = null
                boyRouteReady = false
                // 初始化轨迹
                girlPoints = null
                girlRouteReady = false

                // 重新添加时也得加载loading动画
                showLoadingDialogWithMessage(headHeight)
            }

            // selfChanged flips the own route through toggleOtherTrail, and otherChanged flips the
            // other route through toggleSelfTrail, following what each flag gates.
            override fun onPanelChanged(selfChanged: Boolean, otherChanged: Boolean) {
                if (selfChanged) {
                    toggleOtherTrail()
                }
                if (otherChanged) {
                    toggleSelfTrail()
                }
            }

        })
    }

    // 重建男生轨迹
    private fun rebuildBoyRoute() {
        // The route is cleared first, so a toggle during the rebuild fetches data instead of
        // drawing old points. An empty or null list marks the route ready with null points, which
        // drawRoute turns into cleared markers and no line. With groupMode other than 2 the route
        // stays not ready.
        boyPoints = null
        boyRouteReady = false
        if (selfTrackData.isNullOrEmpty()) {
            boyRouteReady = true
            return
        }
        if (groupMode == 2) {
            buildTrackGroups(true, boyBaseIndex, selfTrackData!!)
        }
    }

    // 重建女生轨迹
    private fun rebuildGirlRoute() {
        // Same steps as rebuildBoyRoute, applied to the girl route and otherTrackData.
        girlPoints = null
        girlRouteReady = false
        if (otherTrackData.isNullOrEmpty()) {
            girlRouteReady = true
            return
        }
        if (groupMode == 2) {
            buildTrackGroups(false, girlBaseIndex, otherTrackData!!)
        }
    }

    /**
     * Flips the gate of the other user's route. Showing it draws the stored points with a camera
     * fit when the route is ready, and otherwise asks the bottom view for the current selection;
     * if that data comes back through onDataChanged, buildTrackGroups draws it because the flag is
     * already true. Hiding only hides overlays, using setTrailVisibility with gender !selfBoy.
     */
    private fun toggleSelfTrail() {
        selfTrailShown = !selfTrailShown
        if(selfTrailShown){
            if(selfBoy){
                if(girlRouteReady){
                    drawRoute(false, girlPoints, true)
                    findViewById<MapRouteHistoryView>(R.id.map_trail_bottom)?.refreshSelectedFragment()
                }
                else {
                    // 没有数据的话需要拉取
                    findViewById<MapRouteHistoryView>(R.id.map_trail_bottom)?.getCurrentSelectedData()
                }
            }else{
                if (boyRouteReady){
                    drawRoute(false, boyPoints, true)
                    findViewById<MapRouteHistoryView>(R.id.map_trail_bottom)?.refreshSelectedFragment()
                }
                else {
                    // 没有数据的话需要拉取
                    findViewById<MapRouteHistoryView>(R.id.map_trail_bottom)?.getCurrentSelectedData()
                }
            }
        }else{
            if(selfBoy){
                setTrailVisibility(!selfBoy, selfTrailShown)
            }else{
                setTrailVisibility(!selfBoy, selfTrailShown)
            }
        }
        updateHeadBackgrounds()
    }

    /**
     * Removes the first marker of that route at exactly this position, from both the map and the
     * list. The break ends the loop right after the list changes; continuing to iterate over the
     * modified list would throw ConcurrentModificationException.
     */
    private fun removeMarkerAt(isBoy: Boolean, targetLatLng: LatLng) {
        if (isBoy) {
            for (marker in boyMarkers) {
                val position = marker.position
                if (position.latitude == targetLatLng.latitude &&
                    position.longitude == targetLatLng.longitude) {
                    marker.remove()
                    boyMarkers.remove(marker)
                    break
                }
            }
        } else {
            for (marker in girlMarkers) {
                val position = marker.position
                if (position.latitude == targetLatLng.latitude &&
                    position.longitude == targetLatLng.longitude) {
                    marker.remove()
                    girlMarkers.remove(marker)
                    break
                }
            }
        }
    }

    /**
     * Removes every marker of one route from the map and empties its list. drawRoute calls it so a
     * redraw does not stack markers.
     */
    private fun clearMarkers(isBoy: Boolean) {
        if (isBoy) {
            if(boyMarkers.isNotEmpty()) {
                boyMarkers.forEach {
                    it.remove()
                }
                boyMarkers.clear()
            }
        } else {
            if(girlMarkers.isNotEmpty()) {
                girlMarkers.forEach {
                    it.remove()
                }
                girlMarkers.clear()
            }
        }
    }

    // 男生女生轨迹切换显示or隐藏
    private fun setTrailVisibility(isBoy: Boolean, visible: Boolean) {
        if (isBoy) {
            // 显示/隐藏男生轨迹
            boyMarkers.forEach { marker ->
                marker.setVisible(visible)
            }
            polylineBoy?.setVisible(visible)
        } else {
            // 显示/隐藏女生轨迹
            girlMarkers.forEach { marker ->
                marker.setVisible(visible)
            }

            polylineGirl?.setVisible(visible)
        }
    }

    /**
     * Mirror of toggleSelfTrail for the own route: gated by pairTrailShown and drawn with isSelf
     * true.
     */
    private fun toggleOtherTrail() {
        pairTrailShown = !pairTrailShown
        if(pairTrailShown){
            if(selfBoy){
                if(boyRouteReady){
                    drawRoute(true, boyPoints, true)
                    findViewById<MapRouteHistoryView>(R.id.map_trail_bottom)?.refreshSelectedFragment()
                }
                else {
                    // 没有数据的话需要拉取
                    findViewById<MapRouteHistoryView>(R.id.map_trail_bottom)?.getCurrentSelectedData()
                }
            }else{
                if (girlRouteReady){
                    drawRoute(true, girlPoints, true)
                    findViewById<MapRouteHistoryView>(R.id.map_trail_bottom)?.refreshSelectedFragment()
                }
                else {
                    // 没有数据的话需要拉取
                    findViewById<MapRouteHistoryView>(R.id.map_trail_bottom)?.getCurrentSelectedData()
                }
            }
        }else{
            if(selfBoy){
                setTrailVisibility(selfBoy, pairTrailShown)
            }else{
                setTrailVisibility(selfBoy, pairTrailShown)
            }
        }
        updateHeadBackgrounds()
    }

    // 更新bg
    private fun updateHeadBackgrounds() {
        // Without a main user nothing is changed, and the buttons keep the backgrounds from the
        // layout.
        if (UserSession.mainBean == null) return

        // Each head button is gray while its route is hidden. Otherwise the self button takes the
        // own gender's color (blue for a boy) and the pair button the other gender's. The self
        // button follows pairTrailShown and the pair button follows selfTrailShown, matching which
        // route each flag gates.
        findViewById<ImageView>(R.id.btn_map_trail_self).setBackgroundResource(
            if(!pairTrailShown){
                R.drawable.bg_trail_head_gray
            }else{
                if(!selfBoy) R.drawable.bg_trail_head_red else R.drawable.bg_trail_head_blue
            }
        )

        findViewById<ImageView>(R.id.btn_map_trail_pair).setBackgroundResource(
            if(!selfTrailShown){
                R.drawable.bg_trail_head_gray
            }else{
                if(!selfBoy) R.drawable.bg_trail_head_blue else R.drawable.bg_trail_head_red
            }
        )
    }

    // 根据目前的情况设定高度以及地图中心
    private fun adjustMapLayout() {
        // On a 2000 px screen the sheet gets 1000 px. With expandList the map view also moves up
        // by 250 px, a quarter of the sheet height.
        val phoneHeight = ScreenUtils.getScreenHeight()
        val mapHeight = phoneHeight * 0.5

        val mapBottom = findViewById<MapRouteHistoryView>(R.id.map_trail_bottom)
        val params = mapBottom.layoutParams
        params.height = mapHeight.toInt()
        mapBottom.layoutParams = params

        if (expandList) {
            findViewById<TextureMapView>(R.id.mapview_trail).translationY = (-mapHeight / 4.0).toFloat()
        }
    }

    /**
     * Returns null for a null or empty list; otherwise each point is converted from GPS.
     */
    private fun toLatLngListOrNull(data: List<TrackUser>?): List<LatLng>? {
        return data?.takeIf { !it.isNullOrEmpty() }?.map {
            CoordinateConverter().from(CoordinateConverter.CoordType.GPS)
                .coord(LatLng(it.lat, it.lng)).convert()
        }
    }

    // 同时绘制自己和对方的轨迹
    private fun drawBothRoutes(selfLatLngPoints: List<LatLng>?, otherLatLngPoints: List<LatLng>?) {
        // Fits the camera once to both lists together, then adds markers and lines for the own and
        // the other route. Unlike drawRoute, it does not clear earlier markers first.
        val totalPoints = mutableListOf<LatLng>()
            selfLatLngPoints?.let {
                totalPoints.addAll(it)
            }
            otherLatLngPoints?.let {
                totalPoints.addAll(it)
            }

            fitMapToPoints(totalPoints)

            selfLatLngPoints?.let { points ->
                when {
                    points.size > 1 -> {
                        // 起点终点都加
                        addTerminalMarker(selfBoy, true, points[0]) // 起点
                        addTerminalMarker(selfBoy, false, points[points.size - 1]) // 终点
                    }
                    points.size == 1 -> {
                        addTerminalMarker(selfBoy, false, points.first())
                    }
                }
            }
            drawPolyline(selfBoy, selfLatLngPoints)
            otherLatLngPoints?.let { points ->
                when {
                    points.size > 1 -> {
                        // 起点终点都加
                        addTerminalMarker(!selfBoy, true, points[0]) // 起点
                        addTerminalMarker(!selfBoy, false, points[points.size - 1]) // 终点
                    }
                    points.size == 1 -> {
                        addTerminalMarker(!selfBoy, false, points.first())
                    }
                }
            }
            drawPolyline(!selfBoy, otherLatLngPoints)
    }

    // 单人轨迹
    private fun drawRoute(isSelf: Boolean, LatLngPoints: List<LatLng>?, isAnima: Boolean = false) {
        // The route's markers drawn before, shown or hidden, give way to the new ones, as
        // drawPolyline replaces its line.
        clearMarkers(if (isSelf) selfBoy else !selfBoy)
        // isSelf picks the route through selfBoy: the own route when true, the other when false.
        // isAnima moves the camera to fit the points first. Two or more points get a start marker,
        // an end marker and a line. One point gets only the end marker, and drawPolyline adds no
        // line for it. Null points leave only the cleared route.
        if (isSelf) {
            if(isAnima){
                fitMapToPoints(LatLngPoints)
            }
            LatLngPoints?.let { points ->
                when {
                    points.size > 1 -> {
                        // 起点终点都加
                        addTerminalMarker(selfBoy, true, points[0]) // 起点
                        addTerminalMarker(selfBoy, false, points[points.size - 1]) // 终点
                    }
                    points.size == 1 -> {
                        addTerminalMarker(selfBoy, false, points.first())
                    }
                }
            }
            drawPolyline(selfBoy, LatLngPoints)

        } else {
            if(isAnima){
                fitMapToPoints(LatLngPoints)
            }
            LatLngPoints?.let { points ->
                when {
                    points.size > 1 -> {
                        // 起点终点都加
                        addTerminalMarker(!selfBoy, true, points[0]) // 起点
                        addTerminalMarker(!selfBoy, false, points[points.size - 1]) // 终点
                    }
                    points.size == 1 -> {
                        addTerminalMarker(!selfBoy, false, points.first())
                    }
                }
            }
            drawPolyline(!selfBoy, LatLngPoints)
        }
    }

    // 修改地图中心和缩放级别,根据路线的节点
    private fun fitMapToPoints(LatLngPoints: List<LatLng>?) {
        // An empty or null list leaves the camera unchanged, which also keeps computeBounds from
        // indexing an empty list.
        if(LatLngPoints.isNullOrEmpty()) return

        val bounds = computeBounds(LatLngPoints)
        // 使用边界来更新地图
        baiduMap?.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(bounds, 460, 460))
    }

    // 添加选中定位点，同一时间只保留一个
    private fun addLocationMarker(isBoy: Boolean, point: LatLng) {
        // The new marker is added before the previous selected one is removed. Only one selected
        // marker exists across both routes, so a click on one user's row removes the other user's
        // selected marker from the map as well.
        if (isBoy) {
            val option =
                MarkerOptions().position(point).zIndex(4).anchor(0.5f, 0.9f)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_location_point_blue))
            val m = baiduMap?.addOverlay(option) as Marker
            selectedMarker?.run {
                remove()
                boyMarkers.remove(this)
            }
            selectedMarker = m
            boyMarkers.add(m)
        } else {
            val option =
                MarkerOptions().position(point).zIndex(4).anchor(0.5f, 0.9f)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_location_point_red))
            val m = baiduMap?.addOverlay(option) as Marker
            selectedMarker?.run {
                remove()
                girlMarkers.remove(this)
            }
            selectedMarker = m
            girlMarkers.add(m)
        }
    }

    // 开始结束点
    private fun addTerminalMarker(isBoy: Boolean, isStart: Boolean, point: LatLng) {
        // Start markers use a fixed pin per gender. End markers render a head view to a bitmap:
        // mMyView for the own gender's route and mOtherView for the other's, so a route's last
        // point shows its owner's avatar.
        val icon: BitmapDescriptor
        val marker = if (isBoy) {
            icon = if (isStart) {
                // 开始点
                BitmapDescriptorFactory.fromResource(R.mipmap.marker_trail_terminal_blue)
            } else {
                BitmapDescriptorFactory.fromBitmap(ImageUtil.renderView(if(selfBoy) mMyView else mOtherView))
            }
            val option =
                MarkerOptions().position(point).zIndex(4).anchor(0.5f, 0.9f).icon(icon)
            baiduMap?.addOverlay(option) as Marker?
        } else {
            icon = if (isStart) {
                BitmapDescriptorFactory.fromResource(R.mipmap.marker_trail_terminal_red)
            } else {
                BitmapDescriptorFactory.fromBitmap(ImageUtil.renderView(if(selfBoy) mOtherView else mMyView))
            }
            val option =
                MarkerOptions().position(point).zIndex(4).anchor(0.5f, 0.9f).icon(icon)
            baiduMap?.addOverlay(option) as Marker?
        }
        if (isBoy) {
            boyMarkers.add(marker!!)
        } else {
            girlMarkers.add(marker!!)
        }

    }

    /**
     * @param isBoy 是否是男生线路
     * @param linePoints 线路数据 （经过上一步获取的真实有效的数据
     */
    private fun drawPolyline(isBoy: Boolean, linePoints: List<LatLng>?) {
        // Null or empty lists return at once. A one-point list also leaves the current line
        // untouched, because a line is only replaced when there are at least two points. The width
        // is 3 dp converted to pixels.
        if (linePoints.isNullOrEmpty()) return

        if (isBoy) {
            if (linePoints.size > 1) {
                polylineBoy?.run {
                    remove()
                }
                polylineBoy = baiduMap?.addOverlay(PolylineOptions().points(linePoints)
                    .width(DensityUtil2.dpToPx(3f).toInt())
                    .lineCapType(PolylineOptions.LineCapType.LineCapRound)
                    .color(Color.parseColor("#49C2FF"))
                    .lineJoinType(PolylineOptions.LineJoinType.LineJoinRound))
            }
        } else {
            if (linePoints.size > 1) {
                if (polylineGirl != null) {
                    polylineGirl?.remove()
                }
                polylineGirl = baiduMap?.addOverlay(PolylineOptions().points(linePoints)
                    .width(DensityUtil2.dpToPx(3f).toInt())
                    .lineCapType(PolylineOptions.LineCapType.LineCapRound)
                    .color(Color.parseColor("#FF82AA"))
                    .lineJoinType(PolylineOptions.LineJoinType.LineJoinRound))
            }
        }
    }

    /**
     * Converts each point from GPS to the map's coordinate type, keeping order and count.
     * buildTrackGroups uses it for the unsmoothed runs.
     */
    fun toLatLngList(traceLocationList: List<TrackUser>): List<LatLng> {
        val result = mutableListOf<LatLng>()

        traceLocationList.forEach { traceLocation ->

            val converter = CoordinateConverter()
                .from(CoordinateConverter.CoordType.GPS)
                .coord(LatLng(traceLocation.lat, traceLocation.lng))
                .convert()
            result.add(converter)
        }
        return result
    }

    // 根据一个对象中的坐标和已经在添加好的markers表中找到对应的点并且分清哪个属于男孩和女孩
    private fun findMarkerAt(isBoy: Boolean, point: LatLng): Marker? {
        // Exact double comparison finds click markers because both the click point and the marker
        // position come from the same conversion of the same GPS values.
        if(isBoy){
            for (marker in boyMarkers) {
                val position = marker.position
                if (position.latitude == point.latitude && position.longitude == point.longitude) {
                    return marker
                }
            }
        }else{
            for (marker in girlMarkers) {
                val position = marker.position
                if (position.latitude == point.latitude && position.longitude == point.longitude) {
                    return marker
                }
            }
        }
        return null
    }

    /**
     * Order matters here. The map is created and configured before initListener registers on it,
     * and selfBoy and the head views are set before updateHeadBackgrounds and before any route
     * draws end markers. The loading dialog shown here is dismissed by onDataChanged for an empty
     * list or by buildTrackGroups.
     */
    override fun initView() {
        val config = CloserApp
        lowSpeedThreshold = config.getParameterInt("trackLowSpeed", 3)
        lowSpeedCount     = config.getParameterInt("trackLowSpeedCount", 10)
        lowDistance       = config.getParameterInt("trackLowDistance", 5)
        lowBetweenDistance= config.getParameterInt("trackLowBetweenDistance", 100)
        // 设置进入界面的loading
        headHeight = DensityUtil2.dpToPxInt(54) + (getStatusBarHeight(this) * 3 / 2)
        showLoadingDialogWithMessage(headHeight)

        val isExpandList = intent.getBooleanExtra("isExpandList", true)
        expandList = isExpandList
        // For an expanded list, showBottomPanel makes bg_bottom_show visible from the start;
        // setupBottomSheet later keeps it in step with the slide.
        if (isExpandList) showBottomPanel()

        findViewById<TextureMapView>(R.id.mapview_trail)?.onCreate(this, savedState)
        baiduMap = findViewById<TextureMapView>(R.id.mapview_trail)?.map
        baiduMap?.run {
            setMaxAndMinZoomLevel(18f, 4f)
            uiSettings?.setZoomGesturesEnabled(false)          // 禁用双指缩放与双击放大
            uiSettings?.setAllGesturesEnabled(true)
            uiSettings?.setRotateGesturesEnabled(false)      // 禁用旋转
        }

        // Inflated twice so that each end-marker bitmap can show its own avatar and background.
        mMyView = View.inflate(this, R.layout.item_trail_head, null)
        mOtherView = View.inflate(this, R.layout.item_trail_head, null)

        myHead = mMyView.findViewById(R.id.img_trail_head)
        myHeadBg = mMyView.findViewById(R.id.bg_trail_head)
        myHeadLoc = mMyView.findViewById(R.id.trail_head_loc)

        otherHead = mOtherView.findViewById(R.id.img_trail_head)
        otherHeadBg = mOtherView.findViewById(R.id.bg_trail_head)
        otherHeadLoc = mOtherView.findViewById(R.id.trail_head_loc)
        val mainUser = UserSession.mainBean
        if (mainUser != null){

            // sexSelf 1 makes the own user the boy, and any other value makes them the girl. Each
            // branch fills both head views and both head buttons, then yields the value for
            // selfBoy.
            selfBoy = if (mainUser.sexSelf == 1) {
                myHeadBg.setImageResource(R.drawable.bg_trail_head_boy)
                myHeadLoc.setImageResource(R.mipmap.icon_loc_point_boy)
                myHead.loadWithCache(mainUser.avatarSelf, if(mainUser.sexSelf == 1) R.drawable.default_boy else R.drawable.default_girl)
                otherHeadBg.setImageResource(R.drawable.bg_trail_head_girl)
                otherHeadLoc.setImageResource(R.mipmap.icon_loc_point_girl)
                otherHead.loadWithCache(mainUser.avatarOther,
                    if(mainUser.sexSelf == 1) R.drawable.default_girl else R.drawable.default_boy)
                findViewById<ImageView>(R.id.btn_map_trail_self).loadImage(
                    url = mainUser.avatarSelf,
                    placeholder = if(mainUser.sexSelf == 1) R.drawable.default_boy else R.drawable.default_girl,
                    circleCrop = true
                )

                findViewById<ImageView>(R.id.btn_map_trail_pair).loadImage(
                    url = mainUser.avatarOther,
                    placeholder = if(mainUser.sexSelf == 1) R.drawable.default_girl else R.drawable.default_boy,
                    circleCrop = true
                )
                true
            }else{
                myHeadBg.setImageResource(R.drawable.bg_trail_head_girl)
                myHeadLoc.setImageResource(R.mipmap.icon_loc_point_girl)
                myHead.loadWithCache(mainUser.avatarSelf, if(mainUser.sexSelf == 1) R.drawable.default_boy else R.drawable.default_girl)
                otherHeadBg.setImageResource(R.drawable.bg_trail_head_boy)
                otherHeadLoc.setImageResource(R.mipmap.icon_loc_point_boy)
                otherHead.loadWithCache(mainUser.avatarOther, if(mainUser.sexSelf == 1) R.drawable.default_girl else R.drawable.default_boy)
                findViewById<ImageView>(R.id.btn_map_trail_self).loadImage(
                    url = mainUser.avatarSelf,
                    placeholder = if(mainUser.sexSelf == 1) R.drawable.default_boy else R.drawable.default_girl,
                    circleCrop = true
                )

                findViewById<ImageView>(R.id.btn_map_trail_pair).loadImage(
                    url = mainUser.avatarOther,
                    placeholder = if(mainUser.sexSelf == 1) R.drawable.default_girl else R.drawable.default_boy,
                    circleCrop = true
                )
            false
            }
        }

        updateHeadBackgrounds()
        initListener()

        // Runs after expandList has been set from the intent, because it reads that flag.
        adjustMapLayout()
        setupBottomSheet()
    }

    // 底部列表的展开状态与滑动监听
    private fun setupBottomSheet() {
        // The sheet layout switches at a slide offset of 0.3, while the background and
        // bg_bottom_show switch at 0.5. Between the two, for example at 0.4, the expanded layout
        // shows while bg_bottom_show is gone.
        findViewById<MapRouteHistoryView>(R.id.map_trail_bottom).setSheetState(expandList)
        findViewById<MapRouteHistoryView>(R.id.map_trail_bottom).addSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                if (slideOffset <= 0.3f) {
                    findViewById<MapRouteHistoryView>(R.id.map_trail_bottom).showCollapsedLayout()
                } else {
                    findViewById<MapRouteHistoryView>(R.id.map_trail_bottom).showExpandedLayout()
                }
                if (slideOffset > 0.5f) {
                    findViewById<MapRouteHistoryView>(R.id.map_trail_bottom).background =
                        resources.getDrawable(R.drawable.shape_ebffffff_rd26)
                    showBottomPanel()
                } else {
                    findViewById<MapRouteHistoryView>(R.id.map_trail_bottom).background =
                        resources.getDrawable(R.drawable.shape_ffffff_rd26)
                    hideBottomPanel()
                }
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
            }
        })
    }

    private fun showBottomPanel() {
        findViewById<View>(R.id.bg_bottom_show).visible()
    }

    private fun hideBottomPanel() {
        findViewById<View>(R.id.bg_bottom_show).gone()
    }

    // 按速度把轨迹分段，低速段做防漂移处理
    private fun buildTrackGroups(male: Boolean, baseIndex: Int, data: List<TrackUser>) {
        // 清除之前的缓存
        val trackGroups = if (male) boyTrackGroups else girlTrackGroups
        trackGroups.clear()
        // segmentIndex counts the groups written so far. lowSpeedStart marks where the current run
        // of points at or above lowSpeedThreshold began, and is -1 when there is none.
        // segmentStart marks where the not-yet-written stretch begins.
        var segmentIndex = 0
        var lowSpeedStart = -1
        var segmentStart = 0

        // When a run spanning at least lowSpeedCount indices ends, it is written as two groups:
        // the stretch before it, smoothed, and the run itself, converted unsmoothed. segmentStart
        // then moves to where the run ended. Shorter runs are not written on their own; they join
        // the next smoothed stretch.
        data.forEachIndexed { index, point ->
            if (point.speed >= lowSpeedThreshold) {
                if (lowSpeedStart == -1) lowSpeedStart = index
                // Example with lowSpeedCount 10 and 30 points, where points 5 to 29 are fast: at
                // index 29, 29 - 5 = 24 ≥ 10, so points 0..4 are smoothed into key baseIndex+1 and
                // points 5..29 go unsmoothed into baseIndex+2.
                if (index == data.lastIndex) {
                    // 到列表末尾
                    if (lowSpeedStart != -1 && index - lowSpeedStart >= lowSpeedCount) {
                        if (lowSpeedStart - segmentStart >= 1) {
                            // Copied because smoothTrack removes points from the list it is given;
                            // passing a subList view would remove them from data itself.
                            val segment = ArrayList(data.subList(segmentStart, lowSpeedStart))
                            trackGroups[++segmentIndex + baseIndex] = smoothTrack(segment)
                        }
                        val movingSegment = data.subList(lowSpeedStart, data.size)
                        trackGroups[++segmentIndex + baseIndex] = toLatLngList(movingSegment)
                        segmentStart = index
                    } else if (data.size - segmentStart >= 1) {
                        val segment = ArrayList(data.subList(segmentStart, data.size))
                        trackGroups[++segmentIndex + baseIndex] = smoothTrack(segment)
                    }
                }
            } else {
                // A slow point ends the run. For example, a run 3..14 ending at slow index 15
                // spans 15 - 3 = 12 ≥ 10, so 0..2 is smoothed, 3..14 is kept unsmoothed, and the
                // next stretch starts at 15.
                if (lowSpeedStart != -1 && index - lowSpeedStart >= lowSpeedCount) {
                    if (lowSpeedStart - segmentStart >= 1) {
                        val segment = ArrayList(data.subList(segmentStart, lowSpeedStart))
                        trackGroups[++segmentIndex + baseIndex] = smoothTrack(segment)
                    }
                    val movingSegment = data.subList(lowSpeedStart, index)
                    trackGroups[++segmentIndex + baseIndex] = toLatLngList(movingSegment)
                    segmentStart = index
                    // When the slow point is also the last one, it forms a one-point smoothed
                    // group of its own.
                    if (index == data.lastIndex) {
                        val lastSegment = ArrayList(data.subList(index, data.size))
                        trackGroups[++segmentIndex + baseIndex] = smoothTrack(lastSegment)
                    }
                } else if (index == data.lastIndex && data.size - segmentStart >= 1) {
                    val segment = ArrayList(data.subList(segmentStart, data.size))
                    trackGroups[++segmentIndex + baseIndex] = smoothTrack(segment)
                }
                // Reset on every slow point, so a run counts only consecutive fast points.
                lowSpeedStart = -1
            }
        }
        segmentCount = segmentIndex
        // The dialog is dismissed here as well as in onDataChanged for empty lists. When both
        // routes are loading, the first build to finish already dismisses it.
        dismissLoadingDialog()
        // baseIndex below girlBaseIndex means the boy route. Each branch stores the joined points,
        // marks the route ready, and draws it only if its gate flag is set: the own route under
        // pairTrailShown, the other route under selfTrailShown.
        if (baseIndex < girlBaseIndex) {
            boyRouteReady = true
            boyPoints = groupTrackPoints(true, trackGroups)
            if (selfBoy) {
                if (pairTrailShown) {
                    drawRoute(true, boyPoints, true)
                }
            } else if (selfTrailShown) {
                drawRoute(false, boyPoints, true)
            }
        } else {
            girlRouteReady = true
            girlPoints = groupTrackPoints(false, trackGroups)
            if (selfBoy) {
                if (selfTrailShown) {
                    drawRoute(false, girlPoints, true)
                }
            } else if (pairTrailShown) {
                drawRoute(true, girlPoints, true)
            }
        }
    }

    private fun getStatusBarHeight(context: Context): Int {
        val resources = context.resources
        // Returns 0 when the platform has no status_bar_height dimen.
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        } else 0
    }

    // "yyyy-MM-dd HH:mm..." 格式的时间转换为 "MM-dd\nHH:mm"
    private fun formatTrackTime(time: String?): String {
        // Takes positions 5 to 9 and 11 to 15 of the string, so a 19-character time gives its
        // month-day and hour-minute parts on two lines. A string of 16 characters or fewer returns
        // empty.
        if (!time.isNullOrEmpty() && time.length > 16) {
            return time.substring(5, 10) + "\n" + time.substring(11, 16)
        }
        return ""
    }

    /**
     * Compares each point with prev. When their accuracies summed exceed their distance by more
     * than lowDistance, the point with the larger accuracy value is marked. For example, prev 20,
     * current 10 and distance 8 give 30 - 8 = 22 > 5, so prev is marked. A marked current is
     * skipped without becoming prev, so the next point is compared with the same prev.
     */
    private fun smoothTrack(rawPoints: MutableList<TrackUser>): List<LatLng> {
        val cleaned = mutableListOf<TrackUser>()
        val result = mutableListOf<LatLng>()
        var prev: TrackUser? = null
        rawPoints.forEach { current ->
            if (prev != null) {
                val prevLatLng = LatLng(prev!!.lat, prev!!.lng)
                val dist = DistanceUtil.getDistance(prevLatLng, LatLng(current.lat, current.lng)).toFloat()
                val maxError = current.accuracy + prev!!.accuracy
                if (maxError - dist > lowDistance) {
                    // 移除疑似漂移点
                    if (current.accuracy > prev!!.accuracy) {
                        cleaned.add(current)
                        return@forEach
                    }
                    cleaned.add(prev!!)
                }
            }
            prev = current
        }
        // removeAll drops every element equal to a marked one, changing rawPoints in place. The
        // remaining points are then converted in order.
        rawPoints.removeAll(cleaned)

        rawPoints.forEach {
            val converted = CoordinateConverter()
                .from(CoordinateConverter.CoordType.GPS)
                .coord(LatLng(it.lat, it.lng))
                .convert()
            result.add(converted)
        }

        return result
    }

    /**
     * Mode 1 takes only the key baseIdx. Otherwise keys baseIdx+1 up to baseIdx+n, for n entries,
     * are joined in order: for example 1001, 1002 and 1003 for three boy segments, which matches
     * how buildTrackGroups numbers them.
     */
    private fun groupTrackPoints(male: Boolean, groupCache: HashMap<Int, List<LatLng>>): List<LatLng> {

        val resultList = mutableListOf<LatLng>()

        val baseIdx = if (male) boyBaseIndex else girlBaseIndex
        when (groupMode) {
            1 -> groupCache[baseIdx]?.let { resultList.addAll(it) }
            else -> {
                for (i in 1..(groupCache.keys.size)) {
                    val key = i + baseIdx
                    groupCache[key]?.let { resultList.addAll(it) }
                }
            }
        }

        return resultList
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so it is already there if the base class's onCreate leads to
        // initView, which passes it to the map view.
        savedState = savedInstanceState
        super.onCreate(savedInstanceState)
        Analytics.trackEventOnce("Trajectory.IM")
    }

    /**
     * The map view's destroy is forwarded, and pending collapse messages are dropped so no delayed
     * collapse runs after the activity ends.
     */
    override fun onDestroy() {
        super.onDestroy()
        baiduMap?.isMyLocationEnabled = false
        findViewById<TextureMapView>(R.id.mapview_trail)?.onDestroy()
        messageHandler.removeCallbacksAndMessages(null)
    }

    override fun onPause() {
        super.onPause()
        // Map view pause and resume follow the activity's own lifecycle.
        findViewById<TextureMapView>(R.id.mapview_trail)?.onPause()
    }

    override fun onResume() {
        super.onResume()
        findViewById<TextureMapView>(R.id.mapview_trail)?.onResume()
    }

    // 计算给定点列表的边界
    private fun computeBounds(LatLngPoints: List<LatLng>): LatLngBounds {
        // 初始化边界坐标
        var topLatitude = LatLngPoints[0].latitude
        var topLongitude = LatLngPoints[0].longitude
        var bottomLatitude = LatLngPoints[0].latitude
        var bottomLongitude = LatLngPoints[0].longitude
        // The caller must pass at least one point. Each coordinate is tracked on its own, so the
        // box corners need not be real points: (1, 5) and (3, 2) give a bottom of (1, 2) and a top
        // of (3, 5). else if is enough, since a value above the top cannot also be below the
        // bottom.
        if(LatLngPoints.size>1) {
            for (i in 1 until LatLngPoints.size) {
                if (LatLngPoints[i].latitude > topLatitude) {
                    topLatitude = LatLngPoints[i].latitude
                } else if (LatLngPoints[i].latitude < bottomLatitude) {
                    bottomLatitude = LatLngPoints[i].latitude
                }
                if (LatLngPoints[i].longitude > topLongitude) {
                    topLongitude = LatLngPoints[i].longitude
                } else if (LatLngPoints[i].longitude < bottomLongitude) {
                    bottomLongitude = LatLngPoints[i].longitude
                }
            }
        }
        LogUtil.logDebug(tag, "getBounds:topLat=$topLatitude,"+"topLng=$topLongitude,"+"bottomLat=$bottomLatitude,"+"bottomLng=$bottomLongitude")

        // 返回LatLngBounds对象
        return LatLngBounds.Builder()
            .include(LatLng(bottomLatitude, bottomLongitude)) // 包括最下方的点（bottomLeftLatLng）
            .include(LatLng(topLatitude, topLongitude)) // 包括最上方的点（topRightLatLng）
            .build()
    }

}
