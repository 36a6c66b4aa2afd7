/*
 * A horizontal pager built from three DiaryView children whose tags 0, 1 and 2 mark the left,
 * centre and right slots. Children are never reordered: layoutChildren places each one by its tag
 * at minus one width, zero or plus one width. A drag past the touch slop is intercepted, and the
 * gesture detector then scrolls the content with the finger. On release the content either snaps
 * back or animates one full width to a neighbour. At the end of that animation the tags rotate,
 * the children are laid out again, the scroll resets to zero and OnDiaryScrollListener is told
 * which direction was taken.
 */
package com.lansavik.belroto.view.diary

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.core.view.get
import java.util.Calendar
import java.util.GregorianCalendar

class DiaryScrollView(ctx: Context, attributeSet: AttributeSet) :
    FrameLayout(ctx, attributeSet, 0), GestureDetector.OnGestureListener {

    /**
     * Minimum movement, in pixels, before a touch counts as a drag and is intercepted.
     */
    val scaledTouchSlop: Int
    val mGestureDetector: GestureDetector
    private var scrollAnimator: ValueAnimator? = null
    private var scrollListener: OnDiaryScrollListener? = null
    var startX = 0F
    var startY = 0F
    /**
     * Becomes true once a drag passes the slop. It is reset on each down event and is returned
     * from both the intercept and the touch handlers.
     */
    var needEvent = false

    init {
        descendantFocusability = FOCUS_BLOCK_DESCENDANTS
        val configuration = ViewConfiguration.get(context)
        scaledTouchSlop = configuration.scaledTouchSlop
        // Setting any click listener makes this view clickable, so it keeps receiving the touch
        // stream after a down event.
        setOnClickListener(EmptyClickListener)
        addView(createDiaryView(0, attributeSet))
        addView(createDiaryView(1, attributeSet))
        addView(createDiaryView(2, attributeSet))
        mGestureDetector = GestureDetector(context, this)
    }

    /**
     * The tag is the slot index that layoutChildren, the swipe checks and the rotation all read.
     */
    fun createDiaryView(position: Int, attributeSet: AttributeSet): DiaryView {
        return DiaryView(context, attributeSet).apply {
            tag = position
        }
    }

    override fun computeScroll() {
        super.computeScroll()
    }

    /**
     * Forward swipes are blocked when the centre view already shows the current year and month.
     */
    fun canSwipeNext(): Boolean {
        for (i in 0 until childCount) {
            val child = this[i]
            if ((child.tag as Int) == 1) {
                val currentDate = (child as DiaryView).getCurrentCalendar()
                val calendar = GregorianCalendar()
                if (currentDate[Calendar.YEAR] == calendar[Calendar.YEAR] &&
                    currentDate[Calendar.MONTH] == calendar[Calendar.MONTH]
                ) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * Back swipes are blocked when the centre view shows the fixed year and month checked here.
     * The month is converted from Calendar's zero-based value.
     */
    fun canSwipeBack(): Boolean {
        for (i in 0 until childCount) {
            val child = this[i]
            if ((child.tag as Int) == 1) {
                val currentDate = (child as DiaryView).getCurrentCalendar()
                if (currentDate[Calendar.YEAR] == 2021 &&
                    currentDate[Calendar.MONTH] + 1 == 1) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * With a width of 1080, the children are placed at x of -1080, 0 and 1080, based on their
     * tags.
     */
    fun layoutChildren() {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val childX = when (child.tag as Int) {
                0 -> -width
                1 -> {
                    0
                }
                2 -> {
                    width
                }
                else -> 0
            }
            child.layout(childX, 0, childX + width, height)
        }
    }

    /**
     * Animates scrollX linearly over 350 ms. A target of -width brings the left child into view,
     * and +width brings the right one.
     */
    fun animateScroll(from: Int, to: Int, toBack: Boolean) {
        scrollAnimator = ValueAnimator.ofInt(from, to).also {
            it.setDuration(350L)
            it.setInterpolator(LinearInterpolator())
            it.addUpdateListener {
                val x = it.animatedValue as Int
                scrollTo(x, 0)
            }
            it.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                // Android also calls onAnimationEnd when an animation is cancelled. So a cancel
                // from a new down event still rotates the tags and resets the scroll.
                override fun onAnimationEnd(animation: Animator) {
                    if (toBack) {
                        //第一个是-1 第二个为0 第三个为1
                        for (i in 0 until childCount) {
                            val child = this@DiaryScrollView[i]
                            when (child.tag as Int) {
                                0 -> {
                                    child.tag = 1
                                }
                                1 -> {
                                    child.tag = 2
                                }
                                2 -> {
                                    child.tag = 0
                                }
                            }
                        }
                    } else {
                        // Going forward, centre becomes left, right becomes centre, and left wraps
                        // round to become the new right.
                        for (i in 0 until childCount) {
                            val child = this@DiaryScrollView[i]
                            when (child.tag as Int) {
                                0 -> {
                                    child.tag = 2
                                }
                                1 -> {
                                    child.tag = 0
                                }
                                2 -> {
                                    child.tag = 1
                                }
                            }
                        }
                    }
                    // After the relayout, the new centre child sits at x 0, so resetting the
                    // scroll to 0 shows the same content without a visible jump.
                    layoutChildren()
                    scrollTo(0, 0)
                    scrollListener?.onScrolled(toBack)
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}

            })
        }
        scrollAnimator?.start()
    }

    override fun onDown(e: MotionEvent): Boolean {
        return false
    }

    override fun onShowPress(e: MotionEvent) {

    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        return false
    }

    /**
     * distanceX is the previous x minus the current x, so a finger moving right gives a negative
     * value. That makes scrollX negative and reveals the left slot.
     */
    override fun onScroll(
        e1: MotionEvent,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        scrollBy(distanceX.toInt(), 0)
        return false
    }

    override fun onLongPress(e: MotionEvent) {

    }

    override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        val x = e2.x - e1.x//x轴距离
        return false
    }

    /**
     * Stops any running slide so the new gesture starts from a settled state. The down event goes
     * to the detector here because onTouchEvent skips it.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                if (scrollAnimator?.isRunning == true) {
                    scrollAnimator?.cancel()
                }
                startX = event.x
                startY = event.y
                needEvent = false
                mGestureDetector.onTouchEvent(event)
            }
            MotionEvent.ACTION_MOVE -> {
                // Movement past the slop on either axis starts interception, and the parent is
                // asked not to take the rest of the gesture.
                if (Math.abs(event.x - startX) >= scaledTouchSlop ||
                    Math.abs(event.y - startY) >= scaledTouchSlop
                ) {
                    needEvent = true
                    parent?.requestDisallowInterceptTouchEvent(true)
                }
            }
        }
        return needEvent
    }

    /**
     * Children are laid out again after the standard FrameLayout layout, so they end up in their
     * slot positions rather than stacked at zero.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        layoutChildren()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // The down event already reached the detector in onInterceptTouchEvent.
        if (event != null && event.action != MotionEvent.ACTION_DOWN) {
            mGestureDetector.onTouchEvent(event)
        }
        // Decided from the total horizontal distance since the down event. For example, dx = 30
        // snaps back, while dx = 120 with canSwipeBack() true animates from the current scrollX to
        // -width.
        if (event?.action == MotionEvent.ACTION_UP) {
            val dx = event.x - startX
            //往左滑
            if (dx > 0) {
                if (dx < 50 || !canSwipeBack()) {
                    scrollTo(0, 0)
                } else {
                    animateScroll(scrollX, -width, true)
                }
            } else {
                //往右滑
                if (Math.abs(dx) < 50 || !canSwipeNext()) {
                    scrollTo(0, 0)
                } else {
                    // A leftward drag of at least 50 pixels that is allowed animates toward
                    // +width, bringing the right slot into view.
                    animateScroll(scrollX, width, false)
                }
            }
        }
        return needEvent
    }

    interface OnDiaryScrollListener {

        fun onScrolled(isBack: Boolean)
    }

    fun setScrollDiaryViewListener(mScrollDiaryViewListener: OnDiaryScrollListener) {
        this.scrollListener = mScrollDiaryViewListener
    }

}
