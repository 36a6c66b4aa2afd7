/*
 * Play-button handler: reveals the fragment's video view, stops background music, then gives the
 * video view the proxied path.
 */
package com.lansavik.belroto.album.ui.fragment

import android.view.View
import com.lansavik.belroto.util.visible

class VideoPlayClickListener(private val url: String?, private val fragment: PreviewItemFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.videoView?.visible()
        fragment.controlMusicService(false)
        fragment.videoView?.setVideoPath(url)
    }

}
