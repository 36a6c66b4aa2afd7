/*
 * Collects screen, network and battery status and sends it two ways: as HTTP reports through
 * ApiManager and as a "userDeviceState" command through ChatMessageHelper. uploadScreenEvent and
 * uploadNetChange each read the current network type and battery level, call uploadDeviceState
 * with their own report type, then post their HTTP request on a GlobalScope IO coroutine. A failed
 * screen event upload is retried through a main-looper Handler, and retryCount, shared across
 * calls, sets the limit. registerReceiver and unregisterScreenReceiver manage one
 * ScreenStateReceiver for screen-off and user-present broadcasts, and getPhoneState fetches a
 * PhoneRecordBean for a callback.
 */
package app.sleep

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.PowerManager
import app.http.ApiManager
import app.http.HttpResponseUtil
import app.log.Logger
import app.pay.ChatMessageHelper
import com.alibaba.fastjson.JSONObject
import com.lansavik.belroto.CloserApp
import com.lansavik.belroto.bean.PhoneRecordBean
import com.lansavik.belroto.receiver.ScreenStateReceiver
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.CoroutineScopeKtx
import com.lansavik.belroto.util.NetworkUtil
import kotlinx.coroutines.GlobalScope

class ScreenHelper {

    /**
     * Held so it can be unregistered later; null means this helper has no receiver registered.
     */
    private var screenReceiver:ScreenStateReceiver? = null;
    /**
     * Fetched on first use by whichever upload method runs first, then reused.
     */
    private var batteryManager:BatteryManager? = null;

    // Message 2001 retries a failed screen event upload
    private val handler:Handler = object : Handler(Looper.getMainLooper()) {
        // Bound to the main looper, so a retried upload starts on the main thread even though it
        // is scheduled from an IO coroutine; msg.obj must be the Int event type set when the retry
        // was queued.
        override fun handleMessage(msg:Message) {
            when (msg.what) {
                2001 -> uploadScreenEvent(msg.obj as Int);
                else -> {}
            }
        }
    };

    companion object {
        /**
         * Created on first access and shared, so the handler, receiver and retry state are common
         * to all callers that use it.
         */
        val instance : ScreenHelper by lazy { ScreenHelper() }
    }

    /**
     * phoneState is invoked only from the success lambda given to
     * HttpResponseUtil.executeResponseError; thrown errors and error statuses only reach the log.
     */
    fun getPhoneState(phoneState: (PhoneRecordBean) -> Unit) {
        CoroutineScopeKtx.launchIOWithErrorText(GlobalScope, { error ->
            Logger.debug("ScreenHelper","getPhoneState fail:$error,-------------");
        }) {
            val httpResponseApi = ApiManager.getApi().getPhoneState();
            HttpResponseUtil.executeResponseError(
                httpResponseApi,
                {
                    phoneState(it);
                },
                { status, msg ->
                    Logger.debug("ScreenHelper","getPhoneState fail, status: ${status}, error msg: ${msg},----------");
                });
        }
    }

    /**
     * isInteractive reports whether the device is awake for interaction, which is what counts as
     * screen on here.
     */
    fun isScreenOn(context: Context):Boolean {
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager;
        return powerManager.isInteractive;
    }

    fun uploadNetChange(netChangeType:Int) {
        val appInfo = CloserApp.Companion;
        val hasNetwork = NetworkUtil.getNetTypeName(appInfo.getContext());
        // A type name of "0" means no connection, so nothing is sent, not even the device state
        // command.
        if (hasNetwork == "0") {
            Logger.debug("ScreenHelper","uploadNetState fail:Internet unavailable!");
            return;
        }
        if (batteryManager == null) {
            batteryManager = appInfo.getAppInstance()?.getSystemService(Context.BATTERY_SERVICE) as BatteryManager;
        }

        // Same mapping in all three methods: "wifi" gives 2, "network" gives 1, any other name
        // gives 0.
        val networkType = when (hasNetwork) {
            "wifi" -> 2;
            "network" -> 1;
            else -> 0;
        };
        // Read before the coroutine starts, so the report carries the level at call time.
        val batteryLevel = batteryManager!!.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        // Skipped when there is no context; otherwise the command uses report type 2 with the
        // screen state as phone state, so a lit screen gives uploadDeviceState(2, 2).
        appInfo.getContext()?.apply {
            val netChange = if (instance.isScreenOn(this)) 2 else 1; //其他设备屏幕 1-灭屏 2-亮屏
            uploadDeviceState(netChange, 2);
        }
        CoroutineScopeKtx.launchIOWithErrorText(GlobalScope, { error ->
            Logger.debug("ScreenHelper","uploadScreenEvent fail:$error");
        }) {
            val httpResponse = ApiManager.getApi().reportNetworkChange(networkType, batteryLevel, AppUtil.isBatteryCharging());
            // Success needs status 200 and data exactly true; anything else, including a null
            // response, is only logged and never retried.
            if (httpResponse?.status != 200
                    || httpResponse?.data != true) {
                Logger.debug("ScreenHelper","uploadScreenEvent fail:${httpResponse?.msg}");
            }
        }
    }

    /**
     * Reset by a success or an offline check, and incremented on each failed screen event upload.
     */
    private var retryCount = 0;
    /**
     * Requires a logged-in user and a connection; eventType is sent both as event_type in the
     * report and as the phone state in the device command.
     */
    fun uploadScreenEvent(eventType:Int) {
        val isLogin = AppUtil.isLogin();
        if (!isLogin) {
            Logger.debug("ScreenHelper","uploadScreenEvent fail:unLogin!");
            return;
        }

        val appInfo = CloserApp.Companion;
        val hasNetwork = NetworkUtil.getNetTypeName(appInfo.getContext());
        // Going offline clears the retry budget.
        if (hasNetwork == "0") {
            retryCount = 0;
            Logger.debug("ScreenHelper","uploadScreenEvent fail:Internet unavailable!");
            return;
        }
        // Drops any pending retry, so a new event replaces an older unsent one.
        handler.removeMessages(2001);
        if (batteryManager == null) {
            batteryManager = appInfo.getAppInstance()?.getSystemService(Context.BATTERY_SERVICE) as BatteryManager;
        }

        val requestParam = mutableMapOf<String, Any>();
        requestParam["event_type"] = eventType;
        val networkType = when (hasNetwork) {
            "wifi" -> 2;
            "network" -> 1;
            else -> 0;
        }
        requestParam["network_type"] = networkType;
        val batteryLevel = batteryManager!!.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        requestParam["battery_percent"] = batteryLevel;
        val isRecharge = if (AppUtil.isBatteryCharging()) 1 else 0;
        // recharge is sent as a boolean; the 0/1 step only converts it back.
        requestParam["recharge"] = isRecharge==1;

        CoroutineScopeKtx.launchIOWithErrorText(GlobalScope, { error ->
            Logger.debug("ScreenHelper","uploadScreenEvent fail:$error");
        }) {
            // The device command with report type 1 goes out before the HTTP report, even if the
            // report then fails.
            uploadDeviceState(eventType, 1);
            val httpResponse = ApiManager.getApi().reportYpfp(requestParam);
            // Success needs status 200 and non-null data, which is a JSON object of push_ flags.
            if (httpResponse.status == 200
                && httpResponse.data != null) {
                retryCount = 0;
                // Each set flag sends its own alarm, types 1 to 5 in this order; types 3, 4 and 5
                // carry the int from the matching data field, types 1 and 2 carry null.
                if (httpResponse.data?.getBoolean("push_wake_up") == true) {
                    ChatMessageHelper.instance.sendSleepAlarm(1, null);
                }
                if (httpResponse.data?.getBoolean("push_play_secret") == true) {
                    ChatMessageHelper.instance.sendSleepAlarm(2, null);
                }
                if (httpResponse.data?.getBoolean("push_total_duration_use") == true) {
                    val duration = httpResponse.data?.getIntValue("total_duration_use");
                    ChatMessageHelper.instance.sendSleepAlarm(3, duration);
                }
                if (httpResponse.data?.getBoolean("push_total_times_use") == true) {
                    val times = httpResponse.data?.getIntValue("total_times_use");
                    ChatMessageHelper.instance.sendSleepAlarm(4, times);
                }
                if (httpResponse.data?.getBoolean("push_continue_use") == true) {
                    val continue_use = httpResponse.data?.getIntValue("continue_use");
                    ChatMessageHelper.instance.sendSleepAlarm(5, continue_use);
                }
            } else {
                // Counts 0, 1, 2 and 3 each schedule one more try 500 ms later, so a run of
                // failures gets four retries; after that none are queued until retryCount is
                // reset.
                if (retryCount <= 3) {
                    retryCount++;
                    val resendMsg = handler.obtainMessage();
                    resendMsg.what = 2001;
                    resendMsg.obj = eventType;
                    handler.sendMessageDelayed(resendMsg, 500);
                }
                Logger.debug("ScreenHelper","uploadScreenEvent fail:${httpResponse?.msg}");
            }
        }
    }

    /**
     * Builds a JSON snapshot of battery level, charging state, network type and the given phone
     * and report types, and sends it as the "userDeviceState" command; unlike the upload methods
     * it makes no connection check.
     */
    fun uploadDeviceState(otherPhoneState:Int, reportType:Int) {
        val appInfo = CloserApp.Companion;
        val hasNetwork = NetworkUtil.getNetTypeName(appInfo.getContext());
        if (batteryManager == null) {
            batteryManager = appInfo.getAppInstance()?.getSystemService(Context.BATTERY_SERVICE) as BatteryManager;
        }
        // Registering a null receiver for ACTION_BATTERY_CHANGED returns the last sticky battery
        // broadcast without registering anything.
        val batteryerChanged = appInfo.getContext()!!.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        var batteryState = batteryerChanged!!.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // Both charging and full count as charging; below API 23 the flag is always false.
        var isCharge = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            batteryState == BatteryManager.BATTERY_STATUS_CHARGING
                    || batteryState == BatteryManager.BATTERY_STATUS_FULL
        } else {
            false
        };
        val otherNetworkType = when (hasNetwork) {
            "wifi" -> 2;
            "network" -> 1;
            else -> 0;
        }
        val battery = batteryManager!!.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        val report = JSONObject().apply {
            put("battery_percent_other_v2", battery);
            put("is_charge_other", isCharge);
            put("other_network_type", otherNetworkType);
            put("other_phone_state", otherPhoneState);
            put("report_type", reportType);
        }
        ChatMessageHelper.instance.sendCmdWithData("userDeviceState", true, report.toJSONString())
    }

    /**
     * Does nothing when no receiver is held; clearing the field lets registerReceiver add a new
     * one later.
     */
    fun unregisterScreenReceiver(context: Context) {
        screenReceiver?.apply {
            context.unregisterReceiver(this);
            screenReceiver = null;
        }
    }

    /**
     * Registers at most one receiver until it is unregistered; USER_PRESENT fires when the user
     * unlocks the device, not when the screen turns on.
     */
    fun registerReceiver(context: Context) {
        if (screenReceiver == null) {
            screenReceiver = ScreenStateReceiver();
            val intent = IntentFilter();
            intent.addAction(Intent.ACTION_SCREEN_OFF);
            intent.addAction(Intent.ACTION_USER_PRESENT);
            context.registerReceiver(screenReceiver , intent);
        }
    }
}
