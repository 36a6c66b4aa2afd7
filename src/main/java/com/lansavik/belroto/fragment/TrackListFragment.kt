/*
 * Shows one day's stay points for the session user, the partner or both, and hands the full tracks
 * to a host through TrackDataListener. Each onResume runs loadTrackList: it purges old local track
 * rows in the background, then requestTrackData picks a source. Today's date always goes to the
 * network, and a past date is read from the local database only if a save-time record for it
 * exists. Either way the result passes through dispatchTrackData, which filters the track, fills
 * selfTrackList or otherTrackList, notifies the listener and redraws through refreshTrackViews.
 * Call setListener, setItemClickListener and setTrackType before the first resume so the first
 * load uses them.
 */
package com.lansavik.belroto.fragment

import android.graphics.Rect
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.utils.CoordinateConverter
import com.baidu.mapapi.utils.DistanceUtil
import com.blankj.utilcode.util.TimeUtils
import com.lansavik.belroto.CloserApp
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseFragment
import com.lansavik.belroto.bean.HistoryTrackSaveTime
import com.lansavik.belroto.bean.MapTrackBean
import com.lansavik.belroto.bean.TrackUser
import com.lansavik.belroto.util.CoroutineScopeKtx
import com.lansavik.belroto.util.DateUtil
import com.lansavik.belroto.util.DimenUtil
import com.lansavik.belroto.util.ImageLoadUtil
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.UserSession
import com.lansavik.belroto.util.VipNavigator
import com.lansavik.belroto.util.gone
import com.lansavik.belroto.util.visible
import com.lansavik.belroto.view.anniversary.NiceImageView
import app.http.ApiManager
import app.http.HttpResponseUtil
import app.message.DataBaseHelper
import app.pager.BaseItemAdapter
import app.pager.CommonAdapter
import app.pager.ViewHolder
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import kotlinx.android.synthetic.main.layout_fragment_track_list.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 足迹列表Fragment
 */
class TrackListFragment : BaseFragment() {
    
    /**
     * Values for trackType. TYPE_SELF selects self data everywhere. Every other value, TYPE_BOTH
     * included, is treated as the partner's side when loading, and TYPE_BOTH differs only when
     * drawing and in isTrackEmpty.
     */
    companion object {
        const val TYPE_BOTH = 0
        const val TYPE_SELF = 1
        const val TYPE_OTHER = 2
    }

    /**
     * Gets the full track of the loaded side; null means failure or no data, and the other side's
     * argument is always null.
     */
    private var listener: TrackDataListener? = null

    /**
     * One adapter instance is shared by the spacing decoration, the click handler, selectItem and
     * refreshTrackViews.
     */
    private var adapter: CommonAdapter = CommonAdapter().register(
        TrackAdapter()
    )

    /**
     * Also read from the "type" argument in initData and replaced by setTrackType, whichever runs
     * last.
     */
    private var trackType = TYPE_OTHER // 0=双方，1=自己，2=对方

    /**
     * Expected to begin with a yyyy-MM-dd day; requestTrackData keeps only the text before the
     * first "+".
     */
    private var date: String = ""
    private var itemClickListener: TrackItemClickListener? = null
    
    // 最小距离阈值
    private var minDistance = 35
    
    // 最小和最大时间间隔，单位为秒
    private var minTimeGap = 0
    /**
     * Seconds, replaced in initView from app parameters; filterTrail estimates speed only when the
     * gap between kept points falls in (minTimeGap, maxTimeGap].
     */
    private var maxTimeGap = 600

    /**
     * Reused list handed to the adapter in the single-side modes; it is cleared and refilled
     * rather than replaced.
     */
    private val displayList = ArrayList<TrackUser>()
    /**
     * At most one row is selected at a time; the previous row's isSelected flag is reset when
     * another row is chosen.
     */
    private var selectedUser: TrackUser? = null
    
    // 自己的停留点数据
    private val selfTrackList = mutableListOf<TrackUser>()
    // 对方的停留点数据
    private val otherTrackList = mutableListOf<TrackUser>()

    /**
     * dispatchTrackData fills only the argument matching trackType; network errors send (null,
     * null).
     */
    interface TrackDataListener {
        /**
         * 轨迹数据加载完成的回调
         * @param selfList 自己的轨迹数据
         * @param otherList 他人的轨迹数据
         */
        fun onTrackDataLoaded(selfList: List<TrackUser>?, otherList: List<TrackUser>?)
    }

    /**
     * Fired after the selection flags change, with the clicked item even when that click just
     * deselected it.
     */
    interface TrackItemClickListener {
        fun onItemSelected(item: TrackUser)
    }

    /**
     * A missing "type" defaults to 2 (TYPE_OTHER) and a missing "date" to an empty string.
     */
    override fun initData() {
        arguments?.let {
            trackType = it.getInt("type", 2)
            date = it.getString("date", "")
        }
    }

    override fun getLayoutId(): Int = R.layout.layout_fragment_track_list

    /**
     * Reads the speed time bounds, wires the list with spacing and layout, the help link, and
     * selection handling on item clicks.
     */
    override fun initView() {
        // 获取配置参数
        minTimeGap = CloserApp.getParameterInt("trackLowBetweenMinTime", 0)
        maxTimeGap = CloserApp.getParameterInt("trackLowBetweenMaxTime", 600)


        // 初始化轨迹列表
        rv_track_list.apply {
            // 添加间距装饰器
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                // Each child gets a 15dp bottom gap except the one whose adapter position equals
                // the data size. With 3 items, positions 0 to 2 get the gap. When listData is null
                // the comparison is against -1, which is RecyclerView.NO_POSITION.
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    val position = parent.getChildAdapterPosition(view)
                    val adapter = this@TrackListFragment.adapter
                    // 位置等于数据数量时不设置间距
                    if (position == adapter.listData?.size ?: -1) {
                        outRect.set(0, 0, 0, 0)
                    } else {
                        // 设置底部间距
                        outRect.set(0, 0, 0, DimenUtil.dpToPxInt(15))
                    }
                }
            })

            this.layoutManager = LinearLayoutManager(context)
            this.adapter = this@TrackListFragment.adapter
        }

        // 设置点击事件
        tv_trail_alert.setOnClickListener {
            // Uses the configured locationHelp address and falls back to the built-in one when the
            // config value is null or empty.
            val url = CloserApp.getUrlMapString("locationHelp").let {
                if (it.isNullOrEmpty()) "https://app.example/business/member/#/locationHelp?isBounces=false&fullscreen=false&isHaveBG=false" else it
            }
            VipNavigator.navigate(requireContext(),url)
        }

        // 设置项目点击监听
        adapter.setOnItemClickListener { item, position ->

            // 处理选择状态
            if (selectedUser != null && selectedUser == item) {
                // Clicking the selected row again flips only its own flag, and selectedUser keeps
                // pointing at it.
                val user = item as TrackUser
                user.isSelected = !user.isSelected
            } else {
                // A different row is flipped on, the previous one is cleared, and the new row
                // becomes selectedUser.
                val user = item as TrackUser
                user.isSelected = !user.isSelected
                selectedUser?.isSelected = false
                selectedUser = user
            }
            
            // 更新UI
            adapter.notifyDataSetChanged()
            
            // 通知监听器
            itemClickListener?.onItemSelected(item)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    /**
     * Called by the host to drop the highlight without notifying itemClickListener.
     */
    fun clearSelection(){
        selectedUser?.isSelected =false
        selectedUser =null
        adapter.notifyDataSetChanged()
    }

    /**
     * 移除地址为空的项目
     */
    private fun removeEmptyAddressItems(list: MutableList<TrackUser>?) {
        // Collects first and removes afterwards so the list is not changed while iterating; null
        // or empty lists are left alone. It mutates the list passed in, so refreshTrackViews
        // permanently drops those items from selfTrackList or otherTrackList.
        val removeList = mutableListOf<TrackUser>()
        if (!list.isNullOrEmpty()) {
            for (item in list) {
                if (item.address.isNullOrEmpty()) {
                    removeList.add(item)
                }
            }
            list.removeAll(removeList)
        }
    }
    /**
     * 去除列表中相邻距离小于1米的重复轨迹点
     *
     * @param list 待处理的轨迹点列表
     */
    private fun removeNearbyDuplicates(list: MutableList<TrackUser>?) {
        val duplicatePoints = mutableListOf<TrackUser>()
        if (!list.isNullOrEmpty()) {
            var lastPoint: TrackUser? = null
            
            // 查找距离小于1米的重复点
            for (point in list) {
                if (lastPoint != null) {
                    // 计算与上一个点的距离
                    val distance = DistanceUtil.getDistance(
                        LatLng(lastPoint.lat!!, lastPoint.lng!!),
                        LatLng(point.lat, point.lng)
                    ).toFloat()
                    
                    // 如果距离小于1米，标记为重复点
                    if (distance <= 1f) {
                        duplicatePoints.add(point)
                        continue
                    }
                }
                
                // 更新上一个点
                lastPoint = point
            }
            
            // 移除重复点
            list.removeAll(duplicatePoints)

        }
    }
    /**
     * date is the start-of-day millis that getTrackDataForNet stamps as dataDate. trackType 1
     * reads self rows and any other value reads the partner's rows; a null result becomes an empty
     * list.
     */
    suspend fun getRoomTrackData(date:Long):MutableList<TrackUser>{
        // 从本地数据库加载
        return if(trackType ==1)
            DataBaseHelper.instance.getSelfAllTrackData(date, UserSession.userId)?.toMutableList() ?: ArrayList()
        else
            DataBaseHelper.instance.getOtherAllTrackData(date, UserSession.userId)?.toMutableList() ?: ArrayList()

    }

    /**
     * 加载轨迹列表数据
     */
    fun loadTrackList() {
        if (date == null) return

        // 以今天的日期清理本地轨迹数据
        GlobalScope.launch(Dispatchers.IO) {
            // Formats now as yyyy-MM-dd and parses it back, giving local midnight of today as the
            // cutoff for the two deletions.
            val dateLong = TimeUtils.string2Millis(
                TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd"),
                "yyyy-MM-dd"
            )

            // Runs in its own coroutine; nothing below waits for it, so the cleanup can overlap
            // with the cache check in requestTrackData.
            DataBaseHelper.instance.apply {
                deleteAllTrackDataBeforeSevenDay(dateLong)
                deleteSevenDayTrackSaveTimeData(dateLong)

            }

         }

        // onTrackList receives rows read from the database and onDate starts a network load for
        // the day string.
        requestTrackData(
            onTrackList = {
                if (it != null) {
                    // 筛选出停留点数据
                    val arrivalTrackList = it.filter { track -> track.type == 2 }

                    // Cached rows hold both kinds of point; type 2 marks the stay points tagged
                    // during the network load. The callback runs on IO, so this hops to Main and
                    // skips the dispatch if the view is gone. isShowTime is false, so cached rows
                    // are not written back.
                    GlobalScope.launch(Dispatchers.Main){
                        if (view != null) dispatchTrackData(it,arrivalTrackList.toMutableList(),false)
                    }
                } else {
                    GlobalScope.launch(Dispatchers.Main){
                        // A null read still dispatches empty lists so the empty-state views are
                        // shown.
                        if (view != null) dispatchTrackData(ArrayList(),ArrayList(),false)
                    }
                }
            },
            onDate = {datestr->
                //只需要日期
                getTrackDataForNet(datestr)
            }
        )
    }

    /**
     * 从网络获取轨迹数据
     */
    private fun getTrackDataForNet(dateStr: String) {

        // Without a session main bean nothing is requested and the listener is never called.
        val mb = UserSession.mainBean
        if (mb != null) {
            // The first block handles a thrown error: the listener gets (null, null) and a retry
            // toast is shown.
            CoroutineScopeKtx.launchIOWithErrorText(lifecycleScope, {
                listener?.onTrackDataLoaded(null,null)
                ToastUtil.showToast("网络请求失败，请重试")
            }){
                // trackType is sent as is, so TYPE_BOTH asks the server for type 0.
                val responseCall = ApiManager.getApi().getCoupleTrack(trackType, dateStr)
                HttpResponseUtil.executeResponse(
                    responseCall,
                    successBlock = { response: MapTrackBean ->
                        if (isAdded){
                            // True for any day other than today. It becomes isShowTime, which
                            // makes dispatchTrackData write the rows to the database. So past days
                            // get cached and today is always refetched.
                            var showTime = dateStr != TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd")
                            // Start-of-day millis for the requested day, the same value
                            // requestTrackData later passes to getRoomTrackData.
                            val dataDate  = TimeUtils.string2Millis(dateStr, "yyyy-MM-dd")
                            when (trackType) {
                                // Only TYPE_SELF reads the self fields; TYPE_OTHER and TYPE_BOTH
                                // both read the partner fields.
                                TYPE_SELF -> {
                                    val arrivalTrackSelf= response.arrival_track_self
                                    // Tags arrival points with type 2 so a later cache read in
                                    // loadTrackList can separate them from ordinary track points.
                                    arrivalTrackSelf.forEach { location->
                                        location.type = 2
                                        location.dataDate = dataDate
                                    }
                                    response.track_self.forEach { location->
                                        location.dataDate = dataDate
                                    }
                                    // 分发轨迹数据
                                    dispatchTrackData(
                                        response.track_self,
                                        arrivalTrackSelf,
                                        showTime
                                    )


                                }

                                else -> {

                                    // Same tagging for the partner's arrival points and track
                                    // points.
                                    val arrivalTrackOther= response.arrival_track_other
                                    arrivalTrackOther.forEach { location->
                                        location.type = 2
                                        location.dataDate = dataDate
                                    }
                                    response.track_other.forEach { location->
                                        location.dataDate = dataDate
                                    }

                                    dispatchTrackData(
                                        response.track_other,
                                        arrivalTrackOther,
                                        showTime
                                    )
                                }
                            }
                            // Same test as showTime. Past days also get a save-time record, which
                            // is what requestTrackData checks before reading the cache.
                            val currentdate = TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd")  != dateStr
                            if (currentdate){
                                //这个日期不是今天的，记录保存时间
                                GlobalScope.launch(Dispatchers.IO) {
                                    val isSelf = trackType == TYPE_SELF
                                    // The first value is the day's start in seconds plus 10 for
                                    // self or 20 for the partner. A day starting at 1,000,000 s
                                    // gives 1,000,010 or 1,000,020, so the two sides of one date
                                    // get different values.
                                    val saveTime = HistoryTrackSaveTime(
                                        DateUtil.parseMillisWithFormat(dateStr, "yyyy-MM-dd")/1000 + if (trackType == TYPE_SELF) 10 else 20,dateStr,isSelf
                                    )
                                    // Written in a separate coroutine from the track rows saved in
                                    // dispatchTrackData, and the two writes are not ordered.
                                    DataBaseHelper.instance.addHistoryTrackSaveTimeData(saveTime)
                                }
                            }

                        }

                    },
                    failBlock = {
                        if (isAdded) {
                            // The server-side failure message is toasted and the listener gets
                            // (null, null), but only while the fragment is attached.
                            ToastUtil.showToast(it)
                            listener?.onTrackDataLoaded(null,null)
                        }
                    }
                )

            }



        }

    }

    /**
     * 处理并分发轨迹数据
     */
    private fun dispatchTrackData(
        track: MutableList<TrackUser>?,
        arrivalTrack: MutableList<TrackUser>?,
        isShowTime: Boolean
    ) {
        // Only the list of the loaded side is cleared and refilled with the arrival points; the
        // other side's list keeps its earlier contents. The listener receives the full track, not
        // the arrival points.
        var isNoData = false
        when (trackType) {
            TYPE_SELF -> {
                // 处理自己的数据
                selfTrackList.clear()
                // Arrival points go through filterTrail with isTrail false, which leaves them
                // untouched. The track goes through with isTrail true, which prunes it in place
                // and fills speeds before the listener sees it.
                isNoData = !filterTrail(false, arrivalTrack) || !filterTrail(true, track)
                if (!isNoData) {
                    arrivalTrack?.let { selfTrackList.addAll(it) }
                }
                listener?.onTrackDataLoaded(
                    if (isNoData) null else track,
                    null
                )
            }

            else -> {
                // 处理他人的数据
                otherTrackList.clear()
                // Same handling as the self branch, applied to otherTrackList and the listener's
                // second argument.
                isNoData = !filterTrail(false, arrivalTrack) || !filterTrail(true, track)
                if (!isNoData) {
                    arrivalTrack?.let { otherTrackList.addAll(it) }
                }
                listener?.onTrackDataLoaded(
                    null,
                    if (isNoData) null else track
                )
            }
        }

        // 异步保存数据到本地
        if(isShowTime){
            // Persists the already-filtered track and the arrival points; a null list becomes an
            // empty one.
            CoroutineScopeKtx.launchIO(GlobalScope) {

                DataBaseHelper.instance.addTrackUserData(track ?: emptyList())
                DataBaseHelper.instance.addTrackUserData(arrivalTrack ?: emptyList())
            }

        }
        // 刷新UI
        refreshTrackViews()
    }
    /**
     * TYPE_BOTH counts as empty only when both lists are empty; an unrecognised type returns
     * false. Null is never returned.
     */
    fun isTrackEmpty():Boolean?{

         when (trackType) {
            TYPE_BOTH -> {
                if (otherTrackList.size == 0 && selfTrackList.size == 0) {
                    return true
                }
            }

            TYPE_SELF -> {
                if (selfTrackList.size == 0) {
                    return true
                }
            }

            TYPE_OTHER ->
                if (otherTrackList.size == 0) {
                    return true
                }
        }
        return false
    }


    /**
     *  过滤轨迹
     * @param isTrail 是否处理轨迹点
     * @param data 数据源
     */
    private fun filterTrail(isTrail: Boolean, data: MutableList<TrackUser>?): Boolean {
        // Each point is compared with the last kept point, not the last point seen, and is kept
        // only when it is more than 1 m away. The first point is always kept.
        val duplicateList = mutableListOf<TrackUser>()

        data?.let {
            for (location in data) {
                if (isTrail) {

                    if (duplicateList.size > 0) {
                        val distance = DistanceUtil.getDistance(
                            LatLng(location.lat, location.lng),
                            LatLng(duplicateList[duplicateList.size - 1].lat, duplicateList[duplicateList.size - 1].lng)
                        ).toFloat()
                        // arrivalTime is in seconds, as the adapter multiplies it by 1000 for
                        // display. A zero or negative gap fails the range test below whenever
                        // minTimeGap is at least 0, so the division never sees zero.
                        val timeDiff = location.arrivalTime - duplicateList[duplicateList.size - 1].arrivalTime
                        //时间间隔在合理区间时计算速度
                        if (distance > 1) {
                            // Speed is filled only when missing. With the defaults 0 and 600, 120
                            // m over 60 s gives speed 2. A 700 s gap keeps the point but leaves
                            // speed unset.
                            if (location.speed <= 0) {
                                if (timeDiff > minTimeGap && timeDiff <= maxTimeGap) {
                                    location.speed = distance / timeDiff
                                }
                            }
                            duplicateList.add(location)

                        }

                    }else{
                        //第一个点不做处理
                        duplicateList.add(location)
                    }

                }

            }

            // Replaces the contents of the caller's list, so the same object passed on to the
            // listener and the database is the filtered one.
            if (isTrail) {
                data.clear()
                data.addAll(duplicateList)
            }
        }
        return true
    }


    /**
     * 转换GPS坐标为百度地图坐标系并过滤重复点
     */
    private fun convertCoordinates(isTrail: Boolean, data: MutableList<TrackUser>?) : Boolean {
        val duplicateList = mutableListOf<TrackUser>()
        var lastPoint: TrackUser? = null
        var currentLocation: LatLng? = null

        data?.let {
            if (it.isNotEmpty()) {
                for (location in data) {
                    if (isTrail) {
                        if (lastPoint == null) {
                            currentLocation = CoordinateConverter()
                                .from(CoordinateConverter.CoordType.GPS)
                                .coord(LatLng(location.lat!!, location.lng!!))
                                .convert()
                            lastPoint = location
                            continue
                        }

                        val nextLocation: LatLng = CoordinateConverter()
                            .from(CoordinateConverter.CoordType.GPS)
                            .coord(LatLng(location.lat, location.lng))
                            .convert()

                        // 如果距离过小则过滤
                        if (DistanceUtil.getDistance(currentLocation, nextLocation).toFloat() <= 1) {
                            duplicateList.add(location)
                        } else {
                            currentLocation = CoordinateConverter()
                                .from(CoordinateConverter.CoordType.GPS)
                                .coord(LatLng(location.lat!!, location.lng!!))
                                .convert()
                            lastPoint = location
                        }
                    }

                }
            }

        }
        if (isTrail) {
            data?.removeAll(duplicateList)
        }
        return true
    }

    fun setListener(listener: TrackDataListener) {
        this.listener = listener
    }

    /**
     * Decides which list is filled, which database query runs and which type the API receives, so
     * set it before loadTrackList runs.
     */
    fun setTrackType(trackType: Int) {
        this.trackType = trackType
    }

    fun setItemClickListener(listener: TrackItemClickListener) {
        this.itemClickListener = listener
    }

    /**
     * 选中指定项并滚动到该位置
     */
    fun selectItem(data: TrackUser) {
        // 找到指定项的位置并滚动到该位置
        val index: Int = adapter.listData.indexOf(data)
        // Selects programmatically without calling itemClickListener, clearing the previous
        // highlight first.
        selectedUser?.isSelected = false
        data.isSelected = true
        selectedUser = data
        this.adapter.notifyDataSetChanged()
        // Offset 0 scrolls the selected row to the top edge of the list.
        val  layoutManager = rv_track_list.layoutManager as LinearLayoutManager
        layoutManager.scrollToPositionWithOffset(index, 0)
    }

    /**
     * 请求轨迹数据
     */
    private fun  requestTrackData(
        onTrackList: (MutableList<TrackUser>?) -> Unit,
        onDate: (String) -> Unit
    ) {
        // Drops everything from the first "+" onward; a string without "+" is kept whole. This
        // local copy hides the field inside this method.
        val date =date.split("+")[0]
        // 今天的数据直接从网络获取
        if( TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd") == date){
            // Today never consults the cache and always loads from the network.
            onDate(date)
            return
        }


        CoroutineScopeKtx.launchIO(GlobalScope) {
            // Picks the self or partner save-time record, matching the isSelf flag written in
            // getTrackDataForNet.
            val showCurrent = trackType == TYPE_SELF
            // The check reports through a callback, and its result is handled in a new IO
            // coroutine so the suspend getRoomTrackData can be called.
            DataBaseHelper.instance.isUserHistoryTrackTimeSaved(date, showCurrent) { isSaved ->
                GlobalScope.launch(Dispatchers.IO) {

                    if (!isSaved){
                        //从网络获取数据
                        onDate(date)
                    }else{
                        // Same start-of-day millis used as dataDate when the rows were saved.
                        val dateLong = TimeUtils.string2Millis(date, "yyyy-MM-dd")
                       //从本地获取数据
                        onTrackList.invoke(getRoomTrackData(dateLong))
                    }
                }
            }
        }


    }



    /**
     * 更新UI显示
     */
    fun refreshTrackViews() {
        // Switches between the list and the empty placeholder for the current mode, and shows the
        // help banner when a side has no stay points.
        when (trackType) {
            TYPE_SELF -> {
                // In the single-side modes the banner is hidden first and shown again only in the
                // empty case.
                fl_trail_alert.gone()
                // 更新自己的足迹列表
                if (selfTrackList.isEmpty()) {
                    // 显示空数据提示
                    rv_track_list.gone()
                    ll_no_data.visible()
                    tv_trail_alert.text = "为什么没有自己停留点信息"
                    fl_trail_alert.visible()
                } else {
                    // 显示数据
                    rv_track_list.visible()
                    // Empty-address rows are removed after visibility is decided. A list holding
                    // only such rows shows an empty list instead of the placeholder.
                    ll_no_data.gone()

                    // 过滤地址为空的项
                    removeEmptyAddressItems(selfTrackList)

                    // 更新列表数据
                    displayList.clear()
                    // The adapter keeps the same displayList instance, which is refreshed from a
                    // copy of the side's list.
                    displayList.addAll(selfTrackList)
                    adapter.setData(displayList)
                    adapter.notifyDataSetChanged()
                }
            }

            TYPE_OTHER -> {
                fl_trail_alert.gone()
                // 更新他人的足迹列表
                if (otherTrackList.isEmpty()) {
                    // 显示空数据提示
                    rv_track_list.gone()
                    ll_no_data.visible()
                    tv_trail_alert.text = "为什么没有对方停留点信息"

                    fl_trail_alert.visible()
                } else {
                    // 显示数据
                    rv_track_list.visible()
                    // Same flow for the partner's side, with its own banner text.
                    ll_no_data.gone()

                    // 过滤地址为空的项
                    removeEmptyAddressItems(otherTrackList)

                    // 更新列表数据
                    displayList.clear()
                    displayList.addAll(otherTrackList)
                    adapter.setData(displayList)
                    adapter.notifyDataSetChanged()
                }
            }

            // Self rows come first, then the partner's rows. The banner names the missing side.
            // For example, 3 self rows and 0 partner rows show 3 rows plus the missing-partner
            // banner. Empty addresses are not removed here.
            TYPE_BOTH -> {
                // 在全部足迹模式下，合并两个用户的数据

                val combinedList = ArrayList<TrackUser>().apply {
                    addAll(selfTrackList)
                    addAll(otherTrackList)
                }

                    if (combinedList.isEmpty()) {
                    // 显示空数据提示
                    rv_track_list.gone()
                    ll_no_data.visible()
                    fl_trail_alert.gone()

                } else {
                    // 轨迹完整性检查
                    if (otherTrackList.isEmpty()) {

                        fl_trail_alert.visible()
                        tv_trail_alert.text = "为什么没有对方停留点信息"

                    }else if (selfTrackList.isEmpty()){

                        tv_trail_alert.text = "为什么没有自己停留点信息"

                        fl_trail_alert.visible()

                    }else{
                         fl_trail_alert.gone()

                    }

                    // 显示数据
                    rv_track_list.visible()
                    ll_no_data.gone()

                    // 更新列表数据
                    adapter.setData(combinedList)
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }




    /**
     * Reloads every time the fragment resumes, so returning to it refreshes from the network or
     * the cache.
     */
    override fun onResume() {
        super.onResume()
        loadTrackList()
    }

    /**
     * 足迹列表适配器
     */
    class TrackAdapter : BaseItemAdapter<TrackUser>() {
        /**
         * Each adapter keeps its own HH:mm formatter in the default locale, used only while
         * binding rows.
         */
        private val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

        override fun getItemLayoutId(viewType: Int): Int = R.layout.layout_item_map_track_list

        /**
         * The background follows isSelected. Times are seconds, so an arrivalTime of 3600 becomes
         * Date(3,600,000 ms) formatted in the local zone. A zero or negative time hides both the
         * value and its title.
         */
        override fun convert(holder: ViewHolder, data: TrackUser) {
            val view = holder.itemView

            // 设置选中状态
            if (data.isSelected) {
                view.findViewById<ConstraintLayout>(R.id.parent_track_list)
                    .setBackgroundResource(R.drawable.bg_trail_selected)
            } else {
                view.findViewById<ConstraintLayout>(R.id.parent_track_list)
                    .setBackgroundResource(R.drawable.bg_trail_normal)
            }

            // 设置到达时间
            if (data.arrivalTime > 0) {
                view.findViewById<TextView>(R.id.tv_arrive_time).visible()
                view.findViewById<TextView>(R.id.tv_arrive_time_title).visible()
                view.findViewById<TextView>(R.id.tv_arrive_time).text =
                    timeFormat.format(Date(data.arrivalTime * 1000))
            } else {
                view.findViewById<TextView>(R.id.tv_arrive_time).gone()
                view.findViewById<TextView>(R.id.tv_arrive_time_title).gone()
            }

            // 设置离开时间
            if (data.leaveTime > 0) {
                view.findViewById<TextView>(R.id.tv_leave_time_title).visible()
                view.findViewById<TextView>(R.id.tv_leave_time).visible()
                view.findViewById<TextView>(R.id.tv_leave_time).text =
                    timeFormat.format(Date(data.leaveTime * 1000))
            } else {
                view.findViewById<TextView>(R.id.tv_leave_time_title).gone()
                view.findViewById<TextView>(R.id.tv_leave_time).gone()
            }

            // 设置地址
            view.findViewById<TextView>(R.id.tv_track_list_address).text = data.address

            // 设置用户头像和昵称
            UserSession.mainBean?.let { mainBean ->
                if (data.userId == mainBean.userId) {
                    // 当前用户数据
                    view.findViewById<NiceImageView>(R.id.iv_track_list_head)
                        .setBackgroundResource(if (mainBean.sexSelf == 2) R.drawable.round_red else R.drawable.round_blue)

                    // The avatar and name are set only when a session main bean exists; otherwise
                    // a recycled row keeps what it showed before. Own rows use round_red when
                    // sexSelf is 2 and a boy default avatar when sexSelf is 1.
                    ImageLoadUtil.loadImage(
                        view.findViewById<NiceImageView>(R.id.iv_track_list_head),
                        mainBean.avatarSelf,
                        if (mainBean.sexSelf == 1) R.drawable.default_boy else R.drawable.default_girl
                    )

                    view.findViewById<TextView>(R.id.tv_from_username).text =
                        mainBean.nickNameSelf
                } else {
                    // 对方数据
                    view.findViewById<NiceImageView>(R.id.iv_track_list_head)
                        .setBackgroundResource(if (mainBean.sexSelf == 2) R.drawable.round_blue else R.drawable.round_red)

                    // Any row whose userId is not the session user's is drawn as the partner, with
                    // the background and default avatar choices inverted from those of the user's
                    // own rows.
                    ImageLoadUtil.loadImage(
                        view.findViewById<NiceImageView>(R.id.iv_track_list_head),
                        mainBean.avatarOther,
                        if (mainBean.sexSelf == 1) R.drawable.default_girl else R.drawable.default_boy
                    )

                    view.findViewById<TextView>(R.id.tv_from_username).text =
                        mainBean.nickNameOther
                }
            }
        }
    }
}
