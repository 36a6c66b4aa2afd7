package com.lansavik.belroto.base

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context

/**
 * AppWidgetProvider base that can tell whether any of its widgets are placed.
 */
abstract class BaseWidgetProvider : AppWidgetProvider() {

    /**
     * Whether at least one widget of this provider exists.
     */
    fun hasAppWidgets(ctx: Context): Boolean {
        // The safe call treats a null manager the same as having no widgets.
        val widgetIds = AppWidgetManager.getInstance(ctx)
            ?.getAppWidgetIds(getProviderComponent(ctx))
        // A null or empty id array gives false; any placed widget gives true.
        return widgetIds != null && widgetIds.isNotEmpty()
    }

    /**
     * ComponentName of the concrete AppWidgetProvider subclass.
     */
    abstract fun getProviderComponent(ctx: Context): ComponentName
}
