/*
 * Keeps the app's per-user and per-device state on disk and exposes it through one singleton of
 * typed properties and small get, set, mark and clear functions. Values are split across three
 * stores: Hawk holds most flags, lists and beans; a multi-process MMKV instance holds ids,
 * locations, string sets and the main user record; two private SharedPreferences files hold the
 * login token, user id, bind phone, badge count, splash-screen data and the shop VIP flag. The
 * main user record is stored as Gson JSON, and every helper that changes one of its fields reads a
 * decoded copy, changes it and writes it back through saveMainData. saveMainData also reports coin
 * changes and pushes the record to LiveDataBean. A few getters move a value from Hawk into its
 * current store the first time they find it missing, and several per-user sets and counters are
 * keyed by the current userId.
 */
package com.lansavik.belroto.util

import android.content.Context
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.baidu.mapapi.model.LatLng
import com.blankj.utilcode.util.TimeUtils
import com.google.gson.Gson
import com.lansavik.belroto.CloserApp
import com.lansavik.belroto.bean.AccountFindBean
import com.lansavik.belroto.bean.BgMusicBean
import com.lansavik.belroto.bean.LiveDataBean
import com.lansavik.belroto.bean.MainBean
import com.lansavik.belroto.bean.MoodBean
import com.lansavik.belroto.bean.ReasonBean
import com.lansavik.belroto.bean.StickyTemplateInfo
import com.lansavik.belroto.bean.TrackUser
import com.lansavik.belroto.bean.VipInfoBean
import com.lansavik.belroto.bean.VipRetainPacketBean
import com.orhanobut.hawk.Hawk
import com.tencent.mmkv.MMKV
import app.log.Logger
import java.util.UUID

/**
 * Local user and app state kept in Hawk, MMKV and SharedPreferences.
 */
object UserSession {

    // Storage keys
    const val STICKY_NOTE_SHOW_RED = "STICKY_NOTE_SHOW_RED"
    /**
     * Most accessors below spell their keys as string literals rather than using these constants,
     * so changing a constant's value alone leaves those accessors on the old key; the accessors
     * near the end of the object are the ones that use the constants directly.
     */
    const val PHOTO_GUIDE = "PHOTO_GUIDE"
    const val BASE_URL = "BASE_URL"
    const val FRONT_TO_BACKGROUND_TIME = "FRONT_TO_BACKGROUND_TIME"
    const val CONFIG_URL = "CONFIG_URL"
    const val SIGN_DIALOG_SHOW_TIME = "SIGN_DIALOG_SHOW_TIME"
    const val MOOD_LIST = "MOOD_LIST"
    const val SHOW_MAIN_EXPLORE_DIALOG_GUIDE = "SHOW_MAIN_EXPLORE_DIALOG_GUIDE"
    const val EVENT_LIST = "EVENT_LIST"
    const val MONEY_RED = "money_red"
    /**
     * 24 hours × 60 minutes × 60 seconds = 86400.
     */
    const val ONE_DAY_SECONDS = 86400
    const val DIARY_LEAD = "DIARY_LEAD"
    /**
     * 100 days × 86400 seconds = 8640000.
     */
    const val ONE_HUNDRED_DAYS_SECONDS = 8640000
    const val LOGIN_TOKEN = "LOGIN_TOKEN"
    const val SELF_MAP_TRAIL_TIME = "self_map_trail_time"
    const val DEVICE_TOKEN = "DEVICE_TOKEN"
    const val OTHER_MAP_TRAIL_TIME = "other_map_trail_time"
    const val APP_VERSION = "APP_VERSION"
    const val OPEN_TIME = "open_time"
    const val USER_INFO = "USER_INFO"
    const val CHAT_SHOW_PAIR_STATE = "chat_show_pair_state"
    const val ANNIVERSARY_EDIT = "ANNIVERSARY_EDIT"
    const val CHAT_SHOW_MINE_STATE = "chat_show_mine_state"
    const val ANNIVERSARY_LIST = "ANNIVERSARY_LIST"
    const val PERSON_CENTER_HEAD_RED = "person_center_head_red"
    const val ANNIVERSARY_RED = "ANNIVERSARY_RED"
    const val LOVE_INFO_HEAD_RED = "love_info_head_red"
    const val CHAT_BG_DRAWABLE = "CHAT_BG_DRAWABLE"
    const val EDIT_HEAD_RED = "edit_head_red"
    const val CHAT_BG_URL = "CHAT_BG_URL"
    const val DESKTOP_TECH = "desktop_tech"
    const val BADAGE_NUMBER = "BADAGE_NUMBER"
    const val SHOW_FULL_DESKTOP_ALBUM = "show_full_desktop_album"
    const val FLOATING_WINDOW = "FLOATING_WINDOW"
    const val MAP_TOP_PUSH_CLICK = "map_top_push_click"
    const val FLOAT_WINDOW_PERMISSION_COUNT = "FLOAT_WINDOW_PERMISSION_COUNT"
    const val USER_DESK = "user_desk"
    const val BG_MUSIC = "BG_MUSIC"
    const val PERSON_MAIN_PAGE_RED = "PERSON_MAIN_PAGE_RED"
    const val BG_MUSIC_INDEX = "BG_MUSIC_INDEX"
    const val CONCISE_TO_CLASSIC_COUNT = "concise_to_classic_count"
    const val LOAD_CHAT_ROAM_DATA = "LOAD_CHAT_ROAM_DATA"
    const val OLD_USER_SCENE_MAP = "old_user_scene_map"
    const val SHOW_MOVIE_VOICE_GUIDE = "SHOW_MOVIE_VOICE_GUIDE"
    const val HOME_BRIEF_BG_URL = "home_brief_bg_url"
    const val MESSAGE_RECEIVE_RINGTONE = "MESSAGE_RECEIVE_RINGTONE"
    const val HOME_INDEX_DATA_TIMESTAMP = "home_index_data_timestamp"
    const val MESSAGE_RECEIVE_VIBRATE = "MESSAGE_RECEIVE_VIBRATE"
    const val HOME_BRIEF_TAB_CONFIG = "home_brief_tab_config"
    const val MESSAGE_RECEIVE_DETAIL = "MESSAGE_RECEIVE_DETAIL"
    const val LAST_LOCATION = "last_location"
    const val MAIN_DATA_INFO = "MAIN_DATA_INFO"
    const val MESSAGE_RECEIVE_OTHER_DETAIL = "MESSAGE_RECEIVE_OTHER_DETAIL"
    const val LAST_ARRIVAL_LEAVE_LOCATION = "last_arrival_leave_location"
    const val PAIR_LOCATION_BAIDU = "PAIR_LOCATION_BAIDU"
    const val CHAT_SETTING_DIALOG_SHOW = "CHAT_SETTING_DIALOG_SHOW"
    const val BIND_INFO = "bind_info"
    const val SELF_LOCATION_BAIDU = "SELF_LOCATION_BAIDU"
    const val NOTIFICATION_DIALOG_SHOW = "NOTIFICATION_DIALOG_SHOW"
    const val IS_SHOW_HOME_EXCHANGE_GUIDE = "is_show_home_exchange_guide"
    const val SELF_ADDRESS = "SELF_ADDRESS"
    const val OPEN_SCREEN_FILE_PATH = "OPEN_SCREEN_FILE_PATH"
    const val HEART_CHART_ENTER_DIALOG = "heart_chart_enter_dialog"
    const val UPDATE_TIME = "UPDATE_TIME"
    const val OPEN_SCREEN_URL = "OPEN_SCREEN_URL"
    const val THIRD_TOKEN = "third_token"
    const val IS_CHALLENGE = "IS_CHALLENGE"
    const val VIP_INFO = "VIP_INFO"
    const val GT_CLIENT_ID = "gt_client_id"
    const val HISTORY_RED = "HISTORY_RED"
    const val LAST_CLICK_TIME = "LAST_CLICK_TIME"
    const val QA_FREEZE_ACCOUNT = "qa_freeze_account"
    const val ASK_QUESTION_RED = "ASK_QUESTION_RED"
    const val VIP_RETAIN_PACKET = "VIP_RETAIN_PACKET"
    const val PLAN_NO_REPORT_MISSION = "plan_no_report_mission"
    const val NOTE_RED = "NOTE_RED"
    const val SHOP_PURCHASE_VIP = "SHOP_PURCHASE_VIP"
    const val SEND_LOVE_YOU_TIME = "send_love_you_time"
    const val DIARY_RED = "DIARY_RED"
    /**
     * Holds the same string as SHOP_PURCHASE_VIP, so both constants name one entry in the VIP
     * preferences file.
     */
    const val SHOP_PURCHASE_VIP_STATE = "SHOP_PURCHASE_VIP"
    const val ROBAT_AUTO_SIGN_NOTICE = "robat_auto_sign_notice"
    const val ALBUM_RED = "ALBUM_RED"
    const val CLASSIC_BG_MUSIC_CHOOSE_MODE = "classic_bg_music_choose_mode"
    const val CLICK_LOCATION_TIME = "CLICK_LOCATION_TIME"
    const val CHAT_FLOAT_POSITION = "CHAT_FLOAT_POSITION"
    const val CONCISE_BG_MUSIC_CHOOSE_MODE = "concise_bg_music_choose_mode"
    const val NETWORK_ENABLE = "NETWORK_ENABLE"
    const val MAIN_PAGE_BACK_LOCATION_DIALOG = "MAIN_PAGE_BACK_LOCATION_DIALOG"
    const val OTHER_AGREE_LOCATION_UID = "other_agree_location_uid"
    const val USERID = "userId"
    const val VIP_CUSTOMIZE_TAIL = "VIP_CUSTOMIZE_TAIL"
    const val USER_OPENED_MAP = "user_opened_map"
    const val UUID_KEY = "uuid"
    const val MAP_TO_MAP_SET = "MAP_TO_MAP_SET"
    const val OAID = "OAID"
    const val APPID = "appid"
    const val BACK_LOCATION_OPEN = "BACK_LOCATION_OPEN"
    const val JX_STATUS = "jX_STATUS"
    const val BGMUSIC = "bgmusic"
    const val LOCATION_SET_OPEN = "LOCATION_SET_OPEN"
    /**
     * The stored key text is "ACTIVATE_TINE", which is the exact literal updateActivateTime and
     * activateTime use, so reads and writes stay paired.
     */
    const val ACTIVATE_TIME = "ACTIVATE_TINE"
    const val LOGINMEDIA = "loginmedia"
    const val IS_SET_LOCATION = "IS_SET_LOCATION"
    const val IS_REPORT_RETENTION = "IS_REPORT_RETENTION"
    const val SEX_FEMALE = 2
    const val MAIN_PAGE_TASK_GUIDE = "MAIN_PAGE_TASK_GUIDE"
    const val FIRST_LOGIN_PAGE = "first_login_page"
    const val SEX_MALE = 1
    const val TASK_PAGE_GUIDE = "TASK_PAGE_GUIDE"
    const val AUTO_JUMP_VIP = "auto_jump_vip"
    const val MATCH_STATUS_PAIRED = 3
    const val EXPLORE_TASK_COMPLETE = "EXPLORE_TASK_COMPLETE"
    const val CURRENT_DEVICE_NET = "CURRENT_DEVICE_NET"
    const val HASAGREE = "hasagree"
    const val FROM_EXPLORE = "FROM_EXPLORE"
    const val CHAT_MESSAGE_STATE_TIME = "chat_message_state_time"
    const val ISFIRST = "isfirst"
    const val FROM_EXPLORE_ID = "FROM_EXPLORE_ID"
    const val BTNMUSIC = "btnmusic"
    const val CHECK_AD_POS_ID = "CHECK_AD_POS_ID"
    /**
     * The key text starts with a space; the renewal property uses the same spaced literal, and any
     * other lookup must include that space to reach the value.
     */
    const val RENEWAL = " RENEWAL"
    const val CHECK_AD_PLATFORM = "CHECK_AD_PLATFORM"
    const val STICKY_NOTE_TEMPLATE = "STICKY_NOTE_TEMPLATE"
    const val MOVIE_GUIDE = "MOVIE_GUIDE"

    /**
     * Both preference files are opened when the object is first touched, so CloserApp.getContext()
     * must already return a context by then; a null context throws here and the whole object fails
     * to initialise.
     */
    @JvmField
    val sharedPreferencesUserInfo = CloserApp.getContext()!!.getSharedPreferences("USER_INFO", Context.MODE_PRIVATE)
    @JvmField
    val sharedPreferencesVipInfo = CloserApp.getContext()!!.getSharedPreferences("VIP_INFO", Context.MODE_PRIVATE)

    /**
     * One shared Gson instance encodes and decodes the main record and both LatLng locations, so
     * all of them use the same field mapping.
     */
    @JvmField
    var gson = Gson()

    /**
     * MMKV is opened only on the first read of mmkv; MMKV.initialize must have run before that.
     * Multi-process mode lets other processes of the app read and write the same entries.
     */
    @JvmField
    val mmkvLazy: Lazy<MMKV> = lazy { MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null) }

    val mmkv: MMKV by mmkvLazy

    /**
     * Read from Hawk once, at object initialisation, and then kept in memory; writes to
     * "user_desk" that bypass userDeskType are not seen until the process restarts.
     */
    @JvmField
    var temDeskType: Int? = Hawk.get("user_desk", 0)

    var userDeskType: Int
        get() = temDeskType!!
        set(value) {
            // The cache is updated before the disk write so that the getter, which only reads
            // temDeskType, returns the new value at once.
            temDeskType = value
            Hawk.put("user_desk", value)
        }

    /**
     * Writes the same flag as saveShopPurchaseVip; shopPurchaseVip and isShopPurchaseVipChecked
     * read it, and nothing in this object sets it back to false.
     */
    fun markShopPurchaseVip() {
        sharedPreferencesVipInfo.edit().putBoolean("SHOP_PURCHASE_VIP", true).apply()
    }

    val shopPurchaseVip: Boolean
        get() = sharedPreferencesVipInfo.getBoolean("SHOP_PURCHASE_VIP", false)

    /**
     * Returns the built-in default until updateConfigUrl stores another value.
     */
    val configUrl: String
        get() = Hawk.get("CONFIG_URL", "https://cfg.config.example/api/getallconfig.ashx")!!

    /**
     * Falls back to the built-in default whenever no base URL has been stored.
     */
    var baseUrl: String
        get() = Hawk.get("BASE_URL", "http://192.168.1.85:9090/")!!
        set(value) {
            Hawk.put("BASE_URL", value)
        }

    var appVersion: String
        get() = Hawk.get("APP_VERSION", "")!!
        set(value) {
            Hawk.put("APP_VERSION", value)
        }

    var loginToken: String
        get() {
            // The token lives in the USER_INFO preferences. When it is empty there, the getter
            // takes any copy from Hawk, blanks the Hawk entry and saves the value through the
            // setter, so later reads find it in preferences. When both are empty, the empty string
            // is written again on each read.
            var token = sharedPreferencesUserInfo.getString("loginToken", "")
            if (token.isNullOrEmpty()) {
                token = Hawk.get("LOGIN_TOKEN", "")
                // Blanks the Hawk copy so that, once moved, the token exists in one store only.
                Hawk.put("LOGIN_TOKEN", "")
                loginToken = token!!
            }
            return token!!
        }
        set(value) {
            // apply() writes asynchronously; any exception from editing is swallowed, so a failed
            // write leaves the old token in place without notice.
            try {
                sharedPreferencesUserInfo.edit().putString("loginToken", value).apply()
            } catch (e: Exception) {

            }
        }

    /**
     * Removes only the preferences entry; a blanked Hawk entry stays blank, so the next loginToken
     * read returns "".
     */
    fun clearLoginToken() {
        sharedPreferencesUserInfo.edit().remove("loginToken").apply()
    }

    var userId: String
        get() {
            // Same lookup order as loginToken: preferences first, then a one-time move from Hawk
            // into preferences, with the Hawk entry blanked.
            var value = sharedPreferencesUserInfo.getString("userId","")
            if (value.isNullOrEmpty()) {
                value = Hawk.get("userId","")
                Hawk.put("userId","")
                userId = value!!
            }
            return value!!
        }
        set(value) {
            try {
                sharedPreferencesUserInfo.edit().putString("userId", value).apply()
            } catch (e: Exception) {

            }
        }

    fun clearUserId() {
        sharedPreferencesUserInfo.edit().remove("userId").apply()
    }

    var uuid: String
        get() {
            // Lookup order is MMKV, then Hawk, then the Android ID, then a freshly generated
            // random id; whichever is found first is saved to MMKV, so every later call returns
            // that same value.
            var v = mmkv.getString("uuid", "")
            if (v.isNullOrEmpty()) {
                v = Hawk.get("uuid", "")
                if (v.isEmpty()) {
                    val context = CloserApp.getContext()!!
                    v = AppUtil.getAndroidId(context)
                    if (v.isNullOrBlank()) {
                        // A random UUID with its dashes removed, giving 32 hex characters.
                        v = UUID.randomUUID().toString().replace("-", "")

                    }
                }
                // The value is copied into MMKV, but the Hawk entry it may have come from is left
                // as it is.
                uuid = v!!
            }
            return v!!
        }
        set(value) {
            mmkv.putString("uuid", value)
        }

    /**
     * Returns 0 when no index has been stored.
     */
    val bgMusicIndex: Int?
        get() = Hawk.get("BG_MUSIC_INDEX", 0)

    fun setBgMusicEnable(enable: Boolean) {
        Hawk.put("bgmusic", enable)
    }

    /**
     * With no music stored, bgMusicType returns its default bean whose id is "1", so this is true
     * until a bean with an empty id is stored.
     */
    val isBgMusicSelected: Boolean
        get() = bgMusicType != null && bgMusicType?.id.isNullOrEmpty().not()

    val isFirst: Boolean
        get() = Hawk.get("isfirst", true)!!

    var pcHeadRed: Boolean
        get() = Hawk.get("person_center_head_red", true)!!
        set(value) {
            Hawk.put("person_center_head_red", value)
            // Persists first, then posts the new value on the "concise_my_head_red" bus channel so
            // live observers update without reading Hawk again.
            HiDataBus.with<Boolean>("concise_my_head_red").setValue(value)
        }

    var personMainPageRed: Boolean
        get() = Hawk.get("PERSON_MAIN_PAGE_RED", false)!!
        set(value) {
            Hawk.put("PERSON_MAIN_PAGE_RED", value)
            // Same pattern as pcHeadRed, posting on the "concise_my_mission_red" channel.
            HiDataBus.with<Boolean>("concise_my_mission_red").setValue(value)
        }

    var editHeadRed: Boolean
        get() = Hawk.get("edit_head_red", true)!!
        set(value) {
            Hawk.put("edit_head_red", value)
        }

    val anniversaryEdit: Boolean
        get() = Hawk.get("ANNIVERSARY_EDIT", true)!!

    val anniversaryList: Boolean
        get() = Hawk.get("ANNIVERSARY_LIST", true)!!

    var isFloatingWindow: Boolean
        get() = Hawk.get("FLOATING_WINDOW", true)!!
        set(value) {
            Hawk.put("FLOATING_WINDOW", value)
        }

    var deviceToken: String
        get() = Hawk.get("DEVICE_TOKEN", "")!!
        set(value) {
            Hawk.put("DEVICE_TOKEN", value)
        }

    /**
     * Returns 0 until updateFloatWindowPermissionCount stores a count.
     */
    val floatWindowPermissionCount: Int
        get() = Hawk.get("FLOAT_WINDOW_PERMISSION_COUNT", 0)!!

    fun updateLoveInfoHeadRed(red: Boolean) {
        Hawk.put("love_info_head_red", red)
    }

    /**
     * Defaults to true, so the badge shows until updateLoveInfoHeadRed(false) is called.
     */
    val loveInfoHeadRed: Boolean
        get() = Hawk.get("love_info_head_red", true)

    val isHistoryRed: Boolean
        get() = Hawk.get("HISTORY_RED", false)

    fun updateHistoryRed(red: Boolean) {
        Hawk.put("HISTORY_RED", red)
    }

    var lastClickTime: Long
        get() = Hawk.get("LAST_CLICK_TIME", 0L)!!
        set(value) {
            Hawk.put("LAST_CLICK_TIME", value)
        }

    val isFromExplore: Boolean
        get() = Hawk.get("FROM_EXPLORE", false)!!

    /**
     * Sets the flag to true; clearFromExplore removes the entry, which makes isFromExplore fall
     * back to false.
     */
    fun markFromExplore() {
        Hawk.put("FROM_EXPLORE", true)
    }

    fun getBound(key: String): JSONArray? {
        // Looks up the "ShuShuBlackList" object in the loaded remote config and returns the array
        // stored under key, or null when the object or the key is absent.
        val json: JSONObject? = CloserApp.configManager.getJsonObject("ShuShuBlackList")
        if (json != null && json.containsKey(key)) {
            return json.getJSONArray(key)
        }
        return null
    }

    fun setCheckAdPlatform(id: String?) {
        Hawk.put("CHECK_AD_PLATFORM", id)
    }

    fun setCheckAdPosId(id: String?) {
        Hawk.put("CHECK_AD_POS_ID", id)
    }

    fun getCheckAdPosId(): String {
        return Hawk.get("CHECK_AD_POS_ID", "")!!
    }

    fun getCheckAdPlatform(): String {
        return Hawk.get("CHECK_AD_PLATFORM", "")!!
    }

    /**
     * Persists the time and pushes it to LiveDataBean; getUpdateTime returns null when nothing has
     * been stored.
     */
    fun updateUpdateTime(time: String) {
        Hawk.put("UPDATE_TIME", time)
        LiveDataBean.setUpdateTime(time)
    }

    /**
     * Returns 0 when no renewal time has been stored.
     */
    var renewal: Long
        get() = Hawk.get(" RENEWAL", 0L)!!
        set(time) {
            Hawk.put(" RENEWAL", time)
        }

    fun isPhotoGuide(): Boolean {
        return Hawk.get("PHOTO_GUIDE", false)!!
    }

    fun updatePhotoGuide() {
        Hawk.put("PHOTO_GUIDE", true)
    }

    fun getShowMovieVoiceGuide(): Boolean {
        return Hawk.get("SHOW_MOVIE_VOICE_GUIDE", true)!!
    }

    fun updateShowMovieVoiceGuide(open: Boolean) {
        Hawk.put("SHOW_MOVIE_VOICE_GUIDE", open)
    }

    fun isTaskPageGuide(): Boolean {
        return Hawk.get("TASK_PAGE_GUIDE", false)!!
    }

    fun updateTaskPageGuide() {
        Hawk.put("TASK_PAGE_GUIDE", true)
    }

    fun isMainPageTaskGuide(): Boolean {
        return Hawk.get("MAIN_PAGE_TASK_GUIDE", false)!!
    }

    /**
     * Passing false resets the flag; with no argument it records that the guide was shown.
     */
    fun setMainPageTaskGuide(show: Boolean = true) {
        Hawk.put("MAIN_PAGE_TASK_GUIDE", show)
    }

    /**
     * Stored as "x,y" text; the default "-1000,-1000" is returned until a position is saved, and
     * the caller has to split and parse it.
     */
    fun getChatFloatPosition(): String {
        return Hawk.get("CHAT_FLOAT_POSITION", "-1000,-1000")!!
    }

    fun setChatFloatPosition(positionX: Int?, positionY: Int?) {
        // The position is saved only when both coordinates are present; if either is null the
        // previous value stays.
        if (positionX != null && positionY != null) {
            Hawk.put("CHAT_FLOAT_POSITION", "$positionX,$positionY")
        }
    }

    fun getChatBgUrl(): String? {
        return Hawk.get("CHAT_BG_URL", "")
    }

    fun setChatBgUrl(url: String) {
        Hawk.put("CHAT_BG_URL", url)
    }

    fun getMoneyRed(): Boolean {
        return Hawk.get("money_red", true)!!
    }

    fun setMoneyRed(red: Boolean) {
        Hawk.put("money_red", red)
    }

    fun isShowFullDesktopAlbum(): Boolean {
        return Hawk.get("show_full_desktop_album", true)!!
    }

    fun setShowFullDesktopAlbum(result: Boolean) {
        Hawk.put("show_full_desktop_album", result)
    }

    /**
     * Null until saveVipRetainPacket stores a bean.
     */
    val vipRetainPacket: VipRetainPacketBean?
        get() = Hawk.get("VIP_RETAIN_PACKET", null)

    var vipInfo: VipInfoBean?
        get() = Hawk.get("VIP_INFO", null)
        set(vipInfo) {
            Hawk.put("VIP_INFO", vipInfo)
        }

    fun saveVipRetainPacket(vipRetainPacketBean: VipRetainPacketBean?) {
        Hawk.put("VIP_RETAIN_PACKET", vipRetainPacketBean)
    }

    /**
     * Overwrites the stored time with the given value; it does not add to it.
     */
    fun incrementSignAlertTime(time: Long) {
        Hawk.put("SIGN_DIALOG_SHOW_TIME", time)
    }

    val signDialogShowTime: Long
        get() = Hawk.get("SIGN_DIALOG_SHOW_TIME", 0L)!!

    val isNotificationDialogShow: Boolean
        get() = Hawk.get("NOTIFICATION_DIALOG_SHOW", false)!!

    /**
     * Stores true; nothing in this object resets it.
     */
    fun incNotificationDialogShow() {
        Hawk.put("NOTIFICATION_DIALOG_SHOW", true)
    }

    val isChatSettingDialogShow: Boolean
        get() = Hawk.get("CHAT_SETTING_DIALOG_SHOW", false)!!

    fun incChatSettingDialogShow() {
        Hawk.put("CHAT_SETTING_DIALOG_SHOW", true)
    }

    fun updateFloatWindowPermissionCount(count: Int) {
        Hawk.put("FLOAT_WINDOW_PERMISSION_COUNT", count)
    }

    /**
     * Kept in MMKV, so it is visible to every process that opens the same MMKV instance.
     */
    fun updateFreezeAccount(state: Boolean) {
        mmkv.encode( "qa_freeze_account", state)
    }

    fun getFreezeAccount(): Boolean {
        return mmkv.getBoolean("qa_freeze_account", false)
    }

    fun getThirdToken(): String {
        return mmkv.getString("third_token", "") ?: ""
    }

    fun setThirdToken(token: String?) {
        mmkv.encode( "third_token", token)
    }

    fun isLocationSetOpen(): Boolean {
        return Hawk.get("LOCATION_SET_OPEN", true)!!
    }

    fun openLocationSet(open: Boolean) {
        Hawk.put("LOCATION_SET_OPEN", open)
    }

    fun isMapTopPushClick(): Boolean {
        return Hawk.get("map_top_push_click", false)!!
    }

    fun updateJxStatus(status: Int) {
        mmkv.putInt("jX_STATUS", status)
    }

    /**
     * Returns -1 when no status has been stored.
     */
    val jxStatus: Int
        get() = mmkv.getInt("jX_STATUS", -1)

    fun updateActivateTime(time: Long) {
        mmkv.putLong("ACTIVATE_TINE", time)
    }

    val activateTime: Long
        get() = mmkv.getLong("ACTIVATE_TINE", 0L)

    /**
     * Counts launches up to 3: the stored value starts at 1 and is increased only while it is 1 or
     * 2. For example, the first call returns 1 and stores 2, the second returns 2 and stores 3,
     * and every call after that returns 3 without writing.
     */
    fun openTime(): Int {
        var openTime = Hawk.get<Int>("open_time", 1)
        if (openTime == 1 || openTime == 2) {
            Hawk.put("open_time", openTime + 1)
        }

        return openTime
    }

    /**
     * Sets the count back to 1, so the next openTime call returns 1 again.
     */
    fun resetOpenTime(){
        Hawk.put("open_time",1)
    }

    val oaid: String
        get() = mmkv.getString("OAID", "") ?: ""

    fun setOaid(oaid: String) {
        mmkv.putString("OAID", oaid)
    }

    /**
     * When nothing is stored, a default bean with id "1" is returned, so callers see a selected
     * track from first launch.
     */
    val bgMusicType: BgMusicBean?
        get() = Hawk.get("BG_MUSIC", BgMusicBean(true, "1", "美好时光", null, null))

    /**
     * Called with no argument, it stores null in place of the current music.
     */
    fun updateMusic(music: BgMusicBean? = null) {
        Hawk.put("BG_MUSIC", music)
    }

    fun updateMusicIndex(index: Int) {
        Hawk.put("BG_MUSIC_INDEX", index)
    }

    fun getDeskTech(): Boolean {
        return Hawk.get("desktop_tech", false)!!
    }

    fun setDeskTech(open: Boolean) {
        Hawk.put("desktop_tech", open)
    }

    fun setFromExploreId(id: Int) {
        Hawk.put("FROM_EXPLORE_ID", id)
    }

    fun clearFromExplore() {
        Hawk.remove("FROM_EXPLORE")
    }

    fun setFrontToBackgroundTime(timestamp: Long) {
        Hawk.put("FRONT_TO_BACKGROUND_TIME", timestamp)
    }

    fun getFrontToBackgroundTime(): Long =
        Hawk.get("FRONT_TO_BACKGROUND_TIME", 0L)

    /**
     * Returns true when the current userId was already recorded; otherwise it adds the id, saves
     * the set and returns false. Only the first call for a given user returns false.
     */
    fun checkAndMarkOldUserScene(): Boolean {
        val compareList = Hawk.get("old_user_scene_map", HashSet<String>())
        if (compareList.contains(userId)) {
            return true
        }
        compareList.add(userId)
        Hawk.put("old_user_scene_map", compareList)
        return false
    }

    fun removePlanNoReportMission(code: String) {
        // Entries are the date in yyyy-MM-dd form immediately followed by the code, so only the
        // entry for today and this code is removed.
        val dayOfWeekList = mmkv.getStringSet("plan_no_report_mission", mutableSetOf(""))
        dayOfWeekList?.remove("${TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd")}$code")
        mmkv.putStringSet("plan_no_report_mission", dayOfWeekList)
    }

    fun setPlanNoReportMission(code: String) {
        // Before adding today's entry, it drops every entry that does not contain today's date, so
        // only today's entries are kept. The empty-string default is dropped here too.
        val dayOfWeekList = mmkv.getStringSet("plan_no_report_mission", mutableSetOf(""))
        // filter builds a separate list first, so removing from dayOfWeekList inside forEach does
        // not change the collection being iterated.
        dayOfWeekList?.filter { it.contains(TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd")).not() }?.forEach {
            dayOfWeekList.remove(it)
        }
        dayOfWeekList?.add("${TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd")}$code")
        mmkv.putStringSet("plan_no_report_mission", dayOfWeekList)
    }

    /**
     * Returns only the entries that contain today's date; older entries are removed from the set
     * in memory, but that set is not written back.
     */
    fun getPlanNoReportMissionList(): List<String>? {
        val dayOfWeekList = mmkv.getStringSet("plan_no_report_mission", mutableSetOf(""))
        val list = dayOfWeekList?.filter {
            it.contains(TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd"))
        }
        dayOfWeekList?.filter {
            it.contains(TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd")).not()
        }?.forEach {
            dayOfWeekList.remove(it)
        }


        return list

    }

    /**
     * Removes the whole set, including today's entries.
     */
    fun clearPlanNoReportMission() {
        mmkv.remove("plan_no_report_mission")
    }

    fun setBackLocationOpen(open: Boolean) {
        Hawk.put("BACK_LOCATION_OPEN", open)
    }

    fun isBackLocationOpen(): Boolean {
        return Hawk.get("BACK_LOCATION_OPEN",true)!!
    }

    fun updateClickLocationTime(clickLocationTime: Long) {
        Hawk.put("CLICK_LOCATION_TIME", clickLocationTime)
    }

    fun getClickLocationTime(): Long {
        return Hawk.get("CLICK_LOCATION_TIME", 0L)!!
    }

    /**
     * Changes a decoded copy of the main record and saves it; with no record stored, saveMainData
     * receives null and stores empty data.
     */
    fun setAvatarFrame(frameImg: String) {

        val bean = mainBean
        bean?.avatarFrameSelf = frameImg
        saveMainData(bean)
    }

    fun saveMoodList(moodList: ArrayList<MoodBean>) {
        Hawk.put("MOOD_LIST", moodList)
    }

    val moodList: ArrayList<MoodBean>
        get() = Hawk.get("MOOD_LIST", ArrayList<MoodBean>())!!


    /**
     * Same read, change and save pattern as setAvatarFrame; when the bean is paired before and
     * after, the coin change is reported in saveMainData.
     */
    fun saveGold(goldCoin: Int) {
        val mainBean = this.mainBean
        mainBean?.gold = goldCoin
        saveMainData(mainBean)

    }

    /**
     * Adds i to the stored gold: for example 10 gold with i = 5 saves 15, and a negative i
     * subtracts.
     */
    fun incrementGold(i: Int) {
        val mainBean = this.mainBean
        mainBean?.let {
            mainBean.gold += i
        }
        saveMainData(mainBean)
    }

    /** 自己心币 */
    fun saveHeartCoin(heart: Int) {
        val mainBean = this.mainBean
        mainBean?.heatCoin = heart
        saveMainData(mainBean)

    }

    /**
     * 设定自己打卡状态
     * @param checked 是否打卡过
     */
    fun saveChecked(checked: Boolean) {
        val mainBean = this.mainBean
        mainBean?.checked = checked
        saveMainData(mainBean)

    }

    /**
     * Writes the same flag as markShopPurchaseVip.
     */
    fun saveShopPurchaseVip() {
        sharedPreferencesVipInfo.edit().putBoolean("SHOP_PURCHASE_VIP", true).apply()
    }

    val isShopPurchaseVipChecked: Boolean
        get() = sharedPreferencesVipInfo.getBoolean("SHOP_PURCHASE_VIP", false)

    fun updateConfigUrl(configurl: String) {
        Hawk.put("CONFIG_URL", configurl)
    }

    fun saveOtherMapTrailTime(queryTrailTime: Long) {
        Hawk.put("other_map_trail_time", queryTrailTime)
    }

    val otherMapTrailTime: Long
        get() = Hawk.get("other_map_trail_time", 0L)!!

    fun saveSelfMapTrailTime(queryTrailTime: Long) {
        Hawk.put("self_map_trail_time", queryTrailTime)
    }

    val selfMapTrailTime: Long
        get() = Hawk.get("self_map_trail_time", 0L)!!

    fun isMovieGuide(): Boolean {
        return Hawk.get("MOVIE_GUIDE", false)!!
    }

    fun updateMovieGuide() {
        Hawk.put("MOVIE_GUIDE", true)
    }

    fun updateAnniversacyList(editList: Boolean) {
        Hawk.put("ANNIVERSARY_LIST", editList)
    }

    fun updateAnniversacyEdit(edit: Boolean) {
        Hawk.put("ANNIVERSARY_EDIT", edit)
    }

    fun getMessageReceiveRingTone(): Boolean {
        return Hawk.get("MESSAGE_RECEIVE_RINGTONE", false)!!
    }

    fun updateMessageReceiveRingTone(openTip: Boolean) {
        Hawk.put("MESSAGE_RECEIVE_RINGTONE", openTip)
    }

    fun getMessageReceiveVibrate(): Boolean {
        return Hawk.get("MESSAGE_RECEIVE_VIBRATE", false)!!
    }

    fun updateMessageReceiveVibrate(openTip: Boolean) {
        Hawk.put("MESSAGE_RECEIVE_VIBRATE", openTip)
    }

    fun getMessageReceiveDetail(): Boolean {
        return Hawk.get("MESSAGE_RECEIVE_DETAIL", true)!!
    }

    fun updateMessageReceiveDetail(openTip: Boolean) {
        Hawk.put("MESSAGE_RECEIVE_DETAIL", openTip)
    }

    fun getMessageReceiveOtherDetail(): Boolean {
        return Hawk.get("MESSAGE_RECEIVE_OTHER_DETAIL", true)!!
    }

    fun updateMessageReceiveOtherDetail(openTip: Boolean) {
        Hawk.put("MESSAGE_RECEIVE_OTHER_DETAIL", openTip)
    }

    fun getLoadChatRoamData(): Boolean {
        return Hawk.get("LOAD_CHAT_ROAM_DATA", true)!!
    }

    fun updateLoadChatRoamData(load: Boolean) {
        Hawk.put("LOAD_CHAT_ROAM_DATA", load)
    }

    fun isDiaryLead() : Boolean {
        return Hawk.get("DIARY_LEAD", true)!!
    }

    fun disableDiaryLead() {
        Hawk.put("DIARY_LEAD", false)
    }

    /**
     * Removes only the current user's count; counts of other user ids in the map are kept.
     */
    fun clearConciseToClassicCount() {
        val countMap =  Hawk.get("concise_to_classic_count", HashMap<String, Int>())
        if (countMap.containsKey(userId)) {
            countMap.remove(userId)
            Hawk.put("concise_to_classic_count", countMap)
        }
    }

    /**
     * Adds one to the current user's count, starting at 1 when there is none: a count of 4 becomes
     * 5, and a missing count becomes 1.
     */
    fun updateConciseToClassicCount() {
        val countMap =  Hawk.get("concise_to_classic_count", HashMap<String, Int>())
        if (countMap.containsKey(userId)) {
            val key = countMap[userId]!!
            countMap[userId]= (key + 1)
            Hawk.put("concise_to_classic_count", countMap)
        } else {
            countMap[userId]= 1
            Hawk.put("concise_to_classic_count", countMap)
        }
    }

    /**
     * True only while the count is exactly 5; at 4 or 6 it is false.
     */
    val isConciseToClassicCount: Boolean
        get() = Hawk.get("concise_to_classic_count", HashMap<String, Int>()).let {
            it.containsKey(userId) && it[userId]!! == 5
        }

    /**
     * Returns true at once when there is a top activity whose device id differs from the fixed
     * string. Only when there is no top activity, or the ids match, does it fall through to the
     * per-user set, returning true if the record's userId is already in the set and otherwise
     * adding it and returning false.
     */
    fun checkAndMarkUserOpenedMap(): Boolean {
        val context = ActivityStack.getTopLifecycleActivity()
        val masterImei = "3301"
        if (context != null && AppUtil.getDeviceIdSafe(context) != masterImei) {
            return true
        }
        mainBean?.let {
            it.userId?.let { id ->
                val compareList = mmkv.getStringSet("user_opened_map", HashSet<String>())
                if (compareList?.contains(id) == true) {
                    return true
                }
                compareList?.add(id)
                // Saves the updated set; with no main record or no userId in it, nothing is stored
                // and false is returned.
                mmkv.putStringSet("user_opened_map", compareList)
            }
        }
        return false
    }

    fun updateShowSelfLocation(isChecked: Boolean) {
        Hawk.put("chat_show_mine_state", isChecked)
    }

    fun updateShowOtherLocation(show: Boolean) {
        Hawk.put("chat_show_pair_state", show)
    }

    val isShowSelfLocation: Boolean
        get() = Hawk.get("chat_show_mine_state", true)!!

    val isShowOtherLocation: Boolean
        get() = Hawk.get("chat_show_pair_state", true)!!




    fun setChatMessageStateTime(time: Long) {
        mmkv.putLong("chat_message_state_time", time)
    }

    fun getChatMessageStateTime(): Long {
        return mmkv.getLong("chat_message_state_time", 0L)
    }

    fun clearBadageNumber() {
        // commit() writes synchronously, so the zero is on disk before this returns.
        sharedPreferencesUserInfo.edit().putInt("BADAGE_NUMBER",0).commit()
    }

    /**
     * Returns the badge number to show (the stored one when [dataNumber] is -1)
     * and stores it plus one.
     */
    fun incrementBadgeNumber(dataNumber: Int? = -1) : Int{
        // For example, with 4 stored and the default -1 argument, it returns 4 and stores 5; with
        // dataNumber = 7 it returns 7 and stores 8. A null argument passes the -1 check and then
        // throws at the non-null assertion.
        var value = sharedPreferencesUserInfo.getInt("BADAGE_NUMBER", 0)
        if (dataNumber != -1) {
            value = dataNumber!!
        }
        sharedPreferencesUserInfo.edit().putInt("BADAGE_NUMBER", value + 1).commit()
        return value
    }

    fun isShowHomeExchangeGuide():Boolean {
        return mmkv.getBoolean("is_show_home_exchange_guide", false)!!
    }

    fun setShowHomeExchangeGuide(isShow: Boolean) {
        mmkv.encode("is_show_home_exchange_guide", isShow)
    }

    /**
     * Replaces the whole stored list; getEventList returns an empty list until this is called.
     */
    fun setEventList(eventList: ArrayList<ReasonBean>) {
        Hawk.put("EVENT_LIST", eventList)
    }

    fun getEventList(): ArrayList<ReasonBean> {
        return Hawk.get("EVENT_LIST", ArrayList<ReasonBean>())!!
    }

    /**
     * MMKV stores the bean as a Parcelable, and getMmkvBindInfo decodes it with the same class.
     */
    fun setMmkvBindInfo(accountFindBean: AccountFindBean?) {
        mmkv.encode( "bind_info", accountFindBean)
    }

    fun getMmkvBindInfo(): AccountFindBean? {
        return mmkv.decodeParcelable("bind_info", AccountFindBean::class.java)
    }

    /**
     * False when no main record is stored; otherwise true only when both sex fields equal
     * SEX_MALE.
     */
    fun isBothMale(): Boolean {
        val mainBean = this.mainBean
        return mainBean?.let { self ->
            self.sexSelf == self.sexOther && self.sexSelf == SEX_MALE
        } == true
    }


    fun isSelfMale(): Boolean {
        val mainBean = this.mainBean
        return mainBean != null && mainBean.sexSelf == SEX_MALE
    }

    /**
     * The location is stored as Gson JSON text; an empty entry gives null without calling Gson.
     */
    val selfLocation: LatLng?
        get() {
            val latLngStr = mmkv.getString("SELF_LOCATION_BAIDU", "")
            return if (latLngStr?.isNotEmpty() == true) {
                gson.fromJson(latLngStr, LatLng::class.java)
            } else null
        }

    /**
     * set self location
     * @param location LatLng
     */
    fun setSelfLocation(location: LatLng?) {
        // Gson turns a null location into the text "null", which the getter then decodes back to
        // null.
        mmkv.putString("SELF_LOCATION_BAIDU", gson.toJson(location))
        LiveDataBean.setSelfLocation(location)

    }

    val selAddress: String
        get() = Hawk.get("SELF_ADDRESS", "")!!

    /**
     * A null address leaves the stored one as it is.
     */
    fun setSelfAddress(addressResult: String?) {
        if (addressResult != null) {
            Hawk.put("SELF_ADDRESS", addressResult)
        }
    }

    /** self last location **/
    fun getLastLocation(): TrackUser? {
        return mmkv.decodeParcelable("last_location", TrackUser::class.java)
    }
    /**
     * set self last location
     */
    fun setLastLocation(lastLatLng: TrackUser?) {
        mmkv.encode("last_location", lastLatLng)
    }


    /**
     *  get other location
     * @return LatLng
     */
    fun getPairLocation(): LatLng? {
        val latLngStr = mmkv.getString("PAIR_LOCATION_BAIDU","")
        return if (latLngStr?.isNotEmpty() == true){
            gson.fromJson(latLngStr, LatLng::class.java)
        }else null
    }

    /**
     * set other location
     * @param location LatLng?
     */
    fun setPairLocation(location: LatLng?) {
        mmkv.putString("PAIR_LOCATION_BAIDU", gson.toJson(location))
        // The location is always stored, but only a non-null one is pushed to LiveDataBean.
        location?.let { LiveDataBean.setPairLocation(it) }
    }

    /** get other last arrival leave location
     *
     * @return TrackUser
     */
    fun getLastArrivalLeaveLocation(): TrackUser? {
        return mmkv.decodeParcelable("last_arrival_leave_location", TrackUser::class.java)
    }

    /** other last arrival leave location*/
    fun setLastArrivalLeaveLocation(lastArrival: TrackUser?) {
        mmkv.encode("last_arrival_leave_location", lastArrival)
    }

    /**
     * Synchronised on the object, as is the mainBean getter, so a save and a load never overlap.
     * The call reads the previous record itself, which re-enters the same lock.
     */
    @Synchronized
    fun saveMainData(mainBean: MainBean? = null){

        val oldMainBean = this.mainBean

        // Coin changes are reported only when both the previous and the new record have
        // matchStatus MATCH_STATUS_PAIRED (3); a change into or out of the paired state is not
        // reported.
        if( oldMainBean!= null
            && oldMainBean.matchStatus == MATCH_STATUS_PAIRED) {
            if ( mainBean!= null
                && mainBean.matchStatus == MATCH_STATUS_PAIRED) {
                if (mainBean.gold != oldMainBean.gold) {
                    Reporter.setUserProperty("coins", mainBean.gold, false)
                }

                if (mainBean.heatCoin != oldMainBean.heatCoin) {
                    Reporter.setUserProperty("heart_coins", mainBean.heatCoin, false)
                }

            }
        }

        // A null record is stored as "", which the getter reads back as null.
        val mainJson = if (mainBean == null) "" else gson.toJson(mainBean)
        mmkv.encode( "MAIN_DATA_INFO",mainJson)
        // Observers receive the new record, or null, after it has been written.
        LiveDataBean.setMainData(mainBean)

        // The record's phone, or "" when it has none, is copied to the bindPhone preference; a
        // null record leaves bindPhone unchanged and logs the top activity's name.
        mainBean?.let {
            saveBindPhone(it.phone?:"")
        }?:let {
            Logger.info("saveMainData null :${ActivityStack.getTopActivity()?.localClassName}")
        }

    }
    fun saveBindPhone(phone:String){
        try {
            sharedPreferencesUserInfo.edit().putString("bindPhone", phone).apply()
        } catch (e: Exception) {

        }
    }
    /**
     * Decodes the stored JSON on every read, so each call returns a new object; changes made to it
     * are kept only after saveMainData is called with it.
     */
    val mainBean: MainBean?
        @Synchronized get() {
            val json = mmkv.decodeString("MAIN_DATA_INFO", "")
            // Missing data and the empty text written for a null record both give null here.
            val mainBean = if (json?.isNotEmpty() == true) gson.fromJson(json, MainBean::class.java) else null
            mainBean?:let {
                Logger.info("getMainData null :${ActivityStack.getTopActivity()?.localClassName}")
            }
            return  mainBean
        }
    fun isBtnMusic(): Boolean {
        return  Hawk.get("btnmusic", true)
    }
    fun setBtnMusic(bg: Boolean) {
        Hawk.put("btnmusic", bg)
    }


    fun saveNetworkEnable(networkEnable:Boolean) {
        Hawk.put("NETWORK_ENABLE", networkEnable)
    }

    fun isNetworkEnable(): Boolean {
        return Hawk.get("NETWORK_ENABLE", true)!!
    }

    fun setHasAgree(hasagree: Boolean) {
        mmkv.putBoolean("hasagree", hasagree)
    }

    fun isHasAgree(): Boolean {
        return mmkv.getBoolean("hasagree", false)
    }

    fun updateGtCliendId(clientid: String?) {
        mmkv.encode( "gt_client_id", clientid)
    }

    fun getGtCliendId():String{
        return mmkv.getString( "gt_client_id", "") ?: ""
    }

    fun updateMapTopPushClick() {
        Hawk.put("map_top_push_click", true)
    }


    fun getUpdateTime(): String? {
        return Hawk.get<String?>("UPDATE_TIME", null)
    }

    fun clearMapTopPushClick() {
        Hawk.remove("map_top_push_click")
    }


    fun isMainPageBackLocationDialog(): Boolean {
        return Hawk.get("MAIN_PAGE_BACK_LOCATION_DIALOG", false)!!
    }

    fun setMainPageBackLocationDialog() {
        Hawk.put("MAIN_PAGE_BACK_LOCATION_DIALOG", true)
    }

    val isIsFirstLoginPage: Boolean
        get() = Hawk.get("first_login_page", true)!!

    fun setIsFirstLoginPage(fir:Boolean) {
        Hawk.put("first_login_page", fir)
    }

    fun updateLoginmeiaid(type: Int) {
        Hawk.put("loginmedia", type)
    }

    fun getLoginmeiaid(): Int {
        return Hawk.get("loginmedia", 0)!!
    }

    fun updateCurrentDeviceNet(netString: String) {
        mmkv.putString("CURRENT_DEVICE_NET", netString)
    }

    fun getCurrentDeviceNet(): String {
        return mmkv.getString("CURRENT_DEVICE_NET", "")?:""
    }

    val bindPhone: String
        get() = sharedPreferencesUserInfo.getString("bindPhone", "")?:""

    /**
     * All four member fields are changed on one decoded copy and saved together; with no stored
     * record, saveMainData(null) runs and stores empty data.
     */
    fun updateMemberInfo( vipDate:Long, discount:Int, meberName:String, ext:String) {
        val mainBean = this.mainBean
        mainBean?.memberPopExpireTime = vipDate
        mainBean?.memberDiscount = discount
        mainBean?.memberDescrible = meberName
        mainBean?.ext = ext
        saveMainData(mainBean)
    }


    fun markNotFirstLaunch(){
        Hawk.put("isfirst", false)
    }
    fun markExploreTaskComplete(){
        Hawk.put("EXPLORE_TASK_COMPLETE", true)
    }

    fun markMapToMapSet(){
        Hawk.put("MAP_TO_MAP_SET", true)
    }

    fun isExploreTaskComplete() = Hawk.get("EXPLORE_TASK_COMPLETE", false)!!
    fun isMapToMapSet() = Hawk.get("MAP_TO_MAP_SET", false)!!

    fun isVipCustomizeTail(): Boolean {
        return Hawk.get("VIP_CUSTOMIZE_TAIL", false)!!
    }

    fun markVipCustomizeTail() {
        Hawk.put("VIP_CUSTOMIZE_TAIL", true)
    }

    fun setAppid(appid: Int) {
        Hawk.put("appid",appid)
    }
    fun getAppid():Int = Hawk.get("appid",0)

    /**
     * Returns an empty list when nothing is stored.
     */
    fun getAutoJumpVipList(): MutableList<Long> {
        return Hawk.get("auto_jump_vip", mutableListOf<Long>())
    }

    /**
     * Reads the list, appends the time and writes the whole list back.
     */
    fun addAutoJumpVip(time: Long) {
        val list = getAutoJumpVipList()
        list.add(time)
        Hawk.put("auto_jump_vip", list)
    }

    fun setAutoJumpVipList(list: List<Long>) {
        Hawk.put("auto_jump_vip", list)
    }

    /**
     * Stores today's date as yyyy-MM-dd text; isRobotNoticeHasShowToday compares against it.
     */
    fun saveRobotNoticeHasShowToday() {
        mmkv.putString("robat_auto_sign_notice", TimeUtils.millis2String(System.currentTimeMillis(),"yyyy-MM-dd"))
    }

    /**
     * Removes the same key as clearRobotAutoSignNotice, so the two calls have the same effect.
     */
    fun removeRobotNoticeHasShowToday() {
        this.mmkv.remove("robat_auto_sign_notice")
    }

    fun clearRobotAutoSignNotice() {
        this.mmkv.remove("robat_auto_sign_notice")
    }

    /**
     * False when nothing is stored; otherwise true only while the stored date equals today's, so
     * the mark lapses on its own at the next calendar day.
     */
    fun isRobotNoticeHasShowToday(): Boolean {
        val exist = this.mmkv.getString("robat_auto_sign_notice", "")
        if ( exist.isNullOrBlank()) {
            return false
        }
        return TimeUtils.millis2String(System.currentTimeMillis(),"yyyy-MM-dd") == exist
    }

    fun getOpenScreenFilePath(): String? {
        return sharedPreferencesUserInfo.getString("OPEN_SCREEN_FILE_PATH", "")
    }

    fun setOpenScreenFilePath(path: String) {
        sharedPreferencesUserInfo.edit().putString("OPEN_SCREEN_FILE_PATH", path).apply()
    }

    fun getOpenScreenUrl(): String {
        return sharedPreferencesUserInfo.getString("OPEN_SCREEN_URL", "")!!
    }

    fun setOpenScreenUrl(url: String) {
        sharedPreferencesUserInfo.edit().putString("OPEN_SCREEN_URL", url).apply()
    }

    /**
     * Adds the partner's id from the main record to the agreed set; with no record or no partner
     * id, nothing is written. checkLocationAgreed reads this set.
     */
    fun saveOtherAgreeLocation() {
        val mainBean = mainBean
        mainBean?.let {
                mainBean.userIdOther?.let {
                val saveIdSet =
                    mmkv.getStringSet("other_agree_location_uid", HashSet())
                saveIdSet?.add(it)
                mmkv.putStringSet("other_agree_location_uid", saveIdSet)
            }

        }

    }

    /**
     * False when no main record is stored; otherwise true only when both sex fields equal
     * SEX_FEMALE.
     */
    fun isBothFemale(): Boolean {
        val mainBean = this.mainBean
        return mainBean?.let { self ->
            self.sexSelf == self.sexOther && self.sexSelf == SEX_FEMALE
        } == true

    }

    /**
     * False when no main record is stored.
     */
    fun isOtherMale(): Boolean {
        val mainBean = this.mainBean
        return mainBean?.let {
            it.sexOther == SEX_MALE
        } == true
    }

    fun isSameSex(): Boolean {
        val mainBean = this.mainBean
        return mainBean?.let { self ->
            self.sexSelf == self.sexOther
        } == true

    }

    /**
     * Returns -1 when there is no main record or it has no pair id.
     */
    fun getPairId(): Int {
        val mainBean = this.mainBean
        return mainBean?.pairId ?: -1
    }

    /** check is other agree self location **/
    fun checkLocationAgreed(): Boolean {
        // As in checkAndMarkUserOpenedMap, a top activity whose device id differs from the fixed
        // string returns true at once; otherwise the result is whether the partner's id was
        // recorded by saveOtherAgreeLocation.
        val topActivity = ActivityStack.getTopLifecycleActivity()
        val masterImei = "3301"
        if (topActivity != null && AppUtil.getDeviceIdSafe(topActivity) != masterImei) {
            return true
        }
        mainBean?.let {
            it.userIdOther?.let { otherId ->
                val saveIdSet = mmkv.getStringSet("other_agree_location_uid", HashSet())
                if (saveIdSet?.contains(otherId) == true) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * The two modes have different defaults: concise is false until set and classic is true until
     * set, and clearing either one brings back its default.
     */
    fun isConciseBgMusicChooseMode(): Boolean {
        return mmkv.getBoolean("concise_bg_music_choose_mode", false)!!
    }

    fun isClassicBgMusicChooseMode(): Boolean {
        return mmkv.getBoolean("classic_bg_music_choose_mode", true)
    }

    fun setConciseBgMusicChooseMode(choose:Boolean) {
         mmkv.putBoolean("concise_bg_music_choose_mode",choose)
    }

    fun setClassicBgMusicChooseMode(choose:Boolean) {
        mmkv.putBoolean("classic_bg_music_choose_mode",choose)
    }

    fun clearClassicBgMusicChooseMode() {
        mmkv.remove("classic_bg_music_choose_mode")
    }

    fun clearConciseBgMusicChooseMode() {
        mmkv.remove("concise_bg_music_choose_mode")
    }

    fun getIsSetLocation(): Boolean {
        return Hawk.get<Boolean>("IS_SET_LOCATION", false)
    }

    fun setIsSetLocation(sete:Boolean) {
        Hawk.put("IS_SET_LOCATION", sete)
    }

    fun getIsReportRetention(): Boolean {
        return mmkv.getBoolean("IS_REPORT_RETENTION", false)
    }

    fun setIsReportRetention(isReportRetention:Boolean) {
        mmkv.putBoolean("IS_REPORT_RETENTION", isReportRetention)
    }

    /**
     * Null until setHomeBriefTabConfig stores a value.
     */
    fun getHomeBriefTabConfig(): String? {
        return Hawk.get("home_brief_tab_config")
    }

    fun setHomeBriefTabConfig(homeTabConfig:String) {
        Hawk.put("home_brief_tab_config", homeTabConfig)
    }

    fun setBriefHomeDataTimestamp(firstScreenDataTimestamp:Long) {
        Hawk.put("home_index_data_timestamp", firstScreenDataTimestamp)
    }

    fun getBriefHomeDataTimestamp(): Long {
        return Hawk.get("home_index_data_timestamp",  0L)!!
    }

    fun getHomeBriefBgUrl(): String {
        return Hawk.get("home_brief_bg_url",  "")!!
    }

    fun setHomeBriefBgUrl(bgUrl:String) {
        // Skips the write when the URL is unchanged.
        if(bgUrl == getHomeBriefBgUrl()){
            return
        }
        Hawk.put("home_brief_bg_url", bgUrl)
    }
    fun getSendLoveYouTime(): Long {
        return mmkv.getLong("send_love_you_time", 0L)
    }

    fun setSendLoveYouTime(time: Long) {
        mmkv.putLong("send_love_you_time", time)
    }


    fun clearSendLoveYouTime() {
        mmkv.remove("send_love_you_time")
    }

    /**
     * False until setHeartChartEnterDialog(true) is called.
     */
    fun getHeartChartEnterDialog(): Boolean {
        return mmkv.getBoolean("heart_chart_enter_dialog", false)
    }

    fun setHeartChartEnterDialog( hasSee : Boolean) {
        mmkv.encode( "heart_chart_enter_dialog", hasSee)
    }


    /**
     * 获取便签模板
     */
    fun getStickyNoteTemplates(): ArrayList<StickyTemplateInfo> {
        // Returns an empty list until templates are saved.
        return Hawk.get("STICKY_NOTE_TEMPLATE", arrayListOf())
    }

    /**
     * 保存便签模板
     */
    fun setStickyNoteTemplates(infos: ArrayList<StickyTemplateInfo>) {
        Hawk.put("STICKY_NOTE_TEMPLATE", infos)
    }


    fun getFromExploreId(): Int {
        return Hawk.get("FROM_EXPLORE_ID",0)
    }

    fun clearFromExploreId() {
        Hawk.remove("FROM_EXPLORE_ID")
    }

    /**
     * The default argument true records that the guide was shown; the getter returns false until
     * then.
     */
    fun setShowMainExploreDialogGuide(isShow:Boolean = true) {
        Hawk.put("SHOW_MAIN_EXPLORE_DIALOG_GUIDE", isShow)
    }


    fun getShowMainExploreDialogGuide(): Boolean {
        return Hawk.get<Boolean>("SHOW_MAIN_EXPLORE_DIALOG_GUIDE", false)
    }


    // The names the AppSettings / UserStore callers use for the values above.

    var isChatShowPairState: Boolean
        get() = Hawk.get(CHAT_SHOW_PAIR_STATE, true)!!
        set(value) {
            // Uses the same key as updateShowOtherLocation and isShowOtherLocation, so both sets
            // of names read and write one flag.
            Hawk.put(CHAT_SHOW_PAIR_STATE, value)
        }

    var isChatShowMineState: Boolean
        get() = Hawk.get(CHAT_SHOW_MINE_STATE, true)!!
        set(value) {
            // Uses the same key as updateShowSelfLocation and isShowSelfLocation.
            Hawk.put(CHAT_SHOW_MINE_STATE, value)
        }

    var homeIndexDataTimestamp: Long
        get() = Hawk.get(HOME_INDEX_DATA_TIMESTAMP, 0L)!!
        set(value) {
            // Uses the same key as setBriefHomeDataTimestamp and getBriefHomeDataTimestamp.
            Hawk.put(HOME_INDEX_DATA_TIMESTAMP, value)
        }

    /**
     * Reads the badge count without changing it, unlike incrementBadgeNumber, which also stores
     * the value plus one.
     */
    fun getBadgeNumber(): Int = sharedPreferencesUserInfo.getInt(BADAGE_NUMBER, 0)

    /** True on the first home visit only; asking marks it as seen. */
    fun isHomePopupFirst(): Boolean {
        val first = Hawk.get("HOME_POPUP_FIRST", true)!!
        if (first) Hawk.put("HOME_POPUP_FIRST", false)
        return first
    }

    /**
     * Stays false until setNotifyTipShown is called, and nothing here resets it.
     */
    fun isNotifyTipShown(): Boolean = Hawk.get("NOTIFY_TIP_SHOWN", false)!!

    fun setNotifyTipShown() {
        Hawk.put("NOTIFY_TIP_SHOWN", true)
    }
}

/**
 * Another name for the same singleton, so code that uses it reads and writes exactly the same keys
 * and stores.
 */
typealias AppSettings = UserSession

/**
 * Also refers to the same singleton, so all three names share one set of stored values.
 */
typealias UserStore = UserSession
