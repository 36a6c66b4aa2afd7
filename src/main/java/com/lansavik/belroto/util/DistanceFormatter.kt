/*
 * Splits a distance in meters into a number string and a unit for display.
 */
package com.lansavik.belroto.util

import kotlin.math.roundToInt

class DistanceFormatter {

    companion object {
        fun formatDistance(distanceMeter: Double): ArrayList<String> {
            val pairArray = ArrayList<String>()
            // A negative input yields a one-element list, so callers reading index 1 must check
            // the size first.
            if (distanceMeter < 0) {
                pairArray.add("错误")
                return pairArray
            }
            val distanceKm = 1000.0
            // Up to 1000 m inclusive the meters are truncated, so 999.9 gives 999 m; above that
            // kilometers are rounded, so 1500 gives 2 km and 1499 gives 1 km.
            if (distanceMeter <= distanceKm) {
                pairArray.add(distanceMeter.toInt().toString())
                pairArray.add("m")
            } else {
                pairArray.add((distanceMeter / distanceKm).roundToInt().toString())
                pairArray.add("km")
            }
            return pairArray
        }
    }
}
