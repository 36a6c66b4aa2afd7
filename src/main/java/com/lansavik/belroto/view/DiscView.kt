/*
 * Shows a pageable row of discs with a needle image over them and keeps the two animations in step
 * with a play or stop state. Dragging the pager pauses the disc and swings the needle away; when
 * scrolling settles or goes idle in PLAY, the needle swings back, and only the end of that swing
 * resumes the disc rotation. Selecting a page builds a rotation animator for the shown disc and
 * reports the selected music to the PlayInfoListener. needleState is written by pausePlayback and
 * by the needle animator listeners, which read it to decide each next step, so the needle should
 * be moved through pausePlayback, stopPlayback, resumePlayback or resetNeedle.
 */
package com.lansavik.belroto.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.pager.ViewHolder
import com.lansavik.belroto.R
import com.lansavik.belroto.bean.BgMusicBean
import com.lansavik.belroto.util.DensityUtil2
import com.lansavik.belroto.util.UserSession
import com.lansavik.belroto.util.loadImageDefaults

class DiscView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * PLAY means the needle drops onto the disc once scrolling stops; STOP leaves it away.
     */
    enum class PlayState {
        PLAY,//播放
        STOP//停止播放
    }

    /**
     * The TO_ values mean a needle animation is running toward that end and the IN_ values mean it
     * rests there; the far end is 30 degrees and the near end 0 degrees.
     */
    enum class NeedleState {
        TO_FAR_END,//到远端
        TO_NEAR_END,//到近端
        IN_FAR_END,//远端
        IN_NEAR_END//近端
    }

    companion object {
        /**
         * With NEEDLE_DURATION_MS the linear swing covers 30 degrees in 500 ms, so it is at 15
         * degrees after 250 ms.
         */
        const val NEEDLE_ANGLE = 30f//唱针角度
        const val NEEDLE_DURATION_MS = 500L//唱针移动动画时长
        /**
         * Returns 0 when the context or its display metrics are null.
         */
        fun getScreenWidth(context: Context?): Int {
            return context?.resources?.displayMetrics?.widthPixels ?: 0
        }

        fun getScreenHeight(context: Context?): Int {
            return context?.resources?.displayMetrics?.heightPixels ?: 0
        }
    }

    /**
     * Replaced on every animateNeedle run; pausePlayback reverses whichever one was built last.
     */
    private var needleAnimator: ObjectAnimator? = null
    /**
     * Built per selected page in startDiscRotation and started or resumed only by
     * resumeDiscRotation.
     */
    private var discAnimator: ObjectAnimator? = null
    private var adapter: DiscAdapter? = null
    /**
     * True while the pager is dragged or a forced needle move is under way; it blocks the delayed
     * re-drop in the needle end listener.
     */
    private var isDragging = false

    private val screenWidth = getScreenWidth(context)
    private val screenHeight = getScreenHeight(context)


    private var playInfoListener: PlayInfoListener? = null
    private val musicDataList: MutableList<BgMusicBean> = mutableListOf()


    /**
     * Starts as PLAY, so the first idle or settling scroll state drops the needle.
     */
    private var playState: PlayState = PlayState.PLAY
    /**
     * Assumes the needle starts at rest at the far end.
     */
    private var needleState: NeedleState = NeedleState.IN_FAR_END

    // 远端待机，近端播放，近端待机，远端播放
    private var pendingReset: Boolean = false

    /**
     * The pager is looked up here because child views exist only after inflation finishes.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        setupViewPager()
    }

    /**
     * Cancels the disc rotation so its infinite animator stops once the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        discAnimator?.cancel()
        super.onDetachedFromWindow()
    }

    private fun setupViewPager() {
        adapter = DiscAdapter()
        val vpDiscContain = findViewById<ViewPager2>(R.id.vpDiscContain)
        vpDiscContain.adapter = adapter
        vpDiscContain.apply {
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                var lastPosition: Int? = UserSession.bgMusicIndex
                override fun onPageSelected(position: Int) {
                    // Posted so the pager's internal RecyclerView, its first child, has laid out
                    // the new page before the holder is looked up; if no holder is found, no
                    // animator is built.
                    Handler().post {
                        val rv = vpDiscContain.getChildAt(0) as RecyclerView
                        val vh = rv.findViewHolderForAdapterPosition(position)
                        vh?.itemView?.let {
                            startDiscRotation(it)
                        }
                    }
                    // Reported at once, without waiting for the posted rotation setup.
                    dispatchPlayInfo(position)
                    lastPosition = position
                }

                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                    onScrollStateChanged(state)
                }
            })
        }
    }

    private fun onScrollStateChanged(state: Int) {
        when (state) {
            // Dragging pauses the disc and swings the needle away but leaves playState unchanged,
            // so the needle can drop again when the drag ends.
            ViewPager2.SCROLL_STATE_DRAGGING -> {
                isDragging = true
                if (playState == PlayState.PLAY) {
                    pausePlayback()
                }
            }

            // Settling counts as the end of a drag, so the needle starts dropping while the page
            // is still snapping into place.
            ViewPager2.SCROLL_STATE_IDLE,
            ViewPager2.SCROLL_STATE_SETTLING-> {
                isDragging = false
                if (playState == PlayState.PLAY) {
                    moveNeedle(false)
                }
            }
        }
    }

    interface PlayInfoListener {
        fun onMusicSelected(musicInfo: BgMusicBean?, itemPosOfPager: Int)
        fun onMusicIdChanged(musicId: String?)
        fun onPlayCommand(playCommand: PlayCommand?)
    }

    private fun isPlaying() = playState == PlayState.PLAY

    /**
     * position indexes the adapter's current musicList; nothing is sent when no listener is set.
     */
    private fun dispatchPlayInfo(position: Int) {
        playInfoListener?.onMusicSelected(adapter?.musicList?.get(position), position)
    }

    private fun dispatchPlayCommand(playCommand: PlayCommand?) {
        playInfoListener?.onPlayCommand(playCommand)
    }

    /**
     * Reverses the latest needle animator, swinging the needle from its current angle back toward
     * 30 degrees, and pauses the disc; playState is left as is.
     */
    fun pausePlayback() {
        needleAnimator?.reverse()
        pauseDiscRotation(findViewById<ViewPager2>(R.id.vpDiscContain)?.currentItem ?: 0)
        // If reverse started the animator, the end listener later turns TO_FAR_END into
        // IN_FAR_END.
        needleState = if (needleAnimator?.isRunning == true) NeedleState.TO_FAR_END else NeedleState.IN_FAR_END
    }

    /**
     * STOP is set after the reverse, so when the needle reaches the far end the end listener sets
     * pendingReset.
     */
    fun stopPlayback() {
        pausePlayback()
        playState = PlayState.STOP
    }

    /**
     * move true forces a drop even if the needle is mid-swing; playState becomes PLAY before the
     * posted animation runs.
     */
    fun resumePlayback(move: Boolean = false) {
        moveNeedle(move)
        playState = PlayState.PLAY
    }

    enum class PlayCommand {
        PLAY,
        STOP
    }
    /********************** 播放状态 ***********************/
    /********************** Disc转动 ***********************/
    private fun startDiscRotation(viewItem: View?) {
        val discImageView = viewItem?.findViewById<ImageView>(R.id.ivDisc)
        discImageView ?: return
        // Only one disc animator exists at a time: the previous page's is cancelled, and the new
        // one is not started here.
        discAnimator?.cancel()
        // Before measuring, the measured size is 0 and the pivot sits at the corner.
        discImageView.pivotX = discImageView.measuredWidth / 2f  // 设置旋转中心为图片中心
        discImageView.pivotY = discImageView.measuredHeight / 2f
        discAnimator = ObjectAnimator.ofFloat(discImageView, View.ROTATION, 0f, 360f).apply {
            repeatCount = ObjectAnimator.INFINITE // 无限旋转
            // One turn every 20 s is 18 degrees per second, and the linear interpolator keeps that
            // speed constant across repeats.
            duration = 20000 // 设置动画持续时间
            interpolator = LinearInterpolator()
        }
    }

    private fun resumeDiscRotation(currentItem: Int) {
        // A paused animator continues from its current angle; one never started begins from 0
        // degrees.
        discAnimator?.let { if (it.isPaused) it.resume() else it.start() }
        // The PLAY command goes to the listener only while playState is not yet PLAY; the needle
        // end listener sets PLAY right after this call.
        if(playState != PlayState.PLAY){
            dispatchPlayCommand(PlayCommand.PLAY)
        }
    }

    private fun pauseDiscRotation(position: Int) {
        discAnimator?.pause()
    }

    private fun resetDiscRotation(discImageView: ImageView) {
        discAnimator?.cancel()
        discImageView.rotation = 0f
    }
    /********************** Disc转动***********************/
    /********************** 唱针动画 ***********************/
    private fun moveNeedle(move: Boolean) {
        animateNeedle(move)
    }

    // 动画方法
    private fun animateNeedle(move: Boolean) {
        // 1. 创建旋转动画（30 -> 0度）
        // 设置提交 Runnable
        Handler().post {
            // The pivot is set on every run because the needle may not have been measured earlier;
            // until it is, both pivots stay 0.
            val ivNeedle = findViewById<ImageView>(R.id.ivNeedle)
            // 设置唱针的旋转支点（调整为唱臂末端位置）

            // 设置绕支点旋转
            var pivotX = DensityUtil2.dpToPx(140f) * 0  // X轴支点
            var pivotY = DensityUtil2.dpToPx(100f) * 0  // Y轴支点
            // Example: a 100 by 100 px needle gets its pivot at 79.4 px across and 17.5 px down.
            if (ivNeedle.measuredWidth != 0) {
                pivotX = ivNeedle.measuredWidth * 0.79432625f
            }
            if (ivNeedle.measuredHeight != 0) {
                pivotY = ivNeedle.measuredHeight * 0.175f
            }
            ivNeedle.apply {
                this.pivotX = pivotX
                this.pivotY = pivotY
            }


            // 2. 创建并配置动画
            var animator: ObjectAnimator

            // Each call builds a new animator from 30 to 0 degrees, so reversing it swings the
            // needle back toward 30.
            animator = ObjectAnimator.ofFloat(
                ivNeedle, View.ROTATION, NEEDLE_ANGLE, 0f
            ).apply {
                duration = NEEDLE_DURATION_MS
                interpolator = LinearInterpolator()

                // 动画监听
                addListener(object : Animator.AnimatorListener {
                    // Only resting states become moving ones, so a TO_FAR_END already set by
                    // pausePlayback survives when the reversed run starts.
                    override fun onAnimationStart(animation: Animator) {
                        //状态改变有界限，只改正常的，否则不改
                        if (needleState == NeedleState.IN_FAR_END) {
                            needleState = NeedleState.TO_NEAR_END
                        } else if (needleState == NeedleState.IN_NEAR_END) {
                            needleState = NeedleState.TO_FAR_END
                        }
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        //状态改变有界限，只改正常的，否则不改
                        if (needleState == NeedleState.TO_NEAR_END) {
                            needleState = NeedleState.IN_NEAR_END

                            findViewById<ViewPager2>(R.id.vpDiscContain).let {
                                resumeDiscRotation(it.currentItem)
                            }

                            playState = PlayState.PLAY
                        } else if (needleState == NeedleState.TO_FAR_END) {
                            needleState = NeedleState.IN_FAR_END

                            if(playState == PlayState.STOP) {
                                pendingReset = true
                            }
                        }


                        // The request comes either from a drop asked for while the needle was
                        // returning or from STOP at the far end; it is cleared here and re-runs
                        // moveNeedle after 50 ms, but is dropped if a drag is under way.
                        if (pendingReset) {
                            pendingReset = false
                            if(!isDragging){
                                val dp = 50L
                                this@DiscView.postDelayed({
                                    moveNeedle(false)
                                }, dp)
                            }
                        }
                    }

                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                })
            }

            // 保存动画引用
            needleAnimator = animator


            // move true sets isDragging and starts from the far end whatever the state; otherwise
            // the swing starts only from rest at the far end, waits on pendingReset while
            // returning, and is ignored in any other state.
            needleAnimator?.let {
                if (move) {
                    isDragging = true
                    needleState = NeedleState.IN_FAR_END
                    it.start()
                } else {
                    isDragging = false
                    if (needleState == NeedleState.IN_FAR_END) {
                        it.start()
                    } else if (needleState == NeedleState.TO_FAR_END) {
                        pendingReset = true
                    }
                }
            }

        }
    }

    // 设置初始状态
    fun resetNeedle() {
        // 设置提交 Runnable
        Handler().post {
            val ivNeedle = findViewById<ImageView>(R.id.ivNeedle)
            var pivotX = DensityUtil2.dpToPx(140f) * 0  // X轴支点
            var pivotY = DensityUtil2.dpToPx(100f) * 0  // Y轴支点
            // Uses the same pivot fractions as animateNeedle, so both animations turn about one
            // point.
            if (ivNeedle.measuredWidth != 0) {
                pivotX = ivNeedle.measuredWidth * 0.79432625f
            }
            if (ivNeedle.measuredHeight != 0) {
                pivotY = ivNeedle.measuredHeight * 0.175f
            }
            ivNeedle.apply {
                this.pivotX = pivotX
                this.pivotY = pivotY
            }


            // Snaps the needle to 30 degrees in 50 ms with its own animator, leaving
            // needleAnimator unchanged, and marks it IN_FAR_END when done.
            val backAnimator = ObjectAnimator.ofFloat(
                ivNeedle, View.ROTATION,
                0f, NEEDLE_ANGLE
            ).apply {
                duration = 50
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {
                        needleState = NeedleState.IN_FAR_END
                    }

                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                })
            }
            backAnimator.start()
        }

    }
    /********************** 唱针动画 ***********************/
    /********************* 设置信息监听 ***********************/
    fun setPlayInfoListener(playInfoListener: PlayInfoListener?) {
        this.playInfoListener = playInfoListener
    }


    /**
     * An empty list is ignored, so the previous discs stay shown; otherwise the adapter takes this
     * list and rebinds every page.
     */
    fun setMusicDataList(musicDataList: MutableList<BgMusicBean>) {
        if (musicDataList.isEmpty()) return
        adapter?.musicList = musicDataList
        adapter?.notifyDataSetChanged()
    }
    /********************* 设置信息监听 ***********************/

    private inner class DiscAdapter : RecyclerView.Adapter<ViewHolder>() {
        /**
         * Null until setMusicDataList supplies a list, which leaves the pager with no pages.
         */
        var musicList: MutableList<BgMusicBean>? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val itemView =
                LayoutInflater.from(parent.context).inflate(R.layout.layout_disc, parent, false)
            return ViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val viewItem = holder?.itemView
            viewItem ?: return
            val musicInfo = musicList?.get(position)
            val ivDisc = viewItem.findViewById<ImageView>(R.id.ivDisc)
            if (musicInfo != null) {
                // Picks which of two drawables goes to the loader by whether the entry has an id;
                // the cover is drawn as a circle.
                if (musicInfo.id.isNullOrEmpty()) {
                    ivDisc.loadImageDefaults(musicInfo.cover, R.drawable.bjyy_gbyy_icon, isCircle = true)
                } else {
                    ivDisc.loadImageDefaults(musicInfo.cover, R.drawable.mhsg, isCircle = true)

                }
            }
        }

        override fun getItemCount(): Int {
            return musicList?.size ?: 0
        }
    }
}
