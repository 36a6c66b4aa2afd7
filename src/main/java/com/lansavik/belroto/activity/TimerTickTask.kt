/*
 * On each timer run, switches to the main dispatcher and adds 60 to the activity's startTime.
 */
package com.lansavik.belroto.activity

import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class TimerTickTask(
    val activity: MapActivity,
    val type: Int?,
    val mode: Int,
    val interval: Long
) : TimerTask() {

    override fun run() {
        GlobalScope.launch(Dispatchers.Main) {
            activity.startTime += 60
            // A null or any other type only advances startTime and does not restart the timer.
            if (type == 1) {
                activity.restartTimer(mode, interval, true)
            }
        }
    }
}
