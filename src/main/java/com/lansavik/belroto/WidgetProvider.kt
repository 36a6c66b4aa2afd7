/*
 * Renders a home-screen widget that shows the user's and partner's avatars, a day count and the
 * distance between them, with its layout and background chosen from a MainBean. The bean comes
 * either as a JSON extra on an update broadcast received in onReceive, or from a network fetch in
 * updateWidgetFromNet that first sets the distance on the cached UserSession.mainBean. Both paths
 * end in updateWidgets, which builds one RemoteViews per placed instance and pushes it right away.
 * Avatar downloads then push the same RemoteViews again when they finish. UserSession supplies the
 * user id, locations and cached bean, while selfBitmap and otherBitmap are written by background
 * coroutines and read on the main thread.
 */
package com.lansavik.belroto

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.os.Bundle
import android.widget.RemoteViews
import app.http.ApiManager
import app.http.HttpResponseUtil
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.utils.DistanceUtil
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.lansavik.belroto.activity.EmptyLaunchActivity
import com.lansavik.belroto.base.BaseWidgetProvider
import com.lansavik.belroto.bean.MainBean
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.DistanceFormatter
import com.lansavik.belroto.util.InitSDKManager
import com.lansavik.belroto.util.LogUtil
import com.lansavik.belroto.util.NetworkUtil
import com.lansavik.belroto.util.UrlConfig
import com.lansavik.belroto.util.UserSession
import com.lansavik.belroto.util.launchIO
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.withContext
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Every update goes through onReceive or onUpdate, and the id fields below live only as long as
 * this receiver instance.
 */
class WidgetProvider : BaseWidgetProvider() {

    /**
     * updateWidgets uses this component to ask the manager for the ids of all placed instances of
     * this provider.
     */
    override fun getProviderComponent(ctx: Context): ComponentName {
        return ComponentName(ctx, WidgetProvider::class.java)
    }

    companion object {
        /**
         * The same string as the platform widget update action, so onReceive handles system
         * updates and the app's own UPDATE_ALL broadcast alike.
         */
        val updateAction = "android.appwidget.action.APPWIDGET_UPDATE"
        val updateAllAction = "com.lansavik.belroto.UPDATE_ALL"
    }

    private var pendingCount = 0
    /**
     * Holds the last own avatar downloaded by a background coroutine; it is read after switching
     * to Main and shared by all widget ids.
     */
    private var selfBitmap: Bitmap? = null
    private var otherBitmap: Bitmap? = null
    /**
     * onUpdate adds ids to both collections and onDeleted removes them; the set drops duplicates,
     * while the list keeps order and can hold the same id twice.
     */
    private var widgetIds: HashSet<Int> = HashSet()
    private var widgetIdList: ArrayList<Int> = ArrayList()

    /**
     * Each call builds the same explicit intent with the same request code, so all widgets share
     * one PendingIntent; CLEAR_TOP with SINGLE_TOP brings an existing EmptyLaunchActivity forward
     * instead of stacking another.
     */
    private fun buildLaunchIntent(context: Context): PendingIntent {
        val className = EmptyLaunchActivity::class.java.canonicalName!!
        val intent = Intent().apply {
            setClassName(context, className)
            addCategory(Intent.CATEGORY_LAUNCHER)
            flags =
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        }
        // FLAG_IMMUTABLE is needed for PendingIntents on recent Android versions, and it stops the
        // widget host from changing the intent.
        return PendingIntent.getActivity(
            context,
            UrlConfig.WidgetRequestCode.WIDGET_LOVE_INFO.requestCode,
            intent,
            PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * A blocking download, so it is only called inside launchIO coroutines; it returns null when
     * connecting or reading throws an IOException (a null url fails in URL() this way) or when the
     * bytes are not a decodable image.
     */
    fun loadBitmap(url: String?): Bitmap? {
        var bitmap: Bitmap? = null
        var `is`: InputStream? = null
        try {
            `is` = (URL(url).openConnection() as HttpURLConnection).apply {
                doInput = true
                connect()
            }.inputStream
            bitmap = BitmapFactory.decodeStream(`is`)
        } catch (e: IOException) {
        } finally {
            try {
                // Closing in finally releases the connection stream whether the decode succeeded,
                // returned null or threw.
                `is`?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
        return bitmap
    }

    /**
     * Stretches the source to 400x400 whatever its aspect ratio, so a 1080x720 photo is squashed
     * horizontally. It then draws an opaque circle and paints the image with SRC_IN, which keeps
     * image pixels only where the circle already set alpha. A null input throws at the !! below.
     */
    fun toCircleBitmap(oBitmap: Bitmap?): Bitmap? {
        val oScaledBitmap = Bitmap.createScaledBitmap(oBitmap!!, 400, 400, true)
        val output = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val paint = Paint()
        paint.isAntiAlias = true
        // Half of the 400-pixel side, so the circle at (200, 200) touches all four edges.
        var radius = 200f
        canvas.drawCircle(radius, radius, radius, paint)
        paint.reset()
        //以圆形为遮罩绘制缩放后的图片
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(oScaledBitmap, 0f, 0f, paint)
        return output
    }

    /**
     * Chooses one of three renderings per widget: click-only when bean is null, placeholder
     * avatars and text when matchStatus is not 3, and full avatars, background, day count and
     * distance when it is 3. The ids are read fresh from the manager rather than from widgetIds,
     * so every placed instance is refreshed.
     */
    private fun updateWidgets(
        context: Context?,
        manager: AppWidgetManager,
        bean: MainBean?,
        fromMap: Boolean,
        fromLocation: Boolean
    ) {
        context?.let { context ->
            val appids = AppWidgetManager.getInstance(context).getAppWidgetIds(getProviderComponent(context))
            appids.forEach { appWidgetId ->
                if (bean == null) {
                    // With no data the layout keeps its XML defaults; only the tap-to-open intent
                    // is attached.
                    val views = RemoteViews(context.packageName, R.layout.layout_widget)
                    //打开App的Intent
                    val intent: PendingIntent? = buildLaunchIntent(context)
                    views.setOnClickPendingIntent(R.id.widget_layout, intent)
                    manager.updateAppWidget(appWidgetId, views)
                    // Acts as continue: only this widget id is skipped, and the loop goes on to
                    // the next one.
                    return@forEach
                }
                // A bean with a null matchStatus also takes this placeholder branch.
                if (bean?.matchStatus != 3) {
                    val views = RemoteViews(context.packageName, R.layout.layout_widget)

                    //打开App的Intent
                    val intent: PendingIntent? = buildLaunchIntent(context)
                    views.setOnClickPendingIntent(R.id.widget_layout, intent)

                    //显示默认头像
                    if (bean?.matchStatus == 2) {
                        if (bean.sexSelf == 1) {
                            views.setImageViewResource(
                                R.id.widget_img_self,
                                R.drawable.default_boy
                            )
                            views.setImageViewResource(
                                R.id.widget_img_other,
                                R.drawable.default_girl
                            )
                        } else {
                            views.setImageViewResource(
                                R.id.widget_img_self,
                                R.drawable.default_girl
                            )
                            views.setImageViewResource(
                                R.id.widget_img_other,
                                R.drawable.default_boy
                            )
                        }
                    } else {
                        // For any other status the partner gets wenhao; the own default follows
                        // sexSelf 1 or 2, and any other sexSelf puts wenhao on both.
                        if (bean.sexSelf == 1) {
                            views.setImageViewResource(
                                R.id.widget_img_self,
                                R.drawable.default_boy
                            )
                            views.setImageViewResource(
                                R.id.widget_img_other,
                                R.mipmap.wenhao
                            )
                        } else if (bean.sexSelf == 2) {
                            views.setImageViewResource(
                                R.id.widget_img_self,
                                R.drawable.default_girl
                            )
                            views.setImageViewResource(
                                R.id.widget_img_other,
                                R.mipmap.wenhao
                            )
                        } else {
                            views.setImageViewResource(R.id.widget_img_self, R.mipmap.wenhao)
                            views.setImageViewResource(R.id.widget_img_other, R.mipmap.wenhao)
                        }
                    }

                    //加载自己头像
                    bean.avatarSelf?.let {
                        // Glide already crops to a circle and toCircleBitmap rescales it to
                        // 400x400. The callback pushes the same views object, so the texts set
                        // below go out again with the avatar.
                        Glide.with(context)
                            .asBitmap()
                            .load(it)
                            .apply(RequestOptions.bitmapTransform(CircleCrop()))
                            .into(object : SimpleTarget<Bitmap>() {
                                override fun onResourceReady(
                                    resource: Bitmap,
                                    transition: Transition<in Bitmap>?
                                ) {
                                    views.setImageViewBitmap(R.id.widget_img_self, toCircleBitmap(resource))
                                    try {
                                        manager.updateAppWidget(appWidgetId, views)
                                    } catch (e: NullPointerException) {
                                    }
                                }
                            })
                    }
                    // Placeholder values for an unmatched pair; the background is always bg_huihui
                    // here.
                    views.setTextViewText(R.id.widget_time_num, "0")
                    views.setTextViewText(R.id.default_distance_text, "暂未获取到另一半位置~")
                    views.setTextViewText(R.id.widget_distance_num, "")
                    views.setTextViewText(R.id.widget_distance_danwei, "")
                    views.setImageViewResource(R.id.widget_background, R.mipmap.bg_huihui)
                    // Pushes the defaults at once; the Glide callback may push a second time
                    // later.
                    manager.updateAppWidget(appWidgetId, views)
                } else {
                    val views = RemoteViews(context.packageName, R.layout.layout_widget)

                    //打开App的Intent
                    val intent: PendingIntent? = buildLaunchIntent(context)
                    views.setOnClickPendingIntent(R.id.widget_layout, intent)

                    //显示默认头像
                    if (bean?.sexSelf == 1) {
                        views.setImageViewResource(R.id.widget_img_self, R.drawable.default_boy)
                        views.setImageViewResource(R.id.widget_img_other, R.drawable.default_girl)
                    } else {
                        views.setImageViewResource(R.id.widget_img_self, R.drawable.default_girl)
                        views.setImageViewResource(R.id.widget_img_other, R.drawable.default_boy)
                    }

                    //加载自己头像
                    bean.avatarSelf?.let avatar@{ url ->
                        if (url.isEmpty()) {
                            return@avatar
                        }
                        // The download runs on IO and the RemoteViews change on Main. The widget
                        // first shows the default avatar, then the photo once it arrives, and a
                        // failed download leaves the default.
                        GlobalScope.launchIO {
                            selfBitmap = loadBitmap(bean.avatarSelf)
                            withContext(Dispatchers.Main) {
                                selfBitmap?.let {
                                    views.setImageViewBitmap(R.id.widget_img_self, toCircleBitmap(it))
                                    try {
                                        manager.updateAppWidget(appWidgetId, views)
                                    } catch (e: NullPointerException) {
                                    }

                                }
                            }
                        }
                    }
                    //加载对方头像
                    bean.avatarOther?.let other@{ url ->
                        if (url.isEmpty()) {
                            return@other
                        }
                        GlobalScope.launchIO {
                            otherBitmap = loadBitmap(bean.avatarOther)
                            withContext(Dispatchers.Main) {
                                otherBitmap?.let {
                                    views.setImageViewBitmap(R.id.widget_img_other, toCircleBitmap(it))
                                    try {
                                        manager.updateAppWidget(appWidgetId, views)
                                    } catch (e: NullPointerException) {
                                    }

                                }
                            }
                        }
                    }

                    //按匹配动作设置背景
                    if (bean.matchAction == 1 || bean.matchAction == 4) {
                        views.setImageViewResource(R.id.widget_background, R.mipmap.bg_huihui)
                    }
                    if (bean.matchAction == 2)
                        views.setImageViewResource(R.id.widget_background, R.mipmap.bg_honghui)
                    if (bean.matchAction == 3)
                        views.setImageViewResource(R.id.widget_background, R.mipmap.bg_huihong)

                    //相恋时间
                    if (bean.loveTime.isNullOrEmpty()) {
                        views.setTextViewText(R.id.default_distance_text, "暂未获取到另一半位置~")
                        views.setTextViewText(R.id.widget_time_num, "")
                    } else {
                        try {
                            views.setTextViewText(R.id.default_distance_text, "相距")
                            views.setTextViewText(
                                R.id.widget_time_num, AppUtil.getLoveDays(bean).toString()
                            )
                        } catch (e: Exception) {
                        }
                    }

                    //距离
                    var distanceArray = ArrayList<String>()
                    // The map and network paths trust bean.distance, which updateWidgetFromNet has
                    // just set. Other callers recompute the distance from the two locations stored
                    // in UserSession.
                    if (fromMap || fromLocation) {
                        LogUtil.logInfo("WidgetProvider", "地图页面")
                        distanceArray = DistanceFormatter.formatDistance(bean.distance)
                    } else {
                        LogUtil.logInfo("WidgetProvider", "非地图页面")
                        val selfLocation = UserSession.selfLocation
                        val otherLocation = UserSession.getPairLocation()
                        // Both points are required; if either is missing the list stays empty, and
                        // the size check below also falls back to 0 m.
                        if (selfLocation != null && otherLocation != null) {
                            distanceArray = DistanceFormatter.formatDistance(
                                DistanceUtil.getDistance(
                                    selfLocation,
                                    otherLocation
                                )
                            )

                        } else {
                            views.setTextViewText(R.id.widget_distance_num, "0")
                            views.setTextViewText(R.id.widget_distance_danwei, "m")
                        }
                    }
                    // The formatter's result is used only when it has exactly two entries, the
                    // number and the unit; any other size shows 0 m.
                    if (distanceArray.size == 2) {
                        views.setTextViewText(R.id.widget_distance_num, distanceArray[0])
                        views.setTextViewText(R.id.widget_distance_danwei, distanceArray[1])
                    } else {
                        views.setTextViewText(R.id.widget_distance_num, "0")
                        views.setTextViewText(R.id.widget_distance_danwei, "m")
                    }

                    //更新显示
                    manager.updateAppWidget(appWidgetId, views)

                }
            }
        }
    }

    /**
     * Needs a non-empty UserSession.userId before calling getMatchInfo. The response supplies only
     * coordinates; what gets rendered is the cached UserSession.mainBean with its distance set,
     * and nothing is rendered when that cache is null.
     */
    private fun updateWidgetFromNet(context: Context) {
        GlobalScope.launchIO {
            val userId = UserSession.userId
            if (userId.isNullOrEmpty()) {
                LogUtil.logDebug("widgetProvider", "userId is null")
                return@launchIO
            }
            val response = ApiManager.getApi().getMatchInfo()
            HttpResponseUtil.executeResponse(response, {
                LogUtil.logDebug("widgetProvider", "success execute")
                val latLngSelf = LatLng(it.latSelf, it.lngSelf)
                val latLngOther = LatLng(it.latOther, it.lngOther)
                UserSession.mainBean?.run {
                    LogUtil.logDebug("widgetProvider", "maindata not null")
                    try {
                        // A coordinate of exactly 0.0 counts as missing. For example, latSelf 0.0
                        // sets distance to 0.0, which the formatter then turns into the shown
                        // value. The distance is also 0.0 until InitSDKManager reports the map SDK
                        // initialized.
                        distance = if (it.latSelf != 0.0 && it.latOther != 0.0
                            && it.lngOther != 0.0 && it.lngSelf != 0.0
                            && InitSDKManager.isInitialized
                        ) {
                            DistanceUtil.getDistance(latLngOther, latLngSelf)
                        } else {
                            0.0
                        }
                        LogUtil.logDebug(
                            "widgetProvider",
                            "getLocationInfo:${latLngOther.toString() + "," + this.distance}"
                        )
                        val manager = AppWidgetManager.getInstance(context)

                        // fromLocation is true, so updateWidgets uses the distance just stored on
                        // the bean rather than recomputing it.
                        updateWidgets(context, manager, this, false, true)
                    } catch (e: Exception) {
                    } finally {
                        //更新组件
                        val manager = AppWidgetManager.getInstance(context)
                        updateWidgets(context, manager, this, false, true)
                    }
                }
                LogUtil.logDebug("widgetProvider", "execute finish")

            },
                {
                    // On failure only a log line is written, and the widgets keep what they last
                    // showed.
                    LogUtil.logDebug("widgetProvider", "failed execute:$it")
                })
        }
    }

    /**
     * Runs base handling first, then reacts only to the two update actions and only while
     * instances exist.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        context?:return
        val action = intent?.action
        if (updateAction == action || updateAllAction == action) {
            if (hasAppWidgets(context)) {
                // Broadcasts that carry either image extra are left to other handling and cause no
                // re-render here.
                if (intent!!.hasExtra("desktopImg") || intent.hasExtra("emptyDesktopImg")) {
                    return
                }
                val json = intent.getStringExtra("json")
                val fromMap = intent.getBooleanExtra("fromMap", false)
                // A missing or empty json extra falls back to a network fetch; otherwise the
                // payload is rendered directly.
                if (json.isNullOrEmpty()) {
                    //服务器拿数据
                    updateWidgetFromNet(context)
                } else {
                    // Unparseable JSON falls back to the cached session bean, which may be null
                    // and then leads to the click-only rendering.
                    val bean = try {
                        Gson().fromJson(json, MainBean::class.java)
                    } catch (e: Exception) {
                        UserSession.mainBean
                    }
                    //更新组件
                    val manager = AppWidgetManager.getInstance(context)

                    updateWidgets(context, manager, bean, fromMap, false)
                }
            }
        }
    }

    /**
     * Ids are recorded and a fetch is started only when hasAppWidgets returns false, and the fetch
     * also needs a network connection; a null appWidgetIds throws at the !! below.
     */
    override fun onUpdate(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetIds: IntArray?
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        context?.let { context ->
            if (!hasAppWidgets(context)) {
                //记录添加小组件Id
                for (appId in appWidgetIds!!) {
                    widgetIds.add(appId)
                    widgetIdList.add(appId)
                    // Called once per id, in array order.
                    UserSession.setAppid(appId)
                }
                //服务器拿数据
                if (NetworkUtil.isNetworkConnected(context)) {
                    updateWidgetFromNet(context)
                }

            }
        }
    }

    override fun onDeleted(context: Context?, appWidgetIds: IntArray?) {
        // A null id array throws here before the base class sees the deletion.
        appWidgetIds!!.forEach {
            widgetIds.remove(element = it)
            widgetIdList.remove(element = it)
        }
        super.onDeleted(context, appWidgetIds)
    }

    override fun onRestored(
        context: Context?,
        oldWidgetIds: IntArray?,
        newWidgetIds: IntArray?
    ) {
        // Only delegates; widgetIds and widgetIdList are not remapped to the new ids.
        super.onRestored(context, oldWidgetIds, newWidgetIds)
    }

    override fun onAppWidgetOptionsChanged(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetId: Int,
        newOptions: Bundle?
    ) {
        // Only delegates; a size change triggers no re-render, so the content stays as last
        // pushed.
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
    }
}
