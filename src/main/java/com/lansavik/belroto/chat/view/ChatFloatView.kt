package com.lansavik.belroto.chat.view

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.widget.RelativeLayout
import com.lansavik.belroto.R
import com.lansavik.belroto.activity.movie.MovieChatActivity
import com.lansavik.belroto.util.ActivityStack
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.DensityUtil2
import com.lansavik.belroto.util.UserSession
import com.lansavik.belroto.util.ViewHelper
import kotlinx.android.synthetic.main.layout_chat_float.view.*

class ChatFloatView : RelativeLayout, View.OnClickListener {

    lateinit var windowManager: WindowManager
    private var bubbleParams: WindowManager.LayoutParams? = null
    private var windowParams: WindowManager.LayoutParams? = null
    private var messageView: ChatFloatMessageView? = null

    private var downRawX = 0f
    private var downRawY = 0f

    private var rawX = 0f
    private var rawY = 0f

    private var touchOffsetX = 0f
    private var touchOffsetY = 0f

    private var statusBarHeight = 0

    private var screenWidth = 0
    private var screenHeight = 0

    // 1 = docked on the left edge, 2 = docked on the right edge
    private var edgeSide = 2

    private var gender = 1

    private var moveAnimator: ValueAnimator? = null
    private var alphaAnimator: ValueAnimator? = null
    private var bubbleAnimator: ValueAnimator? = null

    constructor(context: Context) : super(context) {
        windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        LayoutInflater.from(context).inflate(R.layout.layout_chat_float, this)
        initView()
    }

    fun hideBubble() {
        messageView?.visibility = View.GONE
    }

    private fun initView() {
        screenWidth = AppUtil.getScreenWidth(context)
        screenHeight = AppUtil.getScreenHeight(context)

        UserSession.mainBean?.let {
            gender = it.sexOther
            head_chat_float.setImageResource(if (it.sexOther == 1) R.mipmap.icon_chat_float_boy else R.mipmap.icon_chat_float_girl)
        }

        bgWidth = bg_chat_float.layoutParams.width
        bgHeight = bg_chat_float.layoutParams.height - headOffset

        messageHandler.sendEmptyMessageDelayed(MSG_AUTO_FADE, 5000)

        val strings = UserSession.getChatFloatPosition().split(",")
        if (strings[0] != "-1000") {
            val pos = strings[0].toInt()
            if (pos + head_chat_float.width / 2 < screenWidth / 2) {
                edgeSide = 1
                bg_chat_float.setBackgroundResource(R.mipmap.bg_chat_float_edge2)
            }
        }
    }

    fun refreshAvatar() {
        UserSession.mainBean?.let {
            if (gender != it.sexOther) {
                gender = it.sexOther
                head_chat_float.setImageResource(if (it.sexOther == 1) R.mipmap.icon_chat_float_boy else R.mipmap.icon_chat_float_girl)
            }

        }
    }

    fun setUnreadCount(count: Int) {
        if (count == 0) {
            chat_unread.text = ""
            ViewHelper.setGone(chat_unread)
        } else if (count < 100) {
            chat_unread.text = "$count"
            ViewHelper.setVisible(chat_unread)
        } else {
            chat_unread.text = "99+"
            ViewHelper.setVisible(chat_unread)
        }
    }

    override fun setVisibility(visibility: Int) {
        if (getVisibility() == visibility) {
            return
        }
        super.setVisibility(visibility)
        if (visibility == View.GONE) {
            hideBubble()
        } else {
            alpha = 1.0f
            messageHandler.sendEmptyMessageDelayed(MSG_AUTO_FADE, 5000)
        }
    }

    fun showBubble() {
        messageView?.visibility = View.VISIBLE
    }

    private fun showNewMessage(message: String) {
        if (windowParams == null) return
        if (messageView == null) {
            messageView = createMessageView(message)
        }

        if (bubbleParams == null) {
            bubbleParams = createBubbleParams(windowParams!!.x, windowParams!!.y)
        }

        if (edgeSide == 1) {
            bubbleParams?.x = windowParams!!.x + headOffset + head_chat_float.width + DensityUtil2.dpToPxInt(5)
        } else {
            bubbleParams?.x = windowParams!!.x - (bubbleWidth - headOffset - DensityUtil2.dpToPxInt(4))
        }
        messageView?.updateBackground(edgeSide)
        messageView?.alpha = 0f
        windowManager.addView(messageView, bubbleParams)

        fadeMessage(messageView!!, true)
    }

    private fun relayoutBubbles() {
        if (messageView != null) {
            bubbleParams?.y = windowParams!!.y + DensityUtil2.dpToPxInt(6)

            if (edgeSide == 1) {
                bubbleParams?.x = windowParams!!.x + headOffset + head_chat_float.width + DensityUtil2.dpToPxInt(5)
            } else {
                bubbleParams?.x = windowParams!!.x - (bubbleWidth - headOffset - DensityUtil2.dpToPxInt(4))
            }
            messageView?.updateBackground(edgeSide)
            windowManager.updateViewLayout(messageView, bubbleParams)
        }

        val params = chat_unread.layoutParams as RelativeLayout.LayoutParams
        if (edgeSide == 1) {
            bg_chat_float.setBackgroundResource(R.mipmap.bg_chat_float_edge2)
            params.removeRule(ALIGN_START)
            params.addRule(ALIGN_END, R.id.head_chat_float)
            params.setMarginEnd(DensityUtil2.dpToPxInt(5))
            params.setMarginStart(0)
        } else {
            bg_chat_float.setBackgroundResource(R.mipmap.bg_chat_float_edge)
            params.removeRule(ALIGN_END)
            params.addRule(ALIGN_START, R.id.head_chat_float)
            params.setMarginEnd(0)
            params.setMarginStart(DensityUtil2.dpToPxInt(5))
        }
        chat_unread.layoutParams = params

        if (chat_unread.visibility == View.INVISIBLE) {
            ViewHelper.setVisible(chat_unread)
        }

        if (messageView != null && messageView!!.visibility == View.INVISIBLE)
            ViewHelper.setVisible(messageView!!)

        messageHandler.sendEmptyMessageDelayed(MSG_AUTO_FADE, 5000)
    }

    @Suppress("DEPRECATION")
    private fun createBubbleParams(x: Int, y: Int): WindowManager.LayoutParams {
        val params = WindowManager.LayoutParams()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            params.type = WindowManager.LayoutParams.TYPE_PHONE
        }

        params.format = PixelFormat.RGBA_8888
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        params.gravity = Gravity.START or Gravity.TOP

        params.width = bubbleWidth
        params.height = head_chat_float.height + DensityUtil2.dpToPxInt(14)

        params.x = x
        params.y = y + DensityUtil2.dpToPxInt(6)

        return params
    }

    private fun createMessageView(message: String): ChatFloatMessageView {
        val view = ChatFloatMessageView(context, edgeSide)
        view.text = message
        view.setOnClickListener(this)
        return view
    }

    override fun onClick(v: View?) {
        openChat()
        Analytics.trackEvent("FloatingAvatar.Message.CK")
    }

    private fun openChat() {
        val activity = ActivityStack.getTopActivity()
        activity?.let {
            var userIdOther = UserSession.mainBean?.userIdOther
            if (userIdOther == null || userIdOther.isEmpty()) return@let

            val intent = Intent(activity, MovieChatActivity::class.java)
            intent.putExtra("conversationId", UserSession.mainBean?.userIdOther)
            intent.putExtra("chatType", 1)
            intent.putExtra("theme_type", 0)
            intent.putExtra("enter_from_float", true)
            intent.putExtra("isFirst", true)
            it.startActivity(
                intent,
                ActivityOptions.makeSceneTransitionAnimation(activity).toBundle()
            )
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                isPressed = true
                touchOffsetX = event.x
                touchOffsetY = event.y

                downRawX = event.rawX
                downRawY = event.rawY - getStatusBarHeight()

                rawX = event.rawX
                rawY = event.rawY - getStatusBarHeight()

                messageHandler.removeMessages(MSG_AUTO_FADE)
                alpha = 1f
            }
            MotionEvent.ACTION_MOVE -> {
                rawX = event.rawX
                rawY = event.rawY - getStatusBarHeight()

                if (Math.abs(downRawX - rawX) > 10 || Math.abs(downRawY - rawY) > 10) {
                    bg_chat_float.setBackgroundResource(R.mipmap.bg_chat_float_move)
                    bg_chat_float.scaleX = 1.2f
                    bg_chat_float.scaleY = 1.2f

                    if (chat_unread.visibility == VISIBLE) {
                        ViewHelper.setInvisible(chat_unread)
                    }

                    if (messageView != null && messageView!!.visibility == View.VISIBLE)
                        ViewHelper.setInvisible(messageView!!)
                }
                updateBubblePosition()
            }
            MotionEvent.ACTION_UP -> {
                isPressed = false

                if (Math.abs(downRawX - rawX) < 5 && Math.abs(downRawY - rawY) < 5) {
                    openChat()
                    if (chat_unread.visibility == View.VISIBLE) {
                        Analytics.trackEvent("FloatingAvatar.CK", "redpot", "有")
                    } else {
                        Analytics.trackEvent("FloatingAvatar.CK", "redpot", "无")
                    }
                } else {
                    bg_chat_float.scaleX = 1.0f
                    bg_chat_float.scaleY = 1.0f

                    snapToEdge()
                }
            }
        }
        return true
    }

    fun setParams(params: WindowManager.LayoutParams) {
        windowParams = params
    }

    private fun updateBubblePosition() {
        windowParams!!.x = (rawX - touchOffsetX).toInt()
        windowParams!!.y = (rawY - touchOffsetY).toInt()
        if (windowParams!!.y < 0) {
            windowParams!!.y = 0
        } else if (windowParams!!.y > (screenHeight - bgHeight - getStatusBarHeight())) {
            windowParams!!.y = (screenHeight - bgHeight - getStatusBarHeight())
        }
        windowManager.updateViewLayout(this, windowParams)
    }

    private fun snapToEdge() {
        if (windowParams!!.x + head_chat_float.width / 2 >= screenWidth / 2) {
            edgeSide = 2
            val startX = windowParams!!.x
            val endX: Int = screenWidth - bg_chat_float.width + headOffset
            animateSnapX(startX, endX)
        } else {
            edgeSide = 1
            val startX = windowParams!!.x
            val endX: Int = -headOffset
            animateSnapX(startX, endX)
        }
    }

    private fun animateSnapX(startX: Int, endX: Int) {
        moveAnimator = ValueAnimator.ofInt(startX, endX)
        moveAnimator?.duration = 250
        moveAnimator?.interpolator = AccelerateInterpolator()
        moveAnimator?.addUpdateListener { animation ->
            if (windowParams != null) {
                windowParams!!.x = animation.animatedValue as Int
            }
            windowManager.updateViewLayout(this, windowParams)
            if ((animation.animatedValue as Int) == endX) {
                relayoutBubbles()
                UserSession.setChatFloatPosition(windowParams?.x, windowParams?.y)
            }
        }
        moveAnimator?.start()
    }

    fun showMessage(message: String) {
        alpha = 1f
        messageHandler.removeMessages(MSG_DISMISS_MESSAGE)
        messageHandler.removeMessages(MSG_AUTO_FADE)
        if (messageView != null) {
            if (messageView!!.visibility == View.VISIBLE) {
                if (bubbleParams != null) {
                    bubbleParams!!.y = windowParams!!.y + DensityUtil2.dpToPxInt(6)
                }
                bubbleAnimator?.let {
                    if (it.isRunning)
                        it.cancel()
                }
                // The old bubble slides up and fades out while the new one slides in below it
                val tempView = createMessageView(message)
                val tempParams = createBubbleParams(bubbleParams!!.x, windowParams!!.y + messageView!!.height)
                bubbleAnimator = animateBubble(messageView!!, bubbleParams!!, 0f, 1f, true)
                windowManager.addView(tempView, tempParams)
                animateBubble(tempView, tempParams, 0f, 1f)
            } else {
                messageView?.text = message
                fadeMessage(messageView!!, true)
            }
        } else {
            showNewMessage(message)
        }

        messageHandler.sendEmptyMessageDelayed(MSG_DISMISS_MESSAGE, 3000)
        messageHandler.sendEmptyMessageDelayed(MSG_AUTO_FADE, 5000)
    }

    private fun animateBubble(
        view: ChatFloatMessageView,
        oldParams: WindowManager.LayoutParams,
        startValue: Float,
        endValue: Float,
        isRemoved: Boolean = false
    ): ValueAnimator {
        val bubbleAnim = ValueAnimator.ofFloat(startValue, endValue)
        val startY = oldParams.y
        bubbleAnim.duration = 600
        bubbleAnim.addUpdateListener { animation ->
            if (isPressed)
                ViewHelper.setGone(view)
            else
                ViewHelper.setVisible(view)
            if (isRemoved) {
                view.alpha = 1f - (animation.animatedValue as Float)
                view.mContent?.scaleX = 1f - (animation.animatedValue as Float)
                view.mContent?.scaleY = 1f - (animation.animatedValue as Float)
            } else {
                view.alpha = animation.animatedValue as Float
                view.mContent?.scaleX = animation.animatedValue as Float
                view.mContent?.scaleY = animation.animatedValue as Float
            }
            oldParams.y = startY - ((view.height) * (animation.animatedValue as Float)).toInt()
            windowManager.updateViewLayout(view, oldParams)
            if ((animation.animatedValue as Float) == endValue) {
                if (isRemoved) {
                    bubbleParams?.y = startY
                    windowManager.updateViewLayout(messageView, bubbleParams)
                    messageView?.alpha = 1f
                    messageView?.mContent?.scaleY = 1f
                    messageView?.mContent?.scaleX = 1f
                } else {
                    bubbleParams?.y = oldParams.y
                    windowManager.updateViewLayout(messageView, bubbleParams)
                    messageView?.text = view.text
                    messageView?.alpha = 1f
                    messageView?.mContent?.scaleY = 1f
                    messageView?.mContent?.scaleX = 1f
                    windowManager.removeView(view)
                }
            }
        }
        bubbleAnim.start()

        return bubbleAnim
    }

    private fun fadeView(view: View, startAlpha: Float, endAlpha: Float) {
        val alphaAnimator = ValueAnimator.ofFloat(startAlpha, endAlpha)
        alphaAnimator.duration = 500
        alphaAnimator.addUpdateListener(FadeViewListener(view))
        alphaAnimator.start()
    }

    private fun fadeMessage(view: View, show: Boolean) {
        alphaAnimator = if (show) {
            ValueAnimator.ofFloat(0.0f, 1.0f)
        } else {
            ValueAnimator.ofFloat(1.0f, 0.0f)
        }
        alphaAnimator?.duration = 500
        alphaAnimator?.addUpdateListener(FadeMessageListener(view, show))
        alphaAnimator?.start()
    }

    private class FadeViewListener(val view: View) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animation: ValueAnimator) {
            view.alpha = animation.animatedValue as Float
        }
    }

    private class FadeMessageListener(val view: View, val show: Boolean) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animation: ValueAnimator) {
            if (show) {
                view.alpha = animation.animatedValue as Float
                view.visibility = View.VISIBLE
            } else {
                view.alpha = animation.animatedValue as Float
                if ((animation.animatedValue as Float) == 0.0f)
                    view.visibility = View.GONE
            }
        }
    }

    // Reads the status bar height through the internal dimen resource, cached after the first lookup
    @SuppressLint("PrivateApi")
    private fun getStatusBarHeight(): Int {
        if (statusBarHeight == 0) {
            try {
                val c = Class.forName("com.android.internal.R\$dimen")
                val o = c.newInstance()
                val field = c.getField("status_bar_height")
                val x = field.get(o) as Int
                statusBarHeight = resources.getDimensionPixelSize(x)
            } catch (e1: Exception) {
                e1.printStackTrace()
            }
        }
        return statusBarHeight
    }

    companion object {
        var bgWidth = 0

        var bgHeight = 0

        private const val MSG_DISMISS_MESSAGE = 101

        private const val MSG_AUTO_FADE = 102

        var headOffset = DensityUtil2.dpToPxInt(8)
        var bubbleWidth = DensityUtil2.dpToPxInt(180)
    }

    private var messageHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            obtainMessage()
            when (msg.what) {
                MSG_DISMISS_MESSAGE -> if (messageView != null) fadeMessage(messageView!!, false)
                MSG_AUTO_FADE -> fadeView(this@ChatFloatView, 1.0f, 0.7f)
            }
        }
    }

}
