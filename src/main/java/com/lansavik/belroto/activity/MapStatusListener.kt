/*
 * Reacts to map camera changes. Each status change queues a coroutine on the main dispatcher that,
 * when the activity is in the right state, moves the map back to the last position while the head
 * animation plays. It then refreshes status and, on a zoom change, shows or hides the route line
 * and the head and tail markers depending on the distance between the target and last points.
 * Pending handler messages are resent or cancelled to match. Finishing a change reports an
 * analytics event.
 */
package com.lansavik.belroto.activity

import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapStatus
import com.lansavik.belroto.R
import com.lansavik.belroto.util.Analytics
import com.opensource.svgaplayer.SVGAImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MapStatusListener(private val activity: MapActivity) : BaiduMap.OnMapStatusChangeListener {
    override fun onMapStatusChange(status: MapStatus?) {
        status?.let {
            // The coroutine runs after this callback returns and is launched in GlobalScope, so
            // the activity's state is checked again inside it.
            GlobalScope.launch(Dispatchers.Main) {
                if (!activity.isFinishing && !activity.isPaused && activity.isNavigating && activity.isFirstLoad) {
                    val svga = activity.findViewById<SVGAImageView>(R.id.svga_map_head)
                    // If the view is not found, the safe call yields null, the comparison with
                    // true fails, and the map is not moved.
                    if (svga?.isAnimating == true) {
                        val point = activity.lastLatLng
                        activity.moveMapTo(point!!)
                    }
                    activity.updateStatus()
                    // Pans that keep the same zoom skip all overlay work below.
                    if (it.zoom != activity.lastZoom) {
                        activity.refreshOverlays()
                        if (activity.isLoading && activity.isLocked) {
                            // The result is compared with twice distanceView's measured width. For
                            // example, a width of 150 gives a threshold of 300.
                            activity.speed = activity.calcDistance(activity.targetLatLng, activity.lastLatLng)
                            // Overlays are only shown when the two points are far enough apart on screen
                            if (activity.speed > activity.distanceView.measuredWidth * 2) {
                                // Showing anything requires both the route line and the head
                                // marker. The tail marker is also gated by isTailEnabled.
                                if (activity.routeLine != null && activity.headMarker != null) {
                                    activity.routeLine?.let { route ->
                                        if (!route.isRemoved) {
                                            activity.routeLine?.isVisible = true
                                        }
                                    }
                                    activity.headMarker?.let { head ->
                                        if (!head.isRemoved) {
                                            activity.headMarker?.isVisible = true
                                        }
                                    }
                                    if (activity.isTailEnabled) {
                                        activity.tailMarker?.let { tail ->
                                            if (!tail.isRemoved) {
                                                activity.tailMarker?.isVisible = true
                                            }
                                        }
                                    }
                                } else if (activity.isMapReady && activity.isStarted) {
                                    // Removing the message before sending it keeps this path from
                                    // queueing a second copy of the location message.
                                    activity.handler.removeMessages(activity.locationRequestCode)
                                    activity.handler.sendEmptyMessage(activity.locationRequestCode)
                                }
                            } else {
                                // Cancelling the pending location and gallery messages stops the
                                // handler from redrawing the overlays that are hidden just below.
                                activity.handler.removeMessages(activity.locationRequestCode)
                                activity.handler.removeMessages(activity.galleryRequestCode)
                                activity.routeLine?.let { route ->
                                    if (!route.isRemoved) {
                                        activity.routeLine?.isVisible = false
                                    }
                                }
                                activity.headMarker?.let { head ->
                                    if (!head.isRemoved) {
                                        activity.headMarker?.isVisible = false
                                    }
                                }
                                activity.tailMarker?.let { tail ->
                                    if (!tail.isRemoved) {
                                        activity.tailMarker?.isVisible = false
                                    }
                                }
                            }
                        }
                        activity.mapZoom = it.zoom
                    }
                }
            }
        }
    }

    /**
     * Both start overloads do nothing.
     */
    override fun onMapStatusChangeStart(status: MapStatus?) {}

    override fun onMapStatusChangeStart(status: MapStatus?, reason: Int) {}

    override fun onMapStatusChangeFinish(status: MapStatus?) {
        // Called with the same event name after every finished status change.
        Analytics.trackEventOnce("Distance.Slide")
    }
}
