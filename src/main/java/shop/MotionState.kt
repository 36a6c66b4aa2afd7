/*
 * Mutable holder for a motion's start time, velocities, offsets and threshold.
 */
package shop

class MotionState {
    var startTime: Long = 0
    var velocityX: Float = 0f
    var velocityY: Float = 0f
    var offsetX: Float = 0f
    var offsetY: Float = 0f
    var threshold = 200
}
