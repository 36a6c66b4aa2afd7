/*
 * Drives the pet on the main screen as an SVGA animation whose clip depends on a motion number.
 * applyMotion stores the number in PetState and calls a playMotion method, which sets playback
 * flags and loads that motion's asset. Once it is loaded, the listener set in bind starts the
 * opening frame range. svgaCallback then watches frames to jump back into a loop segment or, for
 * 9, 10, 11 and 93, to count passes and hand control back to PetState's motion. motionState links
 * the three steps and must be set before the asset finishes loading.
 */
package com.lansavik.belroto.view.dress

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.lansavik.belroto.activity.MainActivity
import com.lansavik.belroto.bean.DressBean
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.ButtonSoundPlayer
import com.lansavik.belroto.util.ViewHelper
import com.lansavik.belroto.view.pet.CatHandleView
import com.opensource.svgaplayer.SVGAImageView
import app.pet.handle.PetHandleHelper
import app.pet.handle.PetState
import com.opensource.svgaplayer.ISVGALoadedListener
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAVideoEntity
import com.opensource.svgaplayer.utils.SVGARange

/**
 * 主界面上的宠物（SVGA 动画），按动作编号切换播放的动画与片段。
 */
class CatView(private val hostContext: Context, private val attributes: AttributeSet?) : DressItemViewHolder(hostContext, attributes) {

    /**
     * Frame count of the last loaded asset, set in onLoaded and used by the ranges for 6, 10, 11
     * and 93; it is 0 until the first load.
     */
    private var totalFrames = 0

    /**
     * Motion whose frame logic onLoaded and onStep follow; each playMotion method sets it before
     * loading, and bind compares it with the bound status.
     */
    private var motionState = 7 // 内部状态机
    /**
     * Makes the first bind call applyMotion even when the bound status equals the starting
     * motionState of 7.
     */
    private var needsReset = true

    /**
     * Each played counter restarts at 1 in its playMotion method, and the motion ends when it
     * reaches its total, so 6, 4 and 3 give five, three and two passes.
     */
    private var motion9Total = 6
    private var motion9Played = 1
    private var motion10Total = 4
    private var motion10Played = 1
    private var motion11Total = 3
    private var motion11Played = 1

    private val logTag = "CatView"

    // 播放到指定帧时跳回循环片段；9/10/11 每轮结束递减剩余次数，用完后切回当前动作
    private val svgaCallback = object : SVGACallback {
        // Runs on every frame; each case compares the frame with the last frame of the range
        // started in onLoaded or here, so these constants must match those ranges.
        override fun onStep(currentFrame: Int, percentage: Double) {
            when (motionState) {
                // Motion 92 opens with SVGARange(0, 27); at frame 26 it restarts at 10 for 17
                // frames, again ending at 26, so frames 10 to 26 repeat until another motion takes
                // over.
                92 -> {
                    if (currentFrame == 26) {
                        getImageView().startAnimation(SVGARange(10, 17))
                    }
                }

                93 -> {
                    // Last frame of the segment started by playMotion93; motionState takes
                    // PetState's motion, then applyMotion plays it.
                    if (currentFrame == totalFrames - 1) {
                        motionState = PetState.instance.motion
                        applyMotion(motionState, null)
                    }
                }

                1 -> {
                    // The first range in bind is SVGARange(0, 42); the repeat pair also sums to 42 (4 +
                    // 38).
                    if (currentFrame == 41) {
                        getImageView().startAnimation(SVGARange(4, 38))
                    }
                }

                // Same loop as motion 1: the opening range ends at 41 and the repeat covers frames
                // 4 to 41.
                3 -> {
                    if (currentFrame == 41) {
                        getImageView().startAnimation(SVGARange(4, 38))
                    }
                }

                8 -> {
                    // Frame 58 ends SVGARange(0, 59); 4 + 55 = 59 keeps the same end.
                    if (currentFrame == 58) {
                        getImageView().startAnimation(SVGARange(4, 55))
                    }
                }

                9 -> {
                    // Frame 37 ends both SVGARange(0, 38) from onLoaded and SVGARange(5, 33).
                    // Traced: played goes 2, 3, 4, 5, 6 and feedScore 4, 3, 2, 1, 0; at 6 it
                    // equals the total and PetState's motion is applied.
                    if (currentFrame == 37) {
                        motion9Played++
                        PetState.instance.feedScore = motion9Total - motion9Played
                        getImageView().loops = motion9Total - motion9Played
                        getImageView().startAnimation(SVGARange(5, 33))
                        if (motion9Total == motion9Played) {
                            applyMotion(PetState.instance.motion, null)
                        }
                    }
                }

                10 -> {
                    // Each full pass counts once and playScore holds the passes left; after the
                    // third pass played is 4 and PetState's motion is applied.
                    if (currentFrame == totalFrames - 1) {
                        motion10Played++
                        PetState.instance.playScore = motion10Total - motion10Played
                        getImageView().loops = motion10Total - motion10Played
                        getImageView().startAnimation(SVGARange(0, totalFrames))
                        if (motion10Total == motion10Played) {
                            applyMotion(PetState.instance.motion, null)
                        }
                    }
                }

                11 -> {
                    // As for 10, with coinReward and a total of 3, so it switches after the second
                    // pass.
                    if (currentFrame == totalFrames - 1) {
                        motion11Played++
                        PetState.instance.coinReward = motion11Total - motion11Played
                        getImageView().loops = motion11Total - motion11Played
                        getImageView().startAnimation(SVGARange(0, totalFrames))
                        if (motion11Total == motion11Played) {
                            applyMotion(PetState.instance.motion, null)
                        }
                    }
                }
            }
        }

        // Looping and ending are handled in onStep alone.
        override fun onRepeat() {}

        override fun onPause() {}

        override fun onFinished() {}
    }

    /**
     * Works only because createItemView returns an SVGAImageView; any other item view would make
     * this cast throw.
     */
    private fun getImageView(): SVGAImageView {
        return itemView as SVGAImageView
    }

    /**
     * Autoplay is off, so the clip waits for onLoaded to start SVGARange(0, 38).
     */
    fun playMotion9() {
        motionState = 9
        motion9Played = 1
        getImageView().isAutoPlay = false
        getImageView().clearsAfterStop = false
        getImageView().loadAsset(PetState.instance.resolveAnimation(9))
    }

    fun playMotion10() {
        motionState = 10
        motion10Played = 1
        getImageView().isAutoPlay = false
        getImageView().clearsAfterStop = false
        getImageView().loadAsset(PetState.instance.resolveAnimation(10))
    }

    fun playMotion11() {
        motionState = 11
        motion11Played = 1
        getImageView().isAutoPlay = false
        getImageView().clearsAfterStop = false
        getImageView().loadAsset(PetState.instance.resolveAnimation(11))
    }

    fun playMotion1() {
        motionState = 1
        getImageView().isAutoPlay = false
        getImageView().clearsAfterStop = false
        getImageView().loadAsset(PetState.instance.resolveAnimation(1))
    }

    fun playMotion3() {
        motionState = 3
        getImageView().isAutoPlay = false
        getImageView().clearsAfterStop = false
        getImageView().loadAsset(PetState.instance.resolveAnimation(3))
    }

    /**
     * Motions 2, 4, 5 and 7 use autoplay with loops 0 and have no case in onLoaded or onStep, so
     * the view plays them without frame handling.
     */
    fun playMotion4() {
        motionState = 4
        getImageView().isAutoPlay = true
        getImageView().clearsAfterStop = false
        getImageView().loops = 0
        getImageView().loadAsset(PetState.instance.resolveAnimation(4))
    }

    fun playMotion2() {
        motionState = 2
        getImageView().isAutoPlay = true
        getImageView().clearsAfterStop = false
        getImageView().loops = 0
        getImageView().loadAsset(PetState.instance.resolveAnimation(2))
    }

    fun playMotion5() {
        motionState = 5
        getImageView().isAutoPlay = true
        getImageView().clearsAfterStop = false
        getImageView().loops = 0
        getImageView().loadAsset(PetState.instance.resolveAnimation(5))
    }

    /**
     * Started from onLoaded over the full frame count with loops 0; onStep has no case for it.
     */
    fun playMotion6() {
        motionState = 6
        getImageView().isAutoPlay = false
        getImageView().clearsAfterStop = false
        getImageView().loadAsset(PetState.instance.resolveAnimation(6))
    }

    fun playMotion7() {
        motionState = 7
        getImageView().isAutoPlay = true
        getImageView().clearsAfterStop = false
        getImageView().loops = 0
        getImageView().loadAsset(PetState.instance.resolveAnimation(7))
    }

    fun playMotion8() {
        motionState = 8
        getImageView().isAutoPlay = false
        getImageView().clearsAfterStop = false
        getImageView().loadAsset(PetState.instance.resolveAnimation(8))
    }

    /**
     * Loads nothing: it plays the clip already loaded from frame 27 to its end, the frames after
     * the 0 to 26 used by 92, so totalFrames must belong to that clip.
     */
    fun playMotion93() {
        motionState = 93
        getImageView().clearsAfterStop = false
        getImageView().loops = 1
        getImageView().startAnimation(SVGARange(27, totalFrames - 27))
    }

    fun playMotion92() {
        motionState = 92
        getImageView().isAutoPlay = false
        getImageView().clearsAfterStop = false
        getImageView().loadAsset(PetState.instance.resolveAnimation(92))
    }

    /**
     * Every motion change goes through here. It copies PetState's resulting motion into the bound
     * item's status, makes the view visible, then dispatches. Numbers with no case leave the
     * current clip unchanged.
     */
    fun applyMotion(motion: Int, dressBean: DressBean?) {
        PetState.instance.setMotionSafely(motion)
        PetState.instance.limit = motion
        dressItem?.extra?.status = PetState.instance.motion
        ViewHelper.setVisible(this@CatView)
        when (motion) {
            // Posting false to dialogLiveData triggers the observer in onInit, which removes an
            // open CatHandleView.
            0 -> {
                // 隐藏宠物并关闭操作面板
                ViewHelper.setGone(this@CatView)
                PetHandleHelper.instance.dialogLiveData.postValue(false)
            }

            1 -> playMotion1()

            2 -> playMotion2()

            3 -> playMotion3()

            4 -> playMotion4()

            5 -> playMotion5()

            6 -> playMotion6()

            7 -> playMotion7()

            8 -> playMotion8()

            9 -> playMotion9()

            10 -> playMotion10()

            11 -> playMotion11()

            93 -> playMotion93()

            92 -> playMotion92()
        }
    }

    /**
     * The observers follow the host's lifecycle, so the context must be a FragmentActivity, and a
     * MainActivity once motionRealLiveData emits a motion other than 92 or 93.
     */
    override fun onInit() {
        super.onInit()
        getImageView().clearsAfterDetached = false
        addSvga(getImageView())
        // Motions published to motionLiveData are played here; null values are ignored.
        PetState.instance.motionLiveData.observe(context as FragmentActivity, Observer {
            it?.let {
                applyMotion(it, null)
            }
        })
        // Every non-null motion except 92 and 93 updates the activity's pet status.
        PetState.instance.motionRealLiveData.observe(context as FragmentActivity, Observer {
            it?.let { motion ->
                if (motion == 92 || motion == 93) {
                    return@Observer
                }
                (context as MainActivity).updatePetStatus(motion)
            }
        })
        // The value is ignored: any emission removes the root view's top child when it is a
        // CatHandleView, such as the panel the click listener in bind adds.
        PetHandleHelper.instance.dialogLiveData.observe(context as FragmentActivity, Observer {
            val container = rootView as ViewGroup
            if (container.childCount > 0 && container.getChildAt(container.childCount - 1) != null
                && container.getChildAt(container.childCount - 1) is CatHandleView) {
                (rootView as ViewGroup).removeViewAt(container.childCount - 1)
            }
        })
    }

    /**
     * The callback and load listener are set before applyMotion, whose load ends in onLoaded,
     * which reads motionState to pick the opening range.
     */
    override fun bind(data: DressBean) {
        super.bind(data)
        getImageView().callback = svgaCallback // 设置帧回调
        getImageView().setISVGALoadedListener(object : ISVGALoadedListener {
            // Motions missing from this when rely on autoplay set in their playMotion methods.
            override fun onLoaded(videoItem: SVGAVideoEntity) {
                totalFrames = videoItem.frames // 动画总帧数
                when (motionState) {
                    1, 3 -> {
                        getImageView().isAutoPlay = false
                        getImageView().loops = 1
                        getImageView().startAnimation(SVGARange(0, 42), false)
                    }

                    6 -> {
                        getImageView().isAutoPlay = false
                        getImageView().loops = 0
                        getImageView().startAnimation(SVGARange(0, totalFrames), true)
                    }

                    8 -> {
                        getImageView().isAutoPlay = false
                        getImageView().loops = 1
                        getImageView().startAnimation(SVGARange(0, 59), false)
                    }

                    9 -> {
                        getImageView().isAutoPlay = false
                        getImageView().loops = 1
                        getImageView().startAnimation(SVGARange(0, 38), false)
                    }

                    10, 11 -> {
                        getImageView().isAutoPlay = false
                        getImageView().loops = 1
                        getImageView().startAnimation(SVGARange(0, totalFrames), false)
                    }

                    92 -> {
                        getImageView().isAutoPlay = false
                        getImageView().loops = 1
                        getImageView().startAnimation(SVGARange(0, 27), false)
                    }
                }
            }
        })
        // A null status counts as 0, which hides the pet; rebinding with the same status after the
        // first bind leaves the running clip alone.
        if (motionState != (data.extra?.status ?: 0) || needsReset) {
            needsReset = false
            applyMotion(data.extra?.status ?: 0, data)
        }
        itemView.setOnClickListener { v ->
            if (AppSettings.isBtnMusic()) {
                ButtonSoundPlayer.getInstance().playClickSound(hostContext)
            }
            // Gives the pet's position in the scrolled parent, e.g. left 300 with scrollX 100
            // gives 200, so the panel lines up with it; the parent must be a ViewGroup.
            val bubble = CatHandleView(context, attributes, left - (parent as ViewGroup).scrollX, top, measuredWidth, measuredHeight)
            val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            (rootView as ViewGroup).addView(bubble, layoutParams)
            // Scene 2 is not 1, so the click is tracked under Home.Pet.CK.
            reportStatus(2, dressItem?.extra?.status)
        }
        itemView.setOnLongClickListener { performLongClick() }
    }

    override fun createItemView(): View {
        return SVGAImageView(context, attributes).also { it.scaleType = ImageView.ScaleType.FIT_XY }
    }

    override fun onRecycle() {
        super.onRecycle()
        // Recycling plays the 93 segment, which ends by applying PetState's motion.
        applyMotion(93, null)
    }

    override fun onPositionChanged(pos: Int) {}

    override fun reportPress() {
        super.reportPress()
        // After the base press handling, hands motion 92 to PetState.
        PetState.instance.publishMotion(92)
    }

    companion object {
        /**
         * 上报宠物的状态
         * @param scene  1 上报到 Home.PetStatus.launch，其它上报到 Home.Pet.CK
         * @param status  5、6、7、8:happy  4:sad  3:hunger  2:sick  1:Critically ill
         */
        fun reportStatus(scene: Int, status: Int?) {
            // Traced: status 6 gives happy; status 0 or 9 gives an empty string, and nothing is
            // tracked for either scene. Scene 1 uses trackEventOnce, any other scene trackEvent.
            if (status == null) return
            val vlaue = when (status) {
                5, 6, 7, 8 -> "happy"

                4 -> "sad"

                3 -> "hunger"

                2 -> "sick"

                1 -> "Critically ill"

                else -> ""
            }
            when (scene) {
                1 -> {
                    if (vlaue.isNotEmpty()) {
                        Analytics.trackEventOnce(
                            "Home.PetStatus.launch",
                            "status",
                            vlaue
                        )
                    }
                }

                else -> {
                    if (vlaue.isNotEmpty()) {
                        Analytics.trackEvent(
                            "Home.Pet.CK",
                            "status",
                            vlaue
                        )
                    }
                }
            }

        }
    }


}
