/*
 * Shows an invitation to a puzzle game and lets the user accept it or close it. Accepting
 * dismisses the dialog and opens the game web page in WebPuzzleActivity. It then sets the user's
 * own puzzle stage to started and sends puzzling command 6. Closing sets the stage to quit and
 * sends command 2. The dialog shows the partner's remark, or their nickname when there is no
 * remark. onStart sizes the window and makes the dialog non-cancelable, so it can only be left
 * through these two buttons.
 */
package com.lansavik.belroto.view.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import app.dialog2.BaseDialog
import app.pay.ChatMessageHelper
import app.pay.PuzzleStatusStore
import com.lansavik.belroto.CloserApp
import com.lansavik.belroto.R
import com.lansavik.belroto.util.H5UrlParamUtil
import com.lansavik.belroto.util.UserSession
import com.lansavik.belroto.util.ViewHelper
import com.lansavik.belroto.web.WebPuzzleActivity
import kotlin.math.roundToInt

class PuzzleInviteDialog(private val ctx: Context) : BaseDialog(ctx) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_puzzle_invite)

        ViewHelper.setSingleClickListener(findViewById<TextView>(R.id.tv_accept_invite)) {
            dismiss()
            // 进入h5
            var game = CloserApp.getUrlMapString("puzzling")
            // Only the fallback URL has its placeholders filled by replaceCommonParams; a URL from
            // the URL map is passed to the activity unchanged.
            if (game.isNullOrEmpty()) {
                // Fallback page when no game url is configured
                game = "https://game-host.example/h5Game/puzzle?userid=[UID]&pairid=[PID]&token=[TOKEN]&av=[AV]&ov=[OV]&client=[CLIENT]&fullscreen=true&naviViewHidden=true&isBounces=false"
                game = H5UrlParamUtil.replaceCommonParams(game)
            }

            WebPuzzleActivity.start(ctx, game)

            // The stage is set and the command is sent after the activity start is requested, on
            // both paths in the same order: status first, then command.
            PuzzleStatusStore.instance.setSelfStatus(PuzzleStatusStore.PuzzleStage.PUZZLE_START)
            ChatMessageHelper.instance.sendPuzzlingCommand(6)
        }

        ViewHelper.setSingleClickListener(findViewById<ImageView>(R.id.iv_dialog_close)) {
            dismiss()
            PuzzleStatusStore.instance.setSelfStatus(PuzzleStatusStore.PuzzleStage.PUZZLE_QUITE)
            ChatMessageHelper.instance.sendPuzzlingCommand(2)
        }
        val user = UserSession
        // A null mainBean also counts as an empty remark, so the nickname branch runs, and the
        // name may then be set to null.
        if (user.mainBean?.talkRemarkOther.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tv_name).text = user.mainBean?.nickNameOther
        } else {
            findViewById<TextView>(R.id.tv_name).text = user.mainBean?.talkRemarkOther
        }
    }

    override fun onStart() {
        super.onStart()
        val dialogWindow = window
        if (dialogWindow != null) {
            val layoutParams = dialogWindow.attributes
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = windowManager.defaultDisplay
            // The width is 84.8% of the display width, rounded: a 1080 px display gives 915.84,
            // which rounds to 916 px.
            layoutParams.width = (display.width * 0.848f).roundToInt()
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.gravity = Gravity.CENTER
            layoutParams.dimAmount = 0.6f
            // Back presses and taps outside the dialog no longer dismiss it, so exiting always
            // goes through a click handler that updates the stage and sends a command.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
    }

    companion object
}
