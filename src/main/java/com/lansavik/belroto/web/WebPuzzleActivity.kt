package com.lansavik.belroto.web

import android.content.Context
import android.content.Intent
import app.pay.ChatMessageHelper
import app.pay.PuzzleShareCard
import app.pay.PuzzleStatusStore
import com.alibaba.fastjson.JSONObject

class WebPuzzleActivity : WebCommonActivity() {

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
        // onStop also runs when the app goes to the background, so the quit stage and the quit
        // command (type 2) to the partner go out only when the puzzle is finishing.
        if (isFinishing) {
            PuzzleStatusStore.instance.setSelfStatus(PuzzleStatusStore.PuzzleStage.PUZZLE_QUITE)
            ChatMessageHelper.instance.sendPuzzlingCommand(2)
        }
    }

    /** The game's sharePuzzleResult: the result card (avatar, image, nickName, steps, time) shared as a picture. */
    override fun playVideo(args: JSONObject?) {
        PuzzleShareCard.instance.buildShareCard(this, args ?: return)
    }

    companion object {
        fun start(context: Context, url: String) {
            val intent = Intent(context, WebPuzzleActivity::class.java)
            intent.putExtra("title", "")
            intent.putExtra("url", url)
            context.startActivity(intent)
        }
    }
}
