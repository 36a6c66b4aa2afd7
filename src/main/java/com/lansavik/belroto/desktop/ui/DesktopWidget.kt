/*
 * Home-screen widget provider that picks a picture, rounds its corners and pushes it to every
 * placed instance. Both the custom WidgetProvider.updateAction broadcast and system onUpdate calls
 * end in loadImageAndUpdate, with a URL taken from the intent or obtained through
 * AccountBinder.loadDesktopUrl. loadImageAndUpdate chooses between that URL and the bundled
 * desktop_widget_show drawable, loads it with Glide, passes the bitmap through toRoundedBitmap and
 * only then calls updateAppWidget. Every update builds fresh RemoteViews whose root and image both
 * launch EmptyLaunchActivity via createLaunchPendingIntent.
 */
package com.lansavik.belroto.desktop.ui

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.widget.RemoteViews
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.lansavik.belroto.R
import com.lansavik.belroto.WidgetProvider
import com.lansavik.belroto.activity.EmptyLaunchActivity
import com.lansavik.belroto.base.BaseWidgetProvider
import com.lansavik.belroto.bean.MainBean
import com.lansavik.belroto.util.AccountBinder
import com.lansavik.belroto.util.DensityUtil2
import com.lansavik.belroto.util.NetworkUtil
import com.lansavik.belroto.util.UrlConfig
import com.lansavik.belroto.util.UserSession

class DesktopWidget : BaseWidgetProvider() {
    override fun getProviderComponent(ctx: Context): ComponentName {
        return ComponentName(ctx, DesktopWidget::class.java)
    }

    /**
     * Tap action shared by the widget root and image: an explicit launcher intent to
     * EmptyLaunchActivity carrying fromDesktop=true for that activity to read.
     */
    @SuppressLint("UnspecifiedImmutableFlag")
    fun createLaunchPendingIntent(context: Context?): PendingIntent {
        val className = EmptyLaunchActivity::class.java.canonicalName
        val intent = Intent()
        intent.putExtra("fromDesktop", true)
        intent.setClassName(context!!, className!!)
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        // NEW_TASK is needed to start an activity from a non-activity context; CLEAR_TOP with
        // SINGLE_TOP reuses an instance already on top and delivers the intent to onNewIntent
        // instead of stacking a new one.
        intent.addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    or Intent.FLAG_ACTIVITY_SINGLE_TOP
        )
        // With a fixed request code, repeated calls resolve to the same PendingIntent, because
        // extras take no part in intent matching.
        return PendingIntent.getActivity(
            context,
            UrlConfig.WidgetRequestCode.WIDGET_DESK_TOP.requestCode,
            intent,
            PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * Scales the bitmap to 400x400 and clips it to rounded corners.
     */
    fun toRoundedBitmap(bitmap: Bitmap?, roundPx: Float): Bitmap? {
        // Aspect ratio is not kept: an 800x400 input becomes 400x400, squeezed horizontally. A
        // null bitmap throws here.
        val newBitmap =
            Bitmap.createScaledBitmap(bitmap!!, DIMENS_DENSITY_400, DIMENS_DENSITY_400, true)
        val output = Bitmap.createBitmap(
            DIMENS_DENSITY_400,
            DIMENS_DENSITY_400, Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(output)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        // Paints an opaque rounded rectangle over the whole canvas; with roundPx 30 each corner
        // follows a 30-pixel radius arc.
        canvas.drawRoundRect(
            0f, 0f, DIMENS_DENSITY_400.toFloat(),
            DIMENS_DENSITY_400.toFloat(), roundPx, roundPx, paint
        )
        // After reset, SRC_IN keeps image pixels only where the rectangle was painted, so the cut
        // corners of the ARGB_8888 output stay transparent.
        paint.reset()
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(newBitmap, 0f, 0f, paint)
        return output
    }

    /**
     * Shows the image at [url] when it is set and the match status is 3,
     * otherwise the default picture, and pushes it to the widget.
     */
    fun loadImageAndUpdate(
        context: Context?,
        appWidgetManager: AppWidgetManager,
        url: String?
    ) {
        // This component covers all instances of the provider, so one updateAppWidget call
        // refreshes every one. A null context throws here.
        val componentName = ComponentName(context!!, DesktopWidget::class.java)
        // Null or empty URL, including the empty string used when AccountBinder reports no
        // binding, always shows the bundled picture without checking the session.
        if (url.isNullOrEmpty()) {
            val packageName: String = context.packageName
            val remoteViews = RemoteViews(packageName, R.layout.layout_desktop_widget)
            val pendingIntent: PendingIntent = createLaunchPendingIntent(context)
            remoteViews.setOnClickPendingIntent(R.id.layout_desktop, pendingIntent)
            remoteViews.setOnClickPendingIntent(R.id.img, pendingIntent)
            // The widget changes only inside onResourceReady, once the bitmap has loaded; the
            // corner radius is DensityUtil2.dpToPxInt(10) pixels on the 400-pixel output.
            Glide.with(context).asBitmap().load(R.drawable.desktop_widget_show)
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        remoteViews.setImageViewBitmap(
                            R.id.img,
                            toRoundedBitmap(resource, DensityUtil2.dpToPxInt(10).toFloat())
                        )
                        // A NullPointerException from the update is swallowed and the widget keeps
                        // what it showed before.
                        try {
                            appWidgetManager?.updateAppWidget(componentName, remoteViews)
                        } catch (e: NullPointerException) {
                        }
                    }
                })
            return
        }
        // A non-empty URL is shown only when the session MainBean exists with matchStatus 3;
        // otherwise, for example matchStatus 2 with a valid URL, the bundled picture is used.
        val mainBean: MainBean? = UserSession.mainBean
        val packageName: String = context.packageName
        val remoteViews: RemoteViews
        if (mainBean != null
            && mainBean.matchStatus == 3
        ) {
            remoteViews = RemoteViews(packageName, R.layout.layout_desktop_widget)
            val pendingIntent: PendingIntent = createLaunchPendingIntent(context)
            remoteViews.setOnClickPendingIntent(R.id.layout_desktop, pendingIntent)
            remoteViews.setOnClickPendingIntent(R.id.img, pendingIntent)
            Glide.with(context).asBitmap().load(url).into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    remoteViews.setImageViewBitmap(
                        R.id.img,
                        toRoundedBitmap(resource, DensityUtil2.dpToPxInt(10).toFloat())
                    )
                    try {
                        appWidgetManager?.updateAppWidget(componentName, remoteViews)
                    } catch (e: NullPointerException) {
                    }
                }
            })
        } else {
            remoteViews = RemoteViews(packageName, R.layout.layout_desktop_widget)
            val pendingIntent: PendingIntent = createLaunchPendingIntent(context)
            remoteViews.setOnClickPendingIntent(R.id.layout_desktop, pendingIntent)
            remoteViews.setOnClickPendingIntent(R.id.img, pendingIntent)
            Glide.with(context).asBitmap().load(R.drawable.desktop_widget_show)
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        remoteViews.setImageViewBitmap(
                            R.id.img,
                            toRoundedBitmap(resource, DensityUtil2.dpToPxInt(10).toFloat())
                        )
                        try {
                            appWidgetManager?.updateAppWidget(componentName, remoteViews)
                        } catch (e: NullPointerException) {
                        }
                    }
                })
        }
    }

    /**
     * super runs first so the base provider still handles standard widget broadcasts before the
     * custom action is checked.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        context ?: return
        intent ?: return
        // Only updateAction is handled, and only with widgets placed and a network connection; an
        // intent with a json extra causes no update.
        when (intent.action) {
            WidgetProvider.updateAction -> {
                if (hasAppWidgets(context) && NetworkUtil.isNetworkConnected(context)) {
                    if (!intent.hasExtra("json")) {
                        // desktopImg is used directly only when emptyDesktopImg is absent.
                        // Example: desktopImg=x alone loads x; desktopImg=x plus emptyDesktopImg,
                        // or no desktopImg at all, asks AccountBinder for the URL.
                        if (!intent.hasExtra("desktopImg")
                            || intent.hasExtra("emptyDesktopImg")
                        ) {
                            // An unbound result is turned into an empty string, which routes
                            // loadImageAndUpdate to the bundled picture.
                            AccountBinder.loadDesktopUrl({ hasBind, path ->
                                if (hasBind) {
                                    loadImageAndUpdate(
                                        context,
                                        AppWidgetManager.getInstance(context), path
                                    )
                                } else {
                                    loadImageAndUpdate(
                                        context,
                                        AppWidgetManager.getInstance(context), ""
                                    )
                                }
                            })
                        } else {
                            loadImageAndUpdate(
                                context,
                                AppWidgetManager.getInstance(context),
                                intent.getStringExtra("desktopImg")
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * The supplied manager and ids are not used; all instances are refreshed through
     * AccountBinder, as for an update broadcast without an image extra.
     */
    override fun onUpdate(
        context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        context ?: return
        if (NetworkUtil.isNetworkConnected(context) && hasAppWidgets(context)) {
            AccountBinder.loadDesktopUrl({ hasBind, path ->
                if (hasBind) {
                    loadImageAndUpdate(
                        context,
                        AppWidgetManager.getInstance(context), path
                    )
                } else {
                    loadImageAndUpdate(
                        context,
                        AppWidgetManager.getInstance(context), ""
                    )
                }
            })
        }
    }

    /**
     * Side in pixels of every bitmap returned by toRoundedBitmap.
     */
    companion object {
        private const val DIMENS_DENSITY_400 = 400
    }
}
