/*
 * Shows a dismissable overlay with two four-column icon grids, function items on top and amusement
 * items below, plus an optional ad banner, and keeps each item's red dot in sync. Both lists come
 * from HomeViewModel's home/box config, or from built-in defaults when the config is absent or
 * empty; the amusement list also gets the view model's ad game appended when one is set.
 * Construction and onShown load the lists, recompute dots through AdvertiseHelper and send
 * exposure reports, guarded by the adExposed and thirdPartyExposed flags. A click clears the
 * item's dot, routes on third_party to an ad page, an ad-game link or the item url, then hides the
 * view. LiveData and HiDataBus observers bound to the host activity flip single dots from
 * elsewhere, so the view must live inside a MainActivity.
 */
package com.lansavik.belroto.view.main

import adx.AdxUtil
import adx.ItemTouchListener
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.mainpage.HomeViewModel
import app.pager.BaseItemAdapter
import app.pager.CommonAdapter
import app.pager.ItemClickListener
import app.pager.ViewHolder
import app.pay.AdvertiseHelper
import com.alibaba.fastjson.JSONObject
import com.lansavik.belroto.R
import com.lansavik.belroto.activity.MainActivity
import com.lansavik.belroto.bean.AdvertiseBean
import com.lansavik.belroto.bean.AdvertiseGameBean
import com.lansavik.belroto.bean.AdvertisePage
import com.lansavik.belroto.bean.AdvertisePosition
import com.lansavik.belroto.bean.HomeItemBean
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.DateUtil
import com.lansavik.belroto.util.DimenUtil
import com.lansavik.belroto.util.H5UrlParamUtil
import com.lansavik.belroto.util.HiDataBus
import com.lansavik.belroto.util.LayoutHelper
import com.lansavik.belroto.util.LogUtil
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.RollTextUtil
import com.lansavik.belroto.util.UserSession
import com.lansavik.belroto.util.VipNavigator
import com.lansavik.belroto.util.loadImage
import com.lansavik.belroto.web.XMWebActivity
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnPageChangeListener
import decoration.GridSpacingDecoration

// 功能包视图
class FunctionBagView constructor(
        val ctx: Context,
        val attributeSet: AttributeSet) : FrameLayout(ctx, attributeSet) {
    /**
     * funcAdapter feeds rv_func1 and playAdapter feeds rv_func2; both bind rows through
     * FuncAdapter, and most methods below cast their listData back to HomeItemBean lists.
     */
    private lateinit var funcAdapter : CommonAdapter
    private lateinit var playAdapter : CommonAdapter
    /**
     * Banner items from the last non-empty load, kept so onShown can clear their per-item
     * hasReport flags and allow fresh exposure reports.
     */
    private var bannerList: List<AdvertiseBean.ListBean>? = null
    /**
     * Assigned as a side effect of getAmuseList, so the game-ad report methods see the game from
     * the most recent amusement list build.
     */
    private var advertiseGame: AdvertiseGameBean? = null
    /**
     * Limits reportGameAdShow to one exposure report; onShown clears it so each showing can report
     * again.
     */
    private var adExposed: Boolean = false
    /**
     * Set once any third_party 2 item has been reported; nothing in this class clears it, so
     * reportThirdPartyAds sends exposures at most once per view instance.
     */
    private var thirdPartyExposed = false

    init {
        // The layout must be inflated into this FrameLayout before any of the findViewById calls
        // below can succeed.
        inflate(ctx, R.layout.layout_function_bag, this)
        // A clickable view consumes touches, so taps on the overlay do not reach the views
        // underneath it.
        isClickable = true
        isFocusable = true

        findViewById<RecyclerView>(R.id.rv_func1).layoutManager = GridLayoutManager(ctx, 4)
        findViewById<RecyclerView>(R.id.rv_func2).layoutManager = GridLayoutManager(ctx, 4)
        funcAdapter = CommonAdapter().register(FuncAdapter())
        playAdapter = CommonAdapter().register(FuncAdapter())
        findViewById<RecyclerView>(R.id.rv_func1)
                .addItemDecoration(GridSpacingDecoration(4, DimenUtil.dpToPxInt(4), DimenUtil.dpToPxInt(14), 0, false))
        findViewById<RecyclerView>(R.id.rv_func2)
                .addItemDecoration(GridSpacingDecoration(4, DimenUtil.dpToPxInt(4), DimenUtil.dpToPxInt(14), 0, false))
        findViewById<RecyclerView>(R.id.rv_func1).adapter = funcAdapter
        findViewById<RecyclerView>(R.id.rv_func2).adapter = playAdapter
        // setData has to come before refreshRedDots and reportThirdPartyAds, because both read the
        // adapters' listData rather than taking the lists as arguments.
        funcAdapter.setData(getFuncList())
        playAdapter.setData(getAmuseList())
        refreshRedDots(funcAdapter.listData as MutableList<HomeItemBean>)
        refreshRedDots(playAdapter.listData as MutableList<HomeItemBean>)
        reportGameAdShow()
        reportThirdPartyAds()
        loadBannerAd()
        // With no cached config the grids start on defaults; once the config arrives the callback
        // repeats the whole fill, dot and report sequence so the grids switch to the server lists.
        if (HomeViewModel.instance.homeAndBoxConfig == null){
            HomeViewModel.instance.loadHomeAndBoxConfig {
                funcAdapter.setData(getFuncList())
                playAdapter.setData(getAmuseList())
                refreshRedDots(funcAdapter.listData as MutableList<HomeItemBean>)
                refreshRedDots(playAdapter.listData as MutableList<HomeItemBean>)
                reportGameAdShow()
                reportThirdPartyAds()
            }
        }

        // Both the close icon and the root layout dismiss the overlay through LayoutHelper; item
        // clicks below hide it with setGone instead.
        RollTextUtil.setSingleClickListener(findViewById<ImageView>(R.id.iv_close)) {
            LayoutHelper.dismiss(this)
        }
        RollTextUtil.setSingleClickListener(findViewById<FrameLayout>(R.id.layout_root)) {
            LayoutHelper.dismiss(this)
        }

        // Function-grid click: clears the dot (except for "默契挑战"), then chooses a destination from
        // third_party and the item name.
        funcAdapter.setOnItemClickListener(object : ItemClickListener<Any?> {
            override fun onItemClick(o: Any?, i: Int) {
                val bean = o as HomeItemBean
                Reporter.trackEvent("Home.Function.CK", "pt", bean.name)
                // Every item except "默契挑战" drops its dot and unread count, redraws its cell and
                // stores the cleared state through setItemRedState; "默契挑战" keeps its dot when
                // clicked from this grid.
                if (bean.name != "默契挑战") {
                    bean.showRed = false
                    val unreadMsgNum = bean.extra?.unread_msg_num ?: 0
                    if (unreadMsgNum > 0) {
                        bean.extra?.unread_msg_num = (0)
                    }
                    funcAdapter.notifyItemChanged(i)
                    AdvertiseHelper.instance.setItemRedState(bean.name, false)
                }
                // 2: third-party ad item, 1: adx game item
                val thirdParty = bean.third_party
                // third_party 2 goes to openAdItem, 1 reports an ad-game click and follows the
                // url, and any other value, including null, uses the item's own url, with "默契挑战"
                // opening the challenge screen through AppUtil.
                if (thirdParty != null && thirdParty == 2) {
                    openAdItem(bean)
                } else if (thirdParty != null && thirdParty == 1) {
                    val iv = (findViewById<RecyclerView>(R.id.rv_func1).layoutManager as GridLayoutManager).findViewByPosition(i)
                    reportGameAdClick(iv)
                    VipNavigator.navigate(ctx, bean.url)
                } else {
                    if (bean.name == "默契挑战") {
                        AppUtil.openChallenge(getContext())
                    } else {
                        VipNavigator.navigate(ctx, bean.url)
                    }
                }
                RollTextUtil.setGone(this@FunctionBagView)
            }
        })

        // Amusement-grid click: same routing as the function grid, but "默契挑战" loses its dot here
        // unless extra.historyRed is true.
        playAdapter.setOnItemClickListener(object : ItemClickListener<Any?> {
            override fun onItemClick(o: Any?, i: Int) {
                val bean = o as HomeItemBean
                Reporter.trackEvent("Home.Function.CK", "pt", bean.name)
                val isChallenge = bean.name == "默契挑战"
                // the challenge item keeps its dot while it has a history dot
                val hasHistoryRed = isChallenge && bean.extra?.historyRed == true
                if (!hasHistoryRed) {
                    bean.showRed = false
                    val unreadMsgNum = bean.extra?.unread_msg_num ?: 0
                    if (unreadMsgNum > 0) {
                        bean.extra?.unread_msg_num = (0)
                    }
                    playAdapter.notifyItemChanged(i)
                    AdvertiseHelper.instance.setItemRedState(bean.name, false)
                }
                val thirdParty = bean.third_party
                if (thirdParty != null && thirdParty == 2) {
                    openAdItem(bean)
                } else if (thirdParty != null && thirdParty == 1) {
                    // The cell is looked up in rv_func2, the grid this adapter feeds, not in
                    // rv_func1.
                    val iv = (findViewById<RecyclerView>(R.id.rv_func2).layoutManager as GridLayoutManager).findViewByPosition(i)
                    reportGameAdClick(iv)
                    VipNavigator.navigate(ctx, bean.url)
                } else {
                    if (bean.name == "默契挑战") {
                        AppUtil.openChallenge(getContext())
                    } else {
                        VipNavigator.navigate(ctx, bean.url)
                    }
                }
                RollTextUtil.setGone(this@FunctionBagView)
            }
        })

        // Casts ctx to FragmentActivity, so the observer stops with the activity; each emitted
        // item is matched by name in both lists, and every match copies showRed and triggers a
        // full redraw.
        HomeViewModel.instance.homeItemLiveData.observe(ctx as FragmentActivity, object : Observer<HomeItemBean> {
            override fun onChanged(item: HomeItemBean) {
                for (it in funcAdapter.listData as List<HomeItemBean>) {
                    if (it.name == item.name) {
                        it.showRed = item.showRed
                        funcAdapter.notifyDataSetChanged()
                    }
                }

                for (it in playAdapter.listData as List<HomeItemBean>) {
                    if (it.name == item.name) {
                        it.showRed = item.showRed
                        playAdapter.notifyDataSetChanged()
                    }
                }
            }
        })

        // Each HiDataBus channel is keyed by a string and its value is cast to Boolean, so a
        // non-Boolean post throws ClassCastException here; this channel also forwards the flag to
        // HomeViewModel.showHomeItem.
        val hiBus = HiDataBus
        hiBus.with<Boolean>("challenge_history").observe(ctx, object : Observer<Any?> {
            override fun onChanged(flag: Any?) {
                setItemRed("默契挑战", flag as Boolean)
                HomeViewModel.instance.showHomeItem("默契挑战", flag)
            }
        })
        // Besides the dot and the view-model update, this channel refreshes the main menu's
        // treasure box, but only while the activity is neither finishing nor destroyed, so a dying
        // activity's views are left alone.
        hiBus.with<Boolean>("challenge_edit").observe(ctx as LifecycleOwner, object : Observer<Any?> {
            override fun onChanged(flag: Any?) {
                setItemRed("默契挑战", flag as Boolean)
                HomeViewModel.instance.showHomeItem("默契挑战", flag)
                val activity = ctx as MainActivity
                if (!activity.isFinishing && !activity.isDestroyed) {
                    activity.findViewById<MainMenuView>(R.id.menu_view).menuHelper.refreshTreasureBox()
                }
            }
        })
        // This and the channels after it each map one fixed item name to setItemRed, then refresh
        // the treasure box under the same activity check; unlike the challenge channels they skip
        // the view model.
        hiBus.with<Boolean>("diary_add").observe(ctx as LifecycleOwner, object : Observer<Any?> {
            override fun onChanged(flag: Any?) {
                setItemRed("心情日记", flag as Boolean)
                val activity = ctx as MainActivity
                if (!activity.isFinishing && !activity.isDestroyed) {
                    activity.findViewById<MainMenuView>(R.id.menu_view).menuHelper.refreshTreasureBox()
                }
            }
        })

        hiBus.with<Boolean>("album_add").observe(ctx as LifecycleOwner, object : Observer<Any?> {
            override fun onChanged(flag: Any?) {
                setItemRed("心动相册", flag as Boolean)
                val activity = ctx as MainActivity
                if (!activity.isFinishing && !activity.isDestroyed) {
                    activity.findViewById<MainMenuView>(R.id.menu_view).menuHelper.refreshTreasureBox()
                }
            }
        })

        hiBus.with<Boolean>("anniversary_edit").observe(ctx as LifecycleOwner, object : Observer<Any?> {
            override fun onChanged(flag: Any?) {
                setItemRed("纪念日", flag as Boolean)
                val activity = ctx as MainActivity
                if (!activity.isFinishing && !activity.isDestroyed) {
                    activity.findViewById<MainMenuView>(R.id.menu_view).menuHelper.refreshTreasureBox()
                }
            }
        })
        hiBus.with<Boolean>("sysario_edit").observe(ctx as LifecycleOwner, object : Observer<Any?> {
            override fun onChanged(flag: Any?) {
                setItemRed("大姨妈", flag as Boolean)
                val activity = ctx as MainActivity
                if (!activity.isFinishing && !activity.isDestroyed) {
                    activity.findViewById<MainMenuView>(R.id.menu_view).menuHelper.refreshTreasureBox()
                }
            }
        })
        hiBus.with<Boolean>("memo_add").observe(ctx as LifecycleOwner, object : Observer<Any?> {
            override fun onChanged(flag: Any?) {
                setItemRed("便利贴", flag as Boolean)
                val activity = ctx as MainActivity
                if (!activity.isFinishing && !activity.isDestroyed) {
                    activity.findViewById<MainMenuView>(R.id.menu_view).menuHelper.refreshTreasureBox()
                }
            }
        })
        hiBus.with<Boolean>("love_list_edit").observe(ctx as LifecycleOwner, object : Observer<Any?> {
            override fun onChanged(flag: Any?) {
                setItemRed("恋爱清单", flag as Boolean)
                val activity = ctx as MainActivity
                if (!activity.isFinishing && !activity.isDestroyed) {
                    activity.findViewById<MainMenuView>(R.id.menu_view).menuHelper.refreshTreasureBox()
                }
            }
        })
    }

    /**
     * Builds a new list on every call: the config's amuseList when present and non-empty,
     * otherwise four built-in H5 entries, with the ad game always last if the view model has one.
     */
    fun getAmuseList(): List<HomeItemBean> {
        val list = mutableListOf<HomeItemBean>()
        val bean = HomeViewModel.instance.homeAndBoxConfig
        if (bean == null || bean.amuseList.isNullOrEmpty()) {
            val defaultAmuseList =
                    listOf<HomeItemBean>(
                            HomeItemBean(res = R.drawable.bbd_mqtz_icon,
                                    url = "https://h5.service.example/tacitChallenge/#/?userid=[UID]&" +
                                            "pairid=[PID]&ov=[OV]&" +
                                            "av=[AV]&lng=[LNG]&lat=[LAT]&client=[CLIENT]&token=[TOKEN]", name = "默契挑战"),
                            HomeItemBean(res = R.drawable.bbd_pt_icon,
                                    url = "https://h5.service.example/h5Game/puzzle?" +
                                            "userid=[UID]&pairid=[PID]&token=[TOKEN]&" +
                                            "av=[AV]&ov=[OV]&client=[CLIENT]&" +
                                            "fullscreen=true&naviViewHidden=true&isBounces=false", name = "拼图比拼"),
                            HomeItemBean(res = R.drawable.bbd_nd_icon,
                                    url = "https://h5.service.example/record/gacha/#/?userid=[UID]&" +
                                            "pairid=[PID]&token=[TOKEN]&" +
                                            "fullscreen=true&av=[AV]", name = "扭蛋"),
                            HomeItemBean(res = R.drawable.bbd_wzq_icon,
                                    url = "https://h5.service.example/h5Game/gobang/?" +
                                            "platformid=platform_XDRC&groupid=[PID]&token=[TOKEN]&av=[AV]&" +
                                            "userid=[UID]&fullscreen=" +
                                            "true&naviViewHidden=true&isBounces=false&client=" +
                                            "[CLIENT]&isIdleTimerDisabled=true&isBGMusicOff=true", name = "五子棋"),
                    )
            list.addAll(defaultAmuseList)
        } else {
            // The check above rules out null here, so !! cannot throw.
            list.addAll(bean.amuseList!!)
        }
        // Caching advertiseGame here is what lets reportGameAdShow and reportGameAdClick act on
        // the same game that now sits in the grid.
        advertiseGame = HomeViewModel.instance.advertiseGame
        advertiseGame?.let {
            // third_party = 1 sends clicks on this entry down the ad-game branch; a missing link
            // becomes an empty url and a missing name falls back to "adx广告".
            list.add(HomeItemBean(icon = it.icon, url = it.link ?: "", name = it.name ?: "adx广告", third_party = 1))
        }
        return list
    }

    /**
     * Returns the config's funcList object itself when it is non-empty, otherwise ten deep-link
     * defaults; no ad entry is ever appended to this list.
     */
    fun getFuncList(): List<HomeItemBean> {
        val bean = HomeViewModel.instance.homeAndBoxConfig
        if (bean == null || bean.funcList.isNullOrEmpty()) {
            val defaultFuncList =
                    mutableListOf<HomeItemBean>(
                            HomeItemBean(res = R.drawable.bbd_ckjl_icon, url = "yldear://location", name = "查看距离"),
                            HomeItemBean(res = R.drawable.bbd_kdy_icon, url = "yldear://watchMovie", name = "看电影"),
                            HomeItemBean(res = R.drawable.bbd_blt_icon, url = "yldear://memo", name = "便利贴"),
                            HomeItemBean(res = R.drawable.bbd_jnr_icon, url = "yldear://anniversary", name = "纪念日"),
                            HomeItemBean(res = R.drawable.bbd_365dk_icon, name = "365打卡", url = "yldear://plan365"),
                            HomeItemBean(res = R.drawable.bbd_xdxc_icon, name = "心动相册", url = "yldear://album"),
                            HomeItemBean(res = R.drawable.bbd_laqd_icon, name = "恋爱清单", url = "yldear://loveList"),
                            HomeItemBean(res = R.drawable.bbd_dym_icon, name = "大姨妈", url = "yldear://menstruation"),
                            HomeItemBean(res = R.drawable.bbd_qa, name = "心动问答", url = "yldear://mondo"),
                            HomeItemBean(res = R.drawable.bbd_qjf_icon, name = "拍全家福", url = "yldear://camera"),
                    )
            return defaultFuncList
        }
        return bean.funcList!!
    }

    /**
     * Rebuilds only the amusement grid, picking up a changed ad game; dots are not recomputed, and
     * the exposure report goes out only if this showing has not reported yet.
     */
    fun refreshAmuseList() {
        playAdapter.setData(getAmuseList())
        playAdapter.notifyDataSetChanged()
        reportGameAdShow()
    }

    /**
     * The load is asynchronous: a null or empty result hides the banner, otherwise the banner is
     * bound to the list and shown.
     */
    private fun loadBannerAd() {
        AdvertiseHelper.instance.loadAdvertise(ctx, AdvertisePage.BOX.page, AdvertisePosition.BOX.pos) { list ->
            if (list.isNullOrEmpty()) {
                RollTextUtil.setGone(findViewById<Banner<*, *>>(R.id.banner_view))
            } else {
                // One banner impression event goes out per successful load, with an empty name,
                // before any page is displayed.
                Reporter.trackEvent("AD.XDRC.IM", "ad", "百宝袋banner", "name", "")
                for (item in list) {
                    // Clearing hasReport on the fresh items lets each ad with adx data send
                    // exactly one exposure from onPageScrolled.
                    item.hasReport = false
                }
                bannerList = list
                RollTextUtil.setVisible(findViewById<Banner<*, *>>(R.id.banner_view))
                // Binding to the activity's lifecycle lets the banner library pause and resume
                // with MainActivity; each page loads its image and handles its own click.
                findViewById<Banner<*, *>>(R.id.banner_view).addBannerLifecycleObserver(ctx as MainActivity).setAdapter(object : BannerImageAdapter<AdvertiseBean.ListBean>(list) {
                    override fun onBindView(holder: BannerImageHolder, data: AdvertiseBean.ListBean, position: Int, size: Int) {
                        holder.imageView.setOnTouchListener(ItemTouchListener())
                        holder.imageView.loadImage(data.image)
                        holder.imageView.setOnClickListener {
                            Reporter.trackEvent("AD.XDRC.CK", "ad", "百宝袋banner", "name", data.main_title ?: "")
                            Reporter.trackEvent("TreasureBox.Banner.CK", "name", data.main_title ?: "")
                            val adx = data.adx
                            if (adx != null) {
                                // A click sends the ad's adx data with a 471x160 dp size and
                                // action 2, the same action code reportGameAdClick uses for
                                // clicks.
                                AdxUtil.reportAction(ctx, adx,  DimenUtil.dpToPxInt(471),  DimenUtil.dpToPxInt(160), 2)
                            }
                            val target = data.target
                            // With an empty target the click is still tracked and reported but
                            // leads nowhere.
                            if (target.isNullOrEmpty()) {
                                return@setOnClickListener
                            }
                            // Common parameters are substituted into the target before navigation.
                            VipNavigator.navigate(ctx, data.target?.let { H5UrlParamUtil.replaceCommonParams(it) })
                        }
                    }
                }).setIndicator(CircleIndicator(ctx as Context))
                findViewById<Banner<*, *>>(R.id.banner_view).addOnPageChangeListener(object : OnPageChangeListener {
                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                        // onPageScrolled fires repeatedly during auto-play, so exposures are
                        // skipped while the overlay is hidden, and hasReport caps each item at one
                        // report until onShown clears it.
                        if (visibility != View.VISIBLE) {
                            return
                        }
                        LogUtil.logInfo("banner", "banner onPageScrolled====$position")
                        val item = list[position]
                        val adx = item.adx
                        if (adx != null && !item.hasReport) {
                            AdxUtil.reportAction(ctx, adx,  DimenUtil.dpToPxInt(471),  DimenUtil.dpToPxInt(160), 1)
                            item.hasReport = true
                        }
                    }

                    override fun onPageSelected(position: Int) {}
                    override fun onPageScrollStateChanged(state: Int) {}
                })
            }
        }
    }

    /**
     * Makes the overlay visible, then resets exposure state so this showing can report again,
     * rebinding the banner pages after their flags are cleared.
     */
    fun onShown() {
        visibility = VISIBLE
        adExposed = false
        if (findViewById<Banner<*, *>>(R.id.banner_view).visibility == View.VISIBLE) {
            bannerList?.forEach { it.hasReport = false }
            findViewById<Banner<*, *>>(R.id.banner_view).adapter?.notifyDataSetChanged()
        }

        // Same config retry as the constructor, except the callback here only refills lists and
        // dots; the report calls below run at once, against whatever lists are present.
        if (HomeViewModel.instance.homeAndBoxConfig == null) {
            HomeViewModel.instance.loadHomeAndBoxConfig {
                funcAdapter.setData(getFuncList())
                playAdapter.setData(getAmuseList())
                refreshRedDots(funcAdapter.listData as MutableList<HomeItemBean>)
                refreshRedDots(playAdapter.listData as MutableList<HomeItemBean>)
            }
        }
        reportGameAdShow()
        reportThirdPartyAds()
    }

    /**
     * Sends an ad-game click (action 2, 60x60 dp) only when the cached game has ad_type 1 and adx
     * data; otherwise nothing happens.
     */
    fun reportGameAdClick(view: View?) {
        advertiseGame?.let {
            if (it.ad_type == 1) {
                it.adx?.let { data ->
                    AdxUtil.reportAction(ctx, data, DimenUtil.dpToPxInt(60), DimenUtil.dpToPxInt(60), 2)
                }
            }
        }
    }

    /**
     * Sends an ad-game exposure (action 1) once per showing: the first visible call after onShown
     * with ad_type 1 and adx data reports and sets adExposed, and later calls return early. With
     * no eligible game the flag stays false, so a later refreshAmuseList can still report.
     */
    fun reportGameAdShow() {
        if (visibility != View.VISIBLE) {
            return
        }
        if (adExposed) {
            return
        }
        advertiseGame?.let {
            if (it.ad_type == 1) {
                it.adx?.let { data ->
                    AdxUtil.reportAction(ctx, data, DimenUtil.dpToPxInt(60), DimenUtil.dpToPxInt(60), 1)
                    adExposed = true
                }
            }
        }
    }

    /**
     * Scans both grids for third_party 2 items carrying extra.android and reports each as an
     * exposure (last argument false; openAdItem passes true for clicks), with missing fields sent
     * as empty strings.
     */
    fun reportThirdPartyAds() {
        if (visibility != View.VISIBLE) {
            return
        }
        if (thirdPartyExposed) {
            return
        }
        for (it in funcAdapter.listData as List<HomeItemBean>? ?: emptyList()) {
            if (it.third_party != 2) continue
            if (it.extra == null) continue
            if (it.extra?.android == null) continue
            AdvertiseHelper.instance.reportThirdAdEvent(getContext(), it?.extra?.android?.appKey ?: "", it?.extra?.android?.placeId
                    ?: "", it?.extra?.android?.placeMaterialId ?: "", it?.extra?.android?.materialId ?: "", false)
            // The flag is set inside the loop, but the loop keeps going, so every qualifying item
            // in this pass is reported; later calls stop at the check above.
            thirdPartyExposed = true
        }

        for (it in playAdapter.listData as List<HomeItemBean>? ?: emptyList()) {
            if (it.third_party != 2) continue
            if (it.extra == null) continue
            if (it.extra?.android == null) continue
            AdvertiseHelper.instance.reportThirdAdEvent(getContext(), it.extra?.android?.appKey
                    ?: "", it.extra?.android?.placeId
                    ?: "", it.extra?.android?.placeMaterialId ?: "", it.extra?.android?.materialId
                    ?: "", false)
            thirdPartyExposed = true
        }
    }

    /**
     * The "查看距离" dot shows when the stored click time is 0 or falls on another day than now; a
     * click yesterday gives isSameDay false and turns the dot on.
     */
    fun updateLocationRed() {
        val clickLocationTime = UserSession.getClickLocationTime()
        val isSameDay = DateUtil.isSameDay(clickLocationTime, System.currentTimeMillis())
        if (clickLocationTime == 0L || !isSameDay) {
            setItemRed("查看距离", true)
        } else {
            setItemRed("查看距离", false)
        }
    }

    /**
     * Starts each item from its stored dot state, then lets red_dot_type override it. Type 1
     * forces a dot when the last show time is not today, types 2 and 4 always force it, and type 3
     * forces it only while the last show time is 0. Any other non-zero type keeps the stored
     * state, and type 0 clears the dot and removes the stored record.
     */
    fun refreshRedDots(list: List<HomeItemBean>) {
        list.forEach {
            it.let { bean ->
                val lastShowTime = AdvertiseHelper.instance.getItemLastShowTime(bean.name)
                var hasRed = AdvertiseHelper.instance.hasItemRed(bean.name)
                bean.showRed = hasRed
                when (bean.red_dot_type) {
                    1 -> {
                        if (!DateUtil.isSameDay(lastShowTime, System.currentTimeMillis())) {
                            bean.showRed = true
                            hasRed = true
                        }
                    }

                    2 -> {
                        bean.showRed = true
                        hasRed = true
                    }

                    3 -> {
                        if (lastShowTime == 0L) {
                            bean.showRed = true
                            hasRed = true
                        }
                    }

                    4 -> {
                        bean.showRed = true
                        hasRed = true
                    }
                }

                if (bean.red_dot_type == 0) {
                    bean.showRed = false
                    AdvertiseHelper.instance.removeBoxItemById(bean.id)
                } else {
                    // Every non-zero type saves its record with lastShowTime set to now. Example:
                    // a type 1 item refreshed twice on the same day is forced red on the first
                    // pass, then falls back to the saved hasRed on the second.
                    val jsonObject = JSONObject()
                    jsonObject["id"] = bean.id
                    jsonObject["name"] = bean.name
                    jsonObject["lastShowTime"] = System.currentTimeMillis()
                    jsonObject["hasRed"] = hasRed
                    AdvertiseHelper.instance.saveBoxItem(jsonObject)
                }
            }
        }
        funcAdapter.notifyDataSetChanged()
        playAdapter.notifyDataSetChanged()
    }

    /**
     * Searches the function list first; if the name is there, only that list is touched. A
     * duplicated name resolves to its last match, and a name in neither list changes nothing.
     */
    fun setItemRed(name: String, show: Boolean) {
        var item : HomeItemBean? = null
        var itemPos = 0

        val funcList = funcAdapter.listData as MutableList<HomeItemBean>
        funcList.forEachIndexed { index, i ->
            if (i.name == name) {
                itemPos = index
                item = i
            }
        }

        if (item != null) {
            // itemPos starts at 0 but is only used once a match has set item, so an unmatched name
            // never touches position 0.
            funcList[itemPos].showRed = show
            funcAdapter.notifyItemChanged(itemPos)
            return
        }

        val playList = playAdapter.listData as MutableList<HomeItemBean>
        playList.forEachIndexed { index, i ->
            if (i.name == name) {
                itemPos = index
                item = i
            }
        }

        if (item != null) {
            playList[itemPos].showRed = show
            playAdapter.notifyItemChanged(itemPos)
        }
    }

    /**
     * True as soon as any item in either grid shows a dot; an adapter with no list data yet is
     * skipped.
     */
    fun hasRedDot(): Boolean {
        (funcAdapter.listData as MutableList<HomeItemBean>?)?.forEach {
            if (it.showRed) return true
        }

        (playAdapter.listData as MutableList<HomeItemBean>?)?.forEach {
            if (it.showRed) return true
        }

        return false
    }

    /**
     * Binds one grid cell: a remote icon, with a fallback drawable, takes priority over the local
     * res (0 when null), then the red dot and the unread count, which defaults to 0 when extra is
     * missing.
     */
    class FuncAdapter : BaseItemAdapter<HomeItemBean>() {
        override fun getLayoutId(viewType: Int): Int = R.layout.item_function_bag

        override fun bindData(vh: ViewHolder, data: HomeItemBean) {
            vh.itemView.setOnTouchListener(ItemTouchListener())
            if (data.icon.isNullOrEmpty()) {
                vh.itemView.findViewById<MenuItemView>(R.id.iv_image).setIcon(data.res ?: 0)
            } else {
                vh.itemView.findViewById<MenuItemView>(R.id.iv_image).loadIcon(data.icon!!, R.drawable.homg_tymy_icon)
            }
            if (data.showRed) {
                vh.itemView.findViewById<MenuItemView>(R.id.iv_image).showRedDot()
            } else {
                vh.itemView.findViewById<MenuItemView>(R.id.iv_image).hideRedDot()
            }
            vh.itemView.findViewById<MenuItemView>(R.id.iv_image).setUnreadCount(data.extra?.unread_msg_num
                    ?: 0)
        }
    }

    /**
     * Runs only when the item has extra.android data: it reports the click (last argument true)
     * and then opens the item url in XMWebActivity; without that data the click does nothing.
     */
    fun openAdItem(item: HomeItemBean) {
        item.extra?.android?.let {
            AdvertiseHelper.instance.reportThirdAdEvent(getContext(), it.appKey
                    ?: "", it.placeId
                    ?: "", it.placeMaterialId ?: "", it.materialId ?: "", true)
            XMWebActivity.start(getContext(), item.url)
        }
    }
}
