/*
 * Shows a web page that can pause the app's background music while open, optionally swap the root
 * background, and turn setBarColor calls into a share of type 4. Extras read in onCreate set
 * closeBgMusic, which reload later checks to stop the page's own music and restart the app's. When
 * the type 4 share succeeds, a five second timer refreshes home data, posts a ShareLovePlanEvent
 * and closes the page.
 */
package com.lansavik.belroto.web

import rx.Observable
import android.content.Intent
import android.os.Bundle
import com.lansavik.belroto.R
import com.lansavik.belroto.service.BackgroundMusicService
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.ShareHelper
import com.lansavik.belroto.util.UserSession
import com.solnevik.core.widget.InsetLinearLayout
import app.event.EventSubscriberEta
import event.ShareLovePlanEvent
import app.mainpage.HomeViewModel
import java.util.concurrent.TimeUnit
import rx.functions.Action1

class WebNormalActivity : WebActivity() {
    /**
     * Set once from the intent extra in onCreate; reload does nothing while it is false.
     */
    private var closeBgMusic = false

    override fun reload() {
        if (closeBgMusic) {
            // Asks the page to stop its own music before the app's music service is started again.
            webFragment.webComponent.evaluateJavascript("closeMusic()", null)
            // Restart the background music that was stopped when this page opened
            if (AppUtil.canShowMatch() && UserSession.isBgMusicSelected) {
                // Any exception from startService is dropped so reload still returns normally.
                runCatching {
                    startService(Intent(this, BackgroundMusicService::class.java))
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_web_normal
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        closeBgMusic = intent.getBooleanExtra(CLOSE_BG_MUSIC_EXTRA, false)
        // Music stops only when the extra is set and the user has background music selected; the
        // restart in reload also needs canShowMatch.
        if (closeBgMusic && UserSession.isBgMusicSelected) {
            runCatching {
                stopService(Intent(this, BackgroundMusicService::class.java))
            }
        }
        // Defaults to true, so only an explicit false replaces the root layout's background with
        // the drawable.
        val showBg = intent.getBooleanExtra(SHOW_BG_EXTRA, true)
        if (!showBg) {
            findViewById<InsetLinearLayout>(R.id.layout_root).setBackgroundResource(R.drawable.grzx_bg_img)
        }

    }

    override fun setBarColor(color: String?) {
        super.setBarColor(color)
        // The color string from the page is shared as content with type 4, the same type
        // shareSuccess waits for.
        ShareHelper.shareWithPermission(c = this, content = color, type = 4)
    }

    override fun shareSuccess(event: EventSubscriberEta?) {
        super.shareSuccess(event)
        // After a share of type 4, wait five seconds, notify and close the page
        if (event != null && event.type == 4) {
            Observable.timer(5000L, TimeUnit.MILLISECONDS).subscribe(object : Action1<Long?> {
                override fun call(t: Long?) {
                    HomeViewModel.instance.refreshHomeData()
                    ShareLovePlanEvent().post()
                    finish()
                }
            }, THROWABLE_REFERENCE)
        }
    }

    companion object {
        const val SHOW_BG_EXTRA = "show_bg"
        const val CLOSE_BG_MUSIC_EXTRA = "close_bg_music"
        /**
         * Receives errors from the timer in shareSuccess; its call does nothing with them.
         */
        object THROWABLE_REFERENCE : Action1<Throwable> {
            override fun call(t: Throwable?) {

            }
        }
    }

}
