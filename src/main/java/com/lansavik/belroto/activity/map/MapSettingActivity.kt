/*
 * Screen where the user chooses whether to share location, whether background (real-time) location
 * runs, and whether to get arrive/leave reminders about the partner. Each resume first checks
 * foreground permission and starts a server query. That query's reply fills the boolean fields and
 * redraws the settings views through updateLocationViews. The resume then attaches the click,
 * switch and chat listeners. Most user changes update those fields, redraw the affected views
 * directly, and call uploadLocationInfo, which posts the three own flags and mirrors them into
 * UserSession on success. A chat command message can also switch the reminder on after a VIP
 * purchase.
 */
package com.lansavik.belroto.activity.map

import android.Manifest
import com.lansavik.belroto.util.CoroutineScopeKtx
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.hyphenate.EMMessageListener
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMCmdMessageBody
import com.hyphenate.chat.EMMessage
import com.lansavik.belroto.R
import com.lansavik.belroto.activity.movie.MovieChatActivity
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.DeviceBrand
import com.lansavik.belroto.util.DialogManager
import com.lansavik.belroto.util.PopupSource
import com.lansavik.belroto.util.UserSession
import com.lansavik.belroto.util.VipNavigator
import com.lansavik.belroto.util.gone
import com.lansavik.belroto.util.invisible
import com.lansavik.belroto.util.visible
import com.suke.widget.SwitchButton
import app.http.ApiManager
import app.http.HttpResponseUtil
import app.pay.ChatMessageHelper

class MapSettingActivity : BaseActivity() {

    /** 是否开启定位 */
    private var isLocationSet = false

    //后台定位
    private var isBackLocationOpen = false

    /** 离开提醒 */
    private var isSelfPushEnabled = false

    //对方是否开启实时定位
    private var isOtherRealTimeEnabled = false

    //对方是否开启定位
    private var isOtherLocationEnabled = false


    override fun getLayoutId(): Int {
        return R.layout.activity_map_setting
    }

    override fun initData() {
    }

    override fun initView() {
        Analytics.trackUiLaunch("查看距离-设置")
    }

    /**
     * Runs on every return to the screen, so settings changed in MapLocationSettingActivity or the
     * VIP screen are re-read. The refresh starts the server query before the listeners, including
     * the chat listener, are attached again.
     */
    override fun onResume() {
        super.onResume()
        refreshLocationPermission()
        initListener()
    }

    private fun initListener() {
        EMClient.getInstance().chatManager().addMessageListener(listener)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        //后台定位开关
        findViewById<SwitchButton>(R.id.btn_back_location_open).setOnCheckedChangeListener { view, isChecked ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // From Android 10 (Q) background access is a separate permission. Without it the
                // toggle only opens MapLocationSettingActivity, and neither the field nor
                // UserSession changes.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    isBackLocationOpen = isChecked
                    UserSession.setBackLocationOpen(isBackLocationOpen)
                    uploadLocationInfo()
                } else {
                    startActivity(Intent(this, MapLocationSettingActivity::class.java))
                }
            } else {
                // Below Q there is no separate background permission, so the toggle is applied and
                // uploaded directly.
                isBackLocationOpen = isChecked
                UserSession.setBackLocationOpen(isBackLocationOpen)
                uploadLocationInfo()
            }
            // Logged on every toggle, including the Q+ case where the permission was missing and
            // nothing was saved.
            trackRealTimeSwitch(isChecked)
        }
        //不开启定位
        findViewById<ConstraintLayout>(R.id.cl_pair_location_deny).setOnClickListener {
            // Choosing not to share highlights this option, hides all background-location groups,
            // and forces background off both locally and in UserSession, then uploads. The
            // reminder choice is left as is.
            findViewById<ConstraintLayout>(R.id.cl_pair_location_deny).setBackgroundResource(R.drawable.shape_63b2ff_rd15)
            findViewById<ConstraintLayout>(R.id.cl_pair_location_allow).setBackgroundResource(R.drawable.shape_stoke_e1e5f3_rd15)

            findViewById<Group>(R.id.group_back_location).gone()
            findViewById<Group>(R.id.group_auto).gone()
            findViewById<Group>(R.id.group_back).gone()
            findViewById<Group>(R.id.group_lock).gone()
            findViewById<TextView>(R.id.tv_location_recommend).visible()
            findViewById<TextView>(R.id.tv_back_location_recommend).gone()
            findViewById<ImageView>(R.id.iv_location_allow).gone()
            findViewById<ImageView>(R.id.iv_location_deny).visible()
            isLocationSet = false
            isBackLocationOpen = false
            UserSession.setBackLocationOpen(isBackLocationOpen)
            uploadLocationInfo()
            // The analytics label pairs the location choice with the current reminder choice.
            if (isSelfPushEnabled) {
                Analytics.trackEvent("Location.Setup.CK", "Location", "不开启定位", "remind", "提醒我")
            } else {
                Analytics.trackEvent("Location.Setup.CK", "Location", "不开启定位", "remind", "不提醒")
            }
        }
        //开启定位
        findViewById<ConstraintLayout>(R.id.cl_pair_location_allow).setOnClickListener {
            // Both fine and coarse permission must be granted. Otherwise the user is sent to
            // MapLocationSettingActivity and the UI stays unchanged, though the analytics event
            // below still fires.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
            ) {
                findViewById<ConstraintLayout>(R.id.cl_pair_location_allow).setBackgroundResource(R.drawable.shape_63b2ff_rd15)
                findViewById<ConstraintLayout>(R.id.cl_pair_location_deny).setBackgroundResource(R.drawable.shape_stoke_e1e5f3_rd15)

                findViewById<Group>(R.id.group_back_location).visible()
                findViewById<Group>(R.id.group_auto).visible()
                findViewById<Group>(R.id.group_back).visible()
                // The lock-screen group is made visible only on Huawei and Xiaomi devices; on
                // other brands it stays hidden.
                if (DeviceBrand.isHuawei() || DeviceBrand.isXiaomi()) {
                    findViewById<Group>(R.id.group_lock).visible()
                }

                findViewById<TextView>(R.id.tv_location_recommend).gone()
                findViewById<TextView>(R.id.tv_back_location_recommend).visible()
                findViewById<ImageView>(R.id.iv_location_allow).visible()
                findViewById<ImageView>(R.id.iv_location_deny).gone()
                isLocationSet = true
                // The background state is taken from the switch's current position rather than the
                // stored field, so it matches what the user sees.
                isBackLocationOpen = findViewById<SwitchButton>(R.id.btn_back_location_open).isChecked
                UserSession.setBackLocationOpen(isBackLocationOpen)
                uploadLocationInfo()
            } else {
                startActivity(Intent(this, MapLocationSettingActivity::class.java))
            }
            if (isSelfPushEnabled) {
                Analytics.trackEvent("Location.Setup.CK", "Location", "开启定位", "remind", "提醒我")
            } else {
                Analytics.trackEvent("Location.Setup.CK", "Location", "开启定位", "remind", "不提醒")
            }
        }
        //离开提醒-不提醒
        findViewById<RelativeLayout>(R.id.rl_leave_deny).setOnClickListener {
            // Turning the reminder off needs no VIP or partner check and is uploaded straight
            // away.
            isSelfPushEnabled = false
            findViewById<ImageView>(R.id.iv_leave_allow).gone()
            findViewById<ImageView>(R.id.iv_leave_deny).visible()
            findViewById<ImageView>(R.id.iv_leave_deny).setImageResource(R.drawable.icon_blue_check)
            findViewById<RelativeLayout>(R.id.rl_leave_deny).setBackgroundResource(R.drawable.shape_63b2ff_rd15)
            findViewById<RelativeLayout>(R.id.rl_leave_allow).setBackgroundResource(R.drawable.shape_stoke_e1e5f3_rd15)
            uploadLocationInfo()
            Analytics.trackEvent("Location.Setup.CK", "Location", "开启定位", "remind", "不提醒")
        }
        //离开提醒-提醒我
        findViewById<RelativeLayout>(R.id.rl_leave_allow).setOnClickListener {
            // Tracked before any check, so taps by non-VIP users are counted too.
            Analytics.trackEventOnce("查看距离-设置-到达离开提醒")
            // There are three outcomes: a non-VIP user goes to the VIP screen, a VIP user whose
            // partner has real-time location off gets a dialog, and only a VIP user whose partner
            // has it on enables the reminder and uploads.
            if (AppUtil.isVipValid()) {
                if (!isOtherRealTimeEnabled) {
                    showRealTimeLocationDialog()
                } else {
                    isSelfPushEnabled = true
                    findViewById<ImageView>(R.id.iv_leave_deny).gone()
                    findViewById<ImageView>(R.id.iv_leave_allow).visible()
                    findViewById<ImageView>(R.id.iv_leave_allow).setImageResource(R.drawable.icon_blue_check)
                    findViewById<RelativeLayout>(R.id.rl_leave_deny).setBackgroundResource(R.drawable.shape_stoke_e1e5f3_rd15)
                    findViewById<RelativeLayout>(R.id.rl_leave_allow).setBackgroundResource(R.drawable.shape_63b2ff_rd15)
                    uploadLocationInfo()

                    Analytics.trackEvent("Location.Setup.CK", "Location", "开启定位", "remind", "提醒我")
                }
            } else {
                VipNavigator.openVip(this, PopupSource.MAP_LEAVE_PUSH)
            }
        }
        // The guide rows pass an index to MapGuideSwitchActivity: 0 from this row, 1 from the lock
        // row.
        findViewById<TextView>(R.id.tv_auto_set).setOnClickListener {
            MapGuideSwitchActivity.start(this, 0)
        }
        findViewById<TextView>(R.id.tv_lock_set).setOnClickListener {
            MapGuideSwitchActivity.start(this, 1)
        }
        findViewById<TextView>(R.id.tv_back_set).setOnClickListener {
            // Index 2 is used only on Xiaomi and Huawei. Other brands get index 1, the same index
            // the lock row opens.
            if (DeviceBrand.isXiaomi() || DeviceBrand.isHuawei()) {
                MapGuideSwitchActivity.start(this, 2)
            } else {
                MapGuideSwitchActivity.start(this, 1)
            }
        }
    }

    /**
     * 刷新定位权限
     */
    private fun refreshLocationPermission() {
        // Starts the asynchronous server query first. Its reply later calls updateLocationViews,
        // which can redraw over the deny state set below.
        checkLocationInfo()
        // If either foreground permission is missing, the deny layout is forced at once, so a
        // revoked permission shows before the reply arrives. Only local state changes here;
        // nothing is uploaded.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
            || ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            isLocationSet = false
            findViewById<ConstraintLayout>(R.id.cl_pair_location_deny).setBackgroundResource(R.drawable.shape_63b2ff_rd15)
            findViewById<ConstraintLayout>(R.id.cl_pair_location_allow).setBackgroundResource(R.drawable.shape_stoke_e1e5f3_rd15)
            findViewById<ImageView>(R.id.iv_location_deny).visible()
            findViewById<ImageView>(R.id.iv_location_allow).gone()
            findViewById<Group>(R.id.group_back_location).gone()
            findViewById<Group>(R.id.group_auto).gone()
            findViewById<Group>(R.id.group_back).gone()
            findViewById<Group>(R.id.group_lock).gone()
            findViewById<TextView>(R.id.tv_location_recommend).visible()
            findViewById<TextView>(R.id.tv_back_location_recommend).gone()
        }
    }

    /**
     * 查询定位权限相关信息
     */
    private fun checkLocationInfo() {
        // Exceptions go to NetworkErrorHandler; error responses go to ToastMessageHandler, which
        // toasts the server message.
        CoroutineScopeKtx.launchIO(lifecycleScope, NetworkErrorHandler) {
            HttpResponseUtil.executeResponseError(
                ApiManager.getApi().getLocationInfo(),
                {
                    // Skips all view work once the activity is finishing, since the reply can
                    // arrive after the user has left.
                    if (isFinishing) return@executeResponseError
                    // The user's own location and background flags come from UserSession, not from
                    // this response. Only the reminder and partner flags are read from the
                    // response, where 1 means on.
                    isLocationSet = UserSession.isLocationSetOpen()
                    isBackLocationOpen = UserSession.isBackLocationOpen()
                    isSelfPushEnabled = it.location_push_permission_self_v2 == 1
                    //对方是否开启了实时定位
                    isOtherRealTimeEnabled = it.real_time_permission_other == 1
                    //对方是否开启了定位
                    isOtherLocationEnabled = it.location_permission_other == 1
                    // The leave/back tip shows only when the partner has both location and
                    // real-time on. In every other case the deny-reminder icon and text show
                    // instead.
                    if (isOtherLocationEnabled && isOtherRealTimeEnabled) {
                        findViewById<TextView>(R.id.tv_leave_back_tips).visible()
                        findViewById<ImageView>(R.id.iv_pair_back_deny_remind).invisible()
                        findViewById<TextView>(R.id.tv_pair_back_deny_remind).invisible()
                    } else {
                        findViewById<TextView>(R.id.tv_leave_back_tips).invisible()
                        findViewById<ImageView>(R.id.iv_pair_back_deny_remind).visible()
                        findViewById<TextView>(R.id.tv_pair_back_deny_remind).visible()
                    }

                    updateLocationViews()
                },
                ToastMessageHandler
            )
        }
    }

    /**
     * Redraws the settings area from the fields, in order: the location choice, then the
     * background groups and switch, then the reminder choice. Its only caller is the server reply
     * in checkLocationInfo.
     */
    private fun updateLocationViews() {
        if (isLocationSet) {
            findViewById<ConstraintLayout>(R.id.cl_pair_location_deny).setBackgroundResource(R.drawable.shape_stoke_e1e5f3_rd15)
            findViewById<ConstraintLayout>(R.id.cl_pair_location_allow).setBackgroundResource(R.drawable.shape_63b2ff_rd15)

            findViewById<Group>(R.id.group_back_location).visible()
            findViewById<Group>(R.id.group_auto).visible()
            findViewById<Group>(R.id.group_back).visible()
            if (DeviceBrand.isHuawei() || DeviceBrand.isXiaomi()) {
                findViewById<Group>(R.id.group_lock).visible()
            }

            findViewById<TextView>(R.id.tv_location_recommend).gone()
            findViewById<TextView>(R.id.tv_back_location_recommend).visible()
            findViewById<ImageView>(R.id.iv_location_deny).gone()
            findViewById<ImageView>(R.id.iv_location_allow).visible()

            // The switch is set through updateBackLocationSwitch so that the Q+ background
            // permission check applies.
            updateBackLocationSwitch()
        } else {
            findViewById<ConstraintLayout>(R.id.cl_pair_location_allow).setBackgroundResource(R.drawable.shape_stoke_e1e5f3_rd15)
            findViewById<ConstraintLayout>(R.id.cl_pair_location_deny).setBackgroundResource(R.drawable.shape_63b2ff_rd15)

            findViewById<Group>(R.id.group_back_location).gone()
            findViewById<Group>(R.id.group_auto).gone()
            findViewById<Group>(R.id.group_back).gone()
            findViewById<Group>(R.id.group_lock).gone()
            findViewById<ImageView>(R.id.iv_location_allow).gone()
            findViewById<ImageView>(R.id.iv_location_deny).visible()
            findViewById<TextView>(R.id.tv_location_recommend).visible()
            findViewById<TextView>(R.id.tv_back_location_recommend).gone()
            // In the deny branch the switch still reflects the stored background flag, even though
            // its group is hidden.
            findViewById<SwitchButton>(R.id.btn_back_location_open).isChecked = isBackLocationOpen
        }
        // Reminder views are drawn last, which replaces any reminder-row backgrounds that
        // updateBackLocationSwitch set.
        if (isSelfPushEnabled) {
            showLeaveAllow()
        } else {
            showLeaveDeny()
        }
    }

    /**
     * On Q+ without background permission the switch is forced off regardless of the stored flag.
     * isBackLocationOpen itself is not changed here.
     */
    private fun updateBackLocationSwitch() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                findViewById<SwitchButton>(R.id.btn_back_location_open).isChecked = isBackLocationOpen
            } else {
                findViewById<SwitchButton>(R.id.btn_back_location_open).isChecked = false
                findViewById<RelativeLayout>(R.id.rl_leave_deny).setBackgroundResource(R.drawable.shape_stoke_e1e5f3_rd15)
                findViewById<RelativeLayout>(R.id.rl_leave_allow).setBackgroundResource(R.drawable.shape_stroke_c5cde6_rd15)
            }
        } else {
            findViewById<SwitchButton>(R.id.btn_back_location_open).isChecked = isBackLocationOpen
        }
    }

    /**
     * Chat SDK listener. Only command messages are handled; the other callbacks are empty.
     */
    private val listener = object : EMMessageListener {
        override fun onMessageReceived(p0: MutableList<EMMessage>?) {
        }

        // 收到会员购买的透传消息后切换为离开提醒-提醒我
        override fun onCmdMessageReceived(msgs: MutableList<EMMessage>?) {
            // Posted to the UI thread because it updates fields and views.
            runOnUiThread {
                msgs?.forEach {
                    val cmdMessage = it.body as EMCmdMessageBody
                    val body = cmdMessage.action()
                    // An action of vippurchase turns the reminder on locally and redraws it;
                    // nothing is uploaded here.
                    if (!body.isNullOrEmpty() && cmdMessage.action() == "vippurchase") {
                        isSelfPushEnabled = true
                        showLeaveAllow()
                    }
                }
            }
        }

        override fun onMessageRead(p0: MutableList<EMMessage>?) {
        }

        override fun onMessageDelivered(p0: MutableList<EMMessage>?) {
        }

        override fun onMessageRecalled(p0: MutableList<EMMessage>?) {
        }
    }

    /**
     * showLeaveDeny and showLeaveAllow are mirror images: the selected row gets the check icon and
     * the filled background, and the other row's icon is hidden and its background outlined.
     */
    private fun showLeaveDeny() {
        findViewById<ImageView>(R.id.iv_leave_allow).gone()
        findViewById<ImageView>(R.id.iv_leave_deny).visible()
        findViewById<ImageView>(R.id.iv_leave_deny).setImageResource(R.drawable.icon_blue_check)
        findViewById<RelativeLayout>(R.id.rl_leave_deny).setBackgroundResource(R.drawable.shape_63b2ff_rd15)
        findViewById<RelativeLayout>(R.id.rl_leave_allow).setBackgroundResource(R.drawable.shape_stoke_e1e5f3_rd15)
    }

    private fun showLeaveAllow() {
        findViewById<ImageView>(R.id.iv_leave_deny).gone()
        findViewById<ImageView>(R.id.iv_leave_allow).visible()
        findViewById<ImageView>(R.id.iv_leave_allow).setImageResource(R.drawable.icon_blue_check)
        findViewById<RelativeLayout>(R.id.rl_leave_deny).setBackgroundResource(R.drawable.shape_stoke_e1e5f3_rd15)
        findViewById<RelativeLayout>(R.id.rl_leave_allow).setBackgroundResource(R.drawable.shape_63b2ff_rd15)
    }

    /**
     * 弹出提醒对方开启实时位置定位弹框
     */
    private fun showRealTimeLocationDialog() {
        // The dialog's cancel button carries the action. It sends a locationSetting custom message
        // and opens MovieChatActivity with userIdOther, which is null when UserSession.mainBean is
        // null. It then closes this screen.
        dialogQueue.addDialog(DialogManager.createDialog(context = this,
            title = "对方暂未开启实时定位",
            content = "对方需要开启实时定位后，你才可收到对方到达/离开某地提醒~",
            cancelText = "提醒Ta",
            cancelClick = {
                ChatMessageHelper.instance.sendCustomMessage("locationSetting", "亲爱的，快去开启实时定位，及时更新位置信息")
                MovieChatActivity.start(this, UserSession.mainBean?.userIdOther, 1, 0)
                finish()
            })
        )
    }

    /**
     * Logs one of four labels: switch on or off, combined with the current reminder choice. For
     * example, checked with the reminder off logs 打开实时定位 with 不提醒.
     */
    private fun trackRealTimeSwitch(isChecked: Boolean) {
        if (isChecked) {
            if (isSelfPushEnabled) {
                Analytics.trackEvent("Location.Setup.CK", "Location", "打开实时定位", "remind", "提醒我")
            } else {
                Analytics.trackEvent("Location.Setup.CK", "Location", "打开实时定位", "remind", "不提醒")
            }
        } else {
            if (isSelfPushEnabled) {
                Analytics.trackEvent("Location.Setup.CK", "Location", "关闭实时定位", "remind", "提醒我")
            } else {
                Analytics.trackEvent("Location.Setup.CK", "Location", "关闭实时定位", "remind", "不提醒")
            }
        }
    }

    /**
     * 上传定位权限设置
     */
    private fun uploadLocationInfo() {
        // Marks location as configured before the request, whether or not the upload succeeds.
        UserSession.setIsSetLocation(true) // 已设置定位
        // The flags are read when the coroutine body runs, not when this method is called.
        // Exceptions are toasted through ExceptionToastHandler.
        CoroutineScopeKtx.launchIO(lifecycleScope, ExceptionToastHandler) {
            val body = mutableMapOf<String, Any>()
            // Each flag is sent as 1 or 0. For example, sharing on, background off and reminder on
            // gives locationpermission=1, realtimepermission=0 and locationpushpermission=1.
            body["locationpermission"] = if (isLocationSet) 1 else 0
            body["realtimepermission"] = if (isBackLocationOpen) 1 else 0
            body["locationpushpermission"] = if (isSelfPushEnabled) 1 else 0
            HttpResponseUtil.executeResponse(ApiManager.getApi().updateLocationPermission(body), {
                // On a true result the own flags are mirrored into UserSession. A false result
                // does nothing, and an error message is dropped by EmptyStringHandler.
                if (it) {
                    UserSession.setBackLocationOpen(isBackLocationOpen)
                    UserSession.openLocationSet(isLocationSet)
                }
            }, EmptyStringHandler)
        }
    }
}
