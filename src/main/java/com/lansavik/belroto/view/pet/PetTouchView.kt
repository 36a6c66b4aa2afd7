/*
 * Turns a drag gesture into a progress count out of maxProgress, reports it to a
 * PetTouchResultListener and ends each gesture with a banded result code. Move events add
 * speed-based amounts to progress, while a Timer task every 17 ms takes some back while the
 * gesture is active. The UI thread and the timer thread share progress, active and progressRatio,
 * so both lock on the view. The timer starts in init and on attach and is cancelled on detach.
 * setProgress hands values to the listener one at a time on a single-threaded dispatcher.
 */
package com.lansavik.belroto.view.pet

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.widget.FrameLayout
import com.lansavik.belroto.R
import touch.PetTouchResultListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Timer
import java.util.TimerTask
import kotlin.math.roundToInt
import kotlin.math.sqrt

class PetTouchView(
    val ctx: Context,
    private val attributeSet: AttributeSet
) : FrameLayout(ctx, attributeSet) {

    /**
     * Position of the last ACTION_DOWN, which move distances are measured from.
     */
    private var startX = 0f
    private var startY = 0f
    private var hasMoved = false
    /**
     * Set once progress reaches maxProgress in a gesture, so later moves are ignored until
     * ACTION_UP or ACTION_CANCEL resets it.
     */
    private var completed = false
    /**
     * Written by the listener's onTouchCheck callback on each ACTION_DOWN; while false, moves add
     * no progress.
     */
    private var touchEnabled = true

    private val logTag = "PetTouchView"

    private var viewCache: HashMap<Int, View?>? = null

    private var velocityTracker: VelocityTracker? = null

    private var progress = 0

    private var timer: Timer? = null

    private var maxProgress = 100000

    /**
     * Proportion seen on the previous timer tick; the decay step is scaled by it.
     */
    private var progressRatio = 0f

    /**
     * The timer decays progress only while this is true; ACTION_UP, ACTION_CANCEL and completion
     * clear it.
     */
    private var active = true

    /**
     * Starts true so that a move or up arriving before any ACTION_DOWN is ignored.
     */
    private var firstTouch = true

    private var resultListener: PetTouchResultListener? = null

    /**
     * Parallelism of one runs the launched onProgress calls one at a time.
     */
    private val progressDispatcher = Dispatchers.Default.limitedParallelism(1)


    init {
        LayoutInflater.from(ctx).inflate(R.layout.view_pet_touch, this, true)
        startProgressTimer()
    }

    /**
     * Speed in pixels per second divided by 5; for example, vX 3000 and vY 4000 give 5000 / 5 =
     * 1000 progress per move.
     */
    private fun getVelocity(): Float {
        velocityTracker?.let {
            it.computeCurrentVelocity(1000)
            val vX = it.xVelocity
            val vY = it.yVelocity
            return sqrt((vX * vX + vY * vY).toDouble()).toFloat() / 5
        }
        return 0f
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    fun findViewCached(resId: Int): View? {
        // A lookup that returned null is stored but still counts as a miss next time, because ?:
        // treats null as absent.
        var it = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        return it[resId] ?: findViewById<View?>(resId).also { view ->
            it[resId] = view
        }
    }

    private fun trackVelocity(ev: MotionEvent) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain()
        }
        velocityTracker?.addMovement(ev)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (timer == null) startProgressTimer()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        timer?.cancel()
        timer = null
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) return true
        // Guards the state that the timer task also changes from its own thread.
        synchronized(this) {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = event.x
                startY = event.y
                firstTouch = false
                active = true
                trackVelocity(event)
                // The listener decides whether dragging may advance the progress
                resultListener?.onTouchCheck { touchEnabled = it }
            }

            MotionEvent.ACTION_MOVE -> {
                if (firstTouch) return true
                if (completed) return true
                if (!touchEnabled) return true
                val dx = event.x - startX
                val dy = event.y - startY
                // onTouchStart fires once per gesture, the first time the finger is more than 50
                // pixels from the down point.
                if (sqrt((dx * dx + dy * dy).toDouble()) > 50 && !hasMoved) {
                    resultListener?.onTouchStart()
                    hasMoved = true
                }
                trackVelocity(event)
                progress += getVelocity().roundToInt()
                // The proportion is taken after the velocity is added. Below 0.28, progress
                // shrinks by 4%, so 10000 becomes 9600. Between 0.65 and 0.85, it grows by 2%, so
                // 70000 becomes 71400.
                var proportion = progress * 1.0f / maxProgress

                if (proportion < 0.28f) {
                    progress = (progress * 0.96f).roundToInt()
                }

                if (proportion > 0.65f && proportion < 0.85f) {
                    progress = (progress * 1.02f).roundToInt()
                }

                // On reaching the maximum, the timer is stopped through active, and code 96 is
                // reported at once.
                if (progress >= maxProgress) {
                    active = false
                    setProgress(maxProgress)
                    notifyResult(1f)
                    completed = true
                    return true
                }

                setProgress(progress)
            }

            MotionEvent.ACTION_UP -> {
                // An up with no earlier down only clears the flag.
                if (firstTouch) {
                    firstTouch = false
                    return true
                }
                if (completed) {
                    recycleVelocityTracker()
                    progress = 0
                    hasMoved = false
                    completed = false
                    return true
                }
                if (active) {
                    active = false
                    // A gesture ending with more than 200 of 100000 reports its proportion; for
                    // example, 70000 gives 0.7 and code 97.
                    if (progress > 200) {
                        val p = progress * 1.0f / maxProgress
                        notifyResult(p)
                    }
                }
                recycleVelocityTracker()
                progress = 0
                hasMoved = false
                completed = false
            }

            MotionEvent.ACTION_CANCEL -> {
                active = false
                recycleVelocityTracker()
                progress = 0
                hasMoved = false
                completed = false
            }

            else -> {}
        }
        }
        return true
    }

    // Lets the progress fall back about every frame while it is active
    private fun startProgressTimer() {
        // Reuses a live timer rather than creating a second one.
        timer = timer ?: Timer()
        timer?.schedule(object : TimerTask() {
            override fun run() {
                synchronized(this@PetTouchView) {
                // Returns, leaving the task scheduled, so it resumes when a new gesture sets
                // active again.
                if (progress <= 0 || !active) return
                var proportion = progress * 1.0f / maxProgress
                // With progressRatio 0.5, the step is 100000 * 0.5 * 0.2 / 6 ≈ 1667 per tick;
                // inside the 0.65–0.85 band the factor is 0.3.
                val delta = if (proportion > 0.65f && proportion < 0.85f) {
                    (maxProgress * progressRatio * 0.3f / 6f).roundToInt()
                } else {
                    (maxProgress * progressRatio * 0.2f / 6f).roundToInt()
                }
                progress -= delta
                // A step that takes progress below zero is not reported, and the next tick stops
                // at the check above.
                if (progress >= 0) {
                    setProgress(progress)
                }
                progressRatio = proportion
                }
            }
        }, 0, 17)
    }

    private fun recycleVelocityTracker() {
        velocityTracker?.recycle()
        velocityTracker = null
    }

    /**
     * Bands: below 0.65 gives 98, 0.65 through 0.85 inclusive gives 97, and above that gives 96.
     */
    private fun notifyResult(proportion: Float) {
        when {
            proportion < 0.65f -> resultListener?.onTouchEnd(98)
            proportion in 0.65f..0.85f -> resultListener?.onTouchEnd(97)
            else -> resultListener?.onTouchEnd(96)
        }
    }

    fun setIPetTouchResultListener(listener: PetTouchResultListener) {
        resultListener = listener
    }

    fun setProgress(progress: Int) {
        // Each call launches a new coroutine, and the type code uses the same bands as
        // notifyResult.
        CoroutineScope(progressDispatcher).launch {

            val proportion = progress.toFloat() / maxProgress

            val type = when {
                proportion < 0.65f -> 98
                proportion in 0.65f..0.85f -> 97
                proportion > 0.85f -> 96
                else -> 5
            }

            resultListener?.onProgress(progress, type)
        }
    }

    interface ProgressListener {
        fun onProgress(progress: Int)
    }

}
