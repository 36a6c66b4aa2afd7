/*
 * Turns messages posted on the given Looper into calls on MapActivity. The action is chosen by
 * comparing msg.what with request-code properties that are read from the activity each time a
 * message arrives. Kotlin checks these branches in order, so if two of those properties hold the
 * same value, only the first matching branch runs.
 */
package com.lansavik.belroto.activity

import android.os.Handler
import android.os.Looper
import android.os.Message

class MapMessageHandler(private val activity: MapActivity, looper: Looper) : Handler(looper) {
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        when (msg.what) {
            activity.locationRequestCode -> {
                activity.onLocationTimeout()
            }
            activity.galleryRequestCode -> {
                activity.updateRouteOverlay(activity.bearing, activity.targetLatLng!!, activity.lastLatLng!!)
            }
            activity.permissionRequestCode -> {
                // Runs only while the activity is neither finishing nor paused and isFirstLoad is
                // set. Otherwise the message is dropped without making the overlays visible.
                if (!activity.isFinishing && !activity.isPaused && activity.isFirstLoad) {
                    activity.isVisible = true
                    // The tail marker is shown only when the route line exists and is visible and
                    // the tail has not been removed.
                    activity.routeLine?.let { route ->
                        if (route.isVisible) {
                            activity.tailMarker?.let { tail ->
                                if (!tail.isRemoved) {
                                    activity.tailMarker?.isVisible = true
                                }
                            }
                        }
                    }
                    activity.updateOverlayVisibility()
                    activity.updateRouteOverlay(activity.bearing, activity.targetLatLng!!, activity.lastLatLng!!)
                }
            }
            activity.cameraRequestCode -> {
                activity.isTrackingEnabled = true
            }
            activity.settingsRequestCode -> {
                activity.isTrackingEnabled = false
            }
            activity.requestPhoneCode -> {
                if (activity.mOtherView.isShown) {
                    activity.mOtherView.animateRemindHeight(activity.mOtherView.pairRemindTotalHeight, activity.mOtherView.pairRemindTitleHeight)
                }
            }
            // The literal 1008 is matched directly rather than through an activity property.
            1008 -> {
                activity.updateStatus()
            }
        }
    }
}
