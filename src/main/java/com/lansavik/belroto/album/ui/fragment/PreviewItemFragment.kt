/*
 * Shows one album item taken from the fragment's argument bundle, either as an image or as a
 * video. Images are shown in one of two views. A pinch-zoom PhotoView is used for normal sizes. A
 * LargeImageView is used when the picture, scaled to screen width, would be at least 1.5 screen
 * heights tall. Videos get a cached proxy URL, a play button wired to VideoPlayClickListener, and
 * a cover image. Lifecycle and visibility callbacks are forwarded to the video view, and the
 * background music service is stopped or restarted around playback. Image taps are reported to the
 * host through ControllerListener.
 */
package com.lansavik.belroto.album.ui.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.danikula.videocache.HttpProxyCacheServer

import com.github.chrisbanes.photoview.PhotoView
import com.lansavik.belroto.R
import com.lansavik.belroto.bean.AlbumPhotoListBean
import com.lansavik.belroto.service.BackgroundMusicService
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.loadImage
import com.lansavik.belroto.util.gone
import com.lansavik.belroto.util.visible
import com.shizhefei.view.largeimage.LargeImageView
import com.zhihu.matisse.mediaplayer.VideoView
import listener.ControllerListener

class PreviewItemFragment : Fragment() {
    /**
     * Assigned only in onViewCreated when the arguments hold ARG_ITEM, so reading it earlier or
     * without that key throws.
     */
    private lateinit var data: AlbumPhotoListBean
    /**
     * Internal so VideoPlayClickListener can show it and start playback; stays null until
     * onViewCreated.
     */
    internal var videoView: VideoView? = null
    /**
     * Set only when the host context implements ControllerListener; otherwise image taps do
     * nothing. It is cleared in onDetach.
     */
    private var listener: ControllerListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ControllerListener) {
            listener = context
        }
    }

    /**
     * Created lazily, only for video items, and reused if the view is recreated; shut down and
     * dropped in onDestroy.
     */
    private var proxyCacheServer: HttpProxyCacheServer? = null

    companion object {
        const val ARG_ITEM = "args_item"

        /**
         * The item travels as a Parcelable in the arguments, so a fragment recreated by the
         * framework still finds it under ARG_ITEM.
         */
        fun newInstance(item: AlbumPhotoListBean): PreviewItemFragment {

            return PreviewItemFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_ITEM, item)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_album_previre_layout, container, false)

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        proxyCacheServer?.shutdown()
        proxyCacheServer = null
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * Page visibility is forwarded so the video view can react when this page is swiped on or off
     * screen.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        videoView?.setUserVisibleHint(isVisibleToUser)
    }

    override fun onPause() {
        super.onPause()
        videoView?.setUserVisibleHint(false)
    }

    override fun onResume() {
        super.onResume()
        videoView?.setUserVisibleHint(true)
    }

    /**
     * Leaving the screen asks for the background music again, subject to the check in
     * controlMusicService.
     */
    override fun onStop() {
        super.onStop()
        videoView?.setUserVisibleHint(false)
        controlMusicService(true)
    }

    /**
     * Does nothing once the fragment is detached. Starting the service happens only when
     * AppUtil.canShowMatch() is true, and any failure to start it is printed rather than thrown.
     * Stopping is unconditional.
     */
    internal fun controlMusicService(play: Boolean) {
        if (!isAdded) return
        if (play) {
            if (AppUtil.canShowMatch()) {
                try {
                    Intent(
                        activity,
                        BackgroundMusicService::class.java
                    ).apply { activity?.startService(this) }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            Intent(activity, BackgroundMusicService::class.java).apply { activity?.stopService(this) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        videoView = view.findViewById(R.id.album_preview_videoview)
        videoView?.setPlayButton(view.findViewById(R.id.video_play_button))
        videoView?.setThumbView(view.findViewById(R.id.image_view))
        arguments?.let {
            if (it.containsKey(ARG_ITEM)) {
                data = it.getParcelable(ARG_ITEM)!!
                // Any file_type other than 2 is handled as an image.
                if (data.file_type != 2) {
                    val imageView = view.findViewById<ImageView>(R.id.video_play_button)
                    imageView.gone()
                    videoView?.gone()
                    // This is the image height after scaling to screen width. For example, a
                    // 1000×5000 image on a 1080-wide screen gives 5000 × 1.08 = 5400, which is
                    // above 1.5 × 2340 = 3510, so the large view is used. A zero width gives
                    // infinity and also takes the large path.
                    val aspectRadio =
                        (data.height.toFloat() * (AppUtil.getScreenWidth(requireContext()) / data.width.toFloat()))
                    if (aspectRadio >= AppUtil.getScreenHeight(requireContext()) * 1.5f) {
                        val imageViewLarge =
                            view.findViewById<LargeImageView>(R.id.image_view_large)
                        imageViewLarge.visible()
                        val imageViewNormal =
                            view.findViewById<PhotoView>(R.id.image_view)
                        imageViewNormal.gone()
                        // Only the file is downloaded here; PreviewImageTarget hands it to the
                        // large view and hides the progress bar.
                        Glide.with(requireContext())
                            .downloadOnly()
                            .load(data.link)
                            .into(PreviewImageTarget(imageViewLarge, this))
                    } else {
                        val imageViewLarge =
                            view.findViewById<LargeImageView>(R.id.image_view_large)
                        imageViewLarge.gone()
                        val imageViewNormal =
                            view.findViewById<PhotoView>(R.id.image_view)
                        imageViewNormal.visible()
                        // The success callback looks up the progress bar from the fragment's
                        // current view, so a destroyed view just skips hiding it.
                        view.findViewById<PhotoView>(R.id.image_view)
                            .loadImage(data.link, success = {
                                val handler = this@PreviewItemFragment.view?.findViewById<ProgressBar>(R.id.progress_preview_img)
                                handler?.gone()
                            })
                    }

                } else {
                    if (proxyCacheServer == null) {
                        proxyCacheServer = HttpProxyCacheServer(requireContext())
                    }

                    val url =
                        proxyCacheServer?.getProxyUrl(data.link)
                    val imageView =
                        view.findViewById<ImageView>(R.id.video_play_button)
                    imageView.visible()
                    // Playback waits for a tap; the listener receives the proxy URL, which caches
                    // the stream as it plays.
                    imageView.setOnClickListener(VideoPlayClickListener(url, this))
                    val frameLayout = view.findViewById<FrameLayout>(R.id.fl_video_play)
                    // Taps anywhere on the video frame show or hide the player controls.
                    frameLayout.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            videoView?.toggleControls()
                        }
                    })
                    val imageViewNormal =
                        view.findViewById<PhotoView>(R.id.image_view)
                    // The cover goes into the same PhotoView that was registered as the video
                    // view's thumbnail.
                    imageViewNormal.loadImage(data.file_cover, success = {
                        val handler =
                            this@PreviewItemFragment.view?.findViewById<ProgressBar>(R.id.progress_preview_img)
                        handler?.gone()
                    })
                }
            }
        }


        // Both image views report taps to the host whatever the item type.
        view.findViewById<PhotoView>(R.id.image_view).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                listener?.onClick()
            }

        })
        view.findViewById<LargeImageView>(R.id.image_view_large)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    listener?.onClick()
                }

            })
    }

    /**
     * Returns the PhotoView's current zoom while it is visible. Returns a fixed 1.02f when the
     * large view is in use or the fragment has no view.
     */
    fun getScale(): Float {
        val mImageView = view?.findViewById<PhotoView>(R.id.image_view)
        return if (mImageView?.isVisible == true) {
            mImageView.scale
        } else 1.02f

    }
}
