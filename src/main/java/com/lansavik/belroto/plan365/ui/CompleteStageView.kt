/*
 * Draws a two-sided completion panel: a centred heart whose image reflects whether both girl flags
 * and both boy flags are set, with girl avatars, badges and captions laid out leftward from the
 * heart and boy ones rightward. Callers set the four flags through updateCompletion, which stores
 * them and invalidates so onDraw repaints. refresh only invalidates, for flags assigned directly.
 * Every bitmap is decoded once at construction and reused on each draw, and textBounds is a shared
 * scratch Rect refilled before every caption. onMeasure takes the parent's size in EXACTLY or
 * AT_MOST mode and otherwise falls back to the sizes it passes in.
 */
package com.lansavik.belroto.plan365.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import com.lansavik.belroto.R
import com.lansavik.belroto.util.DimenUtil

class CompleteStageView(context: Context?, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * These flags are read only in onDraw, so assigning them directly shows nothing until refresh
     * or updateCompletion invalidates the view.
     */
    var girlComplete = false
    var girl2Complete = false
    var boyComplete = false
    var boy2Complete = false


    private val iconTopMargin = DimenUtil.dpToPx(15f)
    private val badgeTopMargin = DimenUtil.dpToPx(9f)


    /**
     * An Int gap in pixels, added to float coordinates between each avatar, badge and caption.
     */
    private val badgeSpacing = DimenUtil.dpToPxInt(6)

    private val heartNoneBitmap: Bitmap = BitmapFactory.decodeResource(resources, R.drawable.img_heart_none)
    private val heartBothBitmap: Bitmap = BitmapFactory.decodeResource(resources, R.drawable.img_heart_both)
    private val heartBoyBitmap: Bitmap = BitmapFactory.decodeResource(resources, R.drawable.img_heart_boy)
    private val heartGirlBitmap: Bitmap = BitmapFactory.decodeResource(resources, R.drawable.img_heart_girl)

    private val missionNoneBitmap: Bitmap =
        BitmapFactory.decodeResource(resources, R.drawable.icon_mission_state_none)
    private val missionGirlCompleteBitmap: Bitmap =
        BitmapFactory.decodeResource(resources, R.drawable.icon_mission_girl_complete)
    private val missionBoyCompleteBitmap: Bitmap =
        BitmapFactory.decodeResource(resources, R.drawable.icon_mission_boy_complete)

    private val girl1Bitmap: Bitmap = BitmapFactory.decodeResource(resources, R.drawable.icon_mission_girl1)
    private val girl2Bitmap: Bitmap = BitmapFactory.decodeResource(resources, R.drawable.icon_mission_girl2)
    private val boy1Bitmap: Bitmap = BitmapFactory.decodeResource(resources, R.drawable.icon_mission_boy1)
    private val boy2Bitmap: Bitmap = BitmapFactory.decodeResource(resources, R.drawable.icon_mission_boy2)

    private val girlPaint =
        Paint().apply { color = Color.parseColor("#F695AD"); textSize = DimenUtil.spToPx(14f) }
    private val boyPaint =
        Paint().apply { color = Color.parseColor("#88B3FF"); textSize = DimenUtil.spToPx(14f) }




    /**
     * Shared by both sides: each getTextBounds call overwrites it, so a caption must be measured
     * right before its position is computed.
     */
    private val textBounds = Rect()

    fun refresh() {
        invalidate()
    }

    fun updateCompletion(girl: Boolean, girl2: Boolean, boy: Boolean, boy2: Boolean) {
        girlComplete = girl
        girl2Complete = girl2
        boyComplete = boy
        boy2Complete = boy2
        invalidate()
    }


    /**
     * Maps view ids to findViewById results and is created on the first lookup.
     */
    private var cachedViews: HashMap<Int, View?>? = null

    fun clearCachedViews() {
        cachedViews?.clear()
    }

    /**
     * A null result is stored but still counts as a miss, so ids with no matching view are looked
     * up again on every call.
     */
    fun findCachedViewById(viewId: Int): View? {
        if (cachedViews == null)
            cachedViews = hashMapOf()
        var view = cachedViews!![viewId]
        if (view == null) {
            view = findViewById<View?>(viewId)
            cachedViews!![viewId] = view
        }
        return view
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        // A side counts as complete only when both of its flags are true; e.g. boy true, boy2
        // false, girl and girl2 true selects heartGirlBitmap.
        val boyComp = boyComplete && boy2Complete
        val girlComp = girlComplete && girl2Complete

        // This is the heart's left edge, centring it horizontally; all four heart images are
        // placed using heartNoneBitmap's width.
        val centerX = (measuredWidth - heartNoneBitmap.width) / 2f
        if (boyComp && girlComp) {
            canvas?.drawBitmap(heartBothBitmap, centerX, 0f, girlPaint)
        } else if (!boyComp && !girlComp) {
            canvas?.drawBitmap(heartNoneBitmap, centerX, 0f, girlPaint)
        } else if (boyComp) {
            canvas?.drawBitmap(heartBoyBitmap, centerX, 0f, girlPaint)
        } else {
            canvas?.drawBitmap(heartGirlBitmap, centerX, 0f, girlPaint)
        }


        drawGirlSide(centerX, canvas)
        // The boy side starts at the heart's right edge, mirroring the girl side, which ends at
        // its left edge.
        drawBoySide(centerX + heartNoneBitmap.width, canvas)
    }

    private fun drawGirlSide(centerX: Float, canvas: Canvas?) {
        var curY = iconTopMargin
        // The girl side runs right to left: each element's x is the previous x minus its own
        // width, e.g. heart at 100 and avatar width 40 put the avatar at 60.
        var curX = centerX - girl1Bitmap.width
        canvas?.drawBitmap(girl1Bitmap, curX, curY, girlPaint)
        // 绘制完成状态图片
        curY = badgeTopMargin
        // The width subtracted follows the flag, but the caption below is centred using
        // missionNoneBitmap's width.
        curX -=
            (if (girlComplete) missionGirlCompleteBitmap.width else missionNoneBitmap.width) + badgeSpacing
        if (girlComplete) {
            canvas?.drawBitmap(missionGirlCompleteBitmap, curX, curY, girlPaint)
        } else {
            canvas?.drawBitmap(missionNoneBitmap, curX, curY, girlPaint)
        }
        var text = "女方任务"
        girlPaint.getTextBounds(text, 0, text.length, textBounds)
        // The caption is centred under the badge: x = badge left + half badge width − half text
        // width, e.g. 10 + 30/2 − 20/2 = 15; the baseline sits one text height plus spacing below
        // the badge.
        canvas?.drawText(
            text,
            curX + missionNoneBitmap.width / 2 - textBounds.width() / 2,
            curY + missionNoneBitmap.height + textBounds.height() + badgeSpacing,
            girlPaint
        )
        // 绘制第二个人头像
        curX -= (girl2Bitmap.width + badgeSpacing)
        // Avatars are drawn at iconTopMargin, while badges use the smaller badgeTopMargin.
        canvas?.drawBitmap(girl2Bitmap, curX, iconTopMargin, girlPaint)
        curY = badgeTopMargin
        curX -=
            (if (girl2Complete) missionGirlCompleteBitmap.width else missionNoneBitmap.width) + badgeSpacing
        // 绘制第二个人完成状态图片
        if (girl2Complete) {
            canvas?.drawBitmap(missionGirlCompleteBitmap, curX, curY, girlPaint)
        } else {
            canvas?.drawBitmap(missionNoneBitmap, curX, curY, girlPaint)
        }
        text = "我爱你"
        girlPaint.getTextBounds(text, 0, text.length, textBounds)
        canvas?.drawText(
            text,
            curX + missionNoneBitmap.width / 2 - textBounds.width() / 2,
            curY + missionNoneBitmap.height + textBounds.height() + badgeSpacing,
            girlPaint
        )

    }

    private fun drawBoySide(centerX: Float, canvas: Canvas?) {
        var curY = iconTopMargin
        // The boy side runs left to right, advancing x past each element after it is drawn.
        var curX = centerX
        canvas?.drawBitmap(boy1Bitmap, curX, iconTopMargin, boyPaint)
        // 绘制完成状态图片
        curX += boy1Bitmap.width + badgeSpacing
        curY = badgeTopMargin
        if (boyComplete) {
            canvas?.drawBitmap(missionBoyCompleteBitmap, curX, curY, boyPaint)
        } else {
            canvas?.drawBitmap(missionNoneBitmap, curX, curY, boyPaint)
        }
        var text = "男方任务"
        boyPaint.getTextBounds(text, 0, text.length, textBounds)
        canvas?.drawText(
            text,
            curX + missionNoneBitmap.width / 2 - textBounds.width() / 2,
            curY + missionNoneBitmap.height + textBounds.height() + badgeSpacing,
            boyPaint
        )
        // 绘制第二个人头像
        curX += missionNoneBitmap.width + badgeSpacing
        // The step past the first badge used missionNoneBitmap's width whichever badge was drawn.
        canvas?.drawBitmap(boy2Bitmap, curX, iconTopMargin, boyPaint)
        curX += boy2Bitmap.width + badgeSpacing
        // 绘制完成状态图片
        if (boy2Complete) {
            // curY still holds badgeTopMargin from the first badge.
            canvas?.drawBitmap(missionBoyCompleteBitmap, curX, curY, boyPaint)
        } else {
            canvas?.drawBitmap(missionNoneBitmap, curX, curY, boyPaint)
        }
        text = "我爱你"
        boyPaint.getTextBounds(text, 0, text.length, textBounds)
        canvas?.drawText(
            text,
            curX + missionNoneBitmap.width / 2 - textBounds.width() / 2,
            curY + missionNoneBitmap.height + textBounds.height() + badgeSpacing,
            boyPaint
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {


        // The super call's result is replaced by setMeasuredDimension below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // In UNSPECIFIED mode the -1 passed here is returned unchanged as the width.
        val width = resolveLimitedSize(
            -1,
            widthMeasureSpec
        )
        // The 70dp height applies only when unconstrained; under AT_MOST the full offered height
        // is taken.
        val height = resolveLimitedSize(DimenUtil.dpToPxInt(70), heightMeasureSpec)
        setMeasuredDimension(width, height)
    }

    /**
     * EXACTLY and AT_MOST both return the spec's size; any other mode returns desiredSize.
     */
    private fun resolveLimitedSize(desiredSize: Int, measureSpec: Int): Int {
        val mode = MeasureSpec.getMode(measureSpec)
        val size = MeasureSpec.getSize(measureSpec)
        return when (mode) {
            MeasureSpec.EXACTLY, MeasureSpec.AT_MOST -> size
            else -> desiredSize
        }
    }


}
