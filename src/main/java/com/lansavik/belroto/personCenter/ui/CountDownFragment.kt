/*
 * Counts down once a second to an offer's end time in one text view. initLogic passes the end time
 * from AppSettings.mainBean to setEndTime, which starts a java.util.Timer. Each tick moves to the
 * main thread and calls updateCountDownText, which formats the time with formatRemainingTime. On
 * expiry that method cancels the timer and writes text built from AppSettings.vipInfo. The binding
 * stays null until getBinding runs, and every write is null-safe, so earlier writes are dropped.
 */
package com.lansavik.belroto.personCenter.ui

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.binding.PersonCenterTextBinding
import com.lansavik.belroto.base.BaseFragmentVB
import com.lansavik.belroto.util.AppSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.HashMap
import java.util.Timer
import java.util.TimerTask

class CountDownFragment : BaseFragmentVB() {

    private var binding: PersonCenterTextBinding? = null
    private var viewCache: HashMap<Int, View?>? = null
    private var currentSeconds = 0L
    /**
     * -1 means no end time. formatRemainingTime then treats the countdown as expired but leaves
     * the text as it is.
     */
    private var endTime = -1L
    /**
     * Empty, so once time is up updateCountDownText returns early and the expiry text written by
     * the coroutine stays.
     */
    private var expiredText = ""
    private var timer: Timer? = null

    // Returns the time left until endTime as HH:MM:SS; once expired, stops the timer and shows the discount text
    @SuppressLint("SetTextI18n")
    fun formatRemainingTime(): String {
        // endTime is compared in whole seconds, so it must be in epoch seconds, not milliseconds.
        val now = System.currentTimeMillis() / 1000
        currentSeconds = now
        val end = endTime
        if (now >= end) {
            if (end != -1L) {
                // Runs in the activity's scope, not the fragment's. A missing vipInfo or a
                // member_discount of 0 shows 1 as the discount in the text.
                activity?.lifecycleScope?.launch(Dispatchers.Main) {
                    val vipInfoBean = AppSettings.vipInfo
                    if (vipInfoBean == null || vipInfoBean.member_discount == 0) {
                        binding?.countText?.text = "限时限量1折抢会员"
                    } else {
                        binding?.countText?.text = "限时限量${vipInfoBean.member_discount}折抢会员"
                    }
                }
            }
            // Setting timer to null after cancelling lets a later setEndTime create a new timer.
            timer?.cancel()
            timer = null
            return expiredText
        }
        val remain = end - now
        val builder = StringBuilder()
        // For example, remain 3725 gives hours 1, minutes 2 and seconds 5, so the result is
        // 01:02:05. Hours of 100 or more print all their digits.
        val hours = remain / 3600
        if (hours != 0L) {
            if (hours.toString().length <= 1) {
                builder.append("0")
            }
            builder.append(hours)
            builder.append(":")
        } else {
            builder.append("00:")
        }
        val hRem = remain - hours * 3600
        val minutes = hRem / 60
        if (minutes != 0L) {
            if (minutes.toString().length <= 1) {
                builder.append("0")
            }
            builder.append(minutes)
            builder.append(":")
        } else {
            builder.append("00")
            builder.append(":")
        }
        val seconds = hRem - minutes * 60
        if (seconds == 0L) {
            builder.append("00")
        } else if (seconds.toString().length <= 1) {
            builder.append("0")
            builder.append(seconds)
        } else {
            builder.append(seconds)
        }
        return builder.toString()
    }

    fun setEndTime(expireTime: Long) {
        endTime = expireTime
        currentSeconds = System.currentTimeMillis() / 1000
        if (endTime > currentSeconds) {
            // A timer is created only if none exists, so a second call just changes endTime for
            // the running one. The first tick comes one second after scheduling.
            if (timer == null) {
                timer = Timer()
                timer?.schedule(object : TimerTask() {
                    override fun run() {
                        // The Timer runs this on its own thread, so the view update is posted to
                        // the main thread.
                        lifecycleScope.launch(Dispatchers.Main) {
                            updateCountDownText()
                        }
                    }
                }, 1000, 1000)
            }
        } else {
            binding?.countText?.text = "限量1折"
        }
    }

    fun cancelTimer() {
        timer?.cancel()
        timer = null
    }

    @SuppressLint("SetTextI18n")
    private fun updateCountDownText() {
        val text = formatRemainingTime()
        if (text.isNullOrBlank()) return
        binding?.countText?.text = "限时1折 $text"
    }

    override fun onDestroy() {
        super.onDestroy()
        // With the binding cleared first, a tick that is still queued writes nothing.
        binding = null
        timer?.cancel()
        timer = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }

    override fun getCachedView(viewId: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        var view = viewCache!![viewId]
        if (view == null) {
            val rootView = this.view ?: return null
            view = rootView.findViewById(viewId)
            viewCache!![viewId] = view
        }
        return view
    }

    override fun getBinding(): ViewBinding {
        binding = PersonCenterTextBinding.inflate(layoutInflater)
        return binding!!
    }

    override fun initLogic() {
        binding?.countText?.setTextColor(Color.parseColor("#FF8FB8"))
        val mainBean = AppSettings.mainBean
        mainBean?.let {
            setEndTime(it.memberPopExpireTime)
        }
    }
}
