/*
 * Plays a remote tutorial video in a loop inside a transparent-background dialog until the user
 * taps the dismiss image.
 */
package com.lansavik.belroto.view.dialog

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import android.widget.VideoView
import com.lansavik.belroto.R
import app.dialog2.BaseDialog

class PlayCatTeachDialog(ctx: Context) : BaseDialog(ctx) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_cat_play_teach)

        val uri =
            Uri.parse("https://video.example/1623723148.mp4")
        findViewById<VideoView>(R.id.video_player).setVideoURI(uri)
        findViewById<VideoView>(R.id.video_player).start()
        // Restarting on completion makes the video loop indefinitely.
        findViewById<VideoView>(R.id.video_player).setOnCompletionListener {
            findViewById<VideoView>(R.id.video_player).start()
        }
        findViewById<ImageView>(R.id.tv_dismiss).setOnClickListener {
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        // A transparent window background leaves only the layout's own drawing visible.
        window?.setBackgroundDrawableResource(android.R.color.transparent)
    }
}
