/*
 * Sets and clears the app's launcher badge count, choosing one mechanism from the current
 * DeviceBrand: a launcher broadcast, reflection on a hidden extraNotification field, a call to the
 * Huawei launcher's badge provider, or ShortcutBadger as the last resort. Callers go through the
 * single lazily built instance. clearBadge and setBadgeCount run the same brand checks in the same
 * order, so a given device is set and cleared through the same branch. The count kept in
 * UserSession is shared state: every clear path resets it, while the set paths only display the
 * number they are given and leave storage to the caller, as updateBadge does.
 */
package com.lansavik.belroto.util

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.app.NotificationCompat
import me.leolin.shortcutbadger.ShortcutBadger

class BadgeUtil private constructor() {

    companion object {
        /**
         * Built on first access; by lazy initialises under a lock by default, so concurrent first
         * calls still share one object, and the private constructor keeps it the only one.
         */
        val instance: BadgeUtil by lazy {
            BadgeUtil()
        }
    }

    /**
     * Tries one badge mechanism per device brand, checked in order: intent, extra notification,
     * Huawei, then ShortcutBadger. Every path resets the stored count in UserSession.
     */
    fun clearBadge(context: Context) {
        val deviceBrand = DeviceBrand.getCurrent()
        if (deviceBrand.isIntentBadgeDevice()) {
            clearLauncherBadge(context)
        } else if (deviceBrand.isExtraNotificationDevice()) {
            clearExtraNotificationBadge(context)
        } else if (deviceBrand.isHuaweiDevice()) {
            clearHuaweiBadge(context)
        } else {
            // A count of 0 makes ShortcutBadger remove the badge on the launchers it supports.
            ShortcutBadger.applyCount(context, 0)
            UserSession.clearBadageNumber()
        }
    }

    private fun clearHuaweiBadge(applicationContext: Context) {
        // The stored count is reset before the provider call, so it is cleared even when the call
        // throws and the exception is swallowed below.
        UserSession.clearBadageNumber()
        try {
            val bundle = Bundle()
            bundle.putString("package", "com.lansavik.belroto")
            bundle.putString("class", "com.lansavik.belroto.activity.SplashActivity")
            bundle.putInt("badgenumber", 0)
            // Asks the Huawei launcher's badge content provider, through its change_badge method,
            // to set this package's SplashActivity badge to 0; any exception from the call is
            // printed and dropped.
            applicationContext.contentResolver.call(
                Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                "change_badge",
                null,
                bundle
            )
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun clearExtraNotificationBadge(applicationContext: Context) {
        // Reset first, as in clearHuaweiBadge, so a failed reflection still leaves the stored
        // count at zero.
        UserSession.clearBadageNumber()
        try {
            val manager =
                applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            // The badge count is set through the hidden extraNotification field by reflection
            val extraNotification = manager.javaClass
                .getDeclaredField("extraNotification")[manager]

            // The lookup asks for the primitive int parameter, so only setMessageCount(int)
            // matches; a failure lands in the catch, and unlike the set path nothing else is
            // tried.
            val method = extraNotification.javaClass
                .getDeclaredMethod("setMessageCount", Int::class.javaPrimitiveType)

            method.invoke(extraNotification, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun clearLauncherBadge(applicationContext: Context) {
        // Broadcasts an implicit intent with this action, naming the package and SplashActivity as
        // the badged component; notificationNum 0 clears the count.
        val intent = Intent()
        intent.action = "launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM"
        intent.putExtra("packageName", "com.lansavik.belroto")
        intent.putExtra("className", "com.lansavik.belroto.activity.SplashActivity")
        intent.putExtra("notificationNum", 0)
        applicationContext.sendBroadcast(intent)
        // The stored count is reset only after sendBroadcast returns.
        UserSession.clearBadageNumber()
    }

    /** One more unread push: the stored count goes up and the badge shows it. */
    fun updateBadge(context: Context) = setBadgeCount(context, UserSession.incrementBadgeNumber() + 1)

    /**
     * Shows number through the same brand branches as clearBadge but never writes UserSession; the
     * default shows one more than the stored count without storing it, so a stored 3 displays 4.
     */
    fun setBadgeCount(
        context: Context,
        number: Int = UserSession.getBadgeNumber() + 1
    ) {
        val deviceBrand = DeviceBrand.getCurrent()
        if (deviceBrand.isIntentBadgeDevice()) {
            setLauncherBadge(context, number)
        } else if (deviceBrand.isExtraNotificationDevice()) {
            setExtraNotificationBadge(context, number)
        } else if (deviceBrand.isHuaweiDevice()) {
            setHuaweiBadge(context, number)
        } else {
            ShortcutBadger.applyCount(context, number)
        }
    }

    /**
     * Same provider call as clearHuaweiBadge with badgeNumber in place of 0, and the stored count
     * is left unchanged.
     */
    private fun setHuaweiBadge(applicationContext: Context, badgeNumber: Int) {
        try {
            val bundle = Bundle()
            bundle.putString("package", "com.lansavik.belroto")
            bundle.putString("class", "com.lansavik.belroto.activity.SplashActivity")
            bundle.putInt("badgenumber", badgeNumber)
            applicationContext.contentResolver.call(
                Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                "change_badge",
                null,
                bundle
            )
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun setExtraNotificationBadge(applicationContext: Context, badgeNumber: Int) {
        try {
            val notification =
                NotificationCompat.Builder(applicationContext, "hyphenate_chatuidemo_notification")
                    .build()
            // Reads extraNotification from a freshly built Notification, not from
            // NotificationManager as the clear path does, and sets its message count to
            // badgeNumber.
            val extraNotification = notification.javaClass.getDeclaredField("extraNotification")[notification]
            val method = extraNotification.javaClass.getDeclaredMethod("setMessageCount", Int::class.java)
            method.invoke(extraNotification, badgeNumber)
        } catch (ex: Exception) {
            // If reflection fails, the badge falls back to ShortcutBadger.applyCount with the same number.
            ex.printStackTrace()
            ShortcutBadger.applyCount(applicationContext, badgeNumber)
        }
    }

    /**
     * Same broadcast as clearLauncherBadge with badgeNumber in notificationNum; UserSession is
     * left unchanged.
     */
    private fun setLauncherBadge(applicationContext: Context, badgeNumber: Int) {
        val intent = Intent()
        intent.action = "launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM"
        intent.putExtra("packageName", "com.lansavik.belroto")
        intent.putExtra("className", "com.lansavik.belroto.activity.SplashActivity")
        intent.putExtra("notificationNum", badgeNumber)
        applicationContext.sendBroadcast(intent)
    }
}
