/*
 * Callback contract for playback events: start, speed change, pause and finish.
 */
package app.listener

interface PlayerCallback {
    fun onStart()
    fun onSpeedChange(time: Int, duration: Double)
    fun onFinished()
    fun onPause()
}
