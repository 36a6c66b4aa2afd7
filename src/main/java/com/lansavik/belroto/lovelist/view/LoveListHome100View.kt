/*
 * Plays a progress scene on its own inflated layout: a figure walks toward a plate, then a grass
 * strip scrolls and the plate travels left in laps while a count rises. setProgress either starts
 * the animation through startPlaying or jumps to showAllComplete. startPlaying posts
 * startPersonAnimation, whose end starts the grass loop and a single partial plate lap. That lap
 * chains into a repeating lap, and pauseAnimations runs once curCount reaches finishedCount; when
 * finishedCount reaches totalCount, a second walk drops flowers and ends in showAllComplete.
 * Listeners share count, curCount, initialCount, finishedCount, totalCount, playState and
 * detached, and every animator callback is on the main thread.
 */
package com.lansavik.belroto.lovelist.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import app.binding.LoveList100Binding
import com.lansavik.belroto.R
import com.lansavik.belroto.util.DimenUtil
import com.lansavik.belroto.util.RollTextUtil
import pl.droidsonroids.gif.GifDrawable
import kotlin.math.roundToInt

/**
 * ctx is kept as a property because the completion walk creates ImageViews from it.
 */
class LoveListHome100View(val ctx: Context, attrs: AttributeSet) : FrameLayout(ctx, attrs) {
    /**
     * Grows by 10 for each plate lap that ends or repeats, and is shown in tvLovelist100Count.
     */
    private var count = 0 //页面显示的总数量
    /**
     * Recomputed on every plate frame from elapsed play time, at one step per stepDuration ms.
     */
    private var curCount = 0 //当前数量
    /**
     * Set by setProgress; plate frames compare curCount against it to decide when to pause.
     */
    private var finishedCount = 100 //进度值
    private var totalCount = 100 //最大进度值
    /**
     * Set from the partial first lap so the repeating lap continues counting from where that lap
     * stopped.
     */
    private var initialCount = 0 //初始的数量


    // 播放状态：0=空闲，1=播放中，2=播放完成
    private var playState = 0

    //  是否已从window中移除
    private var detached = false

    // 移动需要时间 300ms/cm
    private var stepDuration = 300

    /**
     * Inflated without a parent and attached in init, so the layout's root params are not applied.
     */
    private var binding: LoveList100Binding = LoveList100Binding.inflate(LayoutInflater.from(ctx))
    private var flowerAnimator: ValueAnimator? = null // 青草地移动的动画
    private var plateAnimator: ValueAnimator? = null // 盘子和数字移动动画
    private var lapAnimator: ValueAnimator? = null // 盘子单圈动画
    private var personAnimator: ValueAnimator? = null // 人物动画

    /**
     * A negative start places the figure partly off the left edge; resetViews moves it back here.
     */
    private var personStartX = DimenUtil.dpToPxInt(-32).toFloat() // 人物从左边移动到下一层楼梯的开始位置
    private var plateStartX = DimenUtil.dpToPxInt(105).toFloat() // 盘子移动的起始位置

    /**
     * Posts the delayed walks; onDetachedFromWindow clears every pending post.
     */
    private val handler = Handler(Looper.getMainLooper())

    init {
        addView(binding.root)
        // The replay button resets all views and plays from the start.
        binding.btnLovelistPlayAnimation.setOnClickListener {
            restart()
        }
    }

    /**
     * 开始播放青草地动画
     */
    fun startFlowerAnimation() {
        //青草地的位置
        flowerAnimator = ValueAnimator.ofFloat(binding.llLovelist100Flower.x, -binding.imgLovelist100Flower4.x)
        // Moves the strip left from its current x by the fourth flower's x every 1.5 s, then jumps
        // back, so the strip appears to scroll endlessly.
        flowerAnimator?.duration = 1500
        flowerAnimator?.interpolator = LinearInterpolator() // 匀速
        flowerAnimator?.repeatMode = ValueAnimator.RESTART
        flowerAnimator?.repeatCount = ValueAnimator.INFINITE
        flowerAnimator?.addUpdateListener { animation ->
            val animatedValue = animation.animatedValue as Float
            binding.llLovelist100Flower.x = animatedValue
        }
        flowerAnimator?.start()
    }

    /**
     * 开始播人物动画：人物从最左边移动到下一层楼梯
     */
    fun startPersonAnimation(isComplete: Boolean, start: Float, end: Float) {
        personAnimator = ValueAnimator.ofFloat(start, end)
        // The completion walk to the right edge runs twice as long as the walk to the plate.
        personAnimator?.duration = if (isComplete) 5000 else 2500
        personAnimator?.addUpdateListener {
            val animatedValue = it.animatedValue as Float
            binding.flLovelist100Person.x = animatedValue

            if (!isComplete) {
                val role = animatedValue + 1  //人物边缘
                // Checks the farthest flower first, so the last threshold the figure's edge has
                // passed wins. Example: edge past flower2.x but not flower3.x shows flower2.
                if (role >= binding.imgLovelist100Flower3.x) {
                    RollTextUtil.setVisible(binding.imgLovelist100Flower3)
                } else if (role >= binding.imgLovelist100Flower2.x) {
                    RollTextUtil.setVisible(binding.imgLovelist100Flower2)
                } else if (role >= binding.imgLovelist100Flower1.x) {
                    RollTextUtil.setVisible(binding.imgLovelist100Flower1)
                }
            } else {
                val role = animatedValue + 1  //人物边缘
                // The threshold is the right edge of the completion flower row.
                val flowerEdge = binding.llLovelistCompleteFlower.x + binding.llLovelistCompleteFlower.measuredWidth
                if (role >= flowerEdge) {
                    val child = ImageView(ctx)
                    child.setImageResource(R.drawable.img1_flower_lovelist_100)
                    // Each added 50 dp flower widens the row after the next layout pass and pushes
                    // the threshold right, so flowers keep appearing behind the figure as it
                    // advances.
                    binding.llLovelistCompleteFlower.addView(
                        child,
                        DimenUtil.dpToPxInt(50),
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }

            }

        }
        personAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {
            }

            override fun onAnimationEnd(p0: Animator) {
                // Stops chaining once the view has left the window, including the end callback
                // fired by end() in onDetachedFromWindow.
                if (detached) return
                if (!isComplete) {
                    // With zero progress nothing scrolls; the view pauses straight away and shows
                    // 0/total.
                    if (finishedCount == 0) {
                        pauseAnimations() // 没完成游戏（进度为0）暂停当前动画
                    } else {
                        startFlowerAnimation()
                        // Runs the first lap from the plate's current x until it is fully off the
                        // left edge.
                        startPlateAnimation(true, binding.flLovelist100Plate.x, -binding.flLovelist100Plate.width.toFloat())
                    }
                } else {
                    showAllComplete()
                }

            }

            override fun onAnimationCancel(p0: Animator) {
            }

            override fun onAnimationRepeat(p0: Animator) {
            }
        })
        personAnimator?.start()
    }

    /**
     * 开始盘子动画：一圈的数字和盘子移动动画，向左移动进入洞口
     * @param isLap：是否为单圈（不重复）动画
     */
    fun startPlateAnimation(isLap: Boolean, start: Float, end: Float) {
        // A new animator is made per call: a repeating one is kept in plateAnimator and a single
        // lap in lapAnimator, replacing older references.
        val plateAnimatorCur = ValueAnimator.ofFloat(start, end)
        if (!isLap) {
            plateAnimatorCur.repeatMode = ValueAnimator.RESTART
            plateAnimatorCur.repeatCount = ValueAnimator.INFINITE
            plateAnimator = plateAnimatorCur
        } else {
            lapAnimator = plateAnimatorCur
        }
        // Treats the full view width as 10 steps and reads the plate's current x, not start.
        // Example: x 540 on width 1080 gives 5 steps, so 300 × 5 = 1500 ms.
        val distance = binding.flLovelist100Plate.x / measuredWidth * 10  //开始位置x点距离洞口还有几cm  左移盘子和数字移动多少cm（一圈是10cm）
        var duration = (stepDuration * distance).toLong()
        // A plate at or left of x 0 would give a zero or negative duration, so a full 10-step lap
        // (3000 ms) is used instead.
        if (duration <= 0) duration = stepDuration * 10L
        if (isLap) {
            // Seeds the count for the following loop with this partial lap's time divided by
            // the step time. Example: 1500 / 300 gives 5.
            initialCount = (duration.toFloat() / stepDuration).roundToInt()
        }
        plateAnimatorCur.duration = duration
        plateAnimatorCur.interpolator = LinearInterpolator() // 匀速
        plateAnimatorCur.addUpdateListener { animation ->
            binding.flLovelist100Plate.x = animation.animatedValue as Float
            curCount = if (!isLap) {
                // Continues from the partial lap. Example: initialCount 5 and 900 ms of play give
                // 5 + 3 = 8.
                val curIndex = (animation.currentPlayTime.toFloat() / stepDuration).roundToInt()
                initialCount + curIndex
            } else {
                (animation.currentPlayTime.toFloat() / stepDuration).roundToInt()
            }
            binding.tvLovelist100CurCount.text = "$curCount"

            // Stops once the shown count reaches the target. finishedCount is read every frame, so
            // a later setProgress call changes the stopping point.
            if (curCount >= finishedCount) {
                pauseAnimations()
            }
        }
        plateAnimatorCur.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {
            }

            override fun onAnimationEnd(p0: Animator) {
                if (detached) return
                // Only a lap that ends short of the target adds 10 and, for the partial lap,
                // starts the repeating lap.
                if (curCount < finishedCount) {
                    count += 10
                    // Once count passes totalCount, the plate is hidden.
                    if (count > totalCount) {
                        RollTextUtil.setGone(binding.flLovelist100Plate)
                    }
                    binding.tvLovelist100Count.text = "${count}"
                    if (isLap) {
                        // The plate is moved to the right edge first because startPlateAnimation
                        // computes the duration from its current x, here giving 10 steps (3000
                        // ms).
                        binding.flLovelist100Plate.x = measuredWidth.toFloat()
                        startPlateAnimation(false, measuredWidth.toFloat(), -binding.flLovelist100Plate.width.toFloat())
                    }
                }

            }

            override fun onAnimationCancel(p0: Animator) {
            }

            override fun onAnimationRepeat(p0: Animator) {
                if (detached) return
                // repeat只用于lap为false的时候  同时播放青草地和盘子
                // 没到最终进度值，就一直重复循环
                count += 10
                // Each completed repeat of the looping lap adds 10, as a finished lap does.
                if (count > totalCount) {
                    RollTextUtil.setGone(binding.flLovelist100Plate)
                }
                binding.tvLovelist100Count.text = "${count}"
            }
        })
        plateAnimatorCur.start()
    }

    /**
     * 暂停所有动画
     */
    fun pauseAnimations() {
        plateAnimator?.pause()
        // The repeating animator is paused unconditionally; the single lap only if it is still
        // running.
        if (lapAnimator?.isRunning == true) lapAnimator?.pause()

        flowerAnimator?.pause()
        //  更新播放完成界面
        val builder = SpannableString("已完成 ${finishedCount}/${totalCount}")
        // Colors the text from just after "已完成" up to the slash. Example: in "已完成 40/100" the span
        // covers " 40".
        builder.setSpan(
            ForegroundColorSpan(Color.parseColor("#EC7385")),
            "已完成".length, builder.indexOf("/"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.tvLovelist100PlayEnd.text = builder
        // 暂停动画时都要做的事
        RollTextUtil.setGone(binding.llLovelist100Play)
        RollTextUtil.setVisible(binding.llLovelist100PlayEnd)
        // At full progress, the figure walks to the right edge 200 ms later with isComplete true.
        // That walk ends in showAllComplete, which shows the replay button again.
        if (finishedCount >= totalCount) {
            handler.postDelayed({
                //让小人往下游
                startPersonAnimation(true, binding.flLovelist100Person.x, measuredWidth.toFloat())
            }, 200)
            RollTextUtil.setGone(binding.btnLovelistPlayAnimation)

        } else {
            //暂停各个动画
            playState = 2
            // Freezes the figure's GIF while the partial result is shown.
            if (binding.imgLovelistPerson.drawable != null) {
                val gifDrawable: GifDrawable = binding.imgLovelistPerson.drawable as GifDrawable
                if (gifDrawable.isRunning) {
                    gifDrawable.pause()
                }
            }
            RollTextUtil.setGone(binding.svgaLovelist100Flower)
        }

    }

    fun restart() {
        resetViews()
        // 重新开始播放
        startPlaying()
    }

    /**
     * 重置视图到初始状态，但不开始播放动画
     */
    fun resetViews() {
        // Only the lap count, positions, texts and visibilities are reset here.
        count = 0
        binding.flLovelist100Person.x = personStartX // 从左边移动到下一层梯的距离
        binding.llLovelist100Flower.x = 0f
        binding.flLovelist100Plate.x = plateStartX
        binding.tvLovelist100Count.text = "0"
        binding.tvLovelist100CurCount.text = "0"

        // 重置所有界面元素的可见性（加载准备状态）
        binding.flRoot.setBackgroundResource(R.drawable.bg_lovelist_home_100)
        RollTextUtil.setVisible(binding.flLovelist100Plate)
        RollTextUtil.setVisible(binding.svgaLovelist100Flower)
        RollTextUtil.setVisible(binding.llLovelist100Play)
        RollTextUtil.setVisible(binding.llLovelist100Flower)
        RollTextUtil.setVisible(binding.llLovelistCompleteFlower)

        RollTextUtil.setVisible(binding.flLovelist100Person)

        RollTextUtil.setVisible(binding.imgLovelist100Laqd)
        RollTextUtil.setVisible(binding.imgLovelist100Door)
        //清除完成花
        binding.llLovelistCompleteFlower.removeAllViews()
        // 重置花朵可见性
        RollTextUtil.setInvisible(binding.imgLovelist100Flower1)
        RollTextUtil.setInvisible(binding.imgLovelist100Flower2)
        RollTextUtil.setInvisible(binding.imgLovelist100Flower3)

        // 隐藏播放结束界面
        RollTextUtil.setGone(binding.llLovelist100PlayEnd)
    }

    /**
     * 开始播放动画
     */
    fun startPlaying() {
        // While playState is 1, setProgress only updates the summary text.
        playState = 1;
        if (binding.imgLovelistPerson.drawable != null) {
            val gifDrawable: GifDrawable = binding.imgLovelistPerson.drawable as GifDrawable
            if (!gifDrawable.isRunning) {
                gifDrawable.start()
            }
        }
        if (!binding.svgaLovelist100Flower.isAnimating) {
            // The grass animation asset is loaded only if it is not already playing.
            binding.svgaLovelist100Flower.loadAsset("lovelist_person_flower.svga")
        }
        // After 800 ms, the figure walks from its current x to the plate's current x.
        handler.postDelayed({
            startPersonAnimation(false, binding.flLovelist100Person.x, binding.flLovelist100Plate.x)
        }, 800)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Set before the animators are ended below, so their end callbacks return without starting
        // new animations.
        detached = true
        handler.removeCallbacksAndMessages(null)
        binding.svgaLovelist100Flower.stopAnimation()
        // 停止GIF动画
        if (binding.imgLovelistPerson.drawable != null) {
            val gifDrawable: GifDrawable = binding.imgLovelistPerson.drawable as GifDrawable
            if (gifDrawable.isRunning) {
                gifDrawable.stop()
                gifDrawable.reset()
            }
        }

        // end() jumps to the final value and fires onAnimationEnd before the listeners are
        // removed.
        if (plateAnimator?.isRunning == true) plateAnimator?.end()
        plateAnimator?.removeAllUpdateListeners()
        plateAnimator?.removeAllListeners()

        if (flowerAnimator?.isRunning == true) flowerAnimator?.end()
        flowerAnimator?.removeAllUpdateListeners()
        flowerAnimator?.removeAllListeners()

        if (personAnimator?.isRunning == true) personAnimator?.end()
        personAnimator?.removeAllUpdateListeners()
        personAnimator?.removeAllListeners()

        if (lapAnimator?.isRunning == true) lapAnimator?.end()
        lapAnimator?.removeAllUpdateListeners()
        lapAnimator?.removeAllListeners()


    }

    /**
     * 显示所有内容完成
     */
    fun showAllComplete() {
        // Marks playback as finished, so setProgress will not restart the animation.
        playState = 2
        // 暂停各个动画
        if (binding.imgLovelistPerson.drawable != null) {
            val gifDrawable: GifDrawable = binding.imgLovelistPerson.drawable as GifDrawable
            if (gifDrawable.isRunning) {
                gifDrawable.pause()
            }
        }
        RollTextUtil.setInvisible(binding.imgLovelist100Door)
        RollTextUtil.setVisible(binding.btnLovelistPlayAnimation)

        RollTextUtil.setInvisible(binding.svgaLovelist100Flower)
        // The completion scene is shown by swapping the background and hiding the moving parts.
        binding.flRoot.setBackgroundResource(R.drawable.bg_lovelist_all_complete)
        RollTextUtil.setInvisible(binding.flLovelist100Plate)
        RollTextUtil.setGone(binding.llLovelist100Flower)
        RollTextUtil.setGone(binding.llLovelistCompleteFlower)

        RollTextUtil.setInvisible(binding.flLovelist100Person)

        RollTextUtil.setGone(binding.imgLovelist100Laqd)
    }

    /**
     * 设置进度，根据进度播放动画
     */
    fun setProgress(finished: Int, total: Int) {
        // The new values are stored first, so running listeners see them on their next callback.
        finishedCount = finished
        totalCount = total
        // Playing or paused: only the text is refreshed. A paused view reaching total moves to the
        // completion screen, if imgLovelist100Laqd is still visible.
        if (playState == 2 || playState == 1) {
            val builder = SpannableString("已完成 ${finishedCount}/${total}")
            builder.setSpan(
                ForegroundColorSpan(Color.parseColor("#EC7385")),
                "已完成".length,
                builder.indexOf("/"),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.tvLovelist100PlayEnd.text = builder
            if (playState == 2) {
                if (finishedCount == total) {
                    if (binding.imgLovelist100Laqd.visibility == VISIBLE) {
                        RollTextUtil.setGone(binding.llLovelist100Play)
                        RollTextUtil.setVisible(binding.llLovelist100PlayEnd)
                        showAllComplete()
                    }
                }
            }
            return
        }
        // An idle view that is already complete skips the animation and shows the completion
        // screen directly.
        if (finished == total) {
            val builder = SpannableString("已完成 ${finishedCount}/${total}")
            builder.setSpan(
                ForegroundColorSpan(Color.parseColor("#EC7385")),
                "已完成".length,
                builder.indexOf("/"),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.tvLovelist100PlayEnd.text = builder
            RollTextUtil.setGone(binding.llLovelist100Play)
            RollTextUtil.setVisible(binding.llLovelist100PlayEnd)
            showAllComplete()
            return
        }
        // Otherwise playback starts from the current view positions.
        startPlaying()
    }
}
