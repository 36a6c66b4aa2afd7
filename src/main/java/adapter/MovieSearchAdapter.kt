/*
 * Shows a list of MovieHistoryBean rows and fills in missing covers and durations by silently
 * playing each video through one shared IjkMediaPlayer onto a surface the host supplies. When
 * rendering starts, the frame is read from the host's TextureView, saved as a WEBP cache file, and
 * written back into the bean together with the duration, so later binds load the cover with Glide.
 * Extraction jobs run one at a time: the playing flag and pendingQueue hold later jobs until
 * onPlaybackFinished or the error listener starts the next one. The host must call
 * setSurfaceTexture and setTextureView before binding rows without a cover, and must call setData
 * to supply rows.
 */
package adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.media.AudioManager
import android.media.MediaMetadataRetriever
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.lansavik.belroto.R
import com.lansavik.belroto.bean.MovieHistoryBean
import com.lansavik.belroto.util.FileUtil
import com.lansavik.belroto.util.launchIO
import com.lansavik.belroto.util.gone
import com.lansavik.belroto.util.visible
import com.lansavik.belroto.view.anniversary.NiceImageView

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import tv.danmaku.ijk.media.player.IMediaPlayer
import tv.danmaku.ijk.media.player.IjkMediaPlayer

import java.io.File
import java.lang.ref.SoftReference
import java.util.concurrent.ArrayBlockingQueue

class MovieSearchAdapter : RecyclerView.Adapter<MovieSearchAdapter.MovieViewHolder>() {

    /**
     * Stays null until setData; getItemCount reports 0 while it is null.
     */
    private var data: List<MovieHistoryBean>? = null
    /**
     * The no-argument Handler binds to the looper of the thread that creates the adapter, so the
     * delayed prepareCallback runs on that thread.
     */
    private val handler = Handler()
    /**
     * Supplied by the host; each playVideo wraps it in a new Surface for the player.
     */
    private var surfaceTexture: SurfaceTexture? = null
    /**
     * The cover frame is read back from this view; if it is unset the bitmap is null, so no cover
     * is saved, but the duration is still recorded.
     */
    private var textureView: TextureView? = null
    /**
     * Kept so the previous Surface can be released after the player has switched to the new one.
     */
    private var surface: Surface? = null

    /**
     * Created on the first playVideo and then reused; it is stopped and reset between videos.
     */
    private var player: IjkMediaPlayer? = null
    /**
     * Duration in milliseconds of the current video, as the player reports it when rendering
     * starts.
     */
    private var duration: Long = 0L
    /**
     * True while an extraction job owns the player; a new job is queued instead of started while
     * it is set.
     */
    private var playing: Boolean = false
    // Thumbnails are extracted one video at a time; jobs started while the player is busy wait here
    private val pendingQueue = ArrayBlockingQueue<Job>(10)

    private var cachedData: List<MovieHistoryBean>? = null
    private var clickListener: ItemClickListener? = null
    /**
     * Notified each time a bound row's video turns out to be shorter than 31000 ms.
     */
    private var adAlarmListener: AdAlarmListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MovieViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_movie_list_layout, null, false)
        return MovieViewHolder(view)
    }

    override fun onBindViewHolder(holder: MovieViewHolder, position: Int) {
        // The non-null assertion holds because RecyclerView binds only when getItemCount is above
        // 0, which needs data to be set.
        holder.bindData(position, data!![position])
    }

    /**
     * Builds a lazy job that plays the video, captures a frame and the duration, and updates the
     * bean and the row's views. Soft references let the row's views be collected while the job
     * waits. Every exit path calls onPlaybackFinished so the queue keeps moving.
     */
    private fun loadThumbAndTimeWithTask(coverContainer: SoftReference<ImageView>, durationContainer: SoftReference<TextView>, alarmContainer: SoftReference<TextView>, data: MovieHistoryBean) {
        val loadJob = GlobalScope.launch(start = CoroutineStart.LAZY) { launchIO {
            if (coverContainer.get() != null) {
                // The cover view's context must be an Activity, or this cast throws.
                if (!(coverContainer.get()!!.context as Activity).isFinishing) {
                    playing = true
                    playVideo(data.playUrl) { duration ->
                        player?.stop()
                        player?.reset()
                        // If any view reference was cleared, nothing is written to the bean.
                        if (coverContainer.get() == null || durationContainer.get() == null || alarmContainer.get() == null) {
                            onPlaybackFinished()
                            return@playVideo
                        }
                        // Grab the currently rendered frame as the cover image
                        val bitmap = textureView?.bitmap
                        // The file is written in a separate launch, so data.cover may be set after
                        // this callback returns; the row shows the in-memory bitmap instead.
                        GlobalScope.launchIO {
                            if (bitmap != null) {
                                val md5Path = FileUtil.md5Path(data.playUrl)
                                FileUtil.saveBitmapWithFormat(coverContainer.get()!!.context.cacheDir, md5Path, bitmap, Bitmap.CompressFormat.WEBP, 100)
                                data.cover = File(coverContainer.get()!!.context.cacheDir, md5Path).absolutePath
                            }
                        }
                        // Stored as a string in milliseconds; formatTime and the 31000 check parse
                        // it back with toInt.
                        data.duration = duration.toString()

                        if ((coverContainer.get()!!.context as Activity).isFinishing) {
                            onPlaybackFinished()
                            return@playVideo
                        }

                        // The view may have been recycled for another item meanwhile
                        if (coverContainer.get()!!.tag == data.playUrl) {
                            coverContainer.get()!!.setImageBitmap(bitmap)

                            if (!TextUtils.isEmpty(data.duration)) {
                                durationContainer.get()!!.text = formatTime(data.duration.toInt())
                            }

                            // For example, 30500 shows the alarm and notifies the listener, while
                            // 31000 hides it.
                            if (data.duration.toInt() < 31000) {
                                alarmContainer.get()!!.visible()
                                adAlarmListener?.onAlarm()
                            } else {
                                alarmContainer.get()!!.gone()
                            }
                        }
                        onPlaybackFinished()
                    }
                } else onPlaybackFinished()
            } else onPlaybackFinished()
        } }
        // The first job starts at once; any job created while another runs is queued.
        if (!playing) {
            playing = true
            loadJob.start()
        } else {
            // offer does not block. With 10 jobs already waiting it returns false, so this job is
            // never started and the row keeps the default cover until it is bound again.
            pendingQueue.offer(loadJob)
        }
    }

    /**
     * Configures the shared player, points it at url, and prepares it asynchronously.
     * prepareCallback gets the duration 500 ms after the first video frame renders. On error, the
     * callback is never invoked and the next queued job is started directly.
     */
    private fun playVideo(url: String, prepareCallback: (milliseconds: Long) -> Unit) {
        if (player == null) {
            player = IjkMediaPlayer()
            player?.setAudioStreamType(AudioManager.STREAM_MUSIC)
            player?.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1)
            player?.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 1)
            player?.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", 1)
            player?.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "reconnect", 1)
            player?.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "dns_cache_clear", 1)
        }
        // Muted, so extraction makes no sound.
        player?.setVolume(0f, 0f)
        player?.setOnPreparedListener(object : IMediaPlayer.OnPreparedListener {
            override fun onPrepared(iMediaPlayer: IMediaPlayer?) {
                player?.start()
            }
        })
        player?.setOnInfoListener(object : IMediaPlayer.OnInfoListener {
            override fun onInfo(iMediaPlayer: IMediaPlayer?, what: Int, extra: Int): Boolean {
                // Only the rendering-start event triggers the callback; other info codes are
                // ignored.
                if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    duration = player!!.duration
                    handler.postDelayed({
                        prepareCallback.invoke(duration)
                    }, 500)
                }
                // Returning false marks the event as unhandled.
                return false
            }
        })
        player?.setOnErrorListener(object : IMediaPlayer.OnErrorListener {
            override fun onError(iMediaPlayer: IMediaPlayer?, what: Int, extra: Int): Boolean {
                // Stops and resets the player and frees it, like onPlaybackFinished; returning
                // true tells the player the error was handled.
                player?.stop()
                player?.reset()
                playing = false
                if (pendingQueue.isNotEmpty()) {
                    val job = pendingQueue.poll()
                    job?.start()
                }
                return true
            }
        })
        player?.dataSource = url
        // The new Surface is attached before the old one is released, so the player never holds a
        // released surface.
        val oldSurface = surface
        surface = Surface(surfaceTexture)
        player?.setSurface(surface)
        oldSurface?.release()
        player?.prepareAsync()
    }

    /**
     * Returns a two-item list, the cover path and then the duration in milliseconds as a string.
     * If any step throws, it returns an empty path and "0". The path is filled in even when no
     * frame was extracted, so the file may not exist.
     */
    fun getVideoInfo(context: Context, filePath: String): ArrayList<String> {
        val timeList = ArrayList<String>()
        var coverPath = ""
        var duration = "0"
        val mmr = MediaMetadataRetriever()
        try {
            val headers = HashMap<String, String>()
            // Passes an empty header map with the path.
            mmr.setDataSource(filePath, headers)
            val frameAtTime = mmr.getFrameAtTime()
            val metaDuration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            if (metaDuration != null) {
                duration = metaDuration
            }
            val md5Path = FileUtil.md5Path(filePath)
            frameAtTime?.let {
                FileUtil.saveBitmapWithFormat(context.cacheDir, md5Path, it, Bitmap.CompressFormat.WEBP, 100)
            }
            coverPath = File(context.cacheDir, md5Path).absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // The retriever is released on every path, including after an exception.
            mmr.release()
        }
        timeList.add(coverPath)
        timeList.add(duration)
        return timeList
    }

    interface ItemClickListener {
        fun onItemClick(position: Int, movieBean: MovieHistoryBean)
    }

    interface AdAlarmListener {
        fun onAlarm()
    }

    fun setAdAlarmListener(adAlarmListener: AdAlarmListener) {
        this.adAlarmListener = adAlarmListener
    }

    fun setClickListener(clickListener: ItemClickListener) {
        this.clickListener = clickListener
    }

    fun setSurfaceTexture(surfaceTexture: SurfaceTexture?) {
        this.surfaceTexture = surfaceTexture
    }

    fun setTextureView(textureView: TextureView) {
        this.textureView = textureView
    }

    @SuppressLint("DefaultLocale")
    private fun formatTime(timeLength: Int): String {
        val totalSeconds = (timeLength + 200) / 1000
        val minute: Int = totalSeconds / 60
        val second: Int = totalSeconds % 60
        // Minutes pad to two digits, and to three from 100 minutes on; for example 6000000 ms
        // gives 100:00.
        return if (minute < 100) {
            java.lang.String.format("%02d:%02d", minute, second)
        } else {
            java.lang.String.format("%03d:%02d", minute, second)
        }
    }

    inner class MovieViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindData(position: Int, data: MovieHistoryBean) {
            val coverView: NiceImageView = itemView.findViewById(R.id.cover_movie_search_list)
            // The load job compares this tag with its playUrl to tell whether the view still shows
            // the same item.
            coverView.tag = data.playUrl
            // Rows whose URL starts with "blob:" show the second alarm and get a disabled play
            // button, and no extraction is attempted.
            when (data.playUrl.startsWith("blob:")) {
                true -> {
                    itemView.findViewById<TextView>(R.id.alarm2_movie_search_list).visible()
                    itemView.findViewById<TextView>(R.id.btn_movie_list_play).isEnabled = false
                    itemView.findViewById<TextView>(R.id.btn_movie_list_play).setBackgroundResource(R.drawable.bg_movie_list_play2)
                }
                false -> {
                    itemView.findViewById<TextView>(R.id.alarm2_movie_search_list).gone()
                    itemView.findViewById<TextView>(R.id.btn_movie_list_play).setBackgroundResource(R.drawable.bg_movie_list_play)
                    itemView.findViewById<TextView>(R.id.btn_movie_list_play).isEnabled = true
                    // An empty cover means no extraction has finished yet, so the default image
                    // shows while a job runs.
                    if (data.cover.isEmpty()) {
                        coverView.setImageResource(R.mipmap.bg_movie_default)
                        loadThumbAndTimeWithTask(SoftReference(coverView), SoftReference(itemView.findViewById(R.id.duration_movie_search_list)), SoftReference(itemView.findViewById(R.id.alarm_movie_search_list)), data)
                    } else {
                        Glide.with(itemView.context)
                            .load(data.cover)
                            .placeholder(R.mipmap.bg_movie_default)
                            .error(R.mipmap.bg_movie_default)
                            .into(coverView)
                    }
                }
            }

            // toInt throws if the stored duration is not an integer string.
            if (!TextUtils.isEmpty(data.duration)) {
                itemView.findViewById<TextView>(R.id.duration_movie_search_list).text = formatTime(data.duration.toInt())
            }
            itemView.findViewById<TextView>(R.id.title_movie_search_list).text = data.title

            itemView.findViewById<TextView>(R.id.btn_movie_list_play).setOnClickListener {
                // The position and bean are captured at bind time.
                clickListener?.onItemClick(position, data)
            }
        }
    }

    fun setData(data: List<MovieHistoryBean>) {
        this.data = data
        // Rebinds every row; rows still without a cover start new extraction jobs.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return if (data == null) 0 else data!!.size
    }

    /**
     * Clears the busy flag and starts the oldest queued job; that job sets playing again when it
     * runs.
     */
    private fun onPlaybackFinished() {
        playing = false
        if (pendingQueue.isNotEmpty()) {
            val job = pendingQueue.poll()
            job?.start()
        }
    }
}
