/*
 * Runs a personal-center screen. initView wires click handlers that log analytics events and open
 * the settings, profile, membership, achievement, date-picker and pair-buy payment flows. initData
 * subscribes to shared LiveData and bus events, attaches the four-column icon grid and starts the
 * first loads. loadVipInfo stores the response in AppSettings and in singleItemId and
 * singleProductMoney, which the pair-buy click handler later reads, then repaints through
 * showVipInfo and showAchievement. Icons come from a dedicated API call or from AdvertiseHelper
 * depending on AppUtil.isSupportedDevice, and showFunctionList binds them and then places red-dot
 * overlays next to matching icons using the scrollY kept by the scroll listener.
 */
package com.lansavik.belroto.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.pickerview.view.BasePickerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.lansavik.belroto.CloserApp
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.base.BaseFragment
import com.lansavik.belroto.bean.AdvertiseBean
import com.lansavik.belroto.bean.AdvertisePage
import com.lansavik.belroto.bean.AdvertisePosition
import com.lansavik.belroto.bean.LiveDataBean
import com.lansavik.belroto.bean.MainBean
import com.lansavik.belroto.bean.VipInfoBean
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.CoroutineScopeKtx
import com.lansavik.belroto.util.DateUtils
import com.lansavik.belroto.util.DimenUtil
import com.lansavik.belroto.util.HiDataBus
import com.lansavik.belroto.util.PopupSource
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.RollTextUtil
import com.lansavik.belroto.util.ShareHelper
import com.lansavik.belroto.util.SpannableStringUtils
import com.lansavik.belroto.util.UpdateUtil
import com.lansavik.belroto.util.UrlConfig
import com.lansavik.belroto.util.VipNavigator
import com.lansavik.belroto.util.loadImage
import com.lansavik.belroto.view.CountDownView
import com.lansavik.belroto.view.HeadView
import com.lansavik.belroto.web.WebCommonActivity
import com.lansavik.belroto.web.XMWebActivity
import decoration.GridSpacingDecoration
import app.dialog.PayDialog
import app.http.ApiManager
import app.http.HttpResponseUtil
import app.mainpage.HomeViewModel
import app.pager.BaseItemAdapter
import app.pager.CommonAdapter
import app.pager.ItemClickListener
import app.pager.ViewHolder
import app.pay.AdvertiseHelper
import app.pay.PayManager
import app.text.spans.SpanBuilder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import kotlin.jvm.internal.Ref

/**
 * 个人中心简版 Fragment
 */
class PersonCenterBriefFragment : BaseFragment() {

    /**
     * Last vertical offset reported by the scroller's listener, in pixels. positionRedDot adds it
     * to each dot's y value, so it must hold the current offset before the dots are laid out.
     */
    private var scrollY = 0

    override fun getLayoutId(): Int = R.layout.fragment_person_center_brief

    /**
     * The single adapter for the function-icon grid. initData attaches it to rv_func_list,
     * showFunctionList replaces its data, and positionRedDot searches its listData by title to
     * find which cell a dot belongs to.
     */
    private val adapter = CommonAdapter()
        .register(FunctionIconBinder())

    /**
     * Only listeners and fixed view state are set here. Data-driven content is filled in by
     * initData and the load methods.
     */
    override fun initView() {
        requireView().findViewById<ImageView>(R.id.iv_person_back).setOnClickListener {
            activity?.finish()
        }

        requireView().findViewById<ImageView>(R.id.iv_setting).setOnClickListener {
            // Each click handler logs under one of two event schemes. Supported devices use the
            // SimplePersonCenter event with key pt, and other devices use the PersonalCenter event
            // names, some of which take key type. A few handlers log only on supported devices.
            if (AppUtil.isSupportedDevice()) {
                Reporter.trackEvent("SimplePersonCenter.CK", "pt", "设置")
            } else {
                Reporter.trackEvent("PersonalCenter.FunctionalArea.CK", "type", "设置")
            }
            val intent = Intent(requireContext(), MainSetting::class.java)
            startActivity(intent)
        }

        requireView().findViewById<HeadView>(R.id.head_self).setOnClickListener {
            if (AppUtil.isSupportedDevice()) {
                Reporter.trackEvent("SimplePersonCenter.CK", "pt", "头像")
            }
            // Only the own avatar clears the red dot. Both avatars lead to the same
            // LoveInfoActivity.
            requireView().findViewById<HeadView>(R.id.head_self).setRedVisible(false)
            // Persisting false keeps the dot hidden when initData or the bubble observer later
            // calls setRedVisible(AppSettings.pcHeadRed).
            AppSettings.pcHeadRed = false
            // If the fragment is detached the handler returns without navigating, so a null
            // activity is never used.
            val activity = activity ?: return@setOnClickListener
            activity.startActivity(Intent(activity, LoveInfoActivity::class.java))
        }

        requireView().findViewById<HeadView>(R.id.head_other).setOnClickListener {
            if (AppUtil.isSupportedDevice()) {
                Reporter.trackEvent("SimplePersonCenter.CK", "pt", "头像")
            }
            val activity = activity ?: return@setOnClickListener
            activity.startActivity(Intent(activity, LoveInfoActivity::class.java))
        }

        requireView().findViewById<ConstraintLayout>(R.id.layout_vip).setOnClickListener {
            if (AppUtil.isSupportedDevice()) {
                Reporter.trackEvent("SimplePersonCenter.CK", "pt", "会员中心")
            } else {
                Reporter.trackEvent("PersonalCenter.VIPEntrance.CK")
            }
            VipNavigator.openVip(requireContext(), PopupSource.PERSON_CENTER)
        }

        // This handler behaves like the layout_vip one, except that it also logs ToVIPBuy.Way
        // before opening the same membership screen.
        requireView().findViewById<ConstraintLayout>(R.id.layout_normal).setOnClickListener {
            if (AppUtil.isSupportedDevice()) {
                Reporter.trackEvent("SimplePersonCenter.CK", "pt", "会员中心")
            } else {
                Reporter.trackEvent("PersonalCenter.VIPEntrance.CK")
            }
            Reporter.trackEvent("ToVIPBuy.Way", "page", "个人中心")
            VipNavigator.openVip(requireContext(), PopupSource.PERSON_CENTER)
        }

        adapter.setOnItemClickListener(object : ItemClickListener<Any> {
            override fun onItemClick(data: Any?, position: Int) {
                // showFunctionList is the only place that sets this adapter's data, and it passes
                // AdvertiseBean.ListBean items, so the cast matches what the adapter holds.
                val bean = data as AdvertiseBean.ListBean
                if (AppUtil.isSupportedDevice()) {
                    Reporter.trackEvent("SimplePersonCenter.CK", "pt", bean.main_title ?: "")
                } else {
                    Reporter.trackEvent("PersonalCenter.FunctionalArea.CK", "type", bean.main_title ?: "")
                }
                bean.run {
                    // Because run is inline, this return leaves onItemClick itself. An item
                    // without a target is still logged but opens nothing.
                    if (target.isNullOrEmpty()) return
                    // Items that carry extra.android data go through AdvertiseHelper. The click is
                    // reported with a final flag of true, compared with false in showFunctionList,
                    // and the target is then opened in XMWebActivity. All other targets are handed
                    // to VipNavigator.navigate.
                    if (extra?.android != null) {
                        AdvertiseHelper.instance.reportThirdAdEvent(
                            requireContext(),
                            extra?.android?.appKey ?: "",
                            extra?.android?.placeId ?: "",
                            extra?.android?.placeMaterialId ?: "",
                            extra?.android?.materialId ?: "",
                            true
                        )
                        XMWebActivity.start(requireContext(), target!!)
                    } else {
                        VipNavigator.navigate(requireContext(), target)
                    }
                }
            }
        })

        requireView().findViewById<TextView>(R.id.tv_days).setOnClickListener {
            if (AppUtil.isSupportedDevice()) {
                Reporter.trackEvent("SimplePersonCenter.CK", "pt", "时间")
            }
            showLoveTimePicker()
        }

        // This fades iv_head in over the first 44dp of scrolling. For example, if 44dp converts to
        // 132px, a scrollY of 66 gives an alpha of 66/132 = 0.5. At 132px or more the alpha stays
        // at 1, and negative offsets give 0.
        requireView().findViewById<NestedScrollView>(R.id.scroller)
            .setOnScrollChangeListener { _: NestedScrollView, _: Int, scrollY: Int, _: Int, _: Int ->
                this@PersonCenterBriefFragment.scrollY = scrollY
                when {
                    scrollY < 0 -> requireView().findViewById<ImageView>(R.id.iv_head).alpha = 0f
                    scrollY in 0..<DimenUtil.dpToPxInt(44) -> {
                        requireView().findViewById<ImageView>(R.id.iv_head).alpha = scrollY * 1.0f / DimenUtil.dpToPxInt(44)
                    }
                    else -> requireView().findViewById<ImageView>(R.id.iv_head).alpha = 1f
                }
            }
        // The reset to the top is posted so it runs after layout. The nullable view lookup covers
        // the case where the view has been destroyed before the runnable runs.
        requireView().findViewById<NestedScrollView>(R.id.scroller).post {
            view?.findViewById<NestedScrollView>(R.id.scroller)?.apply { scrollTo(0, 0) }
        }

        requireView().findViewById<RelativeLayout>(R.id.rl_person_center_achievement).setOnClickListener {
            if (AppUtil.isSupportedDevice()) {
                Reporter.trackEvent("SimplePersonCenter.CK", "pt", "成就")
            } else {
                Reporter.trackEvent("PersonalCenter.FunctionalArea.CK", "type", "心动成就")
            }
            WebCommonActivity.start(requireContext(), UrlConfig.getUrl(), "")
        }

        // The back arrow is shown only on devices where AppUtil.isSupportedDevice is false.
        if (!AppUtil.isSupportedDevice()) {
            RollTextUtil.setVisible(requireView().findViewById<ImageView>(R.id.iv_person_back))
        } else {
            RollTextUtil.setGone(requireView().findViewById<ImageView>(R.id.iv_person_back))
        }

        val tvPriceFullRate = requireView().findViewById<TextView>(R.id.tv_pair_buy_vip_normal_price)
        // OR-ing with the existing flags adds the strike-through while keeping the flags the paint
        // already had, for the crossed-out original price.
        tvPriceFullRate.paint.flags = tvPriceFullRate.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG

        requireView().findViewById<ConstraintLayout>(R.id.layout_pair_buy_vip).setOnClickListener {
            if (!isAdded) return@setOnClickListener
            // Integer division drops the remainder, so a singleProductMoney of 1990 is logged as
            // 19. The value stays 0 until loadVipInfo has succeeded once.
            Reporter.trackEvent("BuyForOther.CK", "money", (singleProductMoney / 100).toString(), "type", "个人中心")
            val baseActivity = activity as BaseActivity
            // The two actions given to PayDialog differ only in the second argument to
            // buyVipProduct, 1 or 2. Both send the singleItemId cached by loadVipInfo, which is an
            // empty string when the server sent 0.
            PayDialog(
                baseActivity,
                {
                    PayManager.getInstance().buyVipProduct(
                        activity as BaseActivity, 1, singleItemId,
                        sceneId = 1, planId = 1, openFrom = singleProductMoney / 100, frameId = 45
                    )
                },
                {
                    PayManager.getInstance().buyVipProduct(
                        activity as BaseActivity, 2, singleItemId,
                        sceneId = 1, planId = 1, openFrom = singleProductMoney / 100, frameId = 45
                    )
                }
            ).show()
        }
    }

    override fun initData() {
        // The fragment is the lifecycle owner, so updates stop when it is destroyed. The isAdded
        // check below also skips emissions that arrive while it is detached.
        LiveDataBean.mainData.observe(this) { mainBean: MainBean? ->
            mainBean?.let {
                if (!isAdded) return@let
                // Avatars reload only when the URL differs from the cached one, which avoids
                // reloading the image on every mainData emission. Names, days and frames are
                // refreshed every time.
                if (avatarSelf != it.avatarSelf) {
                    avatarSelf = it.avatarSelf
                    requireView().findViewById<HeadView>(R.id.head_self).loadHeadImageBySex(it.avatarSelf, true)
                }
                if (avatarOther != it.avatarOther) {
                    avatarOther = it.avatarOther
                    requireView().findViewById<HeadView>(R.id.head_other).loadHeadImageBySex(it.avatarOther, false)
                }
                // Each name is cut to 6 characters by RollTextUtil.setTruncatedText.
                RollTextUtil.setTruncatedText(requireView().findViewById<TextView>(R.id.tv_name_self), it.nickNameSelf, 6)
                RollTextUtil.setTruncatedText(requireView().findViewById<TextView>(R.id.tv_name_other), it.nickNameOther, 6)
                showTogetherDays(it)

                requireView().findViewById<HeadView>(R.id.head_self).showFrameFromBean(true)
                requireView().findViewById<HeadView>(R.id.head_other).showFrameFromBean(false)
            }
        }

        // A frame update refreshes only the own avatar's frame.
        HomeViewModel.instance.frameUpdated.observe(this) { updated ->
            if (updated == true) {
                requireView().findViewById<HeadView>(R.id.head_self).showFrameFromBean(true)
            }
        }

        HomeViewModel.instance.bubbleUpdatedLiveData.observe(this) { updated ->
            if (updated == true) {
                requireView().findViewById<HeadView>(R.id.head_self).setRedVisible(AppSettings.pcHeadRed)
            }
        }

        // After a successful payment, the refresh waits 1500 ms on the main looper before
        // reloading VIP info and icons. The isAdded check inside the delayed block covers the
        // fragment being removed during the wait.
        HiDataBus.with("VIP_PAY_SUCCESS").observe(this, Observer {
            if (it as Boolean) {
                Handler(Looper.getMainLooper()).postDelayed({
                    if (isAdded) {
                        loadVipInfo()
                        loadIconList(true)
                    }
                }, 1500)
            }
        })

        // This observer repaints from the cached AppSettings.vipInfo rather than making a new
        // request. Nothing happens if no VIP info has been loaded yet.
        HiDataBus.with("person_achievement_update").observe(this, Observer {
            if (it == true) {
                if (!isAdded) return@Observer
                AppSettings.vipInfo?.let { it1 -> showAchievement(it1) }
            }
        })

        // The column count of 4 here matches the first argument of GridSpacingDecoration below, so
        // the spacing lines up with the grid.
        requireView().findViewById<RecyclerView>(R.id.rv_func_list).layoutManager = GridLayoutManager(requireContext(), 4)
        requireView().findViewById<RecyclerView>(R.id.rv_func_list).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.rv_func_list)
            .addItemDecoration(GridSpacingDecoration(4, DimenUtil.dpToPxInt(34), 0, DimenUtil.dpToPxInt(36), false))

        // Passing true requests a reload. Only the AdvertiseHelper path uses this flag.
        loadIconList(true)

        // Cached VIP info, if there is any, is shown at once. loadVipInfo then repaints the screen
        // when the fresh response arrives.
        AppSettings.vipInfo?.let { showVipInfo(it) }
        loadVipInfo()

        // When the countdown ends, the same 限时 to 限量 swap that buildDiscountText applies to an
        // expired discount is made on the label text already shown. An empty label is left alone.
        requireView().findViewById<CountDownView>(R.id.view_count_down).setCountOverListener(object : CountDownView.CountOverListener {
            override fun onCountOver() {
                val oldText = requireView().findViewById<TextView>(R.id.tv_lottery).getText().toString()
                if (oldText.isNotEmpty()) {
                    requireView().findViewById<TextView>(R.id.tv_lottery).setText(
                        oldText.replace("时", "量", false)
                    )
                }
            }
        })

        // Sets the initial dot state. bubbleUpdatedLiveData refreshes it later.
        requireView().findViewById<HeadView>(R.id.head_self).setRedVisible(AppSettings.pcHeadRed)
    }

    /**
     * Does nothing when AppSettings.mainBean is null. Any exception from parsing loveTime or
     * building the picker is caught and printed, so the picker just does not open.
     */
    private fun showLoveTimePicker() {
        val mainBean: MainBean? = AppSettings.mainBean

        if (mainBean != null) {
            try {
                val startDate = Calendar.getInstance()
                startDate.setTime(dateFormat.parse(mainBean.loveTime))

                // The selectable range is fixed from 1901-01-01 to 2099-12-31. The initial date
                // comes from loveTime and is passed to setDate.
                val firstDate = dateFormat.parse("1901-01-01")
                val lastDate = dateFormat.parse("2099-12-31")
                val start = Calendar.getInstance()
                start.setTime(firstDate)
                val end = Calendar.getInstance()
                end.setTime(lastDate)

                // A one-element array and the Ref that DatePickCallback takes let the submit, cancel
                // and select callbacks refer to the picker, which is only assigned after the builder
                // finishes.
                val pvTime = arrayOfNulls<BasePickerView>(1)
                val picker = Ref.ObjectRef<TimePickerView?>()
                // The layout callback hides ll_btn and takes over the title, submit and cancel
                // views. Cancel dismisses the picker through pvTime and submit calls returnData
                // through picker. Taps can only happen after show, and by then both holders are
                // assigned.
                pvTime[0] = TimePickerBuilder(requireContext(), DatePickCallback(picker, this))
                    .setLayoutRes(R.layout.dialog_time_select) { v ->
                        v.findViewById<View>(R.id.ll_btn).visibility = View.GONE
                        val tvTitle = v.findViewById<TextView>(R.id.tv_title)
                        tvTitle.text = "我们在一起"
                        val tvSubmit = v.findViewById<TextView>(R.id.tv_submit)
                        tvSubmit.text = "确定"
                        val tvCancel = v.findViewById<TextView>(R.id.tv_cancel)
                        tvCancel.text = "取消"
                        tvCancel.setOnClickListener {
                            pvTime[0]?.dismiss()
                        }
                        tvSubmit.setOnClickListener {
                            picker.element?.returnData()
                        }
                    }
                    .setOutSideCancelable(true)
                    .setBgColor(0)
                    .setItemVisibleCount(5)
                    .setDate(startDate)
                    .setRangDate(start, end)
                    .setLineSpacingMultiplier(3.5f)
                    .setContentTextSize(13)
                    .setLunarCalendar(vipLoaded)
                    .setLabel("", "", "", null, null, null)
                    .build()
                // The built picker is stored in the Ref so that the submit handler and
                // DatePickCallback can reach it.
                picker.element = pvTime[0] as TimePickerView
                pvTime[0]?.show()
            } catch (e2: Exception) {
                e2.printStackTrace()
            }
        }
    }

    /**
     * These hold the last avatar URLs applied in the mainData observer. Both are null at first, so
     * the first non-null URL always loads.
     */
    private var avatarSelf: String? = null
    private var avatarOther: String? = null

    // 传给时间选择器构建器的开关
    var vipLoaded = false

    /**
     * Set by loadVipInfo. It holds an empty string when the server's single_item_id is 0, and
     * otherwise holds the id as text.
     */
    private var singleItemId = ""
    /**
     * The impression event goes through trackEventOnce. The achievement row is repainted from the
     * cached VIP info each time the fragment resumes.
     */
    override fun onResume() {
        super.onResume()
        if (AppUtil.isSupportedDevice()) {
            Reporter.trackEventOnce("SimplePersonCenter.IM")
        } else {
            Reporter.trackEventOnce("PersonalCenter.IM")
        }
        AppSettings.vipInfo?.let { showAchievement(it) }
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * The single pair-buy price as the server sends it. Views divide it by 100 with integer
     * division before showing or logging it.
     */
    private var singleProductMoney = 0

    /**
     * Errors from the request are swallowed by the empty handlers, so the screen keeps whatever it
     * showed before. On success the cached fields are always updated, but views are repainted only
     * while the fragment is added.
     */
    fun loadVipInfo() {
        CoroutineScopeKtx.launchIO(lifecycleScope, { _: Throwable -> }) {
            val response = ApiManager.getApi().getVipInfo()
            HttpResponseUtil.executeResponse(response, { vipInfo: VipInfoBean ->
                AppSettings.vipInfo = vipInfo
                // This maps 0 to an empty string. For example, 0 gives "" and 57 gives "57".
                singleItemId = if (vipInfo.single_item_id == 0) "" else vipInfo.single_item_id.toString()
                singleProductMoney = vipInfo.single_product_money
                if (isAdded) {
                    showVipInfo(vipInfo)
                    showAchievement(vipInfo)
                }
            }, { })
        }
    }

    /**
     * A vip_status of 0 or 2 shows the non-member card with a countdown and a discount label. Any
     * other status shows the member card and may show the pair-buy offer. The vip_type checks
     * below then run for every status and can overwrite tv_vip_time or reveal the trial card.
     */
    private fun showVipInfo(vipInfo: VipInfoBean) {
        requireView().findViewById<TextView>(R.id.tv_vip_btn).text = "会员中心"
        // The trial card starts hidden on every call. Only the vip_type 5 to 7 branch below shows
        // it again.
        RollTextUtil.setGone(requireView().findViewById<ConstraintLayout>(R.id.layout_try_vip))
        if (vipInfo.vip_status == 0 || vipInfo.vip_status == 2) {
            RollTextUtil.setVisible(requireView().findViewById<ConstraintLayout>(R.id.layout_normal))
            RollTextUtil.setInvisible(requireView().findViewById<ConstraintLayout>(R.id.layout_vip))
            // The countdown end time is set only when AppSettings.mainBean exists.
            // member_expire_time is multiplied by 1000 as a Long to give milliseconds.
            AppSettings.mainBean?.let {
                activity?.runOnUiThread {
                    requireView().findViewById<CountDownView>(R.id.view_count_down)
                        .setEndTime(vipInfo.member_expire_time * 1000L)
                }
            }

            requireView().findViewById<TextView>(R.id.tv_lottery).text =
                buildDiscountText(vipInfo)

            // The label is hidden whenever its text contains the digit 0 anywhere. For example, a
            // discount of 8 keeps it visible and a discount of 0 hides it.
            if (requireView().findViewById<TextView>(R.id.tv_lottery).getText()
                    .toString().contains("0")
            ) {
                RollTextUtil.setGone(requireView().findViewById<TextView>(R.id.tv_lottery))
            } else {
                RollTextUtil.setVisible(requireView().findViewById<TextView>(R.id.tv_lottery))
            }
            RollTextUtil.setGone(requireView().findViewById<Group>(R.id.group_pair_buy_vip))
        } else {
            // Members get an end time of 0 for the countdown view.
            activity?.runOnUiThread { requireView().findViewById<CountDownView>(R.id.view_count_down).setEndTime(0L) }
            RollTextUtil.setInvisible(requireView().findViewById<ConstraintLayout>(R.id.layout_normal))
            RollTextUtil.setVisible(requireView().findViewById<ConstraintLayout>(R.id.layout_vip))
            RollTextUtil.setVisible(requireView().findViewById<TextView>(R.id.tv_vip_btn))

            // The expiry date is written only for status 1. The seconds value is converted to
            // milliseconds for DateUtils.formatDateDot.
            if (vipInfo.vip_status == 1) {
                requireView().findViewById<TextView>(R.id.tv_vip_time).text = "${DateUtils.formatDateDot(vipInfo.expire_time * 1000)}到期"
            }

            // The pair-buy offer appears only when vip_type is between 1 and 4 and vip_type_other
            // is 0. Prices are divided by 100 with integer division, so 2990 is shown as ￥29.
            if (vipInfo.vip_type in 1..4 && (vipInfo.vip_type_other == 0)) {
                RollTextUtil.setVisible(requireView().findViewById<Group>(R.id.group_pair_buy_vip))
                requireView().findViewById<TextView>(R.id.tv_pair_buy_vip_price).text = "￥${vipInfo.single_product_money / 100}"
                requireView().findViewById<TextView>(R.id.tv_pair_buy_vip_normal_price).text = "￥${vipInfo.single_origin_money / 100}"
            } else {
                RollTextUtil.setGone(requireView().findViewById<Group>(R.id.group_pair_buy_vip))
            }
        }

        // These checks run after the status branch, so type 4 replaces any expiry text with the
        // unlimited label.
        if (vipInfo.vip_type == 4) {
            requireView().findViewById<TextView>(R.id.tv_vip_time).text = "无限期"
        } else if (vipInfo.vip_type in 5..7) {
            // expire_time is in seconds and is compared with the current epoch seconds. An expired
            // trial leaves the trial card hidden as it was set above.
            if (vipInfo.expire_time >= System.currentTimeMillis() / 1000) {
                RollTextUtil.setVisible(requireView().findViewById<ConstraintLayout>(R.id.layout_try_vip))
                val endTimeSeconds = vipInfo.expire_time.toLong()
                showTrialExpire(endTimeSeconds, requireView().findViewById<TextView>(R.id.tv_try_vip_time))
                requireView().findViewById<TextView>(R.id.tv_try_vip_btn).text =
                    if (vipInfo.vip_type == 7) "会员中心" else "解锁正式会员"
                // Type 7 and types 5 or 6 differ only in the button label. Both attach the same
                // click handler, which opens the membership screen.
                if (vipInfo.vip_type == 7) {
                    requireView().findViewById<TextView>(R.id.tv_try_vip_btn).text = "会员中心"
                    requireView().findViewById<ConstraintLayout>(R.id.layout_try_vip).setOnClickListener {
                        VipNavigator.openVip(requireContext(), PopupSource.PERSON_CENTER)
                    }
                } else {
                    requireView().findViewById<TextView>(R.id.tv_try_vip_btn).text = "解锁正式会员"
                    requireView().findViewById<ConstraintLayout>(R.id.layout_try_vip).setOnClickListener {
                        VipNavigator.openVip(requireContext(), PopupSource.PERSON_CENTER)
                    }
                }
            }
        }
        // The own avatar frame is refreshed after every VIP update.
        activity?.runOnUiThread {
            requireView().findViewById<HeadView>(R.id.head_self).showFrameFromBean(true)
        }
    }

    // 优惠过期后 "限时" 改为 "限量"
    private fun buildDiscountText(vipInfo: VipInfoBean): String {
        // For example, with member_discount 8 and a member_expire_time already in the past, the
        // result is 限量8折. If the time is still in the future, it stays 限时8折.
        val text = "限时${vipInfo.member_discount}折"
        return if (vipInfo.member_expire_time * 1000 < System.currentTimeMillis()) {
            text.replace("时", "量", false)
        } else {
            text
        }
    }

    /**
     * The color span covers the five characters of the (试用中) suffix, from dateStr.length to
     * dateStr.length + 5. For example, if dateStr has 12 characters, indices 12 to 17 are colored.
     */
    private fun showTrialExpire(endTimeSeconds: Long, tvTrial: TextView) {
        val dateStr = DateUtils.formatDateDot(endTimeSeconds * 1000) + "到期"
        val result = SpannableStringUtils(requireContext(), "${dateStr}(试用中)")
        result.setTextColor(R.color.colorAA5A2B, dateStr.length, dateStr.length + 5)
        tvTrial.text = result.spannable
        // The movement method is set on the trial text view together with the spanned text.
        tvTrial.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Uses the URL mapped under "share" when it is non-empty, and otherwise falls back to a fixed
     * URL. The share text and type 1 are passed to ShareHelper.shareWithPermission.
     */
    private fun shareApp(activity: FragmentActivity) {
        val shareUrl = CloserApp.getUrlMapString("share")
        val url = if (shareUrl.isNullOrEmpty()) "https://share.example/index/#/" else shareUrl
        ShareHelper.shareWithPermission(
            activity,
            url,
            content = "我来安利一款超级甜蜜的情侣APP，快来下载和你的Ta一起甜蜜互动吧！",
            type = 1
        )
    }

    /**
     * The day count comes from AppUtil.getLoveDays and is styled larger and colored between the
     * fixed prefix and suffix.
     */
    fun showTogetherDays(mainData: MainBean) {
        requireView().findViewById<TextView>(R.id.tv_days).text = SpanBuilder()
            .append("在一起")
            .append(AppUtil.getLoveDays(mainData).toString(), textSize = 19, color = Color.parseColor("#F8675F"))
            .append("天")
            .build()
    }

    /**
     * If is_achievement_show is false, the whole row is hidden and nothing else is updated.
     * Otherwise the icon, count, news dot and stars are all refreshed.
     */
    fun showAchievement(vipInfo: VipInfoBean) {
        if (!vipInfo.is_achievement_show) {
            RollTextUtil.setGone(requireView().findViewById<RelativeLayout>(R.id.rl_person_center_achievement))
            return
        }

        RollTextUtil.setVisible(requireView().findViewById<RelativeLayout>(R.id.rl_person_center_achievement))

        requireView().findViewById<ImageView>(R.id.img_person_achievement_show).loadImage(vipInfo.achievement_icon)
        // A count of 0 or less shows the not-yet-earned text instead of a number.
        if (vipInfo.achievement_num > 0) {
            requireView().findViewById<TextView>(R.id.tv_person_achievement_count).text = "${vipInfo.achievement_num}枚"
        } else {
            requireView().findViewById<TextView>(R.id.tv_person_achievement_count).text = "暂未获得"
        }

        // setInvisible is used here rather than setGone when there is no news.
        if (vipInfo.achievement_red) {
            RollTextUtil.setVisible(requireView().findViewById<ImageView>(R.id.img_person_achievement_news))
        } else {
            RollTextUtil.setInvisible(requireView().findViewById<ImageView>(R.id.img_person_achievement_news))
        }

        // Levels 1 to 3 fill that many of the three stars. Any other level hides the star row.
        when (vipInfo.achievement_level) {
            1 -> {
                requireView().findViewById<ImageView>(R.id.start_1).setImageResource(R.drawable.xz_star_sel_img)
                requireView().findViewById<ImageView>(R.id.start_2).setImageResource(R.drawable.xz_star_unsel_img)
                requireView().findViewById<ImageView>(R.id.start_3).setImageResource(R.drawable.xz_star_unsel_img)
                RollTextUtil.setVisible(requireView().findViewById<LinearLayout>(R.id.ll_person_achievement_star))
            }

            2 -> {
                requireView().findViewById<ImageView>(R.id.start_1).setImageResource(R.drawable.xz_star_sel_img)
                requireView().findViewById<ImageView>(R.id.start_2).setImageResource(R.drawable.xz_star_sel_img)
                requireView().findViewById<ImageView>(R.id.start_3).setImageResource(R.drawable.xz_star_unsel_img)
                RollTextUtil.setVisible(requireView().findViewById<LinearLayout>(R.id.ll_person_achievement_star))
            }

            3 -> {
                requireView().findViewById<ImageView>(R.id.start_1).setImageResource(R.drawable.xz_star_sel_img)
                requireView().findViewById<ImageView>(R.id.start_2).setImageResource(R.drawable.xz_star_sel_img)
                requireView().findViewById<ImageView>(R.id.start_3).setImageResource(R.drawable.xz_star_sel_img)
                RollTextUtil.setVisible(requireView().findViewById<LinearLayout>(R.id.ll_person_achievement_star))
            }

            else -> {
                RollTextUtil.setInvisible(requireView().findViewById<LinearLayout>(R.id.ll_person_achievement_star))
            }
        }
    }

    /**
     * reload is a nullable Boolean that defaults to false and is passed only to AdvertiseHelper.
     * The API path ignores it and uses only the list of the first AdvertiseBean returned, and an
     * empty response shows nothing.
     */
    private fun loadIconList(reload: Boolean? = false) {
        if (AppUtil.isSupportedDevice()) {
            CoroutineScopeKtx.launchIO(lifecycleScope, { _: Throwable -> }) {
                val response = ApiManager.getApi().getPersonCenterFuncs()
                HttpResponseUtil.executeResponse(response, { advertiseList: List<AdvertiseBean> ->
                    advertiseList.takeIf { it.isNotEmpty() }?.get(0)?.let { adBean -> showFunctionList(adBean.list) }
                }, { })
            }
        } else {
            // A null list from AdvertiseHelper leaves the grid as it was.
            AdvertiseHelper.instance.loadAdvertise(
                requireContext(),
                AdvertisePage.PERSON_CENTER.page,
                AdvertisePosition.PERSON_CENTER.pos,
                reload
            ) { list ->
                if (list != null) {
                    showFunctionList(list)
                }
            }
        }
    }

    /**
     * Replaces the whole grid and then schedules the red dots. Dots are only ever made visible
     * here, so a dot whose condition is false keeps its previous state.
     */
    private fun showFunctionList(list: List<AdvertiseBean.ListBean>?) {
        if (!isAdded) return

        adapter.setData(list)
        adapter.notifyDataSetChanged()

        positionRedDot("个性化首页", requireView().findViewById<ImageView>(R.id.iv_new_function))
        positionRedDot("抓娃娃", requireView().findViewById<ImageView>(R.id.iv_new_get))
        positionRedDot("日常惠买", requireView().findViewById<ImageView>(R.id.iv_new_cheap))
        // The about dot depends on UpdateUtil.updateAvailable and the task dot on
        // AppSettings.personMainPageRed. The other three are positioned unconditionally.
        if (UpdateUtil.updateAvailable) {
            positionRedDot("关于我们", requireView().findViewById<ImageView>(R.id.iv_new_version))
        }
        if (AppSettings.personMainPageRed) {
            positionRedDot("任务", requireView().findViewById<ImageView>(R.id.iv_mission_red))
        }

        // Every item with ad_type 2 and extra.android data is reported with a final flag of false
        // each time the list is shown.
        list?.forEach { item ->
            if (item.ad_type == 2 && item.extra?.android != null) {
                AdvertiseHelper.instance.reportThirdAdEvent(
                    requireContext(),
                    item.extra?.android?.appKey ?: "",
                    item.extra?.android?.placeId ?: "",
                    item.extra?.android?.placeMaterialId ?: "",
                    item.extra?.android?.materialId ?: "",
                    false
                )
            }
        }
    }

    // 布局完成后把红点移到标题对应的功能图标旁
    private fun positionRedDot(title: String, redDot: View) {
        if (!isAdded) return
        view?.findViewById<RecyclerView>(R.id.rv_func_list)?.post {
            view?.findViewById<RecyclerView>(R.id.rv_func_list)?.viewTreeObserver?.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // If no item has this title, indexOfFirst returns -1, findViewByPosition
                        // gives null, and the dot stays as it was.
                        val itemIndex = adapter.listData.indexOfFirst { (it as AdvertiseBean.ListBean).main_title == title }
                        val itemView = requireView().findViewById<RecyclerView>(R.id.rv_func_list).layoutManager?.findViewByPosition(itemIndex)
                        if (itemView != null) {
                            RollTextUtil.setVisible(redDot)
                            val xy = IntArray(2)
                            // The dot's x value wraps when it would pass the screen width. For
                            // example, with a width of 1080, xy[0] = 1000 and 36dp = 108px, the
                            // sum 1108 becomes x = 28. The y value subtracts 41dp and adds
                            // scrollY.
                            itemView.getLocationOnScreen(xy)
                            // The task dot is placed relative to the icon's measured size, falling
                            // back to 58dp. It sits 7dp past the icon's width and half the icon's
                            // height above the cell top, plus 3dp.
                            if (title == "任务") {
                                val taskIcon = itemView.findViewById<ImageView?>(com.solnevik.im.R.id.iv_icon)
                                val taskIconWidth = taskIcon?.measuredWidth ?: DimenUtil.dpToPxInt(58)
                                val taskIconHeight = taskIcon?.measuredHeight ?: DimenUtil.dpToPxInt(58)
                                if (xy[0] + taskIconWidth + DimenUtil.dpToPxInt(7) > AppUtil.getScreenWidth(requireContext())) {
                                    redDot.x = (xy[0] + taskIconWidth + DimenUtil.dpToPxInt(7) - AppUtil.getScreenWidth(requireContext())).toFloat()
                                } else {
                                    redDot.x = (xy[0] + taskIconWidth + DimenUtil.dpToPxInt(7)).toFloat()
                                }
                                redDot.y = (xy[1] - taskIconHeight / 2 + DimenUtil.dpToPxInt(3) + scrollY).toFloat()
                            } else {
                                if (xy[0] + DimenUtil.dpToPxInt(36) > AppUtil.getScreenWidth(requireContext())) {
                                    redDot.x = (xy[0] + DimenUtil.dpToPxInt(36) - AppUtil.getScreenWidth(requireContext())).toFloat()
                                } else {
                                    redDot.x = (xy[0] + DimenUtil.dpToPxInt(36)).toFloat()
                                }
                                redDot.y = (xy[1] - DimenUtil.dpToPxInt(41) + scrollY).toFloat()
                            }
                        }
                        // The listener is removed whether or not the cell was found, so a missing
                        // title does not keep listening.
                        requireView().findViewById<RecyclerView>(R.id.rv_func_list).viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                }
            )
        }
    }

    /**
     * The countdown timer is cancelled through a nullable lookup before the view is torn down.
     */
    override fun onDestroyView() {
        view?.findViewById<CountDownView>(R.id.view_count_down)?.cancelTimer()
        super.onDestroyView()
    }

    /**
     * The pattern is yyyy-MM-dd in the default locale. showLoveTimePicker uses it for loveTime and
     * for the fixed range bounds.
     */
    val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    companion object {
        const val OPEN_SHARE_KEY: String = "OPEN_SHARE"
        const val OPERATION_KEY: String = "OPERATION"
    }

    // 功能图标条目
    class FunctionIconBinder : BaseItemAdapter<AdvertiseBean.ListBean>() {
        override fun getItemLayoutId(viewType: Int): Int = R.layout.item_person_center_icon

        /**
         * Sets the icon and title, then loads the corner icon or clears it, depending on whether
         * corner_icon is empty.
         */
        override fun bindItem(holder: ViewHolder, data: AdvertiseBean.ListBean) {
            val itemView = holder.itemView
            itemView.findViewById<ImageView>(R.id.iv_icon).loadImage(data.image)
            itemView.findViewById<TextView>(R.id.tv_name).text = data.main_title
            // corner icon 处理：加载角标图片（目标绑定在角标视图上，复用的条目会取消之前未完成的加载）
            if (!data.corner_icon.isNullOrEmpty()) {
                RollTextUtil.setVisible(itemView.findViewById<ImageView>(R.id.iv_corner_icon))
                Glide.with(itemView.context)
                    .load(data.corner_icon)
                    .into(object : CustomViewTarget<ImageView, Drawable>(itemView.findViewById(R.id.iv_corner_icon)) {
                        // The loaded drawable is set on the corner view found from itemView.
                        // Failures and clears leave that view unchanged.
                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                            itemView.findViewById<ImageView>(R.id.iv_corner_icon).setImageDrawable(resource)
                        }

                        override fun onLoadFailed(errorDrawable: Drawable?) {
                        }

                        override fun onResourceCleared(placeholder: Drawable?) {
                        }
                    })
            } else {
                // Clearing cancels any pending corner load on a recycled cell before the view is
                // made invisible, so a late image cannot appear on an item without a corner icon.
                Glide.with(itemView.context).clear(itemView.findViewById<ImageView>(R.id.iv_corner_icon))
                RollTextUtil.setInvisible(itemView.findViewById<ImageView>(R.id.iv_corner_icon))
            }
        }
    }

}
