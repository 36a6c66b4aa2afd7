/*
 * Shows the person item of the dress screen and floats two pop-up menus and a heart animation over
 * the window's root view, each placed at the horizontal centre of the person's worn costume parts.
 * The owner's menu sets the person's status; the menu shown on someone else's person, and the
 * heart, call sendMiss. The shared LiveDataBean.matchAction value decides which of these appear,
 * and both its observers and the click handlers read it at the moment they run. Each menu view is
 * inflated once and moved between parents, so it is always removed from any parent before being
 * added again. bind must run before the click handlers have a dress to measure.
 */
package com.lansavik.belroto.view.dress

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import api.Repository
import app.pay.ChatMessageHelper
import com.alibaba.fastjson.JSONObject
import com.lansavik.belroto.CloserApp
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.DressBean
import com.lansavik.belroto.bean.DressCoserApplyBean
import com.lansavik.belroto.bean.LiveDataBean
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.ButtonSoundPlayer
import com.lansavik.belroto.util.DateUtils
import com.lansavik.belroto.util.DensityUtil2
import com.lansavik.belroto.util.DimenUtil
import com.lansavik.belroto.util.HiDataBus
import com.lansavik.belroto.util.RefreshDataUtil
import com.lansavik.belroto.util.RollTextUtil
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.UserSession
import com.lansavik.belroto.view.main.LikeAnimationView
import com.opensource.svgaplayer.SVGAImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.mainpage.HomeViewModel

class PersonHolder(val ctx: Context, attrs: AttributeSet?) : DressItemViewHolder(ctx, attrs) {

    /**
     * Inflated without a parent so it can be attached to the window root on demand; its
     * owner_group's margins are rewritten on every open.
     */
    val menuView = LayoutInflater.from(context).inflate(R.layout.dress_person_owner_menu_layout, null)
    /**
     * The owner_group's own layout params object; changing its margins and assigning it back is
     * what moves the menu.
     */
    val menuParams: ViewGroup.MarginLayoutParams
    val missView = LayoutInflater.from(context).inflate(R.layout.dress_person_other_menu_layout, null)
    val missParams: ViewGroup.MarginLayoutParams

    /**
     * Set only by bind; null until then, in which case centerX falls back to oldCenterX and isSelf
     * returns false.
     */
    var dress: DressBean? = null

    val oldCenterX: Int
        get() {
            // Uses dressItem's extra.x as a fraction of the view width, with 0.5 when absent, so a
            // 300 px wide view with no x gives 150.
            return (width * (dressItem?.extra?.x ?: 0.5f)).toInt()
        }

    // Horizontal center of the worn costume parts, in this view's coordinates
    val centerX: Int
        get() {
            val dress = dress
            if (dress==null|| dress.extra==null) {
                return oldCenterX
            }
            // Only parts with cid 1 are collected: the rest list when status is 0, the busy list
            // when status is 1, and nothing for any other status.
            val list = arrayListOf<DressCoserApplyBean.ShowBean>()
            val coserApply = dress.extra?.coser_apply
            if (coserApply != null) {
                for (bean in coserApply) {
                    if (bean.cid==1) {
                        if (this.dress?.extra?.status == 0 && !bean.rest.isNullOrEmpty()) {
                            list.addAll(bean.rest!!)
                        } else if (this.dress?.extra?.status == 1 && !bean.busy.isNullOrEmpty()) {
                            list.addAll(bean.busy!!)
                        }
                    }
                }
            }
            // Despite the names, right ends as the smallest pos_x and left as the largest pos_x +
            // width, so together they span all collected parts.
            var left = 0.0f
            var right = 0.0f
            var flag = true
            for (showBean in list) {
                if (flag) {
                    right = showBean.pos_x
                    flag = false
                } else {
                    if (showBean.pos_x < right) {
                        right = showBean.pos_x
                    }
                }
                if (showBean.pos_x + showBean.width > left) {
                    left = showBean.pos_x + showBean.width
                }
            }
            // Midpoint of that span, moved into the dress's own frame by subtracting dress.x, then
            // scaled from dress.width to this view's width. Example: parts at pos_x 100 (width 50)
            // and 120 (width 100) give right 100, left 220, midpoint 160; with dress.x 60 that is
            // 100, and a 300 px view over a dress width of 400 gives 75. An empty list gives px =
            // -dress.x.
            val px = right + (left - right) / 2 - dress.x
            return (width * 1.0f/dress.width * px).toInt()
        }

    init {
        // Status buttons: 0 for rest and 1 for busy, sent only when the network is available.
        // performClick runs menuView's own listener, so choosing a status also fades the menu out.
        menuView.findViewById<ImageView>(R.id.person_rest).setOnClickListener {
            if (UserSession.isBtnMusic()) {
                ButtonSoundPlayer.getInstance().playClickSound(ctx)
            }
            Analytics.trackEvent("Home.People.Status.CK","type","rest")
            if (AppUtil.isNetworkAvailable(CloserApp.getContext()!!)) {
                menuView.performClick()
                HomeViewModel.instance.updatePersonStatus(0)
            } else {
                ToastUtil.showToast("网络连接不可用，请检查网络")
            }
        }
        menuView.findViewById<ImageView>(R.id.person_work).setOnClickListener {
            if (UserSession.isBtnMusic()) {
                ButtonSoundPlayer.getInstance().playClickSound(ctx)
            }
            Analytics.trackEvent("Home.People.Status.CK","type","busy")
            if (AppUtil.isNetworkAvailable(CloserApp.getContext()!!)) {
                menuView.performClick()
                HomeViewModel.instance.updatePersonStatus(1)
            } else {
                ToastUtil.showToast("网络连接不可用，请检查网络")
            }
        }
        // Tapping anywhere on the menu's backdrop dismisses it.
        menuView.setOnClickListener {
            fadeOutAndRemove(menuView)
        }
        menuParams = menuView.findViewById<LinearLayout>(R.id.owner_group).layoutParams as ViewGroup.MarginLayoutParams
        missView.setOnClickListener {
            fadeOutAndRemove(missView)
        }
        missView.findViewById<ImageView>(R.id.miss_you).setOnClickListener {
            Analytics.trackEvent("Home.People.MissYou.CK")
            if (UserSession.isBtnMusic()) {
                ButtonSoundPlayer.getInstance().playClickSound(ctx)
            }
            if (AppUtil.isNetworkAvailable(context)) {
                sendMiss()
            } else {
                ToastUtil.showToast("网络连接不可用，请检查网络")
            }
        }
        missParams = missView.findViewById<LinearLayout>(R.id.other_group).layoutParams as ViewGroup.MarginLayoutParams
        // Hides and stops the heart before sending, so it cannot be tapped again while the request
        // runs, then plays a LikeAnimationView added to the root view.
        findViewById<SVGAImageView>(R.id.person_get_heart).setOnClickListener {
            Analytics.trackEvent("Home.People.Get.CK")
            if (UserSession.isBtnMusic()) {
                ButtonSoundPlayer.getInstance().playClickSound(ctx)
            }
            if (AppUtil.isNetworkAvailable(context)) {
                RollTextUtil.setInvisible(findViewById<SVGAImageView>(R.id.person_get_heart))
                findViewById<SVGAImageView>(R.id.person_get_heart).stopAnimation()
                sendMiss()
                val likeAnimationView = LikeAnimationView(context, attrs)
                (rootView as ViewGroup).addView(likeAnimationView)
                likeAnimationView.restart()
            } else {
                ToastUtil.showToast("网络连接不可用，请检查网络")
            }
        }
        // The cast means ctx must be a BaseActivity; the observer lives as long as that activity.
        // A value of 3 swaps the miss menu for the heart.
        LiveDataBean.matchAction.observe(ctx as BaseActivity, Observer<Int> { integer ->
            if (integer == 3) {
                Analytics.trackEvent("Home.People.Get.IM")
                hideMissView()
                showGetHeart()
            }
        })

        // A true value on this bus event detaches both menus and hides the heart.
        HiDataBus.with<Boolean>("EVENT_HIDE_MISS_VIEW")
                .observe(ctx, Observer<Boolean> { aBoolean ->
                    if (aBoolean == true) {
                        detachMenus()
                    }
                })
    }

    override fun createItemView(): View {
        return LayoutInflater.from(context).inflate(R.layout.dress_person_item_layout, null)
    }

    /**
     * Clipping is turned off so children can draw outside this view's bounds. Unless matchAction
     * is 3, the first init on a new day shows the miss menu after one second and records the time,
     * so it appears at most once per day.
     */
    override fun onInit() {
        super.onInit()
        setClipChildren(false)
        setClipToPadding(false)
        if ((LiveDataBean.matchAction.value?:1) != 3) {
            if (!DateUtils.isSameDay(
                            HomeViewModel.instance.firstEnterEveryday,
                            System.currentTimeMillis())) {
                postDelayed({
                    showMissView()
                    HomeViewModel.instance.saveFirstEnterTime(System.currentTimeMillis())
                }, 1000)
            }
        }
    }

    override fun getTopPadding(): Int {
        return DensityUtil2.dp2px(context, 80f)
    }

    /**
     * Each bind first clears menus left over from the previous dress, then shows the heart when
     * matchAction is 3.
     */
    override fun bind(dress: DressBean) {
        this.dress = dress
        detachMenus()
        if ((LiveDataBean.matchAction.value?:1) == 3) {
            showGetHeart()
        }
        Analytics.trackEventOnce("Home.People.IM","uid",UserSession.userId)
        findViewById<PersonView>(R.id.person_view).setPersonData(dress)
        val group = findViewById<ViewGroup>(R.id.person_view)
        group.tag=dress
        updateMenuSelection()
        // Removing the menu before adding it again avoids adding a view that already has a parent,
        // which ViewGroup rejects.
        itemView.findViewById<FrameLayout>(R.id.person_icon_group).setOnClickListener {
            if (UserSession.isBtnMusic()) {
                ButtonSoundPlayer.getInstance().playClickSound(context)
            }
            if (isSelf()) {
                Analytics.trackEvent("Home.People.CK","type","me")
                // While the heart is visible the owner menu does not open.
                if (findViewById<SVGAImageView>(R.id.person_get_heart).visibility == View.VISIBLE) {
                    return@setOnClickListener
                }
                if (menuView.parent != null) {
                    (menuView.parent as ViewGroup).removeView(menuView)
                }
                (rootView as ViewGroup).addView(menuView)
                // Converts the costume centre into the parent's coordinates, less its horizontal
                // scroll, then shifts left by 52 dp, half of the 104 dp menu width, so the menu is
                // centred. Example: left 200, scrollX 50, centerX 75 and 52 dp at density 2 (104
                // px) give x = 121.
                val x = left - (parent as View).scrollX + centerX - DensityUtil2.dp2px(context,52f)
                val y = top + DensityUtil2.dp2px(context, 30f)
                menuParams.leftMargin = x
                menuParams.topMargin = y
                menuParams.width = DimenUtil.dpToPxInt(104)
                menuView.findViewById<LinearLayout>(R.id.owner_group).layoutParams = menuParams
                fadeIn(menuView)
            } else {
                Analytics.trackEvent("Home.People.CK","type","ta")
                // Nothing opens while the state is 3. In state 2 the icon shows the already-sent
                // image and the menu closes itself after 2 seconds.
                val matchAction = LiveDataBean.matchAction.value ?: 1
                if (matchAction != 3) {
                    val rootView = rootView as ViewGroup
                    if (matchAction == 2) {
                        Analytics.trackEventOnce("Home.People.Sent.IM")
                        missView.findViewById<ImageView>(R.id.miss_you).setImageResource(R.drawable.xnl_yfs_icon)
                    } else {
                        missView.findViewById<ImageView>(R.id.miss_you).setImageResource(R.drawable.xnl_icon)
                    }
                    if (missView.parent != null) {
                        (missView.parent as ViewGroup).removeView(missView)
                    }
                    rootView.addView(missView)
                    val parent = parent as View
                    // Same centring as the owner menu, using half of the 54 dp width.
                    val x = left - parent.scrollX + centerX - DimenUtil.dpToPxInt(27)
                    val y = top + DensityUtil2.dp2px(context, 30f)
                    missParams.leftMargin = x
                    missParams.topMargin = y
                    missParams.width = DimenUtil.dpToPxInt(54)
                    missView.findViewById<LinearLayout>(R.id.other_group).layoutParams = missParams
                    fadeIn(missView)
                    if (matchAction == 2) {
                        postDelayed({ fadeOutAndRemove(missView) }, 2000)
                    }
                }
            }
        }
    }

    fun updateMenuSelection() {
        // With no status, 0 is assumed, so rest is selected and busy is not.
        val status = dressItem?.extra?.status ?: 0
        val selected = status == 0
        menuView.findViewById<ImageView>(R.id.person_rest).isSelected = selected
        menuView.findViewById<ImageView>(R.id.person_work).isSelected = !selected
    }

    /**
     * centerX depends on width, so the heart is placed again when the size changes.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if ((LiveDataBean.matchAction.value?:1) == 3) {
            hideMissView()
            showGetHeart()
        }
    }

    fun isSelf(): Boolean {
        // False when either the dress or its extra is null.
        return dress?.extra?.is_self ?: return false
    }

    fun detachMenus() {
        if (menuView.parent != null) {
            (menuView.parent as ViewGroup).removeView(menuView)
        }
        if (missView.parent != null) {
            (missView.parent as ViewGroup).removeView(missView)
        }
        // Hides the heart as well, so a later bind only shows it again if matchAction is still 3.
        RollTextUtil.setGone(findViewById<SVGAImageView>(R.id.person_get_heart))
    }

    /**
     * The view is removed from the root only when the fade ends; a cancelled fade leaves it
     * attached at whatever alpha it reached.
     */
    fun fadeOutAndRemove(view: View) {
        view.animate().alpha(0f).setListener(object : Animator.AnimatorListener {
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                (rootView as ViewGroup).removeView(view)
            }

            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}
        }).setDuration(300).start()
    }

    fun fadeIn(view: View) {
        view.alpha = 0f
        // Clearing the listener keeps the removal set by an earlier fade-out from running when
        // this fade-in ends.
        view.animate().alpha(1f).setListener(null).setDuration(300).start()
    }

    fun sendMiss() {
        Analytics.trackEvent("Home.MissYou.CK","status",((LiveDataBean.matchAction.value?:1)-1).toString())
        // No request is sent while loadingState is 1.
        if (RefreshDataUtil.loadingState == 1) {
            return
        }
        // Nothing is sent while the state is 2; state 3 is answered with 2 and command data 1
        var finalMatchAction = LiveDataBean.matchAction.value ?: 1
        var cmdData = 3
        if (finalMatchAction != 2) {
            if (finalMatchAction == 3) {
                finalMatchAction = 2
                cmdData = 1
            }
            // The request runs on the IO dispatcher and its result is handled on Main. A thrown
            // error becomes null, and then nothing changes and the menu stays open.
            GlobalScope.launch(Dispatchers.Main) {
                val defaultBean = withContext(Dispatchers.IO) {
                    runCatching {
                        Repository.sendAction(finalMatchAction)
                    }.getOrNull()
                }
                if (defaultBean != null) {
                    // On success the server's matchAction is written to the live data, which
                    // notifies the observers above, and to the saved session copy. The peer is
                    // then told through the pairAction command.
                    LiveDataBean.setMatchAction(defaultBean.matchAction)
                    val mainBean = UserSession.mainBean
                    mainBean?.matchAction = defaultBean.matchAction
                    val jsonObject = JSONObject()
                    jsonObject["matchAction"] = cmdData
                    val data = jsonObject.toJSONString()
                    ChatMessageHelper.instance.sendCmdWithData("pairAction", true, data)
                    UserSession.saveMainData(mainBean)
                    fadeOutAndRemove(missView)
                }
            }
        }
    }

    fun hideMissView() {
        // Fades out only when the menu is attached somewhere.
        if (missView.parent != null) {
            fadeOutAndRemove(missView)
        }
    }

    fun showMissView() {
        // Shown only on someone else's person, centred with the same offsets used in bind.
        if (!isSelf()) {
            if (missView.parent != null) {
                (missView.parent as ViewGroup).removeView(missView)
            }
            (rootView as ViewGroup).addView(missView)
            if (parent == null) {
                return
            }
            val parent = parent as View
            val x = left - parent.scrollX + centerX - DimenUtil.dpToPxInt(27)
            val y = top + DensityUtil2.dp2px(context, 30f)
            missParams.leftMargin = x
            missParams.topMargin = y
            missParams.width = DimenUtil.dpToPxInt(54)
            missView.findViewById<LinearLayout>(R.id.other_group).layoutParams = missParams
            fadeIn(missView)
        }
    }

    /**
     * Switches the miss icon to the sent image and logs that the sent state was seen, at most
     * once.
     */
    fun markMissSent() {
        Analytics.trackEventOnce("Home.People.Sent.IM")
        missView.findViewById<ImageView>(R.id.miss_you).setImageResource(R.drawable.xnl_yfs_icon)
    }

    fun showGetHeart() {
        // Only the owner's own person gets the heart. It is placed 42 dp left of the costume
        // centre, its SVGA asset is loaded and animated, and any open owner menu is removed.
        if (isSelf()) {
            val svgaImageView = findViewById<SVGAImageView>(R.id.person_get_heart)
            val margingParams = svgaImageView.layoutParams as ViewGroup.MarginLayoutParams
            margingParams.leftMargin = centerX - DimenUtil.dpToPxInt(42)
            findViewById<SVGAImageView>(R.id.person_get_heart).layoutParams = margingParams
            RollTextUtil.setVisible(findViewById<SVGAImageView>(R.id.person_get_heart))
            findViewById<SVGAImageView>(R.id.person_get_heart).loadAsset("Get.svga")
            findViewById<SVGAImageView>(R.id.person_get_heart).startAnimation()
            if (menuView.parent != null) {
                (rootView as ViewGroup).removeView(menuView)
            }
        }
    }
}
