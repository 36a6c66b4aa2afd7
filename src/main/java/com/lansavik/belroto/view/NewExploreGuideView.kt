/*
 * Shows a full-screen guide overlay: the whole view is dimmed, and a padded rectangle around a
 * highlight area is cleared so the content beneath shows through. A speech bubble, a guide figure
 * and an animated hand are placed around that rectangle. configure stores the step and the
 * highlight rectangle; showBubble and positionHand read them in posted callbacks, onDraw reads
 * them on each draw, and onTouchEvent uses them to hit-test taps. The step number also picks which
 * analytics label each tap reports. Child views are looked up once by id and cached in viewCache.
 */
package com.lansavik.belroto.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.pay.ExploreGuideHelper
import com.lansavik.belroto.R
import com.lansavik.belroto.movie.MovieSearchResultActivity
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.DialogManager
import com.lansavik.belroto.util.HiDataBus
import com.lansavik.belroto.util.SpannableStringUtils
import com.lansavik.belroto.util.UserSession
import com.lansavik.belroto.util.gone
import com.lansavik.belroto.util.visible
import com.opensource.svgaplayer.SVGAImageView

class NewExploreGuideView(
    private val context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Selects the analytics branch in each report method, and value 0 also gives the hand a fixed
     * placement in positionHand.
     */
    var step: Int = 0
    /**
     * The highlight rectangle's size and top-left corner, in this view's coordinates; drawing,
     * hit-testing and bubble/hand placement all read these four fields.
     */
    var highlightWidth: Int = 0
    var highlightHeight: Int = 0
    var highlightX: Float = 0f
    var highlightY: Float = 0f
    /**
     * CLEAR mode erases pixels rather than painting them, so filling a rectangle with this paint
     * removes the dim fill in that area.
     */
    var highlightPaint = Paint().apply {
        style = Paint.Style.FILL
        isAntiAlias = true
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }
    private var guideAnimation: Animation? = null
    private var alphaAnimator: ObjectAnimator? = null
    private var dismissListener: DismissListener? = null
    private var highLightClickListener: OnHighLightClickListener? = null
    /**
     * Starts true and is flipped on the first tap outside the highlight, so the mask event and the
     * next button happen once only.
     */
    private var guideShowing = true
    /**
     * Created lazily on the first findCachedView call and emptied by clearCache.
     */
    private var viewCache: HashMap<Int, View>? = null

    /**
     * Runs only after a tap inside the highlight while a highlight listener is set; steps not
     * listed here report nothing.
     */
    private fun reportNextClick() {
        when (step) {
            13 -> Analytics.trackEvent("MovieExplore.CK", "type", "下一步", "page", "电视探索2")
            2 -> Analytics.trackEvent("MovieExplore.CK", "type", "下一步", "page", "电视探索3")
            14 -> Analytics.trackEvent("DiaryExplore.CK", "type", "下一步", "page", "日记探索2")
            12 -> Analytics.trackEvent("LoctionExplore.CK", "type", "下一步", "page", "地球仪探索2")
            // The same step 11 reports one of two page labels depending on memoAltVariant, which
            // defaults to false.
            11 -> if (memoAltVariant) {
                Analytics.trackEvent("MemoExplore.CK", "type", "下一步", "page", "冰箱探索2")
            } else {
                Analytics.trackEvent("MemoExplore.CK", "type", "下一步", "page", "冰箱探索3")
            }
            9 -> Analytics.trackEvent("CatnestExplore.CK", "type", "下一步", "page", "猫窝探索2")
            8 -> Analytics.trackEvent("CatExplore.CK", "type", "下一步", "page", "猫猫探索2")
            10 -> Analytics.trackEvent("ChallengeExplore.CK", "type", "下一步", "page", "默契挑战探索2")
        }
    }

    /**
     * Runs on the first tap outside the highlight, together with showNextButton.
     */
    private fun reportMaskShown() {
        when (step) {
            3 -> Analytics.trackEvent("MovieExplore.CK", "type", "蒙层", "page", "电视探索4")
            2 -> Analytics.trackEvent("MovieExplore.CK", "type", "蒙层", "page", "电视探索3")
            13 -> Analytics.trackEvent("MovieExplore.CK", "type", "蒙层", "page", "电视探索2")
            14 -> Analytics.trackEvent("DiaryExplore.CK", "type", "蒙层", "page", "日记探索2")
            12 -> Analytics.trackEvent("LoctionExplore.CK", "type", "蒙层", "page", "地球仪探索2")
            11 -> Analytics.trackEvent("MemoExplore.CK", "type", "蒙层", "page", "冰箱探索2")
            9 -> Analytics.trackEvent("CatnestExplore.CK", "type", "蒙层", "page", "猫窝探索2")
            8 -> Analytics.trackEvent("CatExplore.CK", "type", "蒙层", "page", "猫猫探索2")
            10 -> Analytics.trackEvent("ChallengeExplore.CK", "type", "蒙层", "page", "默契挑战探索2")
            1 -> Analytics.trackEvent("FirstGuide.CK", "type", "蒙层", "page", "引导2")
            0 -> Analytics.trackEvent("FirstGuide.CK", "type", "蒙层", "page", "引导1")
        }
    }

    /**
     * Runs when the user picks continue in the confirmation dialog opened from the next button;
     * the overlay stays up.
     */
    private fun reportQuitContinue() {
        when (step) {
            // Steps 3 and 2 each report their own page label for continue.
            3 -> Analytics.trackEvent("MovieExplore.Quit.CK", "type", "继续", "page", "电视探索4")
            2 -> Analytics.trackEvent("MovieExplore.Quit.CK", "type", "继续", "page", "电视探索3")
            13 -> Analytics.trackEvent("MovieExplore.Quit.CK", "type", "继续", "page", "电视探索2")
            14 -> Analytics.trackEvent("DiaryExplore.Quit.CK", "type", "继续", "page", "日记探索2")
            12 -> Analytics.trackEvent("LoctionExplore.Quit.CK", "type", "继续", "page", "地球仪探索2")
            11 -> if (memoAltVariant) {
                Analytics.trackEvent("MemoExplore.Quit.CK", "type", "继续", "page", "冰箱探索2")
            } else {
                Analytics.trackEvent("MemoExplore.Quit.CK", "type", "继续", "page", "冰箱探索3")
            }
            9 -> Analytics.trackEvent("CatnestExplore.Quit.CK", "type", "继续", "page", "猫窝探索2")
            1 -> Analytics.trackEvent("FirstGuide.Quit.CK", "type", "继续", "page", "引导2")
            0 -> Analytics.trackEvent("FirstGuide.Quit.CK", "type", "继续", "page", "引导1")
        }
    }

    /**
     * Runs when the user picks exit in that dialog, just before the overlay is dismissed.
     */
    private fun reportQuitExit() {
        when (step) {
            3 -> Analytics.trackEvent("MovieExplore.Quit.CK", "type", "退出", "page", "电视探索4")
            2 -> Analytics.trackEvent("MovieExplore.Quit.CK", "type", "退出", "page", "电视探索3")
            13 -> Analytics.trackEvent("MovieExplore.Quit.CK", "type", "退出", "page", "电视探索2")
            14 -> Analytics.trackEvent("DiaryExplore.Quit.CK", "type", "退出", "page", "日记探索2")
            12 -> Analytics.trackEvent("LoctionExplore.Quit.CK", "type", "退出", "page", "地球仪探索2")
            11 -> if (memoAltVariant) {
                Analytics.trackEvent("MemoExplore.Quit.CK", "type", "退出", "page", "冰箱探索2")
            } else {
                Analytics.trackEvent("MemoExplore.Quit.CK", "type", "退出", "page", "冰箱探索3")
            }
            9 -> Analytics.trackEvent("CatnestExplore.Quit.CK", "type", "退出", "page", "猫窝探索2")
            1 -> Analytics.trackEvent("FirstGuide.Quit.CK", "type", "退出", "page", "引导2")
            0 -> Analytics.trackEvent("FirstGuide.Quit.CK", "type", "退出", "page", "引导1")
        }
    }

    private fun bindNextClick() {
        findCachedView(R.id.iv_bubble_next).setOnClickListener(OnClickListener {
            // Picking continue only reports the choice. Picking exit reports it, notifies the
            // dismiss listener, hides the view, and cancels and clears both animations so neither
            // keeps running on a hidden overlay.
            DialogManager.createDialog(
                context,
                "提示",
                resources.getString(R.string.string_next_guide_tips),
                "继续",
                "退出",
                okClick = { reportQuitContinue() },
                cancelClick = {
                    reportQuitExit()
                    dismissListener?.onDismiss()
                    gone()
                    guideAnimation?.cancel()
                    guideAnimation = null
                    alphaAnimator?.cancel()
                    alphaAnimator = null
                }).show()
        })
    }

    /**
     * Fades the whole overlay from alpha 0 to 1 over 1000 ms. The bubble and guide figure become
     * visible only once the fade ends.
     */
    private fun startFadeIn() {
        alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", 0.0f, 1f).apply {
            duration = 1000
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    findCachedView(R.id.rl_bubble).visible()
                    findCachedView(R.id.iv_guide_person).visible()
                }
            })
            start()
        }
    }

    fun hideHand() {
        findCachedView(R.id.iv_guide_hand).gone()
    }

    /**
     * Every touch is consumed, including ones inside the cleared area, so nothing beneath the
     * overlay receives touches. Taps are acted on only at ACTION_UP.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_UP) {
            val upX = event.x
            val upY = event.y
            // Uses the same 20 px padding as drawHighlight. For example, with highlightX 100 and
            // width 200, an x of 80 to 320 counts as inside.
            if (upX >= highlightX - 20 && upX <= highlightX + highlightWidth + 20 && upY >= highlightY - 20 && upY <= highlightY + highlightHeight + 20) {
                // Without a listener, a tap inside the highlight is still consumed but does
                // nothing.
                if (highLightClickListener != null) {
                    gone()
                    highLightClickListener?.onHighLightClick()
                    reportNextClick()
                }
                return true
            }

            if (guideShowing) {
                reportMaskShown()
                guideShowing = !guideShowing
                showNextButton()
            }
        }
        return true
    }

    /**
     * Swaps the bubble text for the next prompt, shows the next button, and fades both in with one
     * shared Animation instance.
     */
    private fun showNextButton() {
        findCachedView(R.id.iv_bubble_next).visible()
        (findCachedView(R.id.tv_bubble_content) as TextView).text = resources.getString(R.string.string_guide_bubble_next)
        guideAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_alpha_0_to_1)
        (findCachedView(R.id.iv_bubble_next) as ImageView).startAnimation(guideAnimation)
        (findCachedView(R.id.tv_bubble_content) as TextView).startAnimation(guideAnimation)
    }

    /**
     * Only stores the values. Posted placement callbacks read these fields when they run, and
     * onDraw reads them each time it draws.
     */
    fun configure(
        step: Int,
        width: Int = 0,
        height: Int = 0,
        x: Float = 0f,
        y: Float = 0f
    ) {
        this.step = step
        highlightWidth = width
        highlightHeight = height
        highlightX = x
        highlightY = y
    }

    fun setOnDismissListener(listener: DismissListener) {
        dismissListener = listener
    }

    fun setOnHighLightClick(listener: OnHighLightClickListener) {
        highLightClickListener = listener
    }

    /**
     * Inflates the layout into this view, loads the hand and figure SVGA assets, prepares custom
     * drawing, then starts the fade-in and wires the next button.
     */
    init {
        inflate(context, R.layout.layout_view_explore_new_guide, this)
        (findCachedView(R.id.iv_guide_hand) as SVGAImageView)
            .loadAsset("long_click_guide.svga")
        // Gives the view its own offscreen layer, so the CLEAR paint erases only this view's dim
        // fill.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        // FrameLayout skips onDraw by default, and onDraw is where the dim fill and the cleared
        // rectangle are painted.
        setWillNotDraw(false)
        (findCachedView(R.id.iv_guide_person) as SVGAImageView)
            .loadAsset(ExploreGuideHelper.instance.getPairSvgaName())
        startFadeIn()
        bindNextClick()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.run {
            // Covers the whole canvas with translucent black before the highlight rectangle is
            // cleared out of it.
            drawColor(Color.parseColor("#b3000000"))
            drawHighlight(this)
        }
    }

    /**
     * Posted so the hand's measured size is available after layout.
     */
    private fun positionHand() {
        (findCachedView(R.id.iv_guide_hand) as SVGAImageView).post {
            // Step 0 ignores highlightX and places the hand at x -50 and 65 px above the highlight
            // top.
            if (step == 0) {
                findCachedView(R.id.iv_guide_hand).x = -50f
                findCachedView(R.id.iv_guide_hand).y = highlightY - 65f
            } else {
                val hand = findCachedView(R.id.iv_guide_hand)
                val helper = ExploreGuideHelper.instance
                // For other steps, the helper works out the hand position from the highlight, the
                // hand's measured size and the screen size.
                hand.x = helper.computeHandLeft(
                    highlightX,
                    highlightWidth,
                    hand.measuredWidth,
                    AppUtil.getScreenWidth(getContext())
                )
                hand.y = helper.computeHandTop(
                    highlightY,
                    highlightHeight,
                    hand.measuredHeight,
                    AppUtil.getScreenHeight(getContext())
                )
            }
        }
    }

    /**
     * Sets the bubble text, optionally coloured through SpannableStringUtils with colorStart and
     * colorEnd, then places the bubble, figure and next button and repositions the hand.
     */
    fun showBubble(
        textResId: Int,
        colorStart: Int = 0,
        colorEnd: Int = 0,
        highlight: Boolean = false,
        topHas: Boolean = false
    ) {
        if (highlight) {
            val str = SpannableStringUtils(context, resources.getString(textResId)).apply {
                setTextColor(R.color.colorFF4F09, colorStart, colorEnd)
            }.spannable
            (findCachedView(R.id.tv_bubble_content) as TextView).text = str
        } else {
            (findCachedView(R.id.tv_bubble_content) as TextView).text =
                resources.getString(textResId)
        }

        // Posted because placement needs measured heights that exist only after layout.
        findCachedView(R.id.rl_bubble).post {
            // Places the bubble above the highlight. For example, with highlightY 900 and a bubble
            // 200 px tall, the bubble y is 620 and the next button y is 526.
            if (topHas) {
                val bubble = findCachedView(R.id.rl_bubble)
                bubble.y = (highlightY - bubble.measuredHeight - 80)
                val person = findCachedView(R.id.iv_guide_person)
                person.y = ExploreGuideHelper.instance.computeBubbleTop(
                    highlightY,
                    bubble.measuredHeight,
                    person.measuredHeight
                )
                val next = findCachedView(R.id.iv_bubble_next)
                next.y = (highlightY - bubble.measuredHeight - 174)
            } else {
                val bubble = findCachedView(R.id.rl_bubble)
                bubble.y =
                    (AppUtil.getScreenHeight(getContext()) - bubble.measuredHeight - 80).toFloat()
                val person = findCachedView(R.id.iv_guide_person)
                person.y = ExploreGuideHelper.instance.computeBubbleTop(
                    AppUtil.getScreenHeight(getContext()).toFloat(),
                    bubble.measuredHeight,
                    person.measuredHeight
                )
                val next = findCachedView(R.id.iv_bubble_next)
                next.y =
                    (AppUtil.getScreenHeight(getContext()) - bubble.measuredHeight - 174).toFloat()
            }
        }

        positionHand()
    }

    /**
     * Places the hand flush with the screen's right edge, a third of the way down the search guide
     * image, and stacks the bubble, figure and next button above that image. The image is shown at
     * once, while placement waits for layout.
     */
    fun showSearchGuide(activity: MovieSearchResultActivity) {
        (findCachedView(R.id.iv_guide_hand) as SVGAImageView).post {
            findCachedView(R.id.iv_guide_hand).x =
                (AppUtil.getScreenWidth(getContext()) - findCachedView(R.id.iv_guide_hand).measuredWidth).toFloat()
            val search = findCachedView(R.id.iv_search_guide)
            findCachedView(R.id.iv_guide_hand).y =
                (search.top + search.measuredHeight.toFloat() / 3)
            val person = findCachedView(R.id.iv_guide_person)
            // Puts the figure directly above the bubble's height, moved down by 35 px.
            person.y = search.y - findCachedView(R.id.rl_bubble).measuredHeight - person.measuredHeight + 35
            val bubble = findCachedView(R.id.rl_bubble)
            bubble.y = (search.y - bubble.measuredHeight - 80)
            val next = findCachedView(R.id.iv_bubble_next)
            next.y = (search.y - bubble.measuredHeight - 174)
        }
        findCachedView(R.id.iv_search_guide).visible()
        findCachedView(R.id.iv_search_guide).setOnClickListener(MovieGuideClickListener(activity))
    }

    // Clears a padded rectangle around the highlighted area out of the dimmed overlay
    private fun drawHighlight(canvas: Canvas) {
        // For example, a highlight at (100, 300) sized 200 by 50 clears the rectangle from (80,
        // 280) to (320, 370).
        val left = highlightX - 20
        val top = highlightY - 20
        val right = highlightX + highlightWidth + 20
        val bottom = highlightY + highlightHeight + 20
        canvas.drawRect(left, top, right, bottom, highlightPaint)
    }

    /**
     * Reports the step, marks the movie guide as done in the session, posts true on the
     * "movieGuide" bus, then finishes the activity.
     */
    private class MovieGuideClickListener(private val activity: MovieSearchResultActivity) : OnClickListener {
        override fun onClick(v: View) {
            Analytics.trackEvent("MovieExplore.CK", "type", "下一步", "page", "电视探索4")
            UserSession.updateMovieGuide()
            HiDataBus.with<Boolean>("movieGuide").setValue(true)
            activity.finish()
        }
    }

    /**
     * After clearing, the next lookup of each id calls findViewById again.
     */
    fun clearCache() {
        viewCache?.clear()
    }

    /**
     * Each id is looked up through findViewById once, and later calls return the stored view.
     */
    private fun findCachedView(id: Int): View =
        (viewCache ?: HashMap<Int, View>().apply { viewCache = this })
            .getOrPut(id) { findViewById(id) }

    private var memoAltVariant: Boolean = false

    fun setMemoAltVariant(alt: Boolean) {
        memoAltVariant = alt
    }

    interface DismissListener {
        fun onDismiss()
    }

    /**
     * Being a fun interface, it lets setOnHighLightClick take a lambda.
     */
    fun interface OnHighLightClickListener {
        fun onHighLightClick()
    }
}
