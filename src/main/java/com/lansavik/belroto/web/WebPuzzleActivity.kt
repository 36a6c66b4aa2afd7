package com.lansavik.belroto.web

import android.content.Context
import android.content.Intent
import tracker.EventTracker
import tracker.TaskTracker

class WebPuzzleActivity : WebCommonActivity() {

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
        // onStop also runs when the app goes to the background, so the quit event and task update
        // fire on every stop, not only on leaving the puzzle.
        EventTracker.getInstance().track(EventTracker.Event.PUZZLE_QUITE)
        TaskTracker.getInstance().updateTask(2)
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
