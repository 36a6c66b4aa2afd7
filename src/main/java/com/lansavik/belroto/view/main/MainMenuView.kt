/*
 * Hosts the bottom drawer menu, the home shop panel and the dress shop panel over the main screen,
 * and tracks which one is showing in the field state. Entry points such as openMenu, openHomeShop,
 * openDressShop and the request methods show a group with the slide-in animation and then call
 * setCurState. setCurState updates the header views and analytics, and takes a shop-list snapshot
 * the first time a shop is entered. closeMenu hides whichever group matches the current state and
 * returns to STATE_IDLE. Each shop has a HALF state and a FULL state, switched by animating the
 * height of its content area. The save buttons either commit through HomeViewModel, send VIP users
 * to the VIP center, or open a ConsumptionDialog, and they close the panel on success.
 */
package com.lansavik.belroto.view.main

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.TimeUtils
import com.lansavik.belroto.R
import com.lansavik.belroto.activity.MainActivity
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.HomeAndBoxConfigBean
import com.lansavik.belroto.bean.HomeItemBean
import com.lansavik.belroto.bean.HomePopBean
import com.lansavik.belroto.bean.PopPage
import com.lansavik.belroto.util.ActivityStack
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.DateUtil
import com.lansavik.belroto.util.DialogManager
import com.lansavik.belroto.util.DimenUtil
import com.lansavik.belroto.util.HiDataBus
import com.lansavik.belroto.util.ImageLoadUtil
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.VipNavigator
import com.lansavik.belroto.util.gone
import com.lansavik.belroto.util.visible
import com.lansavik.belroto.view.MainDressView
import com.lansavik.belroto.view.MainPressDragLayout
import com.lansavik.belroto.view.dialog.HomeExchangeGuideDialog
import app.dialog.LoadingDialog
import shop.ConsumptionDialog
import shop.DressShopController
import shop.HomeMenuPresenter
import shop.ShopDataHelper
import shop.ShopDressDataHelper
import shop.ShopSection
import app.mainpage.HomeViewModel
import plan365.ActionCode
import plan365.MissionManager
import adx.AdxUtil
import adx.ItemTouchListener
import app.pay.AdvertiseHelper
import com.lansavik.belroto.util.LogUtil

class MainMenuView(ctx: Context, attr: AttributeSet?) : FrameLayout(ctx, attr) {

    // 状态常量
    companion object {
        /**
         * Values of state. STATE_MENU is the drawer. Each shop has a HALF value, where its content
         * area is open and the switch is shown, and a FULL value, where that content is collapsed
         * to height 0. openHomeShop and openDressShop land in HALF, and expandHomeShop and
         * expandDressShop move HALF to FULL.
         */
        const val STATE_IDLE = 0
        const val STATE_MENU = 1
        const val STATE_HOME_SHOP_HALF = 2
        const val STATE_HOME_SHOP_FULL = 3
        const val STATE_DRESS_SHOP_HALF = 4
        const val STATE_DRESS_SHOP_FULL = 5
    }

    /**
     * Set by showLoadingDialog, which creates a new dialog on each call and replaces this
     * reference, so dismissLoadingDialog acts only on the latest one.
     */
    var loadingDialog: LoadingDialog? = null

    /**
     * Current panel state, one of the STATE_ constants. Transitions go through setCurState so that
     * header views, analytics and the shop snapshot stay in step. Where state is assigned directly
     * first, as in expandHomeShop, the following setCurState sees no change of shop and takes no
     * snapshot.
     */
    var state = STATE_IDLE

    /**
     * Set by requestHomeShop. When true, closing the home shop asks MainActivity to update its
     * member layout.
     */
    var isFromHomeCheck = false

    var downX: Int = 0
    var downY: Int = 0

    /**
     * Both animations are shared by the drawer group and both shop groups: slide-in on open,
     * slide-out on close.
     */
    var enterAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom)
    var outAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_out_bottom)

    /**
     * The platform touch slop in pixels, the distance a pointer can move before the movement
     * counts as a drag.
     */
    val scaledTouchSlop: Int

    var shopUiHelper: ShopSection
    var shopDressHelper: DressShopController
    var menuHelper: HomeMenuPresenter

    /**
     * One animator shared by animateShopHeight and animateDressHeight. Starting either one cancels
     * whatever is running, including an animation on the other panel.
     */
    var shopAnimation: ValueAnimator? = null

    init {
        // Keeps focus from reaching any child view.
        descendantFocusability = FOCUS_BLOCK_DESCENDANTS

        val configuration = ViewConfiguration.get(context)
        scaledTouchSlop = configuration.scaledTouchSlop

        // Inflates the menu layout into this FrameLayout, and every findViewById below depends on
        // it coming first. The drawer group then starts hidden until openMenu shows it.
        inflate(context, R.layout.main_menu_layout, this)
        findViewById<ConstraintLayout>(R.id.menu_group).visibility = View.GONE
        //配置项
        val config = HomeViewModel.instance.homeAndBoxConfig
        // The HomeViewModel config is used only when it has at least one common item. Otherwise
        // the four slots get fixed icons, names and jump URLs.
        if (config != null && !config.commonList.isNullOrEmpty()) {
            bindCommonItems(config)
        } else {
            findViewById<MenuItemView>(R.id.item_1).setIcon(R.drawable.home_tymy_icon)
            findViewById<MenuItemView>(R.id.item_2).setIcon(R.drawable.home_xqrj_img)
            findViewById<MenuItemView>(R.id.item_3).setIcon(R.drawable.home_xdsc_img)
            findViewById<MenuItemView>(R.id.item_4).setIcon(R.drawable.home_grzx_img)

            findViewById<MenuItemView>(R.id.item_1).setItemMenuName("甜言蜜语")
            findViewById<MenuItemView>(R.id.item_2).setItemMenuName("心情日记")
            findViewById<MenuItemView>(R.id.item_3).setItemMenuName("心动商城")
            findViewById<MenuItemView>(R.id.item_4).setItemMenuName("个人中心")

            findViewById<MenuItemView>(R.id.item_1).setItemJumpUrl("yldear://chat")
            findViewById<MenuItemView>(R.id.item_2).setItemJumpUrl("yldear://diary")
            findViewById<MenuItemView>(R.id.item_3).setItemJumpUrl("yldear://shop")
            findViewById<MenuItemView>(R.id.item_4).setItemJumpUrl("yldear://person")
        }
        // The back, gacha, shop, task and photo slots are filled the same way whatever the config
        // says.
        bindStaticItems()

        // Tapping this view while the drawer is open closes the drawer. In any other state the tap
        // does nothing here.
        this.setOnClickListener {
            if (state == STATE_MENU) {
                this.closeMenu()
            }
        }

        // A title tap reopens the collapsed home shop content when in FULL. An item tap in HALF
        // moves the shop to FULL through expandHomeShop.
        this.shopUiHelper = ShopSection(findViewById(R.id.shop_group), titleBlock = {
            if (state == STATE_HOME_SHOP_FULL) {
                openHomeShop()
            }
        }, itemBlock = {
            if (state == STATE_HOME_SHOP_HALF) {
                expandHomeShop()
            }
        })

        // switchSexBlock reopens the dress list only in FULL. Item clicks always call
        // expandDressShop, which returns at once unless the state is STATE_DRESS_SHOP_HALF.
        this.shopDressHelper = DressShopController(findViewById(R.id.layout_dress_shop), switchSexBlock = {
            if (state == STATE_DRESS_SHOP_FULL) {
                openDressShop()
            }
        }, clickItemBlock = {
            expandDressShop()
        })

        // setOnClickListener above marks the view clickable, so this reset has to come after it.
        // While clickable is false, this view does not consume touches on its own.
        this.isClickable = false

        // closeMenu runs first so the state is STATE_IDLE before the chosen action. openMenu
        // returns early in any other state, and the open methods then take their default branch.
        // An unknown item key only closes the menu.
        this.menuHelper = HomeMenuPresenter(findViewById<FrameLayout>(R.id.menu_root_view), { item ->
            this.closeMenu()
            when (item) {
                "ITEM_HOUSE_SHOP" -> this.openHomeShop()
                "ITEM_ATTIRE_SHOP" -> this.openDressShop()
                "ITEM_MORE" -> {
                    Analytics.trackEvent("Home.Drawer.CK")
                    this.openMenu()
                }
            }
        }, {
            this.closeMenu()
        })

        // Red-dot updates are matched to the six slots by display name. A name that matches no
        // slot changes nothing, and every slot that matches is updated. The cast requires the
        // context to be a FragmentActivity, whose lifecycle also bounds this observer.
        HomeViewModel.instance.homeItemLiveData.observe(ctx as FragmentActivity, { homeItemBean ->
            val views = arrayOf(
                findViewById<MenuItemView>(R.id.item_1),
                findViewById<MenuItemView>(R.id.item_2),
                findViewById<MenuItemView>(R.id.item_3),
                findViewById<MenuItemView>(R.id.item_4),
                findViewById<MenuItemView>(R.id.item_shop),
                findViewById<MenuItemView>(R.id.item_task)
            )
            for (view in views) {
                if (view.menuName == homeItemBean.name) {
                    if (homeItemBean.showRed) {
                        view.showRedDot()
                    } else {
                        view.hideRedDot()
                    }
                }
            }
        })
        //打开房屋商城
        HiDataBus.with<JSONObject?>("open_house_shop").observe(ctx, Observer {
            // back from 我的铺子, which closed the shop: the same visit, so the snapshot taken on entering it stays
            state = STATE_HOME_SHOP_HALF
            // Because state is already HALF, openHomeShop takes its default branch to show the
            // group. setCurState then sees no change of shop, so no new snapshot is taken.
            this.openHomeShop()
            // The bus payload, which may be null, reaches HomeViewModel only after the shop is
            // showing.
            HomeViewModel.instance.setDressData(it)
        })

        val layoutDressShop = findViewById<View>(R.id.layout_dress_shop)
        layoutDressShop.findViewById<ImageView>(R.id.shop_return_dress).setOnClickListener {
            // Restore acts only while a dress shop state is active.
            if (state == STATE_DRESS_SHOP_HALF || state == STATE_DRESS_SHOP_FULL) {
                Analytics.trackEvent("DressupMall.Button.CK", "pt", "还原")
                // On confirm, the shop list is reloaded and the pose views on MainActivity's drag
                // layout are removed. Then, 500 ms later, the dress view's drag layout is
                // refreshed with null.
                DialogManager.createDialog(context = context,
                    title = "确定要还原以前的装扮状态吗",
                    content = "确定后，将还原为进入商城前的样子",
                    okText = "确定",
                    cancelText = "取消",
                    okClick = {
                        HomeViewModel.instance.refreshShopList()
                        (context as MainActivity).findViewById<MainPressDragLayout>(R.id.bg_drag_view).removePoseViews()
                        postDelayed({
                            (context as MainActivity).findViewById<MainDressView>(R.id.bg_view).refreshDragLayout(null)
                        }, 500)
                    }).show()
            }
        }
        val viewDressCancel = layoutDressShop.findViewById<ImageView>(R.id.shop_cancel)
        // Closes first, which returns the state to IDLE, and then reloads the shop list.
        viewDressCancel.setOnClickListener {
            Analytics.trackEvent("DressupMall.Button.CK", "pt", "取消")
            this.closeMenu()
            HomeViewModel.instance.refreshShopList()
        }
        layoutDressShop.findViewById<ImageView>(R.id.shop_okay).setOnClickListener {
            Analytics.trackEvent("DressupMall.Button.CK", "pt", "保存")
            val shd = ShopDressDataHelper.instance
            //所有商品
            val allItems = shd.collectAllItems()
            //可购买
            val availableItems = shd.collectAvailableItems()
            // After this step allItems holds only the goods that are not in the available list.
            // removeAll works in place on the list that collectAllItems returned. Example: all [A,
            // B, C] with available [B, C] leaves [A].
            if (!allItems.isNullOrEmpty() && !availableItems.isNullOrEmpty()) {
                allItems.removeAll(availableItems)
            }
            //可见物品
            val listShow = shd.collectVisibleItems()

            // Nothing left to pay for. If there are available goods, the self items are bought;
            // otherwise the visible list is. Both calls pass whether any id is already owned, then
            // either close the panel or show the error as a toast.
            if (allItems.isNullOrEmpty()) {
                if (!availableItems.isNullOrEmpty()) {
                    val sourceDataDress = shd.collectSelfItems()
                    val hasOwned = shd.isAnyIdOwned(sourceDataDress)
                    HomeViewModel.instance.buyDresses(sourceDataDress, hasOwned) { success: Boolean, error ->
                        this.dismissLoadingDialog()
                        if (success) {
                            HomeViewModel.instance.completeCoserMission()
                            closeMenu()
                        } else {
                            ToastUtil.showToast(error)
                        }
                    }
                    return@setOnClickListener
                }
                val hasOwned = shd.isAnyIdOwned(listShow)
                HomeViewModel.instance.buyDresses(listShow, hasOwned) { success: Boolean, error ->
                    this.dismissLoadingDialog()
                    if (success) {
                        HomeViewModel.instance.completeCoserMission()
                        closeMenu()
                    } else {
                        ToastUtil.showToast(error)
                    }
                }
                return@setOnClickListener
            }
            // When every remaining item is limited and the user has a valid VIP, the user is
            // pointed to the VIP center instead of paying.
            if (shd.allLimited(allItems) && AppUtil.isVipValid()) {
                DialogManager.createDialog(context = context, title = "提示", content = "会员用户可在会员中心领取会员礼包，获得会员赠送商品", okText = "确定", okClick = {
                    VipNavigator.openVipCenter(context)
                }).show()
                return@setOnClickListener
            }
            // Otherwise payment goes through ConsumptionDialog in mode 2, with the remaining items
            // and the visible list. On success the dress-change mission is reported and the panel
            // is closed; a false result leaves the panel open.
            val dialog = ConsumptionDialog(ctx, 2, allItems, listShow, resultCallback = { success ->
                if (success) {
                    LogUtil.logDebug("Mission365", "complete mission change_coser")
                    MissionManager.instance.reportMission(ctx, ActionCode.DRESS_CHANGE.code)
                    closeMenu()
                }
            })
            dialog.show()
        }
        val viewShop = findViewById<View>(R.id.shop_group)
        viewShop.findViewById<ImageView>(R.id.shop_return).setOnClickListener {
            if (state == STATE_HOME_SHOP_HALF || state == STATE_HOME_SHOP_FULL) {
                Analytics.trackEvent("HomeMall.CK", "pt", "还原")
                DialogManager.createDialog(context = context,
                    title = "确定要还原以前的家具状态吗",
                    content = "确定后，将还原为进入商城前的样子",
                    okText = "确定",
                    cancelText = "取消",
                    okClick = {}).show()
            }
        }
        // Same order as the dress cancel button: close, then reload the shop list.
        viewShop.findViewById<ImageView>(R.id.shop_cancel).setOnClickListener {
            Analytics.trackEvent("HomeMall.CK", "pt", "取消")
            this.closeMenu()
            HomeViewModel.instance.refreshShopList()
        }
        viewShop.findViewById<ImageView>(R.id.shop_okay).setOnClickListener {
            val sid = ShopDataHelper.instance
            val items = sid.getAvailableItems()
            Analytics.trackEvent("HomeMall.CK", "pt", "保存")
            // With nothing to buy, the house is saved directly. A plan image is saved when
            // HomeViewModel reports changes; otherwise the pending id is sent through update. In
            // both cases the furniture mission is completed before the panel closes.
            if (items.isNullOrEmpty()) {
                val shop = HomeViewModel.instance
                if (shop.hasChanges()) {
                    shop.saveHousePlanImage(ctx as MainActivity)
                } else {
                    shop.update(sid.pendingId, false)
                }
                HomeViewModel.instance.completeFurnitureMission()
                this.closeMenu()
                return@setOnClickListener
            } else if (sid.allLimitedType2(items) && AppUtil.isVipValid()) {
                DialogManager.createDialog(context = context, title = "提示", content = "会员用户可在会员中心领取会员礼包，获得会员赠送商品", okText = "确定", okClick = {
                    VipNavigator.openVipCenter(context)
                }).show()
                return@setOnClickListener
            }
            // Mode 1 dialog for the home shop. Only a successful result closes the panel.
            val dialog = ConsumptionDialog(ctx, 1, items, resultCallback = { success ->
                if (success) {
                    closeMenu()
                }
            })
            dialog.show()
        }
        //打开居家商城
        viewShop.findViewById<LinearLayout>(R.id.bottom_content).setOnClickListener {
            // Reopens the content only from the collapsed FULL state. In other states the tap is
            // ignored here.
            if (this.state == STATE_HOME_SHOP_FULL) {
                this.openHomeShop()
            }
        }
        //打开装扮商城
        layoutDressShop.findViewById<LinearLayout>(R.id.bottom_dress_content).setOnClickListener {
            if (this.state == STATE_DRESS_SHOP_FULL) {
                this.openDressShop()
            }
        }
        //点击关闭购买框
        viewShop.findViewById<ImageView>(R.id.iv_close_purchase).setOnClickListener {
            val shop = findViewById<View>(R.id.shop_group)
            shop.findViewById<ConstraintLayout>(R.id.layout_vip_purchase).gone()
            // The hasLoadedBubble flag on HomeViewModel is also set by the dress shop's close
            // button below.
            HomeViewModel.instance.hasLoadedBubble = true
            Analytics.trackEvent("HomeMall.FloatingWindowAD.CK", "pt", "取消")
        }
        layoutDressShop.findViewById<ImageView>(R.id.iv_close_purchase).setOnClickListener {
            val shop = findViewById<View>(R.id.layout_dress_shop)
            shop.findViewById<ConstraintLayout>(R.id.layout_vip_purchase).gone()
            HomeViewModel.instance.hasLoadedBubble = true
            Analytics.trackEvent("DressupMall.FloatingWindowAD.CK", "pt", "取消")
        }

        downX = Integer.MIN_VALUE
        downY = Integer.MIN_VALUE
    }

    /**
     * Loads the dress-shop pop list for the top activity, with a HomePopShowHandler bound to this
     * view. Nothing is loaded when there is no top activity.
     */
    private fun getDressPopWindow() {
        val activity = ActivityStack.getTopActivity()
        if (activity != null) {
            HomeViewModel.instance.loadPopList(activity, PopPage.DRESS_SHOP, HomePopShowHandler(activity, this))
        }
    }

    /**
     * Same as getDressPopWindow, but for the furniture page and with HomePopAltShowHandler.
     */
    private fun getShopPopWindow() {
        val activity = ActivityStack.getTopActivity()
        if (activity != null) {
            HomeViewModel.instance.loadPopList(activity, PopPage.FURNITURE_SHOP, HomePopAltShowHandler(activity, this))
        }
    }

    /**
     * Moves the home shop from HALF to FULL and collapses its content with animation. Any other
     * state returns at once.
     */
    fun expandHomeShop() {
        if (state != STATE_HOME_SHOP_HALF) {
            return
        }
        state = STATE_HOME_SHOP_FULL
        setCurState(STATE_HOME_SHOP_FULL)
        setShopContentClosed(true)
    }

    /**
     * Refreshes the shop list only while a home shop state is active.
     */
    fun refreshHomeShop() {
        if (state == STATE_HOME_SHOP_FULL || state == STATE_HOME_SHOP_HALF) {
            this.shopUiHelper.refreshContent()
        }
    }

    fun selectDressItem(index: Int, type: Int, isChecked: Boolean = false) {
        this.shopDressHelper.selectItemById(index, type, isChecked)
    }

    fun selectShopItem(productId: Int, isChecked: Boolean = false) {
        this.shopUiHelper.selectItemById(productId, isChecked)
    }

    /**
     * Animates the home shop content height between fractions of 327 dp. Each frame sets the
     * height to the fraction times dpToPxInt(327); for example, 0.5 gives half of that value. A
     * fraction of exactly 1 becomes WRAP_CONTENT, so the fully open panel sizes to its content,
     * and 0 gives height 0.
     */
    fun animateShopHeight(startValue: Float, endValue: Float) {
        // Cancelling first keeps two animators from writing the height at the same time.
        this.shopAnimation?.cancel()

        this.shopAnimation = ValueAnimator.ofFloat(startValue, endValue)
        this.shopAnimation!!.duration = 200
        this.shopAnimation!!.addUpdateListener { animation ->
            val value: Float = animation.animatedValue as Float
            val i = (DimenUtil.dpToPxInt(327) * value).toInt()
            val finalHeight = if (value == 1f) {
                ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                i
            }
            findViewById<View>(R.id.shop_group).findViewById<FrameLayout>(R.id.shop_content).layoutParams.height = finalHeight
            findViewById<View>(R.id.shop_group).findViewById<FrameLayout>(R.id.shop_content).requestLayout()
        }
        this.shopAnimation?.start()
    }

    /**
     * Same as animateShopHeight for the dress list, using 309 dp and 300 ms.
     */
    fun animateDressHeight(startValue: Float, endValue: Float) {
        this.shopAnimation?.cancel()

        this.shopAnimation = ValueAnimator.ofFloat(startValue, endValue)
        this.shopAnimation!!.duration = 300
        this.shopAnimation!!.addUpdateListener { animation ->
            val value: Float = animation.animatedValue as Float
            val i = (DimenUtil.dpToPxInt(309) * value).toInt()
            val finalHeight = if (value == 1f) {
                ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                i
            }
            findViewById<View>(R.id.layout_dress_shop).findViewById<LinearLayout>(R.id.layout_rv).layoutParams.height = finalHeight
            findViewById<View>(R.id.layout_dress_shop).findViewById<LinearLayout>(R.id.layout_rv).requestLayout()
        }
        this.shopAnimation?.start()
    }

    /**
     * Shows the dress switch, then opens the list either by animating from 0 to full height or by
     * setting WRAP_CONTENT at once.
     */
    fun setDressPanelOpen(animation: Boolean) {
        findViewById<View>(R.id.layout_dress_shop).findViewById<RadioGroup>(R.id.layout_switch_dress).visible()
        if (animation) {
            this.animateDressHeight(0f, 1f)
        } else {
            findViewById<View>(R.id.layout_dress_shop).findViewById<LinearLayout>(R.id.layout_rv).layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            findViewById<View>(R.id.layout_dress_shop).findViewById<LinearLayout>(R.id.layout_rv).requestLayout()
        }
    }

    /**
     * Hides the dress switch, then collapses the list to height 0, animated or at once.
     */
    fun setDressPanelClosed(animation: Boolean) {
        findViewById<View>(R.id.layout_dress_shop).findViewById<RadioGroup>(R.id.layout_switch_dress).gone()
        if (animation) {
            this.animateDressHeight(1f, 0f)
        } else {
            findViewById<View>(R.id.layout_dress_shop).findViewById<LinearLayout>(R.id.layout_rv).layoutParams.height = 0
            findViewById<View>(R.id.layout_dress_shop).findViewById<LinearLayout>(R.id.layout_rv).requestLayout()
        }
    }

    /**
     * Acts only while the guide flag is unset and the stored createTime is longer than ten
     * characters. Its first ten characters are parsed as yyyy-MM-dd and compared with a fixed
     * cutoff. Earlier accounts get the dialog and the flag is left unchanged here; later accounts
     * have the flag set, so the check stops. A null or short createTime does nothing.
     */
    fun showExchangeGuide() {
        val settings = AppSettings
        if (!settings.isShowHomeExchangeGuide()) {
            val mainBean = settings.mainBean
            val createTime = mainBean?.createTime
            if (createTime != null && createTime.length > 10) {
                val time = "2022-07-12"
                if (TimeUtils.string2Millis(createTime.subSequence(0, 10).toString(), "yyyy-MM-dd") < TimeUtils.string2Millis(time, "yyyy-MM-dd")) {
                    val dialog = HomeExchangeGuideDialog(context)
                    dialog.show()
                } else {
                    settings.setShowHomeExchangeGuide(true)
                }
            }
        }
    }

    /**
     * Fills the four main slots from commonList in order, after setHomeItemRed has worked out
     * showRed for each item. j advances with i, so item k goes to slot k. With fewer than four
     * items the extra slots keep what the layout gives them, and items past the fourth are
     * ignored.
     */
    fun bindCommonItems(config: HomeAndBoxConfigBean) {
        // Callers must have checked that commonList is not null, as the init block does.
        val items = config.commonList!!
        this.setHomeItemRed(items)

        val views = arrayOf(
            findViewById<MenuItemView>(R.id.item_1),
            findViewById<MenuItemView>(R.id.item_2),
            findViewById<MenuItemView>(R.id.item_3),
            findViewById<MenuItemView>(R.id.item_4)
        )
        var j = 0
        for (i in views.indices) {
            val v = views[i]
            if (j < items.size) {
                val item = items[j]
                // A null icon becomes an empty string, and the fallback drawable is passed along
                // with it.
                val icon = item.icon ?: ""
                v.loadIcon(icon, R.drawable.homg_tymy_icon)
                v.setItemMenuName(item.name)
                v.setItemJumpUrl(item.url)

                if (item.showRed) {
                    v.showRedDot()
                } else {
                    v.hideRedDot()
                }
            }
            j++
        }
    }

    fun showLoadingDialog() {
        loadingDialog = LoadingDialog(context)
        loadingDialog!!.show()
    }

    /**
     * Without animation, only the height is reset to WRAP_CONTENT; closeMenu uses this so the next
     * visit starts open. With animation, the switch is shown and the height grows from 0.
     */
    fun setShopContentOpen(animation: Boolean) {
        if (!animation) {
            findViewById<View>(R.id.shop_group).findViewById<FrameLayout>(R.id.shop_content).layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            findViewById<View>(R.id.shop_group).findViewById<FrameLayout>(R.id.shop_content).requestLayout()
        } else {
            findViewById<View>(R.id.shop_group).findViewById<RadioGroup>(R.id.layout_switch).visible()
            this.animateShopHeight(0f, 1f)
        }
    }

    /**
     * Without animation, the height is set to 0 at once. With animation, the switch is hidden and
     * the height shrinks from full.
     */
    fun setShopContentClosed(animation: Boolean) {
        if (!animation) {
            findViewById<View>(R.id.shop_group).findViewById<FrameLayout>(R.id.shop_content).layoutParams.height = 0
            findViewById<View>(R.id.shop_group).findViewById<FrameLayout>(R.id.shop_content).requestLayout()
        } else {
            findViewById<View>(R.id.shop_group).findViewById<RadioGroup>(R.id.layout_switch).gone()
            this.animateShopHeight(1f, 0f)
        }
    }

    fun isIdle(): Boolean {
        return this.state == STATE_IDLE
    }

    /**
     * Hides the group that matches the current state with the slide-out animation and resets its
     * content to open. It always ends in STATE_IDLE through setCurState and resumes MainActivity's
     * floating ad, even when called in IDLE.
     */
    fun closeMenu() {
        if (state == STATE_MENU) {
            val menuGroup = findViewById<ConstraintLayout>(R.id.menu_group)
            menuGroup.clearAnimation()
            menuGroup.startAnimation(outAnimation)
            menuGroup.visibility = View.GONE
        } else if (state == STATE_HOME_SHOP_HALF || state == STATE_HOME_SHOP_FULL) {
            val shopGroup = findViewById<View>(R.id.shop_group)
            shopGroup.clearAnimation()
            shopGroup.startAnimation(outAnimation)
            shopGroup.visibility = View.GONE

            this.setShopContentOpen(false)
            // Only home shop visits started by requestHomeShop(true) update MainActivity's member
            // layout on close.
            if (isFromHomeCheck) {
                (context as MainActivity).updateMemberLayout()
            }
        } else if (state == STATE_DRESS_SHOP_HALF || state == STATE_DRESS_SHOP_FULL) {
            val dressGroup = findViewById<View>(R.id.layout_dress_shop)
            dressGroup.clearAnimation()
            dressGroup.startAnimation(outAnimation)
            dressGroup.gone()

            // Leaves the dress list open and its switch visible for the next visit, then resets
            // MainActivity's dress view.
            this.setDressPanelOpen(false)

            (context as MainActivity).resetDressView()
        }

        state = STATE_IDLE
        setCurState(STATE_IDLE)

        (context as MainActivity).resumeFloatingAd()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun refreshAdapters() {
        findViewById<View>(R.id.layout_dress_shop).findViewById<ConstraintLayout>(R.id.layout_vip_purchase).gone()
        findViewById<View>(R.id.shop_group).findViewById<ConstraintLayout>(R.id.layout_vip_purchase).gone()

        val dressShop = findViewById<View>(R.id.layout_dress_shop)
        dressShop.findViewById<RecyclerView>(R.id.rv_content).adapter?.notifyDataSetChanged()

        val shopGroup = findViewById<View>(R.id.shop_group)
        shopGroup.findViewById<RecyclerView>(R.id.content_group).adapter?.notifyDataSetChanged()
    }

    /**
     * Toggles the active shop between HALF and FULL. HALF collapses through the expand method and
     * FULL reopens through the open method; IDLE and MENU do nothing.
     */
    fun advanceState() {
        if (state == STATE_HOME_SHOP_HALF) {
            expandHomeShop()
        } else if (state == STATE_HOME_SHOP_FULL) {
            openHomeShop()
        } else if (state == STATE_DRESS_SHOP_HALF) {
            expandDressShop()
        } else if (state == STATE_DRESS_SHOP_FULL) {
            openDressShop()
        }
    }

    /**
     * One-way version of advanceState that only moves HALF to FULL.
     */
    fun advanceShopState() {
        if (state == STATE_HOME_SHOP_HALF) {
            expandHomeShop()
        } else if (state == STATE_DRESS_SHOP_HALF) {
            expandDressShop()
        }
    }

    fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
    }

    /**
     * Fixed labels, icons and jump targets for the five extra slots. item_shop gets no jump URL
     * here.
     */
    fun bindStaticItems() {
        val back = findViewById<MenuItemView>(R.id.item_back)
        back.setItemMenuName("返回")
        back.setItemJumpUrl("finishMain")
        back.setIcon(R.drawable.home_jjb_fh_icon)

        val egg = findViewById<MenuItemView>(R.id.item_egg)
        egg.setItemMenuName("扭蛋")
        egg.setItemJumpUrl("record/gacha")
        egg.setIcon(R.drawable.home_jjb_nd_icon)

        val shop = findViewById<MenuItemView>(R.id.item_shop)
        shop.setItemMenuName("商城")
        shop.setIcon(R.drawable.home_jjb_sc_icon)

        val task = findViewById<MenuItemView>(R.id.item_task)
        task.setItemMenuName("任务")
        task.setItemJumpUrl("yldear://mission")
        task.setIcon(R.drawable.home_jjb_rw_icon)

        val photo = findViewById<MenuItemView>(R.id.item_photo)
        photo.setItemMenuName("全家福")
        photo.setItemJumpUrl("yldear://camera")
        photo.setIcon(R.drawable.home_jjb_qjf_icon)
    }

    /**
     * Analytics events fire first. For ad_type 1 with an adx payload, the report is deferred with
     * post so the image has been measured before AdxUtil.reportAction runs, and a touch listener
     * is attached. The image loads in every case, the layout shows only for users without a valid
     * VIP, and clicks go to DressShopAdClickListener.
     */
    fun showDressPopAd(activity: BaseActivity, item: HomePopBean) {
        Analytics.trackEventOnce("DressupMall.FloatingWindowAD.IM")
        Analytics.trackEvent("AD.XDRC.IM", "ad", "装扮商城浮窗广告", "name", item.title ?: "")
        val adx = item.adx
        if (item.ad_type == 1 && adx != null) {
            findViewById<View>(R.id.layout_dress_shop).findViewById<ImageView>(R.id.iv_vip_purchase).post {
                AdxUtil.reportAction(activity, adx,
                    DimenUtil.dpToPxInt(findViewById<View>(R.id.layout_dress_shop).findViewById<ImageView>(R.id.iv_vip_purchase).measuredWidth),
                    DimenUtil.dpToPxInt(findViewById<View>(R.id.layout_dress_shop).findViewById<ImageView>(R.id.iv_vip_purchase).measuredHeight),
                    1)
                findViewById<View>(R.id.layout_dress_shop).findViewById<ImageView>(R.id.iv_vip_purchase).setOnTouchListener(ItemTouchListener())
            }
        }
        val shop = findViewById<View>(R.id.layout_dress_shop)
        ImageLoadUtil.loadImage(shop.findViewById<ImageView>(R.id.iv_vip_purchase), item.image)
        if (AppUtil.isVipValid()) {
            shop.findViewById<ConstraintLayout>(R.id.layout_vip_purchase).gone()
        } else {
            shop.findViewById<ConstraintLayout>(R.id.layout_vip_purchase).visible()
        }

        shop.findViewById<ImageView>(R.id.iv_vip_purchase).setOnClickListener(DressShopAdClickListener(this, item, activity))
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return super.dispatchTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return super.onTouchEvent(event)
    }

    /**
     * In IDLE exactly one of the two menu bars is visible, chosen by isSupportedDevice. In any
     * other state both are INVISIBLE, which keeps their space in the layout. setCurState applies
     * the same rule.
     */
    fun updateMenuVisibility() {
        findViewById<LinearLayout>(R.id.menu_first).visibility = if (state == STATE_IDLE && !AppUtil.isSupportedDevice()) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
        findViewById<LinearLayout>(R.id.menu_concise).visibility = if (state == STATE_IDLE && AppUtil.isSupportedDevice()) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
    }

    /**
     * Home shop counterpart of showDressPopAd, working on shop_group and using
     * ShopGroupAdClickListener.
     */
    fun showShopPopAd(activity: BaseActivity, item: HomePopBean) {
        Analytics.trackEventOnce("HomeMall.FloatingWindowAD.IM")
        Analytics.trackEvent("AD.XDRC.IM", "ad", "家具商城浮窗广告", "name", item.title ?: "")
        val adx = item.adx
        if (item.ad_type == 1 && adx != null) {
            findViewById<View>(R.id.shop_group).findViewById<ImageView>(R.id.iv_vip_purchase).post {
                AdxUtil.reportAction(activity, adx,
                    DimenUtil.dpToPxInt(findViewById<View>(R.id.shop_group).findViewById<ImageView>(R.id.iv_vip_purchase).measuredWidth),
                    DimenUtil.dpToPxInt(findViewById<View>(R.id.shop_group).findViewById<ImageView>(R.id.iv_vip_purchase).measuredHeight),
                    1)
                findViewById<View>(R.id.shop_group).findViewById<ImageView>(R.id.iv_vip_purchase).setOnTouchListener(ItemTouchListener())
            }
        }
        val shop = findViewById<View>(R.id.shop_group)
        ImageLoadUtil.loadImage(shop.findViewById<ImageView>(R.id.iv_vip_purchase), item.image)
        if (AppUtil.isVipValid()) {
            shop.findViewById<ConstraintLayout>(R.id.layout_vip_purchase).gone()
        } else {
            shop.findViewById<ConstraintLayout>(R.id.layout_vip_purchase).visible()
        }

        shop.findViewById<ImageView>(R.id.iv_vip_purchase).setOnClickListener(ShopGroupAdClickListener(this, item, activity))
    }

    /**
     * Returns true when it handled the back press. Home shop states close and reload the shop
     * list, and the drawer just closes. Dress shop states and IDLE return false and leave handling
     * to the caller.
     */
    fun handleBackPress(): Boolean {
        if (this.state == STATE_HOME_SHOP_HALF || this.state == STATE_HOME_SHOP_FULL) {
            this.closeMenu()
            HomeViewModel.instance.refreshShopList()
            return true
        } else if (this.state == STATE_MENU) {
            this.closeMenu()
            return true
        }
        return false
    }

    /**
     * Stores the new state, then updates clickability, menu bars, the shop snapshot, analytics and
     * MainActivity's header, in that order. was must be read before the assignment so that first
     * entry into a shop can be told apart.
     */
    fun setCurState(state: Int) {
        val was = this.state
        this.state = state

        // bottom_content can be clicked only in STATE_MENU.
        findViewById<LinearLayout>(R.id.bottom_content).isClickable = state == STATE_MENU

        findViewById<LinearLayout>(R.id.menu_first).visibility = if (state == STATE_IDLE && !AppUtil.isSupportedDevice()) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
        findViewById<LinearLayout>(R.id.menu_concise).visibility = if (state == STATE_IDLE && AppUtil.isSupportedDevice()) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }

        // The shop list is snapshotted on entering a shop only, so the bill and 取消 compare with
        // the house as it stood before the first choice.
        if (state == STATE_HOME_SHOP_HALF || state == STATE_HOME_SHOP_FULL) {
            // Example: IDLE to HOME_SHOP_HALF takes a snapshot, and so does a move from a dress
            // state. HOME_SHOP_HALF to HOME_SHOP_FULL does not, because was is already a home shop
            // state.
            if (was != STATE_HOME_SHOP_HALF && was != STATE_HOME_SHOP_FULL) HomeViewModel.instance.snapshotShopList()
            this.shopUiHelper.refreshContent()
        }
        if (state == STATE_DRESS_SHOP_HALF || state == STATE_DRESS_SHOP_FULL) {
            if (was != STATE_DRESS_SHOP_HALF && was != STATE_DRESS_SHOP_FULL) HomeViewModel.instance.snapshotShopList()
            this.shopDressHelper.refreshGoods()
        }
        //log
        if (state == STATE_MENU) {
            Analytics.trackEventOnce("Home.Drawer.Popup.IM")
        } else if (state == STATE_HOME_SHOP_HALF || state == STATE_HOME_SHOP_FULL) {
            Analytics.trackEventOnce("HomeMall.IM", "uid", AppSettings.userId)
        } else if (state == STATE_DRESS_SHOP_HALF || state == STATE_DRESS_SHOP_FULL) {
            Analytics.trackEventOnce("DressupMall.IM", "uid", AppSettings.userId)
        }
        // 商城页隐藏顶部组件
        if (state == STATE_HOME_SHOP_HALF || state == STATE_HOME_SHOP_FULL || state == STATE_DRESS_SHOP_HALF || state == STATE_DRESS_SHOP_FULL) {
            (context as MainActivity).hideHeadViews()
            // Shop states hide the header and show the shop title, passing true for the home shop
            // and false for the dress shop. IDLE and MENU restore the header and hide the title.
            if (state == STATE_HOME_SHOP_HALF || state == STATE_HOME_SHOP_FULL) {
                (context as MainActivity).showShopTitle(true)
            } else {
                (context as MainActivity).showShopTitle(false)
            }
        } else {
            (context as MainActivity).showHeadViews()
            (context as MainActivity).hideShopTitle()
        }
    }

    /**
     * showRed starts from the stored flag. Type 1 turns it on when the stored time is not today,
     * types 2 and 4 turn it on, and type 3 turns it on when the stored time is 0. Any other type
     * turns it off. Example: a type 1 item last stored yesterday gets true.
     */
    fun setHomeItemRed(items: List<HomeItemBean>) {
        for (item in items) {
            //1 每天显示一次红点 2 总是显示  3 出现一次后一直隐藏 4最新显示 一直显示 5 永不显示
            val helper = AdvertiseHelper.instance
            val lastShowTime = helper.getItemLastShowTime(item.name)
            var hasRed = helper.hasItemRed(item.name)
            item.showRed = hasRed
            when (item.red_dot_type) {
                1 -> {
                    if (!DateUtil.isSameDay(lastShowTime, System.currentTimeMillis())) {
                        item.showRed = true
                        hasRed = true
                    }
                }
                2 -> {
                    item.showRed = true
                    hasRed = true
                }
                3 -> {
                    if (lastShowTime == 0L) {
                        item.showRed = true
                        hasRed = true
                    }
                }
                4 -> {
                    item.showRed = true
                    hasRed = true
                }
                else -> {
                    item.showRed = false
                    hasRed = false
                }
            }

            // Type 0 drops the stored record. Every other type saves the id, the name, the current
            // time as lastShowTime and the computed flag, so the next call compares against this
            // moment.
            if (item.red_dot_type == 0) {
                item.showRed = false
                helper.removeBoxItemById(item.id)
            } else {
                val json = JSONObject()
                json["id"] = item.id
                json["name"] = item.name
                json["lastShowTime"] = System.currentTimeMillis()
                json["hasRed"] = hasRed
                helper.saveBoxItem(json)
            }
        }
    }

    /**
     * Opens the dress shop in HALF. From the drawer it closes the drawer and slides the panel in;
     * from FULL it only reopens the list; from any other state it slides the panel in. Each call
     * hides the floating ad and loads the dress pop list.
     */
    fun openDressShop() {
        val dress = findViewById<View>(R.id.layout_dress_shop)
        dress.findViewById<ConstraintLayout>(R.id.layout_vip_purchase).gone()
        (context as MainActivity).resumeDressView()
        if (state == STATE_MENU) {
            // closeMenu passes through IDLE, so the setCurState below counts this as a new visit
            // and takes a snapshot.
            this.closeMenu()
            dress.startAnimation(enterAnimation)
            dress.visibility = View.VISIBLE
            HomeViewModel.instance.markDialogShown()
        } else if (state == STATE_DRESS_SHOP_FULL) {
            this.setDressPanelOpen(true)
        } else {
            HomeViewModel.instance.markDialogShown()
            dress.startAnimation(enterAnimation)
            dress.visibility = View.VISIBLE
        }
        setCurState(STATE_DRESS_SHOP_HALF)
        (context as MainActivity).hideFloatingAd()
        getDressPopWindow()
    }

    /**
     * Like openDressShop, but it returns early when already in HALF. From IDLE it shows the panel
     * without hiding the floating ad or loading the pop list.
     */
    fun requestDressShop() {
        if (this.state == STATE_DRESS_SHOP_HALF) {
            return
        } else if (this.state == STATE_MENU) {
            this.openDressShop()
        } else if (this.state == STATE_DRESS_SHOP_FULL) {
            this.setDressPanelOpen(true)
            this.setCurState(STATE_DRESS_SHOP_HALF)
        } else if (this.state == STATE_IDLE) {
            (context as MainActivity).resumeDressView()
            HomeViewModel.instance.markDialogShown()
            val dress = findViewById<View>(R.id.layout_dress_shop)
            dress.startAnimation(enterAnimation)
            dress.visibility = View.VISIBLE
            setCurState(STATE_DRESS_SHOP_HALF)
        }
    }

    /**
     * Moves the dress shop from HALF to FULL and collapses the list with animation. Any other
     * state returns at once.
     */
    fun expandDressShop() {
        if (this.state != STATE_DRESS_SHOP_HALF) {
            return
        }
        state = STATE_DRESS_SHOP_FULL
        setCurState(STATE_DRESS_SHOP_FULL)
        this.setDressPanelClosed(true)
    }

    /**
     * Opens the drawer only from IDLE. setCurState runs before the group is shown, so both menu
     * bars are already hidden.
     */
    fun openMenu() {
        if (this.state != STATE_IDLE) {
            return
        }
        setCurState(STATE_MENU)

        val menuGroup = findViewById<ConstraintLayout>(R.id.menu_group)
        menuGroup.visibility = View.VISIBLE
        menuGroup.startAnimation(enterAnimation)
    }

    /**
     * Opens the home shop in HALF. From the drawer it also clears ShopDataHelper's pendingId; from
     * FULL it reopens the content; otherwise it shows the switch and slides the group in. Each
     * call hides the floating ad, loads the furniture pop list and runs the exchange guide check.
     */
    fun openHomeShop() {
        val shop = findViewById<View>(R.id.shop_group)
        shop.findViewById<ConstraintLayout>(R.id.layout_vip_purchase).gone()
        if (state == STATE_MENU) {
            // closeMenu resets the state to IDLE first, so the setCurState below counts this as a
            // new visit and takes a snapshot.
            this.closeMenu()
            shop.findViewById<RadioGroup>(R.id.layout_switch).visible()
            shop.startAnimation(enterAnimation)
            shop.visibility = View.VISIBLE

            HomeViewModel.instance.markDialogShown()
            ShopDataHelper.instance.pendingId = null
        } else if (state == STATE_HOME_SHOP_FULL) {
            this.setShopContentOpen(true)
        } else {
            shop.findViewById<RadioGroup>(R.id.layout_switch).visible()

            HomeViewModel.instance.markDialogShown()
            shop.startAnimation(enterAnimation)
            shop.visibility = View.VISIBLE
        }

        setCurState(STATE_HOME_SHOP_HALF)
        (context as MainActivity).hideFloatingAd()
        this.getShopPopWindow()

        this.showExchangeGuide()
    }

    /**
     * isFromHomeCheck is recorded on every call, even when the method returns early. From IDLE it
     * only slides the group in and sets HALF, leaving the switch, the pop list and the floating ad
     * as they are.
     */
    fun requestHomeShop(isFromHomeCheck: Boolean = false) {
        this.isFromHomeCheck = isFromHomeCheck
        if (this.state == STATE_HOME_SHOP_HALF) {
            return
        } else if (this.state == STATE_MENU) {
            this.openHomeShop()
        } else if (this.state == STATE_HOME_SHOP_FULL) {
            this.setShopContentOpen(true)
            this.setCurState(STATE_HOME_SHOP_HALF)
        } else if (this.state == STATE_IDLE) {
            HomeViewModel.instance.markDialogShown()
            val shop = findViewById<View>(R.id.shop_group)
            shop.startAnimation(enterAnimation)
            shop.visibility = View.VISIBLE
            setCurState(STATE_HOME_SHOP_HALF)
        }
    }
}
