/*
 * Draws the like, reply, share and adopt controls for one answer or post. The layout is inflated
 * once in init and redrawn from private fields by updateViews. setData or setReplyNum stores the
 * state and the listener and then calls updateViews, which sets visibility, icons, counts and
 * click handlers. A like tap goes through onLikeClicked, which asks the listener to do the
 * request. Only when a callback runs does it call addLike or removeLike and flip lockThumb.liked,
 * so the view changes after the request answers.
 */
package com.lansavik.belroto.qa.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.QaAnswerMenuBinding
import com.lansavik.belroto.R
import com.lansavik.belroto.util.DimenUtil
import com.lansavik.belroto.util.ViewHelper
import qa.QAManager
import qa.QaType

/**
 *  对于回答的点赞、评论、分享、采纳
 */
class QAAnswerMenu(ctx: Context, attr: AttributeSet) : FrameLayout(ctx, attr) {

    /**
     * Holds the liked flag and also serves as the monitor that onLikeClicked synchronizes on.
     */
    inner class LikeState {
        //标识是否点赞
        var liked: Boolean = false
    }

    private var binding: QaAnswerMenuBinding? = null
    /**
     * Public, so callers can read the current liked state; updateViews uses it to pick the thumb
     * icon and text colour.
     */
    val lockThumb = LikeState()

    //是否显示回复、分享
    private var showReply = false
    private var showShare = false

    //点赞按钮是否正在点击过程中
    private var clickPending = false

    //点赞数量
    var thumbNumber = 0

    //是否采纳
    private var adopted = false

    //是否显示采纳
    private var showAdopt = false

    //回复、评论
    private var replyText = "回答"
    /**
     * Also incremented locally after a reply succeeds in the editor, so the count grows without a
     * new setData.
     */
    private var replyNum = 0

    /**
     * Redraws the whole menu, not just the reply label, and reassigns every click handler.
     */
    fun setReplyNum(replyNum: Int) {
        this.replyNum = replyNum
        updateViews()
    }

    private var listener: MenuListener? = null

    init {
        // Attaches the inflated layout as a child of this FrameLayout; binding is only null if
        // inflation has not run.
        binding = QaAnswerMenuBinding.inflate(LayoutInflater.from(context), this, true)
        // Keeps the last frame after the animation, so the liked animation stays on screen after
        // addLike instead of going blank.
        binding?.ivLikeGif?.setClearsAfterStop(false)  //设置gif结束后不清除
        binding?.ivLikeGif?.setClearsAfterDetached(false) //设置view从window移除之后不清除
        // Draws the defaults before setData runs: a count of 0 and no adopt, reply or share
        // buttons. The listener is null, so taps do nothing yet.
        updateViews()
    }

    /**
     *  @param liked 是否已经点赞
     */
    fun setData(
        liked: Boolean,
        thumbNumber: Int,
        replyNum: Int,
        showAdopt: Boolean,
        showReply: Boolean,
        showShare: Boolean,
        replyType: QaType = QaType.QUESTION,
        adopted: Boolean = false,
        listener: MenuListener
    ) {
        lockThumb.liked = liked
        this.thumbNumber = thumbNumber
        this.showAdopt = showAdopt
        this.showReply = showReply
        this.showShare = showShare
        this.replyNum = replyNum
        this.adopted = adopted
        // Picks the label that prefixes the reply count in formatCount; the default replyType
        // gives the question label.
        this.replyText = when (replyType) {
            QaType.QUESTION -> {
                "回答"
            }
            QaType.MOMENT -> {
                "评论"
            }
            else -> {
                "回复"
            }
        }
        this.listener = listener
        // updateViews always shows the static thumb and hides the animation, so rebinding during
        // an animation stops showing it.
        updateViews()

    }


    /**
     * requestLike must end by calling onSuccess or onFailure. Otherwise clickPending stays true
     * and every later like tap is ignored.
     */
    interface MenuListener {
        //添加点赞或者取消点赞， like 的值为当前点赞状态
        fun requestLike(like: Boolean, onSuccess: () -> Unit, onFailure: (Int) -> Unit)

        //打开评论框，传入评论成功回调
        fun openReplyEditor(onDone: () -> Unit)

        fun onShareClick()

        fun onAdoptClick()
    }


    /**
     * Taps that arrive while a request is pending are dropped instead of queued.
     */
    private fun onLikeClicked() {
        synchronized(lockThumb) {
            if (!clickPending) {
                clickPending = true
                // Passes the state before the toggle. For example, with liked false and 5 likes, a
                // success calls addLike (count 6) and then sets liked to true.
                listener?.requestLike(lockThumb.liked, {
                    clickPending = false
                    //点赞成功
                    if (!lockThumb.liked) {
                        addLike()
                    } else {
                        removeLike()
                    }
                    lockThumb.liked = !lockThumb.liked
                }, {
                    clickPending = false
                    //点赞失败
                    when (it) {
                        // For failure code 20211 the count goes up and the flag flips, whatever
                        // the current state. For code 20212 the count goes down and the flag
                        // flips. Any other code only clears the pending flag.
                        20211 -> {
                            addLike()
                            lockThumb.liked = !lockThumb.liked
                        }
                        20212 -> {
                            removeLike()
                            lockThumb.liked = !lockThumb.liked
                        }
                    }
                })
            }
        }
    }

    /**
     * Clamps the count at zero, so 0 becomes -1 and then 0 again. It swaps the animation back to
     * the grey static icon.
     */
    private fun removeLike() {
        binding?.run {
            val gifImageView = ivLikeGif
            thumbNumber--
            if (thumbNumber <= 0) {
                thumbNumber = 0
            }
            tvLike.text = QAManager.getInstance().formatCount(thumbNumber, "点赞")
            ivLike.setImageResource(R.drawable.thumbs_up_icon_grey)
            tvLike.setTextColor(Color.parseColor("#FFA5A5A5"))
            ViewHelper.setGone(gifImageView)
            ViewHelper.setVisible(ivLike)
        }
    }

    /**
     * Increments with no upper bound and plays the asset animation in place of the static icon.
     * ivLike is made invisible rather than gone.
     */
    private fun addLike() {
        binding?.run {
            val gifImageView = ivLikeGif
            thumbNumber++
            tvLike.text = QAManager.getInstance().formatCount(thumbNumber, "点赞")
            tvLike.setTextColor(Color.parseColor("#FFFF643C"))
            ViewHelper.setVisible(gifImageView)
            ViewHelper.setInvisible(ivLike)
            gifImageView.loadAsset("qa_thumb.svga")
        }
    }


    /**
     * Can be called any number of times: each call overwrites the listeners instead of adding new
     * ones, and recomputes every view from the fields.
     */
    private fun updateViews() {
        binding?.run {
            //回复、采纳、分享按钮有一个或者多个显示的话，点赞数量右边多余的36dp留出来，没有的话不用留
            if (!showAdopt && !showReply && !showShare) {
                // goneRightMargin only takes effect when the view that tvLike is constrained to is
                // gone. The 36dp is kept only when at least one other button is shown.
                var params = tvLike.layoutParams as ConstraintLayout.LayoutParams
                params.goneRightMargin = 0
                tvLike.layoutParams = params

            } else {
                var params = tvLike.layoutParams as ConstraintLayout.LayoutParams
                params.goneRightMargin = DimenUtil.dpToPxInt(36)
                tvLike.layoutParams = params

            }
            //根据data显示是否采纳
            if (showAdopt) {
                ViewHelper.setVisible(tvAdopt)
                if (adopted) {
                    //已经采纳
                    val drawable = resources.getDrawable(R.drawable.star_full_icon)
                    // setCompoundDrawables draws nothing without bounds, so each star is sized to
                    // 20dp square here.
                    drawable.setBounds(0, 0, DimenUtil.dpToPxInt(20), DimenUtil.dpToPxInt(20))
                    tvAdopt.setCompoundDrawables(drawable, null, null, null)
                } else {
                    val drawable = resources.getDrawable(R.drawable.star_outline_icon)
                    drawable.setBounds(0, 0, DimenUtil.dpToPxInt(20), DimenUtil.dpToPxInt(20))
                    tvAdopt.setCompoundDrawables(drawable, null, null, null)
                }
                tvAdopt.setOnClickListener {
                    listener?.onAdoptClick()
                }
            } else {
                ViewHelper.setGone(tvAdopt)
            }

            //根据data显示点赞
            tvLike.text = if (thumbNumber == 0) "点赞" else QAManager.getInstance().formatCount(thumbNumber, "点赞")
            //优先显示非gif图标
            ViewHelper.setVisible(ivLike)
            ViewHelper.setInvisible(ivLikeGif)
            if (lockThumb.liked) {
                //已经点赞
                ivLike.setImageResource(R.drawable.red_thumbsup_icon)
                tvLike.setTextColor(Color.parseColor("#FFFF643C"))
            } else {
                //还未点赞
                ivLike.setImageResource(R.drawable.thumbs_up_icon_grey)
                tvLike.setTextColor(Color.parseColor("#FFA5A5A5"))
            }
            ivLike.setOnClickListener {
                onLikeClicked()
            }
            tvLike.setOnClickListener {
                onLikeClicked()
            }
            ivLikeGif.setOnClickListener {
                onLikeClicked()
            }
            // All four like views route to the same handler, so its pending flag also covers taps
            // on different views.
            layoutLike.setOnClickListener {
                onLikeClicked()
            }
            layoutShare.setOnClickListener {
                listener?.onShareClick()
            }

            if (showShare) {
                ViewHelper.setVisible(layoutShare)
                layoutShare.setOnClickListener {
                    listener?.onShareClick()
                }
            } else {
                ViewHelper.setGone(layoutShare)
            }

            //回复按钮
            if (showReply) {
                ViewHelper.setVisible(layoutReply)
                layoutReply.setOnClickListener {
                    // The reply editor opens only from inside the checkBindPhone callback. The
                    // count increment runs only when the editor reports success.
                    QAManager.getInstance().checkBindPhone(context) {
                        listener?.openReplyEditor() {
                            //评论成功
                            replyNum++
                            //更新数量显示
                            tvReply.text =
                                if (replyNum == 0) replyText else QAManager.getInstance().formatCount(replyNum, replyText)
                        }
                    }
                }
                tvReply.text = if (replyNum == 0) replyText else QAManager.getInstance().formatCount(replyNum, replyText)
            } else {
                ViewHelper.setGone(layoutReply)
            }

        }
    }
}
