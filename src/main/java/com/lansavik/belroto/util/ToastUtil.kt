/*
 * Shows the app's single short-lived custom toast, either a gold-change toast or a text toast, and
 * can be called from any thread. Each call launches on the main dispatcher and drops empty input.
 * It then removes the pending auto-cancel, cancels the toast now showing and shows a new one only
 * while the top Activity in ActivityStack is alive. currentToast, mainHandler and cancelRunnable
 * are shared by both paths: every shown toast gets cancelRunnable posted for 2000 ms, and removing
 * that callback before replacing the toast keeps an older timer from cutting the new one short.
 */
package com.lansavik.belroto.util

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.widget.Toast
import androidx.annotation.StringRes
import com.lansavik.belroto.CloserApp
import com.lansavik.belroto.view.GoldChangeToast
import com.lansavik.belroto.view.WhiteToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object ToastUtil {

    /**
     * Set up on first use. CloserApp.getContext() must already be set, or the !! throws.
     */
    private val appContext: Context = CloserApp.getContext()!!
    /**
     * Runs on the main looper, so cancelRunnable runs on the same thread as the launched
     * coroutines that set currentToast.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    private var currentToast: Toast? = null
    /**
     * Posted 2000 ms after each show; the !! relies on removeCallbacks always running before
     * currentToast is set to null.
     */
    private val cancelRunnable = object : Runnable {
        override fun run() {
            currentToast!!.cancel()
        }
    }

    /**
     * An empty type shows nothing and leaves the current toast on screen, because the check comes
     * before the cancel; achievementValue is passed on as given, null included.
     */
    fun showGoldChangeToast(
        type: String,
        heart: Int,
        gold: Int,
        achievementValue: Int? = 0
    ) {
        GlobalScope.launch(Dispatchers.Main) {
            try {
                if (TextUtils.isEmpty(type)) {
                    return@launch
                }
                mainHandler.removeCallbacks(cancelRunnable)
                if (currentToast != null) {
                    currentToast?.cancel()
                    currentToast = null
                }
                // The toast is built from appContext, and the top Activity only decides whether
                // anything is shown; when none is alive, the old toast has already been cancelled.
                val topActivity = ActivityStack.getTopActivity() ?: return@launch
                if (topActivity.isFinishing) {
                    return@launch
                }
                if (topActivity.isDestroyed) {
                    return@launch
                }
                currentToast =
                    GoldChangeToast(appContext).showChange(type, heart, gold, achievementValue)
                // Placed 400 px above the bottom edge.
                currentToast!!.setGravity(Gravity.BOTTOM, 0, 400)
                mainHandler.postDelayed(cancelRunnable, 2000L)
                currentToast!!.show()
            } catch (error: Exception) {
                error.printStackTrace()
            }
        }
    }

    /**
     * Resolves the resource through appContext, then shows it like showToast(text).
     */
    fun showToastRes(@StringRes textRes: Int) {
        showToast(appContext.getText(textRes).toString())
    }

    /**
     * Kotlin calls that pass only text resolve to this overload rather than the defaulted one
     * below; it forwards the same bottom gravity and 400 offset.
     */
    fun showToast(text: String) {
        showToast(text, Gravity.BOTTOM, 400)
    }

    /**
     * gravity and yOffset go to setGravity with an x offset of 0; empty text returns before the
     * current toast is cancelled.
     */
    fun showToast(text: String, gravity: Int = Gravity.BOTTOM, yOffset: Int = 400) {
        GlobalScope.launch(Dispatchers.Main) {
            try {
                if (TextUtils.isEmpty(text)) {
                    return@launch
                }
                mainHandler.removeCallbacks(cancelRunnable)
                if (currentToast != null) {
                    currentToast?.cancel()
                    currentToast = null
                }
                val topActivity = ActivityStack.getTopActivity() ?: return@launch
                if (topActivity.isFinishing) {
                    return@launch
                }
                if (topActivity.isDestroyed) {
                    return@launch
                }
                currentToast = WhiteToast(appContext)
                    .setToastText(text)
                currentToast!!.setGravity(gravity, 0, yOffset)
                mainHandler.postDelayed(cancelRunnable, 2000L)
                // From API 26 on, the toast is shown directly on the main thread.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    currentToast!!.show()
                } else {
                    // Older versions show the toast from a worker thread; the toast was built here on
                    // the main thread, whose looper runs its show and hide
                    withContext(Dispatchers.IO) {
                        currentToast!!.show()
                    }
                }
            } catch (error: Exception) {
                error.printStackTrace()
            }
        }
    }
}
