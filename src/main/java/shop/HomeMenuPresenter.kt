/*
 * Runs the home screen's menu area inside the given root view. It finds MenuItemView children by
 * id and switches their red dots on or off from shop and settings flags. It also wires their
 * clicks to analytics, navigation and the shop-mall and bag overlays. All wiring happens in init:
 * a first red-dot pass runs 500 ms after construction, and LiveData observers re-run the matching
 * refresh whenever a shop flag changes. Several casts of view.context require the host to be a
 * BaseActivity or FragmentActivity, and every view is looked up again on each call.
 */
package shop

import android.Manifest
import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.View
import android.view.animation.AnticipateOvershootInterpolator
import android.widget.LinearLayout
import androidx.activity.ComponentActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.airbnb.lottie.LottieAnimationView
import com.lansavik.belroto.CloserApp
import com.lansavik.belroto.R
import com.lansavik.belroto.activity.MainActivity
import com.lansavik.belroto.activity.MapActivity
import com.lansavik.belroto.activity.TaskActivity
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.cat.PetStoreActivity
import com.lansavik.belroto.service.BackgroundMusicService
import com.lansavik.belroto.util.ActivityStack
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.DateUtil
import com.lansavik.belroto.util.DensityUtil2
import com.lansavik.belroto.util.H5UrlParamUtil
import com.lansavik.belroto.util.HiDataBus
import com.lansavik.belroto.util.LayoutHelper
import com.lansavik.belroto.util.LocationUtil
import app.pay.LocationHelper
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.VipNavigator
import com.lansavik.belroto.util.ViewHelper
import com.lansavik.belroto.view.main.FunctionBagView
import com.lansavik.belroto.view.main.MenuItemView
import com.lansavik.belroto.view.main.ShopMallView
import app.dialog.PermissionDialog
import app.mainpage.HomeViewModel
import app.pet.handle.PetStoreState
import com.permissionx.guolindev.PermissionX

/**
 * 首页菜单区域处理类：处理菜单项的红点、点击事件与跳转等逻辑
 */
class HomeMenuPresenter(
    val view: View,
    val clickBlock: (String) -> Unit,  //菜单项点击后的回调
    val closeShop: (String) -> Unit  //关闭商城的操作
) {

    /**
     * Copies ShopDressDataHelper.hasNewShop() onto the dress-shop item's dot. It is called at
     * startup, from the dress LiveData observer, and after a dress-shop click.
     */
    fun refreshDressShopItem() {
        if (ShopDressDataHelper.instance.hasNewShop()) {
            view.findViewById<MenuItemView>(R.id.item_dress_shop).showRedDot()
        } else {
            view.findViewById<MenuItemView>(R.id.item_dress_shop).hideRedDot()
        }
    }

    /**
     * Same pattern for the pet-shop item, driven by PetStoreState.hasRedShow(). The pet-shop click
     * sets that flag to false before calling this.
     */
    fun refreshPetShopItem() {
        if (PetStoreState.instance.hasRedShow()) view.findViewById<MenuItemView>(R.id.item_pet_shop)
            .showRedDot() else view.findViewById<MenuItemView>(R.id.item_pet_shop).hideRedDot()
    }

    /**
     * The furniture-shop dot follows ShopDataHelper.hasNewShop(). The furniture click calls
     * clearNewShopFlag before refreshing.
     */
    fun refreshFurnitureShopItem() {
        if (ShopDataHelper.instance.hasNewShop()) {
            view.findViewById<MenuItemView>(R.id.item_furniture_shop).showRedDot()
        } else {
            view.findViewById<MenuItemView>(R.id.item_furniture_shop).hideRedDot()
        }
    }

    /**
     * Shows the dot when either pcHeadRed or personMainPageRed is set, so both must be false for
     * it to hide. The ?. call does nothing when no slot is named "个人中心".
     */
    fun refreshPersonalCenterItem() {
        if (AppSettings.pcHeadRed || AppSettings.personMainPageRed) {
            findPersonalCenterItem()?.showRedDot()
        } else {
            findPersonalCenterItem()?.hideRedDot()
        }
    }

    /**
     * Combines the sub-shop flags into the "心动商城" item's dot. On devices where
     * AppUtil.isSupportedDevice() is true, it also sets item_shop's dot and the "concise_shop_red"
     * HiDataBus value. Which flags count depends on isMySelf. When isMySelf is true, the dress
     * flag is ignored, so a new dress item alone leaves the dot off. Otherwise any one of the
     * furniture, dress or pet flags turns it on.
     */
    fun refreshShopItem() {
        // True when sexSelf equals sexOther. If mainBean is null, both sides are null and compare
        // equal, so the branch that ignores dress items is taken.
        val isMySelf =
            AppSettings.mainBean?.sexSelf == AppSettings.mainBean?.sexOther
        if (isMySelf) {
            if (ShopDataHelper.instance.hasNewShop() || PetStoreState.instance.hasRedShow()) {
                //心动商城item设置红点
                findHeartMallItem()?.showRedDot()
                // Only supported devices touch the bus value and item_shop. On other devices, only
                // the heart-mall item changes.
                if (AppUtil.isSupportedDevice()) {
                    HiDataBus.with<Boolean>(
                        "concise_shop_red"
                    ).setValue(true)
                    view.findViewById<MenuItemView>(R.id.item_shop).showRedDot()
                }
            } else {
                findHeartMallItem()?.hideRedDot()
                if (AppUtil.isSupportedDevice()) {
                    HiDataBus.with<Boolean>(
                        "concise_shop_red"
                    ).setValue(false)
                    view.findViewById<MenuItemView>(R.id.item_shop).hideRedDot()
                }
            }
        } else {
            // Here the dress-shop flag is included as well, so any of the three shops having
            // something new lights the dot.
            if (ShopDataHelper.instance.hasNewShop() ||
                ShopDressDataHelper.instance
                    .hasNewShop() || PetStoreState.instance.hasRedShow()
            ) {
                findHeartMallItem()?.showRedDot()
                if (AppUtil.isSupportedDevice()) {
                    HiDataBus.with<Boolean>(
                        "concise_shop_red"
                    ).setValue(true)
                    view.findViewById<MenuItemView>(R.id.item_shop).showRedDot()
                }
            } else {
                findHeartMallItem()?.hideRedDot()
                if (AppUtil.isSupportedDevice()) {
                    HiDataBus.with<Boolean>(
                        "concise_shop_red"
                    ).setValue(false)
                    view.findViewById<MenuItemView>(R.id.item_shop).hideRedDot()
                }
            }
        }
    }

    /**
     * Returns true when the stored click time is 0 (never used) or falls on a different day than
     * now. For example, a time from yesterday gives true, and one from earlier today gives false.
     */
    fun shouldRequestLocation(): Boolean {
        val lastClickTime = AppSettings.getClickLocationTime()
        val sameDay = DateUtil.isSameDay(lastClickTime, System.currentTimeMillis())
        return lastClickTime == 0L || !sameDay
    }

    /**
     * Has three outcomes. Without fine-location permission, it asks PermissionX for coarse and
     * fine location. With permission but the location provider off, it shows a toast and opens the
     * system location settings. Otherwise, it stores the click time and opens MapActivity. The
     * PermissionX path casts the context to FragmentActivity. A permanently denied request shows
     * PermissionDialog from onForwardToSettings.
     */
    fun requestLocation() {
        if (ContextCompat.checkSelfPermission(
                view.context,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            != PackageManager.PERMISSION_GRANTED
        ) {
            //未获取定位权限，请求权限
            PermissionX.init(view.context as FragmentActivity)
                .permissions(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
                .onExplainRequestReason { _, _ -> }
                .onForwardToSettings { _, _ ->
                    PermissionDialog(view.context, true) {
                    }.showPermissionArray(Manifest.permission.ACCESS_COARSE_LOCATION)
                }
                .request { isAllGranted, _, _ ->
                    if (isAllGranted) {
                        // This branch only starts LocationHelper. It neither opens the map nor
                        // stores the click time, so shouldRequestLocation still returns true
                        // afterwards.
                        LocationHelper.instance.startLocation()
                    }
                }
        } else {
            if (!LocationUtil.isLocationProviderEnabled(view.context)) {
                //定位服务被关闭，需要展示引导开启逻辑
                ToastUtil.showToast("请先打开GPS定位服务哦~")
                // The resolveActivity check skips the launch on devices with no handler for this
                // action, where startActivity would throw ActivityNotFoundException.
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                if (intent.resolveActivity(view.context.packageManager) != null) {
                    view.context.startActivity(intent)
                }
            } else {
                // Storing the time before opening the map is what makes shouldRequestLocation and
                // refreshLocationItem report false for the rest of that day.
                AppSettings.updateClickLocationTime(System.currentTimeMillis())
                view.context.startActivity(
                    Intent(
                        view.context,
                        MapActivity::class.java
                    )
                )
            }
        }
    }

    /**
     * Makes the mall overlay visible, runs LayoutHelper's content animation on its layout_content,
     * and plays the bg_top Lottie animation. hideShopMall undoes the visibility and the animation.
     */
    fun showShopMall(){
        ViewHelper.setVisible(view.findViewById(R.id.shop_mall_view))
        LayoutHelper.startContentAnim(view.findViewById<ShopMallView>(R.id.shop_mall_view).findViewById<ConstraintLayout>(R.id.layout_content))
        view.findViewById<ShopMallView>(R.id.shop_mall_view).findViewById<LottieAnimationView>(
            R.id.bg_top
        ).playAnimation()
    }

    /**
     * Private alias used by the slot and item_shop click handlers in init.
     */
    private fun openShopMall() {
        showShopMall()
    }

    /**
     * Entry point for the treasure-box tap; it delegates to animateBagOpen.
     */
    private fun animateBag() {
        animateBagOpen()
    }

    /**
     * Cancels bg_top so the Lottie animation stops while the overlay is gone. Each sub-shop click
     * calls this before leaving the menu.
     */
    fun hideShopMall() {
        ViewHelper.setGone(view.findViewById(R.id.shop_mall_view))
        view.findViewById<ShopMallView>(R.id.shop_mall_view).findViewById<LottieAnimationView>(R.id.bg_top).cancelAnimation()
    }

    /**
     * Calls bag_view.onShown, then animates a fraction from 0 to 1 over 450 ms. Along the way,
     * layout_bag moves from the box item's window y to the screen's vertical center while its
     * alpha and scale follow the fraction. AnticipateOvershootInterpolator(2f, 1f) makes the
     * fraction dip below 0 at the start and pass 1 before settling.
     */
    fun animateBagOpen() {
        view.findViewById<FunctionBagView>(R.id.bag_view).onShown()
        // Only index 1, the y coordinate of item_box in the window, is used; it serves as the
        // starting height.
        val viewLocation = IntArray(2)
        view.findViewById<MenuItemView>(R.id.item_box).getLocationInWindow(viewLocation)
        val animator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f)
        animator.addUpdateListener { animation: ValueAnimator ->
            val value = animation.animatedValue as Float
            view.findViewById<LinearLayout>(R.id.layout_bag).setAlpha(value)
            // y = start - (start - target) * value, where target = screenHeight/2 - bagHeight/2
            // centers the bag. Example: start 1800, screen 2000 and bag height 600 give target
            // 700. At value 0.5, y = 1800 - 1100 * 0.5 = 1250, and at value 1, y = 700.
            view.findViewById<LinearLayout>(R.id.layout_bag)
                .setY(viewLocation[1] - (viewLocation[1] - (DensityUtil2.getScreenHeight(
                    view.context
                ) / 2 - view.findViewById<LinearLayout>(R.id.layout_bag).height / 2)) * value)

            view.findViewById<LinearLayout>(R.id.layout_bag).setScaleX(value)
            view.findViewById<LinearLayout>(R.id.layout_bag).setScaleY(value)
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })

        animator.setInterpolator(AnticipateOvershootInterpolator(2f, 1f))
        // A single 450 ms run with no repeats, so each tap plays the opening movement once.
        animator.setDuration(450)
        animator.setRepeatCount(0)
        animator.start()
    }

    /**
     * Sets the unread count on whichever of item_1 or item_2 has the chat URL. Nothing changes if
     * neither matches.
     */
    fun setChatBadge(chatCount: Int) {
        findMenuItemByUrl("yldear://chat")?.setUnreadCount(chatCount)
    }

    /**
     * Red-dot toggle that accepts null, so it pairs with findMenuItemByUrl, whose result is null
     * when no slot matches.
     */
    fun setItemShown(item: MenuItemView?, show: Boolean) {
        if (item == null) {
            return
        }
        if (show) {
            item.showRedDot()
        } else {
            item.hideRedDot()
        }
    }

    /**
     * Uses the same daily rule as shouldRequestLocation. The location dot shows until the map has
     * been opened today, and it reappears the next day.
     */
    fun refreshLocationItem() {
        val lastClickTime = AppSettings.getClickLocationTime()
        val sameDay: Boolean = DateUtil.isSameDay(lastClickTime, System.currentTimeMillis())
        if (lastClickTime == 0L || !sameDay) {
            setItemShown(findMenuItemByUrl("yldear://location"), true)
        } else {
            setItemShown(findMenuItemByUrl("yldear://location"), false)
        }
    }


    /**
     * Checks only item_1 and item_2, in that order, and returns the first whose jumpUrl equals url
     * exactly. URLs held by item_3 or item_4 are not found here.
     */
    fun findMenuItemByUrl(url: String): MenuItemView? {
        for (item in arrayOf(
            view.findViewById<MenuItemView>(R.id.item_1),
            view.findViewById<MenuItemView>(R.id.item_2),
        )) {
            if (item.jumpUrl == url) {
                return item
            }
        }
        return null
    }

    /**
     * Scans all four slots and returns the first named "个人中心", or null. Matching by name rather
     * than by id lets the entry sit in any slot.
     */
    fun findPersonalCenterItem(): MenuItemView? {
        for (item in arrayOf(
            view.findViewById<MenuItemView>(R.id.item_1),
            view.findViewById<MenuItemView>(R.id.item_2),
            view.findViewById<MenuItemView>(R.id.item_3),
            view.findViewById<MenuItemView>(R.id.item_4)
        )) {
            if (item.menuName == "个人中心") {
                return item
            }
        }
        return null
    }

    /**
     * Same lookup for the "心动商城" entry. The slot click handlers compare the same name to choose
     * between opening the overlay and navigating.
     */
    fun findHeartMallItem(): MenuItemView? {
        for (item in arrayOf(
            view.findViewById<MenuItemView>(R.id.item_1),
            view.findViewById<MenuItemView>(R.id.item_2),
            view.findViewById<MenuItemView>(R.id.item_3),
            view.findViewById<MenuItemView>(R.id.item_4)
        )) {
            if (item.menuName == "心动商城") {
                return item
            }
        }
        return null
    }

    /**
     * After 300 ms, copies bag_view's red-dot state onto item_box. The check runs as a posted task
     * on the view, not immediately.
     */
    fun refreshTreasureBox() {
        view.postDelayed({
            if (view.findViewById<FunctionBagView>(R.id.bag_view).hasRedDot()) {
                view.findViewById<MenuItemView>(R.id.item_box).showRedDot()
            } else {
                view.findViewById<MenuItemView>(R.id.item_box).hideRedDot()
            }
        }, 300)
    }

    /**
     * Private wrappers used by init and the click handlers. Each one delegates to the public
     * refresh of the same shop.
     */
    private fun refreshDressShop() {
        refreshDressShopItem()
    }

    private fun refreshPetShop() {
        refreshPetShopItem()
    }

    private fun refreshFurnitureShop() {
        refreshFurnitureShopItem()
    }

    /**
     * Keys for the clickBlock callback. Within this class, only ITEM_ATTIRE_SHOP and
     * ITEM_HOUSE_SHOP are passed to it.
     */
    companion object {
        const val ITEM_NOTE: String = "ITEM_NOTE"//情侣留言
        const val ITEM_CHALLENGE: String = "ITEM_CHALLENGE"//挑战
        const val ITEM_LOCATION: String = "ITEM_LOCATION"//共享位置
        const val ITEM_MY_PET: String = "ITEM_MY_PET"//我的宠物
        const val ITEM_PET_SHOP: String = "ITEM_PET_SHOP"//宠物商店
        const val ITEM_HOUSE_SHOP: String = "ITEM_HOUSE_SHOP"//家具商店
        const val ITEM_ATTIRE_SHOP: String = "ITEM_ATTIRE_SHOP"//装扮商店
        const val ITEM_DIARY: String = "ITEM_DIARY"
        const val ITEM_WATCH_MOVIE: String = "ITEM_WATCH_MOVIE"
        const val ITEM_ANNIVERSARY: String = "ITEM_ANNIVERSARY"//纪念日
        const val ITEM_CHAT: String = "ITEM_CHAT"//聊天
        const val ITEM_MORE: String = "ITEM_MORE"//更多
    }

    /**
     * Everything here runs once per construction. Each observe call is tied to the hosting
     * BaseActivity's lifecycle. The casts throw ClassCastException if the view's context is not a
     * BaseActivity.
     */
    init {

        // 延迟页面加载时执行的操作
        view.postDelayed({
            refreshFurnitureShop()
            refreshPetShop()
            refreshDressShop()
            // refreshTreasureBox posts its own 300 ms delay, so the box dot settles about 800 ms
            // after construction.
            refreshTreasureBox()
            refreshShopItem()
        }, 500) // 延时500毫秒

        //监听装扮商城是否有新品上架
        ShopDressDataHelper.instance
            .hasNewLiveData
            .observe((view.context) as BaseActivity) {
                // Each shop observer also re-runs refreshShopItem, because the mall-level dot
                // combines the flags of all shops.
                refreshDressShop()
                refreshShopItem()
            }

        //监听家具商城是否有新品上架
        ShopDataHelper.instance.newShopLiveData
            .observe((view.context) as BaseActivity) {
                refreshFurnitureShop()
                refreshShopItem()
            }

        //监听宠物商城是否有新品上架
        PetStoreState.instance.redShow
            .observe((view.context) as BaseActivity) {
                refreshPetShop()
                refreshShopItem()
            }

        //监听日记新增，刷新日记菜单项红点
        HiDataBus
            .with<Boolean>("diary_add")
            .observe((view.context) as BaseActivity) { set ->
                setItemShown(findMenuItemByUrl("yldear://diary"), set!!)
            }

        //菜单点击
        view.findViewById<MenuItemView>(R.id.item_1).setOnClickListener(object :
            View.OnClickListener {
            // Logs the click with the slot's current menuName. It then opens the overlay if that
            // name is "心动商城", or otherwise hands jumpUrl to VipNavigator. Both values are read at
            // click time, so a slot relabelled later behaves by its new name. item_2 repeats this
            // for its own slot.
            override fun onClick(v: View) {
                Analytics.trackEvent(
                    "Home.Function.CK",
                    "pt",
                    view.findViewById<MenuItemView>(R.id.item_1).menuName
                )
                if (view.findViewById<MenuItemView>(R.id.item_1).menuName == "心动商城") {
                    openShopMall()
                } else {
                    VipNavigator.navigate(
                        view.context,
                        view.findViewById<MenuItemView>(R.id.item_1).jumpUrl
                    )
                }
            }
        })
        view.findViewById<MenuItemView>(R.id.item_2).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                Analytics.trackEvent(
                    "Home.Function.CK",
                    "pt",
                    view.findViewById<MenuItemView>(R.id.item_2).menuName
                )
                if (view.findViewById<MenuItemView>(R.id.item_2).menuName == "心动商城") {
                    openShopMall()
                } else {
                    VipNavigator.navigate(
                        view.context,
                        view.findViewById<MenuItemView>(R.id.item_2).jumpUrl
                    )
                }
            }
        })
        // The box uses setOnSvgaClickListener instead of a plain click listener. A tap logs two
        // events and plays the bag-opening animation.
        view.findViewById<MenuItemView>(R.id.item_box).setOnSvgaClickListener {
            Analytics.trackEvent("Home.TreasureBox.CK")
            Analytics.trackEvent("Home.Function.CK", "pt", "百宝袋")
            animateBag()
        }
        view.findViewById<MenuItemView>(R.id.item_3).setOnClickListener(object :
            View.OnClickListener {
            // Analytics here always report "心动商城", whatever name the slot holds. The choice
            // between the overlay and navigation still follows the slot's menuName.
            override fun onClick(v: View) {
                Analytics.trackEvent("Home.HeartMall.CK")
                Analytics.trackEvent("Home.Function.CK", "pt", "心动商城")
                if (view.findViewById<MenuItemView>(R.id.item_3).menuName == "心动商城") {
                    openShopMall()
                } else {
                    VipNavigator.navigate(
                        view.context,
                        view.findViewById<MenuItemView>(R.id.item_3).jumpUrl
                    )
                }
            }
        })
        view.findViewById<MenuItemView>(R.id.item_4).setOnClickListener(object :
            View.OnClickListener {
            // Always logs as "个人中心". The branch then applies the same name check as the other
            // slots.
            override fun onClick(v: View) {
                Analytics.trackEvent("Home.PersonalCenter.CK")
                Analytics.trackEvent("Home.Function.CK", "pt", "个人中心")
                if (view.findViewById<MenuItemView>(R.id.item_4).menuName == "心动商城") {
                    openShopMall()
                } else {
                    VipNavigator.navigate(
                        view.context,
                        view.findViewById<MenuItemView>(R.id.item_4).jumpUrl
                    )
                }
            }
        })
        view.findViewById<MenuItemView>(R.id.item_dress_shop)
            .setOnClickListener(object : View.OnClickListener {
                // isRapidRepeat drops quick repeat taps. restoreVipDressAndShop runs only when the
                // stack has a top activity, and its callback calls closeShop with "dress". The
                // shop is then marked seen, its dot refreshed, the overlay hidden, and
                // ITEM_ATTIRE_SHOP passed to clickBlock.
                override fun onClick(v: View) {
                    if (AppUtil.isRapidRepeat()) return
                    Analytics.trackEvent(
                        "Home.Function.CK",
                        "pt",
                        "装扮商城"
                    )
                    // The redhot value is read before markShopSeen, so it records whether the
                    // dress shop had something new at tap time.
                    Analytics.trackEvent(
                        "Home.DressupMall.CK",
                        "redhot",
                        if (ShopDressDataHelper.instance.hasNewShop()) "是" else "否"
                    )
                    val topActivity: BaseActivity? = ActivityStack.getTopActivity()
                    topActivity?.let {
                        HomeViewModel.instance.restoreVipDressAndShop(topActivity) {
                            closeShop.invoke("dress")
                        }
                    }
                    ShopDressDataHelper.instance.markShopSeen()
                    refreshDressShop()
                    hideShopMall()
                    clickBlock(ITEM_ATTIRE_SHOP)
                }
            })
        view.findViewById<MenuItemView>(R.id.item_furniture_shop)
            .setOnClickListener(
                object : View.OnClickListener {
                    // Follows the same flow as the dress shop. The remind value is the item's dot
                    // visibility as "true" or "false", read before clearNewShopFlag. This handler
                    // also calls refreshShopItem itself and reports ITEM_HOUSE_SHOP.
                    override fun onClick(v: View) {
                        if (AppUtil.isRapidRepeat()) return
                        Analytics.trackEvent(
                            "Home.Function.CK",
                            "pt",
                            "家具商城"
                        )
                        Analytics.trackEvent(
                            "Home.Drawer.HomeMall.CK",
                            "remind",
                            view.findViewById<MenuItemView>(R.id.item_furniture_shop).isRedDotVisible().toString()
                        )
                        val topActivity: BaseActivity? = ActivityStack.getTopActivity()
                        topActivity?.let {
                            HomeViewModel.instance.restoreVipDressAndShop(topActivity) {
                                closeShop.invoke("furniture")
                            }
                        }
                        ShopDataHelper.instance.clearNewShopFlag()
                        refreshFurnitureShop()
                        refreshShopItem()
                        hideShopMall()
                        clickBlock(ITEM_HOUSE_SHOP)
                    }
                })
        view.findViewById<MenuItemView>(R.id.item_pet_shop)
            .setOnClickListener(object : View.OnClickListener {
                // After the same repeat guard and logging, it clears the pet flag, refreshes the
                // item and hides the overlay. It then starts PetStoreActivity directly, without
                // clickBlock or closeShop; the context must be a FragmentActivity.
                override fun onClick(v: View) {
                    if (AppUtil.isRapidRepeat()) return
                    Analytics.trackEvent(
                        "Home.Function.CK",
                        "pt",
                        "宠物商城"
                    )
                    Analytics.trackEvent(
                        "Home.Drawer.PetMall.CK",
                        "remind",
                        view.findViewById<MenuItemView>(R.id.item_pet_shop).isRedDotVisible().toString()
                    )
                    PetStoreState.instance.setRedShow(false)
                    refreshPetShop()
                    hideShopMall()
                    PetStoreActivity.start((view.context as FragmentActivity))
                }
            })
        view.findViewById<MenuItemView>(R.id.item_back)
            .setOnClickListener(object : View.OnClickListener {
                // Acts only when the top activity is MainActivity. It forwards a back press, then
                // stops BackgroundMusicService only on devices where isSupportedDevice() is false;
                // supported devices return before that.
                override fun onClick(v: View) {
                    val topActivity: ComponentActivity? = ActivityStack.getTopActivity()
                    if (topActivity != null && topActivity is MainActivity) {
                        topActivity.onBackPressed()
                        if (AppUtil.isSupportedDevice()) {
                            return
                        }
                        val intent = Intent(view.context, BackgroundMusicService::class.java)
                        view.context.stopService(intent)
                    }
                }
            })
        view.findViewById<MenuItemView>(R.id.item_egg).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                // Uses the "gacha" entry from CloserApp's URL map. If that entry is blank (empty
                // or whitespace only), the built-in page is used instead. H5UrlParamUtil then
                // replaces the common parameters before navigation.
                val gachaUrlFromConfig = CloserApp.getUrlMapString("gacha")
                val gachaUrl = if (gachaUrlFromConfig.isBlank()
                ) "https://app.example/record/gacha/#/?userid=[UID]&pairid=[PID]&token=[TOKEN]&fullscreen=true&av=[AV]"
                else gachaUrlFromConfig
                VipNavigator.navigate(
                    view.context,
                    H5UrlParamUtil.replaceCommonParams(gachaUrl)
                )
            }
        })
        view.findViewById<MenuItemView>(R.id.item_shop)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // item_shop always opens the overlay, with no name check and no analytics.
                    openShopMall()
                }
            })
        // Every presenter shares the TaskItemClickListener object.
        view.findViewById<MenuItemView>(R.id.item_task).setOnClickListener(
            TaskItemClickListener
        )
        view.findViewById<MenuItemView>(R.id.item_photo).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                // Navigates straight to item_photo's jumpUrl without logging an event.
                VipNavigator.navigate(
                    view.context,
                    view.findViewById<MenuItemView>(R.id.item_photo).jumpUrl
                )
            }
        })
    }

    /**
     * This object holds no state, so one instance can serve every presenter. It starts
     * TaskActivity from the top activity with request code 1000, so the result reaches that
     * activity's onActivityResult. Nothing happens when the stack has no top activity.
     */
    object TaskItemClickListener :View.OnClickListener{
        override fun onClick(v: View?) {
            val topActivity: Activity? = ActivityStack.getTopActivity()
            topActivity?.let {
                topActivity.startActivityForResult(
                    Intent(topActivity, TaskActivity::class.java),
                    1000
                )
            }
        }
    }
}
