/*
 * Serves as the process-wide Application: it holds shared static state, looks up remote
 * configuration with bundled JSON defaults, starts storage and SDKs, and watches when the app
 * moves between foreground and background. Most companion getters ask ConfigManager for a stored
 * value under a key and fall back to one of the embedded JSON strings, or to a caller default,
 * when nothing usable is stored. onCreate must run before anything reads instance, appContext or
 * mDeviceInfo. In the main process an activity lifecycle listener counts started activities. When
 * that count moves from 0 to 1 it runs the return-to-foreground work, and when it falls back to 0
 * it records backgroundTime for the next return.
 */
package com.lansavik.belroto

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.net.http.HttpResponseCache
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.webkit.WebView

import androidx.annotation.RequiresApi

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException
import com.hyphenate.EMCallBack
import com.hyphenate.chat.EMClient
import com.lansavik.belroto.activity.AccountBindActivity
import com.lansavik.belroto.activity.AdSplashActivity
import com.lansavik.belroto.activity.MainActivity
import com.lansavik.belroto.activity.MainBriefActivity
import com.lansavik.belroto.activity.SplashActivity
import com.lansavik.belroto.activity.login.LoginHomeActivity
import com.lansavik.belroto.activity.movie.MovieChatActivity
import com.lansavik.belroto.bean.Plan365Question
import com.lansavik.belroto.dlna.DeviceUpdateBrocastFactory
import com.lansavik.belroto.service.BackgroundMusicService
import com.lansavik.belroto.util.ActivityStack
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.H5UrlParamUtil
import com.lansavik.belroto.util.InitSDKManager
import com.lansavik.belroto.util.LaunchPage
import com.lansavik.belroto.util.LocationUtil
import com.lansavik.belroto.util.LogUtil
import com.lansavik.belroto.util.UpdateUtil
import com.lansavik.belroto.util.WidgetHelper
import com.lansavik.belroto.web.WebActivity
import com.orhanobut.hawk.Hawk
import com.orhanobut.hawk.HawkBuilder
import com.orhanobut.hawk.LogLevel
import com.tencent.connect.common.AssistActivity
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mmkv.MMKV

import app.log.Logger
import app.chat.ChatManager
import app.chat3.FloatChatManager
import app.config.EventReporter
import app.config.ShareConfig
import event.BackgroundToFrontEvent
import app.pay.AdvertiseHelper
import app.pay.ChatMessageHelper
import app.pay.LocationHelper
import app.pay.LoginStateHolder
import app.pay.NetworkListenerHelper
import app.sleep.ScreenHelper
import config.ConfigManager
import plan.PlanState
import plan365.MissionManager
import com.google.gson.reflect.TypeToken

import java.io.File

/**
 * Class: [CloserApp]
 *
 * @desc Application
 */
class CloserApp : Application() {

    /**
     * Static state shared by the whole process: the application instance, its context, tokens,
     * flags and the embedded default configuration strings used by the getters below.
     */
    companion object {
        /**
         * Assigned in onCreate or through setAppInstance; getAppInstance returns null before
         * either has run.
         */
        private var instance: CloserApp? = null

        /**
         * Assigned from applicationContext in onCreate; getContext returns null before that unless
         * setContextValue was called.
         */
        private var appContext: Context? = null

        /**
         * Written only through setPushTokenValue and read back unchanged through getPushToken.
         */
        private var pushToken: String? = null

        /**
         * Read and flipped only inside the synchronized checkAndMarkInitialized, so concurrent
         * callers see a single transition from false to true.
         */
        private var initialized = false

        /**
         * Holds whatever setScaleValue last stored; it stays 0.0 until then.
         */
        private var scale: Double = 0.0
        private var token: String? = null
        /**
         * Nullable, because setVipFlagValue accepts null, so getVipFlagValue can return null even
         * though the field starts as false.
         */
        private var isVip: Boolean? = false
        val samples = ArrayList<Double>()

        /**
         * Sent to ConfigManager.create as its decimal string, "1020040", together with
         * CONFIG_NAME, so stored configuration is looked up under this name and version pair.
         */
        const val  CONFIG_VERSION = 1020040
        const val CONFIG_NAME = "android-dailykiss"
        const val MQTT_SERVICE_CLASS = "com.solnevik.belroto.service.MQTTService"

        /**
         * JSON array of three tab objects with ids 1, 2 and 3. getTabConfig falls back to it when
         * Tab_Cfg is absent and also when parsing the stored string throws.
         */
        const val TAB_DEFAULT_CONFIG =
                "[{\n" +
                "  \"id\": 1,\n" +
                "  \"title\": \"我们\"\n" +
                " },\n" +
                " {\n" +
                "  \"id\": 2,\n" +
                "  \"title\": \"小屋\"\n" +
                " },\n" +
                " {\n" +
                "  \"id\": 3,\n" +
                "  \"title\": \"我的\"\n" +
                " }\n" +
                "]"

        /**
         * Default for getMovieSearchConfig: an object whose "data" array holds url and title
         * pairs.
         */
        private val movieSearchConfig =
                "{\n" +
                "    \"data\": [\n" +
                "               {\n" +
                "                \"url\": \"https://nd.mbd.baidu.com/r/rHVbSc5LWw?f=cp&u=122cc400430f5329\",\n" +
                "                \"title\": \"爱情电影\"\n" +
                "               },\n" +
                "               {\n" +
                "                \"url\": \"https://m.bilibili.com/\",\n" +
                "                \"title\": \"哔哩哔哩\"\n" +
                "               },\n" +
                "               {\n" +
                "                \"url\": \"https://mz.mbd.baidu.com/r/rHUmdEeGyI?f=cp&u=28a380d406743147\",\n" +
                "                \"title\": \"花束般的恋爱\"\n" +
                "               },\n" +
                "               {\n" +
                "                \"url\": \"https://mr.mbd.baidu.com/r/rHUKDfFoT6?f=cp&u=f31216a78df32ce7\",\n" +
                "                \"title\": \"怦然心动\"\n" +
                "               },\n" +
                "               {\n" +
                "                \"url\": \"https://mz.mbd.baidu.com/r/rHVxqvBJJu?f=cp&u=4704fd481643e4b3\",\n" +
                "                \"title\": \"你的名字\"\n" +
                "               },\n" +
                "               {\n" +
                "                \"url\": \"https://nd.mbd.baidu.com/r/rHZiqM5Hjy?f=cp&u=b791431c425436b4\",\n" +
                "                \"title\": \"禁忌女孩\"\n" +
                "               },\n" +
                "               {\n" +
                "                \"url\": \"https://m.bilibili.com/bangumi/play/ep411174\",\n" +
                "                \"title\": \"突如其来的假期\"\n" +
                "               }\n" +
                "    ]\n" +
                "}"
        /**
         * Default for getWatchMovieAppSourceConfig: a "source" array where each entry has appName,
         * icon and packageName.
         */
        private val watchMovieAppSourceConfig =
            "{\n" +
                    "  \"source\": [\n" +
                    "    {\n" +
                    "      \"appName\": \"哔哩哔哩\",\n" +
                    "      \"icon\": \"https://media.example/1618305644.png\",\n" +
                    "      \"packageName\": \"tv.danmaku.bili\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "      \"appName\": \"爱奇艺\",\n" +
                    "      \"icon\": \"https://media.example/1618305622.png\",\n" +
                    "      \"packageName\": \"com.qiyi.video\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "      \"appName\": \"腾讯\",\n" +
                    "      \"icon\": \"https://media.example/1618305709.png\",\n" +
                    "      \"packageName\": \"com.tencent.qqlive\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "      \"appName\": \"优酷视频\",\n" +
                    "      \"icon\": \"https://media.example/1618305775.png\",\n" +
                    "      \"packageName\": \"com.youku.phone\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "      \"appName\": \"西瓜视频\",\n" +
                    "      \"icon\": \"https://media.example/1618305760.png\",\n" +
                    "      \"packageName\": \"com.ss.android.article.video\"\n" +
                    "    }\n" +
                    "  ]\n" +
                    "}"

       /**
        * Object with the keys challenge, cat, location and puzzle, each carrying a url in a custom
        * scheme. getChatCustomMsgJson returns it, and getChatCustomMsgConfig uses it as its
        * fallback.
        */
       private val challengeConfig =
                "{\n" +
                "  \"challenge\": {\n" +
                "    \"answer_title\": \"我完成了默契挑战，点击查看结果。\",\n" +
                "    \"question_title\": \"亲爱的，我发起了默契挑战，快点击回答吧。\",\n" +
                "    \"image\": \"https://images.example/lt_mqtz_img.png\",\n" +
                "    \"url\": \"yldear://challenge\"\n" +
                "  },\n" +
                "  \"cat\": {\n" +
                "    \"title\": \"亲爱的，快去照顾一下我们的猫猫\",\n" +
                "    \"image\": \"https://images.example/lt_mqtz_img.png\",\n" +
                "    \"url\": \"yldear://weicat\"\n" +
                "  },\n" +
                "  \"location\": {\n" +
                "    \"url\": \"yldear://location\"\n" +
                "  },\n" +
                "  \"puzzle\": {\n" +
                "    \"title\": \"亲爱的，我发起了拼图battle，快点击一起PK吧\",\n" +
                "    \"image\": \"https://images.example/lt_mqtz_img.png\",\n" +
                "    \"url\": \"yldear://puzzle\"\n" +
                "  }\n" +
                "}"

        /**
         * Default for getBgmConfig: a "bgmlist" array with ids 2 to 6. Each entry spells its title
         * key "tittle", so readers of this JSON have to use that spelling.
         */
        private val bgmConfig =
                "{\n" +
                "  \"bgmlist\": [\n" +
                "    {\n" +
                "      \"id\": 2,\n" +
                "      \"tittle\": \"田野的风\",\n" +
                "      \"cover\": \"https://media.example/tydf_img@3x.png\",\n" +
                "      \"url\": \"https://media.example/tydf.mp3\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 3,\n" +
                "      \"tittle\": \"梦境之旅\",\n" +
                "      \"cover\": \"https://media.example/mjzl_img@3x.png\",\n" +
                "      \"url\": \"https://media.example/mjzl.mp3\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 4,\n" +
                "      \"tittle\": \"暖暖午茶\",\n" +
                "      \"cover\": \"https://media.example/nnwc_img@3x.png\",\n" +
                "      \"url\": \"https://media.example/nnwc.mp3\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 5,\n" +
                "      \"tittle\": \"糖果风铃\",\n" +
                "      \"cover\": \"https://media.example/tgfl_img@3x.png\",\n" +
                "      \"url\": \"https://media.example/tgfl.mp3\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"id\": 6,\n" +
                "      \"tittle\": \"奇妙泡泡\",\n" +
                "      \"cover\": \"https://media.example/qmpp_img@3x.png\",\n" +
                "      \"url\": \"https://media.example/qmpp.mp3\"\n" +
                "    }\n" +
                "  ]\n" +
                "}"

        /**
         * Default for getSysarioSickConfig: seven categories with ids 1 to 7 under "sicklist",
         * each holding a "sickinfo" array. Item ids keep counting across categories, 1 to 7, then
         * 8 to 10, and so on up to 33, so every item id is unique in the whole list.
         */
        private val sysarioSickConfig =
                "{\n" +
                "\t\"sicklist\": [{\n" +
                "\t\t\t\"id\": 1,\n" +
                "\t\t\t\"name\": \"疼痛\",\n" +
                "\t\t\t\"sickinfo\": [{\n" +
                "\t\t\t\t\t\"id\": 1,\n" +
                "\t\t\t\t\t\"name\": \"头痛\",\n" +
                "\t\t\t\t\t\"image\": \"https://media.example/1645582374.png\"\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"id\": 2,\n" +
                "\t\t\t\t\t\"name\": \"头晕\",\n" +
                "\t\t\t\t\t\"image\": \"https://media.example/1645582832.png\"\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"id\": 3,\n" +
                "\t\t\t\t\t\"name\": \"乳房胀痛\",\n" +
                "\t\t\t\t\t\"image\": \"https://media.example/1645582854.png\"\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"id\": 4,\n" +
                "\t\t\t\t\t\"name\": \"乳头胀痛\",\n" +
                "\t\t\t\t\t\"image\": \"https://media.example/1645582888.png\"\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"id\": 5,\n" +
                "\t\t\t\t\t\"name\": \"腰部酸痛\",\n" +
                "\t\t\t\t\t\"image\": \"https://media.example/1645582917.png\"\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"id\": 6,\n" +
                "\t\t\t\t\t\"name\": \"小腹坠痛\",\n" +
                "\t\t\t\t\t\"image\": \"https://media.example/1645582935.png\"\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"id\": 7,\n" +
                "\t\t\t\t\t\"name\": \"全身酸痛\",\n" +
                "\t\t\t\t\t\"image\": \"https://media.example/1645582957.png\"\n" +
                "\t\t\t\t}\n" +
                "\t\t\t]\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"id\": 2,\n" +
                "\t\t\t\"name\": \"皮肤\",\n" +
                "\t\t\t\"sickinfo\": [{\n" +
                "\t\t\t\t\t\"id\": 8,\n" +
                "\t\t\t\t\t\"name\": \"痘痘\",\n" +
                "\t\t\t\t\t\"image\": \"https://media.example/1645582981.png\"\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"id\": 9,\n" +
                "\t\t\t\t\t\"name\": \"黑头\",\n" +
                "\t\t\t\t\t\"image\": \"https://media.example/1645583051.png\"\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"id\": 10,\n" +
                "\t\t\t\t\t\"name\": \"闭口\",\n" +
                "\t\t\t\t\t\"image\": \"https://media.example/1645583069.png\"\n" +
                "\t\t\t\t}\n" +
                "\t\t\t]\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"id\": 3,\n" +
                "\t\t\t\"name\": \"私处\",\n" +
                "\t\t\t\"sickinfo\": [{\n" +
                "\t\t\t\t\t\"id\": 11,\n" +
                "\t\t\t\t\t\"name\": \"瘙痒\",\n" +
                "\t\t\t\t\t\"image\": \"https://media.example/1645583157.png\"\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"id\": 12,\n" +
                "\t\t\t\t\t\"name\": \"异味\",\n" +
                "\t\t\t\t\t\"image\": \"https://media.example/1645583171.png\"\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"id\": 13,\n" +
                "\t\t\t\t\t\"name\": \"私处长痘\",\n" +
                "\t\t\t\t\t\"image\": \"https://media.example/1645583210.png\"\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"id\": 14,\n" +
                "\t\t\t\t\t\"name\": \"阴道干涩\",\n" +
                "\t\t\t\t\t\"image\": \"https://media.example/1645583224.png\"\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"id\": 15,\n" +
                "\t\t\t\t\t\"name\": \"异常出血\",\n" +
                "\t\t\t\t\t\"image\": \"https://media.example/1645583242.png\"\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"id\": 16,\n" +
                "\t\t\t\t\t\"name\": \"小便不适\",\n" +
                "\t\t\t\t\t\"image\": \"https://media.example/1645583265.png\"\n" +
                "\t\t\t\t}\n" +
                "\t\t\t]\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"id\": 4,\n" +
                "\t\t\t\"name\": \"白带\",\n" +
                "\t\t\t\"sickinfo\": [{\n" +
                "\t\t\t\t\t\"id\": 17,\n" +
                "\t\t\t\t\t\"name\": \"白带量多\",\n" +
                "\t\t\t\t\t\"image\": \"https://media.example/1645583286.png\"\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"id\": 18,\n" +
                "\t\t\t\t\t\"name\": \"白带渣状\",\n" +
                "\t\t\t\t\t\"image\": \"https://media.example/1645583305.png\"\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"id\": 19,\n" +
                "\t\t\t\t\t\"name\": \"白带泡沫状\",\n" +
                "\t\t\t\t\t\"image\": \"https://media.example/1645583323.png\"\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"id\": 20,\n" +
                "\t\t\t\t\t\"name\": \"白带绿黄色\",\n" +
                "\t\t\t\t\t\"image\": \"https://media.example/1645583340.png\"\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"id\": 21,\n" +
                "\t\t\t\t\t\"name\": \"白带带血\",\n" +
                "\t\t\t\t\t\"image\": \"https://media.example/1645583359.png\"\n" +
                "\t\t\t\t}\n" +
                "\t\t\t]\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"id\": 5,\n" +
                "\t\t\t\"name\": \"不愉快\",\n" +
                "\t\t\t\"sickinfo\": [{\n" +
                "\t\t\t\t\t\"id\": 22,\n" +
                "\t\t\t\t\t\"name\": \"易怒\",\n" +
                "\t\t\t\t\t\"image\": \"https://media.example/1645583386.png\"\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"id\": 23,\n" +
                "\t\t\t\t\t\"name\": \"烦躁\",\n" +
                "\t\t\t\t\t\"image\": \"https://media.example/1645583406.png\"\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"id\": 24,\n" +
                "\t\t\t\t\t\"name\": \"悲伤\",\n" +
                "\t\t\t\t\t\"image\": \"https://media.example/1645583541.png\"\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"id\": 25,\n" +
                "\t\t\t\t\t\"name\": \"失眠\",\n" +
                "\t\t\t\t\t\"image\": \"https://media.example/1645583602.png\"\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"id\": 26,\n" +
                "\t\t\t\t\t\"name\": \"多梦\",\n" +
                "\t\t\t\t\t\"image\": \"https://media.example/1645583618.png\"\n" +
                "\t\t\t\t}\n" +
                "\t\t\t]\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"id\": 6,\n" +
                "\t\t\t\"name\": \"饮食\",\n" +
                "\t\t\t\"sickinfo\": [{\n" +
                "\t\t\t\t\t\"id\": 27,\n" +
                "\t\t\t\t\t\"name\": \"嗜辛辣\",\n" +
                "\t\t\t\t\t\"image\": \"https://media.example/1645583634.png\"\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"id\": 28,\n" +
                "\t\t\t\t\t\"name\": \"贪冷饮\",\n" +
                "\t\t\t\t\t\"image\": \"https://media.example/1645583655.png\"\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"id\": 29,\n" +
                "\t\t\t\t\t\"name\": \"食欲不振\",\n" +
                "\t\t\t\t\t\"image\": \"https://media.example/1645583669.png\"\n" +
                "\t\t\t\t}\n" +
                "\t\t\t]\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"id\": 7,\n" +
                "\t\t\t\"name\": \"肠胃\",\n" +
                "\t\t\t\"sickinfo\": [{\n" +
                "\t\t\t\t\t\"id\": 30,\n" +
                "\t\t\t\t\t\"name\": \"恶心\",\n" +
                "\t\t\t\t\t\"image\": \"https://media.example/1645583685.png\"\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"id\": 31,\n" +
                "\t\t\t\t\t\"name\": \"呕吐\",\n" +
                "\t\t\t\t\t\"image\": \"https://media.example/1645583702.png\"\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"id\": 32,\n" +
                "\t\t\t\t\t\"name\": \"便秘\",\n" +
                "\t\t\t\t\t\"image\": \"https://media.example/1645583728.png\"\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"id\": 33,\n" +
                "\t\t\t\t\t\"name\": \"腹泻\",\n" +
                "\t\t\t\t\t\"image\": \"https://media.example/1645583742.png\"\n" +
                "\t\t\t\t}\n" +
                "\t\t\t]\n" +
                "\t\t}\n" +
                "\t]\n" +
                "}"

        /**
         * Four pain levels. In each entry sysario_pain equals the id, from 1 to 4.
         */
        private val sysarioPainConfig =
                "{\n" +
                "\t\"painlist\": [{\n" +
                "\t\t\t\"id\": 1,\n" +
                "\t\t\t\"name\": \"没感觉\",\n" +
                "\t\t\t\"image\": \"https://media.example/1645584975.png\",\n" +
                "\t\t\t\"sysario_pain\": 1\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"id\": 2,\n" +
                "\t\t\t\"name\": \"有点痛\",\n" +
                "\t\t\t\"image\": \"https://media.example/1645584991.png\",\n" +
                "\t\t\t\"sysario_pain\": 2\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"id\": 3,\n" +
                "\t\t\t\"name\": \"非常痛\",\n" +
                "\t\t\t\"image\": \"https://media.example/1645585005.png\",\n" +
                "\t\t\t\"sysario_pain\": 3\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"id\": 4,\n" +
                "\t\t\t\"name\": \"痛死啦\",\n" +
                "\t\t\t\"image\": \"https://media.example/1645585020.png\",\n" +
                "\t\t\t\"sysario_pain\": 4\n" +
                "\t\t}\n" +
                "\t]\n" +
                "}"

        /**
         * Sixteen privileges with ids 1 to 16, each with a key and a name, under "data".
         * getVipPrivilegeIds returns this array when nothing usable is stored.
         */
        private val vipPrivilegeConfig = "{\n" +
                "\"data\":[{\"id\":1,\"key\":\"level_to_six\",\"name\":\"等级提升到v6\"},{\"id\":2,\"key\":\"level_to_five\",\"name\":\"等级提审到v5\"},\n" +
                "{\"id\":3,\"key\":\"shop_card\",\"name\":\"装扮体验卡\"},\n" +
                "{\"id\":4,\"key\":\"dress_card\",\"name\":\"家具体验卡\"},\n" +
                "{\"id\":5,\"key\":\"dedicated_customer\",\"name\":\"专属客服\"},\n" +
                "{\"id\":6,\"key\":\"customize_tail\",\"name\":\"自定义开屏\"},\n" +
                "{\"id\":7,\"key\":\"map_track\",\"name\":\"查看轨迹\"},\n" +
                "{\"id\":8,\"key\":\"check_login\",\"name\":\"查看登录\"},\n" +
                "{\"id\":9,\"key\":\"back_up_chat_record\",\"name\":\"聊天备份\"},\n" +
                "{\"id\":10,\"key\":\"buy_one_get_one\",\"name\":\"买一送一\"},\n" +
                "{\"id\":11,\"key\":\"without_ad\",\"name\":\"免广告\"},\n" +
                "{\"id\":12,\"key\":\"regret_medicine\",\"name\":\"后悔药\"},\n" +
                "{\"id\":13,\"key\":\"noble_sign\",\"name\":\"高贵身份\"},\n" +
                "{\"id\":14,\"key\":\"sign_in_welfare\",\"name\":\"签到福利\"},\n" +
                "{\"id\":15,\"key\":\"activity_privilege\",\"name\":\"活动特权\"},\n" +
                "{\"id\":16,\"key\":\"exclusive_good\",\"name\":\"专属商品\"}]\n" +
                "}"

        /**
         * Default for getLocationVideoConfig: a "videoList" of four entries keyed by a lowercase
         * "rom" value, each with a video url.
         */
        private val locationVideoConfig =
                "{\n" +
                "\t\"videoList\": [{\n" +
                "\t\t\t\"rom\": \"huawei\",\n" +
                "\t\t\t\"url\": \"https://media.example/1635412059.MP4\"\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"rom\": \"xiaomi\",\n" +
                "\t\t\t\"url\": \"https://media.example/1635412081.MP4\"\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"rom\": \"vivo\",\n" +
                "\t\t\t\"url\": \"https://media.example/1635412033.MP4\"\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"rom\": \"oppo\",\n" +
                "\t\t\t\"url\": \"https://media.example/1635411965.MP4\"\n" +
                "\t\t}\n" +
                "\t]\n" +
                "}"

        /**
         * Default for getVipAlertConfig: an object holding only alertType 2.
         */
        private val vipAlertConfig = "{\n  \"alertType\": 2\n}"

        /**
         * Default string for getHeatPlanFaq: a "data" array of question and answer objects, the
         * shape that Gson turns into Plan365Question items.
         */
        private val heatPlanFaqConfig =
            "{\n" +
            "  \"data\": [\n" +
            "    {\n" +
            "      \"question\": \"Q1: 如何完成每日打卡？\",\n" +
            "      \"answer\": \"答：通过系统随机下发的任务，在有效时间内完成即可完成当日打卡。\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"question\": \"Q2：参与心动计划有哪些限制？\",\n" +
            "      \"answer\": \"答：目前心动计划仅支持异性匹配用户参加，且参与情侣需年满16周岁。\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"question\": \"Q3：打卡挑战成功后，如何获得奖金？\",\n" +
            "      \"answer\": \"答：在情侣打卡完成并情侣认证通过后，平台会在14个工作日内完成打款。\"\n" +
            "    }\n" +
            "  ]\n" +
            "}"

        /**
         * Uses the stored object under SysarioSick_Cfg unless it is null or has no keys. In that
         * case it parses the bundled sick list on each call, so callers never get null from this
         * path. Several getters below follow the same pattern.
         */
        fun getSysarioSickConfig(): JSONObject? {
            val cache = configManager.getJsonObject("SysarioSick_Cfg")
            return if (cache == null || cache.isEmpty()) JSON.parseObject(getSysarioSickJson()) else cache
        }

        fun getSysarioPainConfig(): JSONObject? {
            val cache = configManager.getJsonObject("SysarioPain_Cfg")
            return if (cache == null || cache.isEmpty()) JSON.parseObject(getSysarioPainJson()) else cache
        }

        /**
         * The stored value must hold a "data" key, or the bundled privileges are used. The value
         * under "data" is cast to JSONArray, and nothing here catches a failed cast, so a stored
         * "data" of any other type throws out of this method.
         */
        fun getVipPrivilegeIds(): JSONArray? {
            val cache = configManager.getJsonObjectOr("Vip_Privilege_Ids", "")
            return if (cache == null || cache.isEmpty() || !cache.containsKey("data")) (JSON.parse(getVipPrivilegeJson()) as JSONObject)["data"] as JSONArray
            else cache["data"] as JSONArray
        }

        fun getLocationVideoJson(): String {
            return locationVideoConfig
        }

        /**
         * Returns the raw bundled string, so callers can parse it themselves without going through
         * ConfigManager.
         */
        fun getSysarioSickJson(): String {
            return sysarioSickConfig
        }

        fun getSysarioPainJson(): String {
            return sysarioPainConfig
        }

        fun getBgmConfig(): JSONObject? {
            val cache = configManager.getJsonObject("BGM_Cfg")
            return if (cache == null || cache.isEmpty()) JSON.parseObject(getBgmJson()) else cache
        }

        fun getBgmJson(): String {
            return bgmConfig
        }

        /**
         * Reads HeatPlanFAQ, using the bundled FAQ as the default string, and deserializes its
         * "data" array into Plan365Question objects.
         */
        fun getHeatPlanFaq(): List<Plan365Question>? {
            val jsonStr = configManager.getStringOr("HeatPlanFAQ", heatPlanFaqConfig)
            var ret: List<Plan365Question>
            // An empty stored string gives null, not the bundled default.
            if (jsonStr.isNullOrEmpty()) return null
            try {
                var jsonElement: JsonElement = JsonParser.parseString(jsonStr) //将JSON字符串转换成JsonElement对象
                val jsonObject = jsonElement.asJsonObject  //从JsonElement获取JsonObject对象
                var jsonArray = jsonObject.getAsJsonArray("data")
                // The anonymous TypeToken subclass keeps the generic List<Plan365Question> type,
                // so Gson builds objects of that class rather than generic maps.
                ret = Gson().fromJson(jsonArray.toString(), object: TypeToken<List<Plan365Question>>() {}.type)
            } catch (e: JsonSyntaxException) {
                return null
            }
            return ret
        }

        fun getMovieSearchJson(): String {
            return movieSearchConfig
        }

        /**
         * Same null-or-empty fallback as above, this time to the bundled movie search list under
         * MovieSearch_Cfg.
         */
        fun getMovieSearchConfig(): JSONObject? {
            val cache = configManager.getJsonObject("MovieSearch_Cfg")
            return if (cache == null || cache.isEmpty()) JSON.parseObject(getMovieSearchJson()) else cache
        }

        /**
         * Has no bundled default, unlike the getters above; callers get null when ConfigManager
         * has nothing under this key.
         */
        fun getQqGroupConfig(): JSONObject? {
            return configManager.getJsonObject("QQGourp_Cfg")
        }

        fun getQqVipGroupConfig(): JSONObject? {
            return configManager.getJsonObject("QQVipGroup_Cfg")
        }

        /**
         * Return type is non-null. The !! depends on the bundled source JSON parsing to an object
         * whenever the stored one is null or empty.
         */
        fun getWatchMovieAppSourceConfig(): JSONObject {
            var cache = configManager.getJsonObject("WatchMovieAppSource_Cfg")
            if (cache == null || cache.isEmpty()) cache = JSON.parseObject(getWatchMovieAppSourceJson())
            return cache!!
        }

        fun getWatchMovieAppSourceJson(): String {
            return watchMovieAppSourceConfig
        }
        fun getVipAlertJson(): String {
            return vipAlertConfig
        }

        fun getAdSdkConfig(): JSONObject? = configManager.getJsonObject("AdSdk_Cfg")

        fun getAnimateAdConfig(): JSONObject? {
            return configManager.getJsonObject("Animate_Ad_Cfg")
        }

        /**
         * Stores the value as given, including null. setVipFlag below is the non-null entry point
         * that delegates here.
         */
        fun setVipFlagValue(value: Boolean?) {
            isVip = value
        }

        fun setVipFlag(value: Boolean) {
            setVipFlagValue(value)
        }

        fun getVipFlagValue(): Boolean? {
            return isVip
        }

        fun getTokenValue(): String? {
            return token
        }

        fun setTokenValue(t: String?) {
            token = t
        }

        fun getContext(): Context? {
            return appContext
        }

        fun setContextValue(con: Context?) {
            appContext = con
        }

        /**
         * Looks the key up in the Parameter_Map object. The default is true: a missing map, a
         * missing key or any exception during the lookup all give true. For example, a map of
         * {"x": false} gives false for "x" and true for "y".
         */
        fun getParameterFlag(key: String?): Boolean {
            try {
                val cache = configManager.getJsonObject("Parameter_Map")
                if (cache != null && cache.containsKey(key)) return cache.getBooleanValue(key)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return true
        }

        /**
         * Same lookup as getParameterFlag, but the caller chooses the result for a missing map, a
         * missing key or an exception.
         */
        fun getParameterFlagOr(key: String?, defVal: Boolean): Boolean {
            try {
                val cache = configManager.getJsonObject("Parameter_Map")
                if (cache != null && cache.containsKey(key)) return cache.getBooleanValue(key)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return defVal
        }

        fun getJsonByKey(key: String): JSONObject? {
            return configManager.getJsonObject(key)
        }

        /**
         * Returns the URL_Map entry for the key after H5UrlParamUtil.replaceCommonParams has
         * processed it. A missing map, a missing key or an exception gives an empty string, so
         * callers should check for "" and not for null.
         */
        fun getUrlMapString(value: String?): String {
            try {
                val cache = configManager.getJsonObject("URL_Map")
                if (cache != null) {
                    if (cache.containsKey(value)) return H5UrlParamUtil.replaceCommonParams(
                        cache.getString(
                            value
                        )
                    )
                }
                return ""
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            return ""

        }

        /**
         * Reads an integer from URL_Map, not from Parameter_Map, and returns defaultValue when the
         * map or key is missing or the lookup throws.
         */
        fun getUrlMapInt(key: String, defaultValue: Int): Int {
            try {
                val cache = configManager.getJsonObject("URL_Map")
                if (cache != null) {
                    if (cache.containsKey(key)) return cache.getIntValue(key)
                }
                return defaultValue
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            return defaultValue
        }

        /**
         * fastjson's getFloatValue turns a present key with a null value into 0, not into
         * defaultValue; defaultValue applies only when the key is absent or the lookup throws.
         */
        fun getParameterFloat(key: String?, defaultValue: Float): Float {
            try {
                val cache = configManager.getJsonObject("Parameter_Map")
                if (cache != null) {
                    if (cache.containsKey(key)) return cache.getFloatValue(key)
                }
                return defaultValue
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            return defaultValue
        }

        /**
         * As with the other *Value readers in fastjson, a key present with a null value yields 0;
         * defaultValue covers only an absent map, an absent key or an exception.
         */
        fun getParameterInt(key: String?, defaultValue: Int): Int {
            try {
                val cache = configManager.getJsonObject("Parameter_Map")
                if (cache != null) {
                    if (cache.containsKey(key)) return cache.getIntValue(key)
                }
                return defaultValue
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            return defaultValue
        }


        /**
         * The lifecycle listener uses this for backgroundOpenScreenTime, where the stored number
         * is a count of seconds.
         */
        fun getParameterLong(key: String?, defaultValue: Long): Long {
            try {
                val cache = configManager.getJsonObject("Parameter_Map")
                if (cache != null) {
                    if (cache.containsKey(key)) return cache.getLongValue(key)
                }
                return defaultValue
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return defaultValue
        }


        /**
         * Returns the stored array under the key, or defaultValue, which may itself be null, when
         * the map or key is missing or the lookup throws.
         */
        fun getParameterArray(key: String?, defaultValue: JSONArray?): JSONArray? {
            try {
                val cache = configManager.getJsonObject("Parameter_Map")
                if (cache != null) {
                    if (cache.containsKey(key)) return cache.getJSONArray(key)
                }
                return defaultValue
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            return defaultValue
        }

        /**
         * String counterpart of the Parameter_Map readers; the caller's defaultValue covers a
         * missing map, a missing key and exceptions.
         */
        fun getParameterString(key: String?, defaultValue: String): String {
            try {
                val cache = configManager.getJsonObject("Parameter_Map")
                if (cache != null) {
                    if (cache.containsKey(key)) return cache.getString(key)
                }
                return defaultValue
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            return defaultValue
        }

        /**
         * The fallback is the bundled challengeConfig JSON, returned by getChatCustomMsgJson.
         */
        fun getChatCustomMsgConfig(): JSONObject? {
            val cache = configManager.getJsonObject("ChatCustomMsg_Cfg")
            return if (cache == null || cache.isEmpty()) JSON.parseObject(getChatCustomMsgJson()) else cache
        }

        fun getChatCustomMsgJson(): String {
            return challengeConfig
        }



        /**
         * Falls back to the four per-rom videos when LocationVideo_Cfg is null or empty.
         */
        fun getLocationVideoConfig(): JSONObject? {
            val cache = configManager.getJsonObject("LocationVideo_Cfg")
            return if (cache == null || cache.isEmpty()) JSON.parseObject(getLocationVideoJson()) else cache
        }

        /**
         * No bundled default; null when nothing is stored under Home_Box_Cfg.
         */
        fun getHomeBoxConfig(): JSONObject? {
            return configManager.getJsonObject("Home_Box_Cfg")
        }

        fun getHomeButtonConfig(): JSONObject? {
            return configManager.getJsonObject("Home_Button_Cfg")
        }

        fun getVipPrivilegeJson(): String {
            return vipPrivilegeConfig
        }

        /**
         * Falls back to alertType 2 when VIP_Alert_Cfg is null or empty.
         */
        fun getVipAlertConfig(): JSONObject? {
            val cache = configManager.getJsonObject("VIP_Alert_Cfg")
            return if (cache == null || cache.isEmpty()) JSON.parseObject(getVipAlertJson()) else cache
        }

        /**
         * Returns false only on the first call in the process and true on every later call, so
         * callers can run one-time setup when it returns false. The lock on the companion object
         * stops two threads from both seeing false.
         */
        @Synchronized
        fun checkAndMarkInitialized(): Boolean {
            if (!initialized) {
                initialized = true
                return false
            }
            return true
        }

        /**
         * Stored tab JSON wins. If it is missing, ConfigManager returns the bundled default
         * string. If parsing throws, the bundled array is parsed again, so a malformed stored
         * value never reaches callers.
         */
        fun getTabConfig(): JSONArray {
            return try {
                JSON.parseArray(configManager.getStringOr("Tab_Cfg", TAB_DEFAULT_CONFIG))
            } catch (e: Exception) {
                e.printStackTrace()
                JSON.parseArray(TAB_DEFAULT_CONFIG)
            }
        }


        /**
         * Reads an array from the separate "Sysario" object, not from Parameter_Map. defaultVal
         * covers a missing object, a missing key or an exception.
         */
        fun getSysarioArray(key: String?, defaultVal: JSONArray?): JSONArray? {
            try {
                val cache = configManager.getJsonObject("Sysario")
                if (cache != null) {
                    if (cache.containsKey(key)) return cache.getJSONArray(key)
                }
                return defaultVal
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            return defaultVal
        }

        fun setScaleValue(scaleValue: Double) {
            scale = scaleValue
        }

        fun getScaleValue(): Double {
            return scale
        }

        /**
         * No bundled default; null when VIP_Dismiss_Cfg is absent.
         */
        fun getVipDismissConfig(): JSONObject? {
            return configManager.getJsonObject("VIP_Dismiss_Cfg")
        }

        fun getAutoJumpVipConfig(): JSONObject? {
            return configManager.getJsonObject("Auto_Jump_VipPage")
        }

        fun setPushTokenValue(value: String?) {
            pushToken = value
        }

        fun getPushToken(): String? {
            return pushToken
        }

        /**
         * Off by default: a missing ADX_Cfg, an empty object or a missing key all give false. Only
         * a stored true value enables the key.
         */
        fun isAdxEnabled(key: String): Boolean {
            val cache = configManager.getJsonObject("ADX_Cfg")
            return if (cache == null || cache.isEmpty() || !cache.containsKey(key)) false else cache.getBooleanValue(key)
        }

        fun setAppInstance(value: CloserApp?) {
            instance = value
        }

        fun getAppInstance(): CloserApp? {
            return instance
        }

        /**
         * Every access calls ConfigManager.create with CONFIG_NAME and the version string, so all
         * getters above read from the same name and version pair.
         */
        val configManager: ConfigManager
            get() = ConfigManager.create(CONFIG_NAME, CONFIG_VERSION.toString())
    }

    /**
     * Compares this process's name with the package name. A null name from getProcessName makes
     * the Kotlin nullable equals return false.
     */
    val isMainProcess: Boolean
        get() {
            var processName: String? = getProcessName(this)
            return processName.equals(this.packageName)
        }

    /**
     * Assigned first thing in onCreate. setDeviceDone or setDeviceIds called before onCreate would
     * hit an uninitialized lateinit property.
     */
    lateinit var mDeviceInfo: PlanState
    /**
     * Set when the last started activity stops. It stays 0 until the first move to the background,
     * and onActivityStarted treats 0 as never having gone to the background.
     */
    var backgroundTime = 0L
    /**
     * Created and registered only in the main process, so foreground and background tracking runs
     * only there.
     */
    private lateinit var lifecycleCallbacks: ActivityLifecycleListener
    /**
     * Read in onActivityStarted: the heartbeat and the IM reconnect happen only while it is false.
     */
    var isInForeground: Boolean = false
    /**
     * Number of activities started and not yet stopped. Moving from 0 to 1 means the app came to
     * the foreground, and falling back to 0 means it went to the background.
     */
    var activityCount = 0
    /**
     * When true at the next move to the foreground, it is cleared and openMain restarts the task
     * on the main screen.
     */
    var pendingLaunch = false
    /**
     * Set when the last activity stops because of a configuration change. The matching restart
     * then skips the return-to-foreground work.
     */
    private var configChanging = false
    /**
     * Bound to the main looper. The foreground path removes any pending 1001 message so that a
     * queued IM logout does not run once the app is visible again.
     */
    private val handler = MainHandler(Looper.getMainLooper())

    val wxApi: IWXAPI?
        get() {
            return InitSDKManager.wxApi
        }

    /**
     * Finds this process's entry by matching its pid among the running app processes. Returns null
     * for a null context, when no entry matches, or when the lookup throws.
     */
    fun getProcessName(context: Context?): String? {
        if (context == null) {
            return null
        } else {
            try {
                val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

                for (processInfo in manager.runningAppProcesses) {
                    if (processInfo.pid == android.os.Process.myPid()) {
                        return processInfo.processName;
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

            return null
        }
    }

    /**
     * WebView.setDataDirectorySuffix has to be called before any WebView is used in the process,
     * which is why it runs here, before onCreate.
     */
    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            setWebViewSuffix(this)
        }
    }

    /**
     * Runs in every process of the app. Only the main process gets the HTTP cache, the lifecycle
     * listener, the screen receiver and the network listener.
     */
    override fun onCreate() {
        super.onCreate()
        mDeviceInfo = PlanState()
        // Replaces the application Resources configuration with a freshly defaulted Configuration;
        // setToDefaults sets fontScale to 1 among other fields.
        val resources: Resources = super.getResources()
        val newConfig = Configuration()
        newConfig.setToDefaults() // 设置默认
        // 重点!这个api就是重新通过默认的方式获取holder，然后更新 resources 默认状态
        resources.updateConfiguration(newConfig, resources.getDisplayMetrics())
        // These assignments make the companion getters for the instance and the context return
        // non-null from here on.
        instance = this
        appContext = applicationContext
        ShareConfig.instance.context = applicationContext

        // Hawk and MMKV are set up in every process before the main-process check, so storage is
        // ready before InitSDKManager.init runs in either branch.
        initHawk()
        MMKV.initialize(this)
        // 拿到当前进程名称
        val pkgName = getProcessName(this)

        //判断是不是只有在主进程中时才进行部分业务逻辑的初始化
        if (pkgName == packageName) {
            // HTTP response cache in cacheDir/http, capped at 128 × 1024 × 1024 = 134,217,728
            // bytes.
            val cacheDir = File(applicationContext.cacheDir, "http")
            HttpResponseCache.install(cacheDir, 128L * 1024 * 1024)
            //  初始化第三方库
            InitSDKManager.init(this, !AppSettings.isHasAgree(), true, pkgName)
            lifecycleCallbacks = ActivityLifecycleListener(this)
            registerActivityLifecycleCallbacks(lifecycleCallbacks)
            ScreenHelper.instance.registerReceiver(this)
            NetworkListenerHelper.getInstance().register()
        } else {
            //  初始化第三方库
            InitSDKManager.init(this, !AppSettings.isHasAgree(), false, pkgName)
        }
    }

    /**
     * Hawk stores values unencrypted in SharedPreferences with full logging enabled.
     */
    private fun initHawk() {
        Hawk.init(this)
            .setEncryptionMethod(HawkBuilder.EncryptionMethod.NO_ENCRYPTION)
            .setStorage(HawkBuilder.newSharedPrefStorage(this))
            .setLogLevel(LogLevel.FULL)
            .build()
    }

    /**
     * Only secondary processes with a known name get a suffix, so each one gets its own WebView
     * data directory. On Android P and later, processes cannot share one WebView data directory.
     */
    @RequiresApi(Build.VERSION_CODES.P)
    fun setWebViewSuffix(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = getProcessName(context)
            if (!TextUtils.isEmpty(processName) && !context.packageName.equals(processName)) {
                // 注：不需要兼容老版本的可以去掉判断
                WebView.setDataDirectorySuffix(processName.orEmpty())
            }
        }
    }

    /**
     * Scans at most 30 running services and matches the exact class name. An empty or null name
     * returns false without asking ActivityManager.
     */
    fun isServiceRunning(context: Context, className: String?): Boolean {
        var isRunning = false
        if ("" == className || className == null) {
            return false
        }
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val serviceList = activityManager.getRunningServices(30)

        for (i in serviceList.indices) {
            if (serviceList[i].service.className == className) {
                isRunning = true
                break
            }
        }
        return isRunning
    }

    /**
     * Registered only in the main process. It keeps activityCount up to date and drives the
     * foreground and background transitions through onActivityStarted and onActivityStopped.
     */
    inner class ActivityLifecycleListener(var application: CloserApp) : ActivityLifecycleCallbacks {
        /**
         * activityCount is only incremented in onActivityStarted, so it is still 0 when the first
         * activity of a launch is created. That case reports expand link 5, unless a configuration
         * change is in progress or the user has not agreed.
         */
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            val appSettings = AppSettings
            if (activityCount == 0 && !configChanging && appSettings.isHasAgree()) {
                AdvertiseHelper.instance.reportExpandLink(5)
            }
            // Stops the music service when AppUtil.canShowMatch() is false, but not when
            // MainActivity is created. A failure to stop is ignored.
            if (!AppUtil.canShowMatch() && BackgroundMusicService.isRunning) {
                if (activity is MainActivity) return
                try {
                    val intent = Intent(application, BackgroundMusicService::class.java)
                    stopService(intent)

                } catch (e: Exception) {
                }
            }
        }

        /**
         * Does its work only when the count reaches 1. On that move to the foreground it
         * re-registers the network listener and then, unless a configuration change or missing
         * agreement ends it early, restarts music, reports events, restarts location, checks for
         * updates, may show a splash ad, keeps IM alive and refreshes widgets.
         */
        override fun onActivityStarted(activity: Activity) {
            activityCount += 1
            if (activityCount == 1) {
                // onActivityDestroyed may have dropped network listening; register does nothing
                // while it is still on.
                NetworkListenerHelper.getInstance().register()
                // This start only recreates activities after a rotation or similar change, so the
                // flag is cleared and the return-to-foreground work is skipped.
                if (configChanging) {
                    configChanging = false
                    return
                }
                val appSettings = AppSettings
                if (!appSettings.isHasAgree()) {
                    return
                }
                // The value is true when the screen is not on; it later chooses event type 2 for
                // screen off and 1 for screen on.
                val screenState = !ScreenHelper.instance.isScreenOn(application)
                Logger.debug("CloserApp background to foreground:screenState=$screenState")
                EventReporter.sendEvent("XDRC.Backstage.Report", "type", "桌面图标")
                // Music restarts only while the main page is showing and no movie chat is active,
                // and the current selection is posted to loginState.
                if (appSettings.isBgMusicSelected && MainActivity.isMainPageShowing) {
                    if (MovieChatActivity.isInMovie) {
                        // do nothing
                    } else {
                        try {
                            val intent = Intent(application, BackgroundMusicService::class.java)
                            startService(intent)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        LoginStateHolder.instance.loginState.postValue(AppSettings.isBgMusicSelected)
                    }
                }
                // 后台停留时长阈值，配置单位为秒
                val minute = getParameterLong("backgroundOpenScreenTime", 60 * 60L)
                // Converts seconds to milliseconds; the default of 3600 seconds becomes 3,600,000
                // ms, which is one hour.
                val time: Long = (minute * 1000).toLong()
                // At a cold start backgroundTime is still 0, so dur equals the current epoch time
                // in milliseconds. That is larger than any realistic threshold, so the block below
                // also runs on the first move to the foreground.
                val dur = System.currentTimeMillis() - backgroundTime
                if ((dur > time)) {
                    LocationHelper.instance.setType(1)
                    MissionManager.instance.updateMission {}
                    //  上报用户唤醒时应用事件
                    ScreenHelper.instance.uploadScreenEvent(if (screenState) 2 else 1)
                }
                // Mirror of enableForegroundLocation in onActivityStopped: on return, foreground
                // location mode is turned off before location is started.
                LocationHelper.instance.disableForegroundLocation()
                LocationHelper.instance.startLocation()
                if (appSettings.getIsSetLocation() && !appSettings.userId.isNullOrEmpty()) {
                    LocationUtil.uploadLocationStatus(this@CloserApp)
                }

                // The event is posted for every activity except the account bind, login home and
                // assist screens, and a WebActivity started with pageIdentify 1.
                if (!(activity is AccountBindActivity) &&
                    !(activity is LoginHomeActivity) &&
                    !(activity is AssistActivity) &&
                    !(activity is WebActivity &&
                            activity.intent.getIntExtra("pageIdentify", 0) == 1)
                ) {
                    BackgroundToFrontEvent().post()
                }
                //  检测升级
                if (ActivityStack.getTopActivityName() != null &&
                    ActivityStack.getTopActivityName() != SplashActivity::class.java.canonicalName &&
                    ActivityStack.getTopActivityName() != AdSplashActivity::class.java.canonicalName &&
                    ActivityStack.getTopActivityName() != LaunchPage::class.java.canonicalName
                ) {
                    UpdateUtil.logCheckTime(appSettings.getFrontToBackgroundTime())
                }
                // Unlike the check above, this one requires a real earlier move to the background.
                // For example, with the default threshold, leaving at 10:00 and returning at 11:10
                // is 70 minutes, more than 60, so a non-VIP user sees AdSplashActivity.
                // FLAG_ACTIVITY_NEW_TASK is required because it is started from the Application
                // context.
                if (backgroundTime > 0 && System.currentTimeMillis() - backgroundTime > time) {
                    if (!(AppUtil.isVipValid())) {
                        val intent = Intent(this@CloserApp, AdSplashActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(intent)
                    }
                    AdvertiseHelper.instance.reportExpandLink(5)
                }
                //  app回前台，发送心跳。已建立，再次发送
                handler.removeMessages(1001)
                // EMClient is touched only after InitSDKManager reports initialization. A
                // connected client gets heartbeat 1; otherwise a reconnect is attempted. Both
                // happen only while isInForeground is false.
                val imClient: EMClient? = if (InitSDKManager.isInitialized) EMClient.getInstance() else null
                if (imClient != null && imClient.isConnected) {
                    if (!this@CloserApp.isInForeground) {
                        ChatMessageHelper.instance.sendHeartbeat(1)
                    }
                } else if (this@CloserApp.isInForeground.not()) {
                    reconnectIm()
                }
                //  此处发送widget更新
                WidgetHelper.instance.sendDesktopImage(this@CloserApp, "")
                WidgetHelper.instance.refreshWidget(this@CloserApp, appSettings.mainBean)
                // The flag is cleared before openMain so that the next transition does not launch
                // the main screen a second time.
                if (pendingLaunch) {
                    pendingLaunch = false
                    openMain(activity)
                }
            }
        }

        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        /**
         * Decrements for every stopped activity. When ActivityStack has no top activity, the
         * floating chat is hidden at once, even if the count is not yet 0.
         */
        override fun onActivityStopped(activity: Activity) {
            activityCount -= 1
            if (ActivityStack.getTopActivity() == null) {
                FloatChatManager.instance.hide()
            }
            // A count of 0 outside a configuration change means every started activity has
            // stopped, so the app has gone to the background. It is also the mirror of the
            // foreground branch in onActivityStarted.
            if (activityCount == 0){
                // Leaves the app counted as in the foreground. backgroundTime and the other
                // background work stay untouched, and onActivityStarted consumes the flag.
                if (activity.isChangingConfigurations) {
                    configChanging = true
                    return
                }
                // Without agreement nothing is recorded, so backgroundTime keeps its earlier value
                // for the next foreground check.
                if (!AppSettings.isHasAgree()) {
                    return
                }
                // Kept in memory for the threshold checks in onActivityStarted and also saved
                // through AppSettings, where the update check reads it.
                backgroundTime = System.currentTimeMillis()
                AppSettings.setFrontToBackgroundTime(backgroundTime)
                EventReporter.sendEvent("XDRC.Reception.Report")
                try {
                    val intent = Intent(application, BackgroundMusicService::class.java)
                    stopService(intent)
                } catch (e: java.lang.Exception) {
                }
                FloatChatManager.instance.hide()
                LocationHelper.instance.enableForegroundLocation()
                // Heartbeat 2 marks the move to the background, matching heartbeat 1 sent on the
                // way back to the foreground.
                ChatMessageHelper.instance.sendHeartbeat(2)
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        /**
         * Drops network listening once no activity is started. onActivityStarted registers it
         * again at the next move to the foreground.
         */
        override fun onActivityDestroyed(activity: Activity) {
            if (activityCount <= 0) NetworkListenerHelper.getInstance().unregister()
        }
    }

    /**
     * Clears the current task and starts a fresh main screen: MainBriefActivity when
     * AppUtil.isSupportedDevice() is true, otherwise MainActivity.
     */
    private fun openMain(activity: Activity) {
        if (AppUtil.isSupportedDevice()){
            val intent = Intent(activity, MainBriefActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            activity.startActivity(intent)
        }else{
            val intent = Intent(activity, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            activity.startActivity(intent)
        }
    }

    /**
     * Updates the shared PlanState and then broadcasts through DeviceUpdateBrocastFactory.
     * setDeviceIds changes the title fields without broadcasting.
     */
    fun setDeviceDone(done: Boolean) {
        mDeviceInfo.done = done
        DeviceUpdateBrocastFactory.sendUpdate(this)
    }

    fun setDeviceIds(title: String?, subtitle: String?) {
        mDeviceInfo.title = title
        mDeviceInfo.subtitle = subtitle
    }

    /**
     * A nested class without a reference to the Application, running on the looper it is given.
     * Message 1001 logs out of IM, and errors and progress from the logout are ignored.
     */
    class MainHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // 断开 im
                1001 -> {
                    ChatManager.getInstance().logout(false, object : EMCallBack {
                        override fun onSuccess() {
                            LogUtil.logDebug("CloserApp", "hx logout success")
                        }

                        override fun onError(code: Int, error: String?) {
                        }

                        override fun onProgress(progress: Int, status: String?) {
                        }
                    })
                }
            }
        }
    }

    /**
     * The Elvis operator returns early if EMClient.getInstance() gives null. Login is attempted
     * only when the SDK is initialized, the client is disconnected and the stored main bean has
     * both a non-empty userId and a non-empty imPassword.
     */
    private fun reconnectIm() {
        val emClient = EMClient.getInstance() ?: return
        if (InitSDKManager.isInitialized) {
            if (!emClient.isConnected) {
                val bean = AppSettings.mainBean
                bean?.let {
                    // im账号没修改,可以重复登录
                    if (!it.userId.isNullOrEmpty() && !it.imPassword.isNullOrEmpty()) {
                        ChatManager.getInstance().login(it.userId, it.imPassword, false, ImLoginCallback())
                    }
                }

            }
        }
    }

    /**
     * Completes the reconnect path: a successful login sends heartbeat 1, the same heartbeat an
     * already-connected client gets in onActivityStarted, and a failure is only logged with its
     * code and message.
     */
    private class ImLoginCallback : EMCallBack {
        override fun onError(i: Int, s: String?) {
            Logger.error("closerApp hx login fail:code=$i,error=${s}")
        }

        override fun onSuccess() {
            ChatMessageHelper.instance.sendHeartbeat(1)
            LogUtil.logDebug("closerApp", "hxIMLogin success")
        }

        override fun onProgress(i: Int, s: String?) {

        }
    }
}
