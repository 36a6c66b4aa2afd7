/*
 * Draws hearts that fall from the top edge to beyond the bottom, each moving linearly over its own
 * duration. restart seeds one heart and starts a main-looper runnable that adds another every 100
 * ms until the spawn count or the live-heart limit reaches maxCount. onDraw positions every heart
 * from its start time, drops those that have left the view and invalidates again, forming a
 * continuous frame loop. Once all hearts are gone while animating, the view removes itself from
 * its parent.
 */
package com.lansavik.belroto.view.main

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import com.lansavik.belroto.R
import shop.MotionState

class LikeAnimationView @JvmOverloads constructor(
    ctx: Context, attr: AttributeSet?
) : View(ctx, attr) {
    var heartDrawable: Drawable? = ResourcesCompat.getDrawable(resources, R.drawable.txy_xin_img, null)
    val points = ArrayList<MotionState>()

    var maxCount = 50
    var count = 0

    var animationing = false
    val animationHandler = Handler(Looper.getMainLooper())

    val animationRunnable = Runnable {
        if (!animationing) return@Runnable
        // Spawning stops here without clearing animationing, so hearts already in flight keep
        // drawing.
        if (count >= maxCount || points.size >= maxCount) return@Runnable
        addPoint()
        scheduleNext()
    }

    // Random horizontal start at the top, falling to the bottom within 2 to 4 seconds
    private fun addPoint() {
        val point = MotionState()
        point.startTime = SystemClock.elapsedRealtime()
        point.velocityX = Math.random().toFloat()
        point.velocityY = 0f
        // velocityX holds the start fraction of the width in [0, 1). offsetX holds the end
        // fraction in [-0.5, 1.5), so a heart may drift off either side.
        point.offsetX = (Math.random() * 2 - 0.5f).toFloat()
        point.offsetY = 1f
        point.threshold = (2000 + (Math.random() * 2000)).toInt()
        points.add(point)
        count++
    }

    fun scheduleRemoval() {
        postDelayed({
            parent ?: return@postDelayed
            points.clear()
            animationing = false
            (parent as ViewGroup).removeView(this@LikeAnimationView)
        }, 100)
    }

    fun configure(drawable: Drawable, maxCount: Int) {
        this.heartDrawable = drawable
        this.maxCount = maxCount
    }

    fun restart() {
        points.clear()
        animationHandler.removeCallbacks(animationRunnable)
        addPoint()
        // Reset after the seeded addPoint. With maxCount 50, up to 51 hearts can spawn in total,
        // unless 50 are alive at once.
        count = 0
        animationing = true
        scheduleNext()
        postInvalidate()
    }

    private fun scheduleNext() {
        animationHandler.postDelayed(animationRunnable, 100)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clearing the flag stops the runnable from rescheduling and makes onDraw return early.
        animationing = false
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (!animationing) return

        // An empty list while animating means every seeded heart has fallen out, so the view can
        // go.
        if (points.isEmpty() && animationing) {
            scheduleRemoval()
            return
        }

        val heartDrawable = this.heartDrawable ?: return

        val pairIterator = points.iterator()
        val cleanPoints = ArrayList<MotionState>()

        val currentTime = SystemClock.elapsedRealtime()

        while (pairIterator.hasNext()) {
            val point = pairIterator.next()

            val startX = point.velocityX * width
            val startY = point.velocityY * height
            val endX = point.offsetX * width
            val endY = point.offsetY * height

            // With width 1000, velocityX 0.2, offsetX 0.8, threshold 3000 and elapsed 1500, curX =
            // 200 + 600 * 0.5 = 500.
            val curX =
                startX + (endX - startX) * (currentTime - point.startTime) / (point.threshold)
            // startY is always 0 from addPoint, so it is left out here. curY keeps growing past
            // height after threshold because it is not clamped.
            val curY =
                (endY - startY) * (currentTime - point.startTime) / (point.threshold)

            // The drawable's bottom sits at curY, so a heart is dropped once its top passes the
            // bottom edge. With height 1000, intrinsic height 50 and threshold 3000, that happens
            // at 3150 ms.
            if (curY >= height + heartDrawable.intrinsicHeight) {
                cleanPoints.add(point)
                continue
            }

            heartDrawable.apply {
                setBounds(
                    curX.toInt(),
                    (curY - heartDrawable.intrinsicHeight).toInt(),
                    (curX + heartDrawable.intrinsicWidth).toInt(),
                    curY.toInt()
                )
            }.draw(canvas)
        }
        // Removal is deferred until after the iteration, because removing from the list while
        // iterating it would break the loop.
        points.removeAll(cleanPoints)
        postInvalidate()
    }
}
