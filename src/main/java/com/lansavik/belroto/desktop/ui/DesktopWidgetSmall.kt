/*
 * Home-screen widget provider for the small desktop widget that chooses a picture, clips it to
 * rounded corners and sends it to all placed instances. The custom WidgetProvider.updateAction
 * broadcast and system onUpdate calls both reach loadImageAndUpdate, passing either the desktopImg
 * extra or a URL delivered by AccountBinder.loadDesktopUrl. loadImageAndUpdate picks that URL or
 * the bundled desktop_widget_small_show drawable, decodes it through Glide, rounds it with
 * toRoundedBitmap and calls updateAppWidget only after the bitmap is ready. Each pass creates new
 * RemoteViews wired to EmptyLaunchActivity through createLaunchPendingIntent.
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

class DesktopWidgetSmall : BaseWidgetProvider() {
    override fun getProviderComponent(ctx: Context): ComponentName {
        return ComponentName(ctx, DesktopWidgetSmall::class.java)
    }

    /**
     * Builds the click action for the root layout and the image: an explicit launcher-category
     * intent naming EmptyLaunchActivity, with fromDesktop=true as an extra.
     */
    @SuppressLint("UnspecifiedImmutableFlag")
    fun createLaunchPendingIntent(context: Context?): PendingIntent {
        val className = EmptyLaunchActivity::class.java.canonicalName
        val intent = Intent()
        intent.putExtra("fromDesktop", true)
        intent.setClassName(context!!, className!!)
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        // NEW_TASK is required when starting from a broadcast context; CLEAR_TOP plus SINGLE_TOP
        // hands the intent to an instance already on top through onNewIntent rather than creating
        // another.
        intent.addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    or Intent.FLAG_ACTIVITY_SINGLE_TOP
        )
        // The request code is the same one DesktopWidget uses and the intents differ at most in
        // extras, which matching ignores, so both providers can end up with the same
        // PendingIntent.
        return PendingIntent.getActivity(
            context,
            UrlConfig.WidgetRequestCode.WIDGET_DESK_TOP.requestCode,
            intent,
            PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * Side in pixels of the square bitmaps toRoundedBitmap produces.
     */
    companion object {
        private const val DIMENS_DENSITY_400 = 400
    }

    /**
     * Scales the bitmap to 400x400 and clips it to rounded corners.
     */
    fun toRoundedBitmap(bitmap: Bitmap?, roundPx: Float): Bitmap? {
        // The source is stretched to 400x400 regardless of its shape, so a 300x600 image is
        // widened and flattened. Passing null throws.
        val newBitmap =
            Bitmap.createScaledBitmap(bitmap!!, DIMENS_DENSITY_400, DIMENS_DENSITY_400, true)
        val output = Bitmap.createBitmap(
            DIMENS_DENSITY_400,
            DIMENS_DENSITY_400, Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(output)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        // Draws an opaque rounded rectangle as a mask covering the full canvas; roundPx sets the
        // corner radius, so 30 gives 30-pixel arcs.
        canvas.drawRoundRect(
            0f, 0f, DIMENS_DENSITY_400.toFloat(),
            DIMENS_DENSITY_400.toFloat(), roundPx, roundPx, paint
        )
        // reset clears earlier paint settings; with SRC_IN the image survives only where the mask
        // is opaque, leaving transparent corners in the ARGB_8888 output.
        paint.reset()
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(newBitmap, 0f, 0f, paint)
        return output
    }

    /**
     * Shows the image at [url] when it is set and the match status is 3,
     * otherwise the default picture, and pushes it to the widget.
     */
    fun loadImageAndUpdate(context: Context?, appWidgetManager: AppWidgetManager, url: String?) {
        // Updating by component rather than by id refreshes every instance of this provider at
        // once. A null context throws here.
        val componentName = ComponentName(context!!, DesktopWidgetSmall::class.java)
        // An empty or null URL, such as the empty string passed when no binding is reported, goes
        // straight to the bundled drawable with no session check.
        if (url.isNullOrEmpty()) {
            val packageName: String = context.packageName
            val remoteViews = RemoteViews(packageName, R.layout.layout_desktop_widget)
            val pendingIntent: PendingIntent = createLaunchPendingIntent(context)
            remoteViews.setOnClickPendingIntent(R.id.layout_desktop, pendingIntent)
            remoteViews.setOnClickPendingIntent(R.id.img, pendingIntent)
            // Nothing is pushed until Glide calls onResourceReady; the bitmap is rounded with a
            // radius of DensityUtil2.dpToPxInt(10) pixels.
            Glide.with(context).asBitmap().load(R.drawable.desktop_widget_small_show)
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        remoteViews.setImageViewBitmap(
                            R.id.img,
                            toRoundedBitmap(resource, DensityUtil2.dpToPxInt(10).toFloat())
                        )
                        // Any NullPointerException thrown by the update is caught and ignored,
                        // leaving the previous widget content.
                        try {
                            appWidgetManager?.updateAppWidget(componentName, remoteViews)
                        } catch (e: NullPointerException) {
                        }
                    }
                })
            return
        }
        // The URL is loaded only if UserSession holds a MainBean whose matchStatus is 3; a null
        // bean or, for instance, matchStatus 1 shows the bundled picture even with a valid URL.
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
                        appWidgetManager.updateAppWidget(componentName, remoteViews)
                    } catch (e: NullPointerException) {
                    }
                }
            })
        } else {
            remoteViews = RemoteViews(packageName, R.layout.layout_desktop_widget)
            val pendingIntent: PendingIntent = createLaunchPendingIntent(context)
            remoteViews.setOnClickPendingIntent(R.id.layout_desktop, pendingIntent)
            remoteViews.setOnClickPendingIntent(R.id.img, pendingIntent)
            Glide.with(context).asBitmap().load(R.drawable.desktop_widget_small_show)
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
     * Calling super first keeps the base class's handling of standard widget broadcasts.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        context ?: return
        intent ?: return
        // Acts on updateAction only, and only when widgets exist and the device is online; intents
        // that carry a json extra lead to no update.
        when (intent.action) {
            WidgetProvider.updateAction -> {
                if (hasAppWidgets(context) && NetworkUtil.isNetworkConnected(context)) {
                    if (!intent.hasExtra("json")) {
                        // Example: an intent with desktopImg=y and no emptyDesktopImg loads y
                        // directly; if emptyDesktopImg is present, or desktopImg is missing, the
                        // URL comes from AccountBinder.
                        if (!intent.hasExtra("desktopImg")
                            || intent.hasExtra("emptyDesktopImg")
                        ) {
                            // When hasBind is false the path is swapped for an empty string, so
                            // the bundled picture is shown.
                            AccountBinder.loadDesktopUrl({ hasBind, path ->
                                context ?: return@loadDesktopUrl
                                if (hasBind) {
                                    loadImageAndUpdate(
                                        context
                                        , AppWidgetManager.getInstance(context), path
                                    )
                                } else {
                                    loadImageAndUpdate(
                                        context
                                        , AppWidgetManager.getInstance(context), ""
                                    )
                                }
                            })
                        } else {
                            loadImageAndUpdate(
                                context
                                , AppWidgetManager.getInstance(context), intent
                                    .getStringExtra("desktopImg")
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Refreshes all instances through AccountBinder when online with widgets placed; the passed
     * manager and ids play no part.
     */
    override fun onUpdate(
        context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        context ?: return
        if ((NetworkUtil.isNetworkConnected(context) && hasAppWidgets(context))) {
            AccountBinder.loadDesktopUrl({ hasBind, path ->
                if (hasBind) {
                    loadImageAndUpdate(
                        context
                        , AppWidgetManager.getInstance(context), path
                    )
                } else {
                    loadImageAndUpdate(
                        context
                        , AppWidgetManager.getInstance(context), ""
                    )
                }
            })
        }
    }
}
