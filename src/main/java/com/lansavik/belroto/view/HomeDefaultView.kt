/*
 * Shows a horizontally scrollable scene of image children. Each child is placed from a DressBean's
 * coordinates, scaled from a BG_WIDTH by BG_HEIGHT design space to the view's measured height.
 * replaceDatas stores the beans and builds one ImageView per bean, tagging each with its bean;
 * onMeasure and onLayout read that tag back to size and place the child. Touches first pass
 * through onInterceptTouchEvent, which leaves taps to the children's click listeners and takes
 * over once movement passes the touch slop. The GestureDetector then drives scrollBy for drags and
 * the Scroller for flings, computeScroll steps the animation, and clampScroll keeps scrollX
 * between zero and the first child's right edge minus the screen width.
 */
package com.lansavik.belroto.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.Scroller
import com.lansavik.belroto.R
import com.lansavik.belroto.bean.DressBean
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.DensityUtil2
import kotlin.math.abs

class HomeDefaultView(
        context: Context?,
        attributeSet: AttributeSet
) : ViewGroup(context, attributeSet), GestureDetector.OnGestureListener {

    var mOnImageClick: ((DressBean) -> Unit)? = null

    /**
     * Design space that bean coordinates are given in. setBgSize replaces it, and the new values
     * take effect at the next measure and layout.
     */
    var BG_HEIGHT = 926
    var BG_WIDTH = 1486

    var scroller = Scroller(context)

    val mGestureDetector = GestureDetector(context, this)
    val datas = mutableListOf<DressBean>()
    val scaledTouchSlop = ViewConfiguration.get(context).scaledTouchSlop

    /**
     * Return value of onInterceptTouchEvent. It is reset to false on each down and set to true
     * once a move passes the slop, after which the rest of the gesture goes to onTouchEvent.
     */
    var needEvent = true

    fun setImageClickListener(listener: (DressBean) -> Unit) {
        mOnImageClick = listener
    }

    /**
     * 填充View
     */
    fun populateViews() {
        // Children are rebuilt from scratch, so their order matches datas and index 0 is the first
        // bean, which the scroll limits are measured against.
        removeAllViews()

        datas.forEach {
                    addView(createImageView(it))
                }
    }

    fun createImageView(bean: DressBean): View {
        val imageView = ImageView(context)
        // A bean with res 0 gets no image. A bean with categoryId 1 also runs the guide animation,
        // repeating forever.
        if (bean.res != 0) {
            imageView.setImageResource(bean.res)
            if (bean.categoryId == 1) {
                val anim = AnimationUtils.loadAnimation(context, R.anim.anim_guide)
                anim.repeatCount = Animation.INFINITE
                imageView.startAnimation(anim)
            }
        }
        imageView.scaleType = ImageView.ScaleType.FIT_XY

        // The tag is required, because measureChild and layoutChild cast it back to DressBean.
        imageView.tag = bean

        imageView.setOnClickListener {
            mOnImageClick?.invoke(bean)
        }

        return imageView
    }

    fun replaceDatas(list: List<DressBean>) {
        datas.clear()
        datas.addAll(list)
        populateViews()
    }

    fun setBgSize(width: Int, height: Int) {
        this.BG_WIDTH = width
        this.BG_HEIGHT = height
    }

    var startX = 0.0f

    var downX = Int.MIN_VALUE
    var downY = Int.MIN_VALUE

    override fun onDown(e: MotionEvent): Boolean {
        return false
    }

    override fun onShowPress(e: MotionEvent) {

    }

    override fun onFling(
            e1: MotionEvent,
            e2: MotionEvent,
            vX: Float,
            vY: Float
    ): Boolean {
        // Positive when the finger moved left, that is, towards a larger scrollX.
        val distance = (e1.x - e2.x).toInt()
        val firstChild = getChildAt(0) ?: return false
        val firstChildRight = firstChild.x + firstChild.width
        // Largest allowed scrollX: the first child's right edge minus the screen width. For
        // example, a right edge of 1733 on a 1080-wide screen allows 653.
        val distanceMax = firstChildRight - DensityUtil2.getScreenWidth(context)

        // Drags longer than 120 pixels fling with the release velocity, limited to 0..distanceMax
        // horizontally and pinned to the current scrollY. Shorter drags ease by the drag distance
        // over 500 ms.
        if (abs(distance) > 120) {
            scroller.fling(
                    scrollX,
                    scrollY,
                    -vX.toInt(),
                    vY.toInt(),
                    0,
                    distanceMax.toInt(),
                    scrollY, scrollY
            )
        } else {
            // 循序渐进的移动
            scroller.startScroll(
                    scrollX,
                    scrollY,
                    scrollX + distance - scrollX,
                    0,
                    500
            )
        }

        // The current position is clamped at once, and computeScroll also clamps each animation
        // step.
        if (scrollX < 0) {
            scrollTo(0, 0)
        }
        if (scrollX >= distanceMax) {
            scrollTo(distanceMax.toInt(), 0)
        }

        invalidate()

        return false
    }

    fun clampScroll() {
        if (scrollX < 0) {
            scrollTo(0, 0)
        }
        val firstChild = getChildAt(0)
        if (firstChild != null) {
            val distanceMax = firstChild.x + firstChild.width - DensityUtil2.getScreenWidth(context)
            if (scrollX >= distanceMax) {
                scrollTo(distanceMax.toInt(), 0)
            }
        }
    }

    override fun computeScroll() {
        // computeScrollOffset is true while the fling or ease runs. Each frame moves to the
        // scroller's position, clamps it, and requests another frame.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.currX, scroller.currY)
            clampScroll()
            postInvalidate()
        }
    }

    override fun onLongPress(e: MotionEvent) {

    }

    override fun onScroll(
            e1: MotionEvent,
            e2: MotionEvent,
            distanceX: Float,
            distanceY: Float
    ): Boolean {
        // Only the horizontal distance is applied, so vertical drags do not scroll.
        scrollBy(distanceX.toInt(), 0)
        Analytics.trackEventOnce("Home.Slide")
        clampScroll()

        return false
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        return false
    }

    override fun dispatchDraw(canvas: Canvas?) {

        canvas?.apply {
            save()
        }

        canvas?.apply {
            val left = scrollX
            val right = scrollX + DensityUtil2.getScreenWidth(context)
            val top = 0
            // Clips to the window on screen, from scrollX to one screen width further and the
            // parent's full height, so children outside it are not drawn.
            val bottom = (parent as View).height
            val rect = Rect(left, top, right, bottom)
            clipRect(rect)
        }

        super.dispatchDraw(canvas)

        canvas?.apply {
            restore()
        }
    }

    override fun draw(canvas: Canvas?) {
        super.draw(canvas)
    }

    override fun onDraw(canvas: Canvas?) {

        super.onDraw(canvas)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {

        // Every event goes to the detector first, so the branches below only add abort and clamp
        // handling.
        mGestureDetector.onTouchEvent(event)

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // A new touch stops any running fling, so the finger takes over at the current
                // position.
                if (!scroller.isFinished) {
                    scroller.abortAnimation()
                }
                startX = event.x
            }
            MotionEvent.ACTION_MOVE -> {
                startX = event.x
            }
            MotionEvent.ACTION_CANCEL -> {
                clampScroll()
            }
            MotionEvent.ACTION_UP -> {
                clampScroll()
            }
        }

        // Returning true claims the whole gesture, so later move and up events keep arriving.
        return true

    }

    override fun onLayout(
            changed: Boolean,
            l: Int,
            t: Int,
            r: Int,
            b: Int
    ) {
        val childCount = childCount
        for (index in 0 until childCount) {
            val childView = getChildAt(index)

            layoutChild(childView)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val mHeight = MeasureSpec.getSize(heightMeasureSpec)
        // Width keeps the design aspect ratio for the given height. With height 1080 and the
        // default 1486 by 926, width is 1486*1080/926 = 1733 after integer division.
        val mWidth = (BG_WIDTH * mHeight / BG_HEIGHT)

        val childCount = childCount

        for (index in 0 until childCount) {
            val childView = getChildAt(index)

            measureChild(childView, mWidth)

        }

        setMeasuredDimension(mWidth, mHeight)

    }


    fun layoutChild(
            child: View?
    ) {
        // Scale comes from the laid-out height. For example, 1080/926 is about 1.166, so a bean at
        // x 100 lands at left 116.
        val childBean = child?.tag as DressBean

        val scaleH = 1.0f * height / BG_HEIGHT

        val left = (childBean.x * scaleH).toInt()
        val top = (childBean.y * scaleH).toInt()
        val right = left + (childBean.width * scaleH).toInt()
        val bottom = top + (childBean.height * scaleH).toInt()

        child?.layout(
                left,
                top,
                right,
                bottom
        )

    }

    fun measureChild(child: View, width: Int) {
        // Scales by width over BG_WIDTH. This matches the height scale in layoutChild, because
        // onMeasure derives width from height at the same ratio. For example, a 100 by 50 bean at
        // width 1733 becomes 116 by 58.
        val scaleW = 1.0f * width / BG_WIDTH
        val childBean = child.tag as DressBean

        val mWidth = (childBean.width * scaleW).toInt()
        val mHeight = (childBean.height * scaleW).toInt()

        child.measure(
                MeasureSpec.makeMeasureSpec(mWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.EXACTLY)
        )
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x.toInt()
                downY = event.y.toInt()
                // Each gesture starts un-intercepted, so a tap can reach a child's click listener.
                needEvent = false
                scroller.abortAnimation()
                // The detector gets the down event here because onTouchEvent does not receive it
                // when a child takes the touch. Later scroll callbacks need that start event.
                mGestureDetector.onTouchEvent(event)
            }
            MotionEvent.ACTION_MOVE -> {
                // Movement beyond the touch slop on either axis turns the gesture into a scroll,
                // and later events go to onTouchEvent.
                if (abs(event.x - downX) >= scaledTouchSlop || abs(event.y - downY) >= scaledTouchSlop) {
                    needEvent = true
                }
            }
        }

        return needEvent
    }


}
