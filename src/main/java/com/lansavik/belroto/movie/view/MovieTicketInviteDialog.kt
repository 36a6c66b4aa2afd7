/*
 * A dialog inviting the user to a movie chat with the other user held in AppSettings.mainBean,
 * whose nickname it shows. Accept and close each log an analytics event with their action and
 * dismiss; accept then opens MovieChatActivity unless the host activity is finishing or destroyed.
 * onStart sizes and centers the window and turns off cancelling by back press or outside touch, so
 * the two buttons are the ways to close it.
 */
package com.lansavik.belroto.movie.view

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.lansavik.belroto.R
import com.lansavik.belroto.activity.movie.MovieChatActivity
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.DimenUtil
import app.dialog2.BaseDialog
import kotlin.math.roundToInt

class MovieTicketInviteDialog(private val ctx: Context) : BaseDialog(ctx) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_movie_ticket_invite)
        findViewById<TextView>(R.id.tv_accept).setOnClickListener {
            Analytics.trackEvent("Movie.InvitePopup.CK","action","confirm")
            dismiss()
            // ctx must be a BaseActivity or this cast throws; the check runs after dismiss, so the
            // dialog closes either way.
            if ((ctx as BaseActivity).isDestroyed || ctx.isFinishing) {
                return@setOnClickListener
            }
            MovieChatActivity.start(
                ctx as Activity,
                AppSettings.mainBean?.userIdOther,
                1)
        }
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            Analytics.trackEvent("Movie.InvitePopup.CK","action","cancel")
            dismiss()
        }
        findViewById<TextView>(R.id.tv_name).setText(AppSettings.mainBean?.nickNameOther)
    }

    override fun onStart() {
        super.onStart()
        val window: Window? = this@MovieTicketInviteDialog.window
        if (window != null) {
            val wl: WindowManager.LayoutParams = window.attributes
            // Narrow screens get a fixed 267 dp width wrapping content; otherwise the width is
            // 84.8% of the display, e.g. 1080 px gives 915.84, rounded to 916 px, with full
            // height.
            if (AppUtil.isNarrowScreen(context)) {
                wl.width = DimenUtil.dpToPxInt(267)
                wl.height = WindowManager.LayoutParams.WRAP_CONTENT
            } else {
                val wm: WindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val display = wm.getDefaultDisplay()
                val width = display.getWidth()
                wl.width = (width * 0.848f).roundToInt()
                wl.height = WindowManager.LayoutParams.MATCH_PARENT
            }

            wl.gravity = Gravity.CENTER
            wl.dimAmount = 0.6f
            // These are applied only when the dialog has a window.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
    }
}
