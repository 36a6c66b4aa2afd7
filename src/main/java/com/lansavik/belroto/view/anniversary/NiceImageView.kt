/*
 * Clips an AppCompatImageView to rounded corners or to a circle before the image draws. The
 * constructors read corner radii, a circle flag and a border width from styled attributes in
 * init(), and any corner left at 0 takes the overall radius. On each onDraw a Path is built from
 * those values and set as the canvas clip, then the normal image drawing runs inside it.
 * setRadius() overwrites all four corners at once and schedules a redraw.
 */
package com.lansavik.belroto.view.anniversary

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.lansavik.belroto.R
import com.lansavik.belroto.util.dpToPxInt
import kotlin.math.max

/**
 * @Desc  自定义圆角
 */
class NiceImageView : AppCompatImageView {

    /**
     * Sentinel for "not set": a corner whose value equals this (0) falls back to radius in init().
     */
    private var defaultValue = 0 //默认值
    private var radius = 0  //整体圆角
    private var topLeftRadius = 0
    private var topRightRadius = 0
    private var bottomRightRadius = 0
    private var bottomLeftRadius = 0
    private var borderWidth = 0  //border宽度
    private var isCircle = false


    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context, attrs)
    }

    /**
     * 属性初始化
     */
    private fun init(context: Context, attrs: AttributeSet?) {
        // The attributes are read by position in the Custom_Round_Image_View styleable array, so
        // each index must match that array's order.
        val array =
            context.obtainStyledAttributes(attrs, R.styleable.Custom_Round_Image_View)
        radius = array.getDimensionPixelOffset(
            4,
            defaultValue
        )
        isCircle = array.getBoolean(
            1,
            false
        )
        topLeftRadius = array.getDimensionPixelOffset(
            3,
            defaultValue
        )
        topRightRadius = array.getDimensionPixelOffset(
            6,
            defaultValue
        )
        bottomRightRadius = array.getDimensionPixelOffset(
            5,
            defaultValue
        )
        bottomLeftRadius = array.getDimensionPixelOffset(
            2,
            defaultValue
        )
        borderWidth = array.getDimensionPixelOffset(
            0,
            defaultValue
        )

        // A corner equal to 0 takes radius, so a corner cannot be set to 0 on its own while radius
        // is non-zero.
        if (defaultValue == topLeftRadius) {
            topLeftRadius = radius
        }
        if (defaultValue == topRightRadius) {
            topRightRadius = radius
        }
        if (defaultValue == bottomRightRadius) {
            bottomRightRadius = radius
        }
        if (defaultValue == bottomLeftRadius) {
            bottomLeftRadius = radius
        }
        // The TypedArray must be recycled once all values are read.
        array.recycle()
    }

    override fun onDraw(canvas: Canvas?) {
        // Width and height needed to hold the larger corner on each side, e.g. topLeft 10,
        // bottomLeft 30, topRight 20, bottomRight 5 gives width 30 + 20 = 50 and height 20 + 30 =
        // 50.
        val requiredWidth = max(topLeftRadius, bottomLeftRadius) + max(
            topRightRadius,
            bottomRightRadius
        )
        val requiredHeight = max(topLeftRadius, topRightRadius) + max(
            bottomLeftRadius,
            bottomRightRadius
        )

        // When the view is smaller than the corners need, no clip is applied and the image draws
        // square.
        if (width >= requiredWidth && height >= requiredHeight) {
            val path = Path()
            if (isCircle) { //圆形
                // The 2dp default is written back into borderWidth, so it stays after the first
                // draw.
                if (borderWidth == 0) { //圆形图片默认border
                    borderWidth = 2.dpToPxInt()
                }
                // The radius comes from the width alone, inset by borderWidth, so a non-square
                // view gets a circle sized to its width and centred in both directions.
                path.addCircle(
                    width / 2f,
                    height / 2f,
                    width / 2f - borderWidth,
                    Path.Direction.CCW
                )
            } else { //圆角
                // Traces the outline clockwise from the top edge, and each quadTo uses the view's
                // corner as control point to bend into the next edge.
                path.moveTo(topLeftRadius.toFloat(), 0f)
                path.lineTo((width - topRightRadius).toFloat(), 0f)
                path.quadTo(
                    width.toFloat(),
                    0f,
                    width.toFloat(),
                    topRightRadius.toFloat()
                )
                path.lineTo(
                    width.toFloat(),
                    (height - bottomRightRadius).toFloat()
                )
                path.quadTo(
                    width.toFloat(),
                    height.toFloat(),
                    (width - bottomRightRadius).toFloat(),
                    height.toFloat()
                )
                path.lineTo(
                    bottomLeftRadius.toFloat(),
                    height.toFloat()
                )
                path.quadTo(
                    0f,
                    height.toFloat(),
                    0f,
                    (height - bottomLeftRadius).toFloat()
                )
                path.lineTo(0f, topLeftRadius.toFloat())
                path.quadTo(0f, 0f, topLeftRadius.toFloat(), 0f)
            }
            // Clipping before super.onDraw limits the image drawing to the path.
            canvas!!.clipPath(path)
        }
        super.onDraw(canvas)
    }

    /**
     * Sets radius and all four corners to the same value and redraws through postInvalidate().
     */
    fun setRadius(radius: Int) {
        this.radius = radius
        this.topLeftRadius = radius
        this.topRightRadius = radius
        this.bottomRightRadius = radius
        this.bottomLeftRadius = radius
        postInvalidate()
    }
}
