/*
 * Provides a push-to-talk overlay. Pressing it swaps the icon, plays a pulse animation and tells
 * VoiceTalkHelper that talking started, and releasing tells it talking stopped. An observer
 * registered with VoiceTalkHelper ignores state changes unless a MovieVideoPlayer found in the
 * grandparent has playScene 1. Otherwise it stores the state and its text on the main thread and
 * forwards some of them to the VoiceStateListener. While talking, state 4 sends a fixed prompt and
 * then the stored text 3 s later through runnable; when not talking, state 1 cancels that pending
 * runnable.
 */
package com.lansavik.belroto.movie.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.lansavik.belroto.R
import com.lansavik.belroto.util.LogUtil
import kotlinx.android.synthetic.main.layout_full_screen_voice_view.view.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.pay.StateObserver
import app.pay.VoiceTalkHelper

class FullScreenVoiceView(context: Context, attributeSet: AttributeSet) : FrameLayout(context, attributeSet) {

    private val voiceObserver:StateObserver
    private var voiceStateListener:VoiceStateListener? = null
    /**
     * Created in init, so the delayed runnable runs on the looper of the thread that constructed
     * the view.
     */
    private var handler: Handler
    init {
        handler = Handler()
        LayoutInflater.from(context).inflate(R.layout.layout_full_screen_voice_view,this,true)
        voiceObserver = StateObserver { state, stateText ->
            if(parent == null) return@StateObserver
            if(parent.parent == null) return@StateObserver
            val parent = parent.parent as ViewGroup
            val playerView = parent.findViewById<MovieVideoPlayer>(R.id.v_movie_view)
            if(playerView.playScene != 1){
                return@StateObserver
            }
            // The state and the listener calls are handled on the main thread, whichever thread
            // delivered the change.
            GlobalScope.launch(Dispatchers.Main) {
                LogUtil.logInfo("FullScreenVoiceView","FullScreenVoiceView====state="+state+"  stateText="+stateText)
                this@FullScreenVoiceView.state = state
                this@FullScreenVoiceView.stateText = stateText
                if(VoiceTalkHelper.getInstance().talking){
                    if(state == 4){
                        voiceStateListener?.onVoiceStateChanged("已连接，请说话，对方将实时可听见",state)
                        // Each state-4 event posts another delayed run; a later state-1 event
                        // removes all of them.
                        handler.postDelayed(runnable,3000)
                    }else if(state == 2){
                        voiceStateListener?.onVoiceStateChanged(stateText,state)
                    }
                }else{
                    if(state == 1){
                        // Cancels the delayed re-send so text from an earlier state 4 does not
                        // arrive after talking stopped.
                        handler.removeCallbacks(runnable)
                        voiceStateListener?.onVoiceStateChanged(stateText,state)
                    }
                }
            }
        }
        // Registration happens at construction and again on each attach; removal happens on detach.
        VoiceTalkHelper.getInstance().addObserver(voiceObserver)
        descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
    }

    /**
     * Last state the observer stored; runnable checks it when it fires, so the delayed send
     * happens only if no other state has arrived since.
     */
    private var state = 1

    private var stateText = ""
    fun setVoiceState(state:Int){

    }

    /**
     * Scales the icon 0.9 → 1.0 → 1.1 → 1.0 on both axes together over 500 ms, once per press.
     */
    fun startVoiceAnimation() {
        val animatorX = ObjectAnimator.ofFloat(iv_voice, "ScaleX",
            0.9f, 1.0f, 1.1f, 1.0f).setDuration(500)
        val animatorY = ObjectAnimator.ofFloat(iv_voice, "ScaleY",
            0.9f, 1.0f, 1.1f, 1.0f).setDuration(500)
        val animation = AnimatorSet()
        animation.play(animatorX).with(animatorY)
        animation.start()
    }

    /**
     * Forwards to setVoiceState only while the view is visible; a hidden or gone view drops the
     * update.
     */
    fun updateVoiceState(state:Int){
        if (visibility == View.VISIBLE) {
            setVoiceState(state)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Removing first undoes the registration made in init or on an earlier attach, so the add
        // that follows leaves one registration instead of stacking another.
        VoiceTalkHelper.getInstance().deleteObserver(voiceObserver)
        VoiceTalkHelper.getInstance().addObserver(voiceObserver)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        VoiceTalkHelper.getInstance().deleteObserver(voiceObserver)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Stops ancestors from intercepting, and returning true routes every event to
        // onTouchEvent, so a press-and-hold cannot be taken over partway through.
        parent.requestDisallowInterceptTouchEvent(true)
        return true
    }
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when(event?.action){
            MotionEvent.ACTION_DOWN->{
                iv_voice.setImageResource(R.drawable.kdy_dj_nor_icon)
                startVoiceAnimation()
                VoiceTalkHelper.getInstance().onTalkingChanged(true)
            }
            MotionEvent.ACTION_UP,MotionEvent.ACTION_CANCEL->{
                iv_voice.setImageResource(R.drawable.kdy_dj_sel_icon)
                VoiceTalkHelper.getInstance().onTalkingChanged(false)
            }
        }
        // Consuming every event, DOWN included, keeps the whole press delivered here, so the
        // matching UP or CANCEL always reports talking as stopped.
        return true
    }

    fun setVoiceStateListener(mVoiceStateListener: VoiceStateListener) {
        voiceStateListener = mVoiceStateListener
    }

    interface VoiceStateListener {
        fun onVoiceStateChanged(stateText:String,state: Int)
        
    }

    val runnable = object :Runnable{
        override fun run() {
            if(state == 4) {
                voiceStateListener?.onVoiceStateChanged(stateText, state)
            }
        }
    }
}
