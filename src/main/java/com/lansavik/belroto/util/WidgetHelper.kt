/*
 * Sends update broadcasts, limited to this app's package, to the widget provider, carrying either
 * the main data as JSON or a desktop image path.
 */
package com.lansavik.belroto.util

import android.content.Context
import android.content.Intent
import com.google.gson.Gson
import com.lansavik.belroto.WidgetProvider
import com.lansavik.belroto.bean.MainBean

class WidgetHelper private constructor() {
    companion object {
        val instance: WidgetHelper by lazy { WidgetHelper() }
    }

    /** Redraws the couple widget (WidgetProvider) from [bean]; without one it asks the server. */
    fun refreshWidget(ctx: Context, bean: MainBean?) {
        val intent = Intent(WidgetProvider.updateAction).setPackage(ctx.packageName)
        // A null bean sends the broadcast with no json extra.
        bean?.let { intent.putExtra("json", Gson().toJson(it)) }
        ctx.sendBroadcast(intent)
    }

    fun sendDesktopImage(ctx: Context, path: String) {
        val intent = Intent().apply {
            action = WidgetProvider.updateAction
            setPackage(ctx.packageName)

            // A blank or empty path sends the emptyDesktopImg key with an empty value instead of
            // desktopImg.
            if (!path.isBlank()) {
                putExtra("desktopImg", path)
            } else {
                putExtra("emptyDesktopImg", "")
            }
        }

        ctx.sendBroadcast(intent)
    }
}
