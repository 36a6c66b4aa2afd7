/*
 * Shows a list of played movies, each row with a thumbnail, title and play time, plus an edit mode
 * where rows are selected one by one or all at once; selection lives both in each bean's
 * isSelected flag and in selectedItems. Missing thumbnails and durations come from playing each
 * URL muted through one shared IjkMediaPlayer, copying the first rendered frame from the
 * TextureView into the cache directory and writing the bean to the database. Jobs run one at a
 * time: busy marks the player in use, taskQueue holds waiting jobs, and the player's listeners
 * start them in turn. setSurfaceTexture and setPlayer must come before any job.
 */
package adapter

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.media.MediaMetadataRetriever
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
import com.lansavik.belroto.util.RollTextUtil
import com.lansavik.belroto.util.launchIO
import com.lansavik.belroto.view.anniversary.NiceImageView

import app.message.DataBaseHelper

import com.lansavik.belroto.util.DateUtil

import java.io.File
import java.io.IOException
import java.lang.ref.SoftReference
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.ArrayBlockingQueue

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import tv.danmaku.ijk.media.player.IMediaPlayer
import tv.danmaku.ijk.media.player.IjkMediaPlayer

class MoviePlayHistoryAdapter : RecyclerView.Adapter<MoviePlayHistoryAdapter.HistoryViewHolder>() {
    /**
     * Wrapped in a new Surface for each playback, so it must be set before a thumbnail job starts.
     */
    private var surfaceTexture: SurfaceTexture? = null
    /**
     * Created on first use and reused for every URL; stop and reset return it to idle after each
     * frame or error.
     */
    private var player: IMediaPlayer? = null
    private var duration: Long = 0
    /**
     * Source of the captured frame, so it should display the same SurfaceTexture passed to
     * setSurfaceTexture.
     */
    private var textureView: TextureView? = null
    /**
     * Kept so the previous Surface can be released before the next playback wraps a new one.
     */
    private var surface: Surface? = null
    /**
     * True while a job holds the player; cleared by the info or error listener and set again when
     * the next job starts.
     */
    private var busy: Boolean = false
    /**
     * Holds at most ten waiting jobs; offer does not block, and a job offered while ten are
     * waiting is not added and never started.
     */
    private val taskQueue = ArrayBlockingQueue<Job>(10)

    fun setSurfaceTexture(texture: SurfaceTexture?) {
        surfaceTexture = texture
    }

    fun setPlayer(view: TextureView) {
        this.textureView = view
    }

    var editMode = false
    var allSelected = false
    var listener: OnItemClickListener? = null
    /**
     * Holds the same bean objects as items, so flipping isSelected on them changes what bind
     * shows.
     */
    val selectedItems: MutableList<MovieHistoryBean> = mutableListOf()
    private var items: List<MovieHistoryBean> = mutableListOf()

    fun setData(data: List<MovieHistoryBean>) {
        items = data
        notifyDataSetChanged()
    }

    fun toggleEditMode() {
        // Leaving edit mode clears every selection on both the beans and selectedItems, so
        // re-entering starts with nothing selected.
        editMode = !editMode
        if (!editMode) {
            allSelected = false
            selectedItems.forEach { it.isSelected = false }
            selectedItems.clear()
        }
        notifyDataSetChanged()
    }

    fun toggleSelectAll() {
        allSelected = !allSelected
        if (allSelected) {
            // Cleared first so beans already picked one by one are not added twice: with three
            // items and one chosen, the list ends with three entries, not four.
            selectedItems.clear()
            items.forEach { it.isSelected = true }
            selectedItems.addAll(items)
        } else {
            if (selectedItems.size > 0) {
                selectedItems.forEach { it.isSelected = false }
            }
            selectedItems.clear()
        }

        notifyDataSetChanged()
    }

    inner class HistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(position: Int, data: MovieHistoryBean) {
            // The URL tag lets a finished thumbnail job check that this view still shows the same
            // row before drawing into it.
            itemView.findViewById<NiceImageView>(R.id.img_movie_playlist).tag = data.playUrl
            // 处理编辑模式的UI显示
            if (editMode) {
                // allSelected forces the selected icon even on beans whose own flag is false.
                if (data.isSelected || allSelected) {
                    itemView.findViewById<ImageView>(R.id.btn_movie_his_select)
                        .setImageResource(R.mipmap.btn_movie_his_seleted)
                } else {
                    itemView.findViewById<ImageView>(R.id.btn_movie_his_select)
                        .setImageResource(R.mipmap.btn_movie_his_unselected)
                }
                RollTextUtil.setVisible(itemView.findViewById<ImageView>(R.id.btn_movie_his_select))
            } else {
                RollTextUtil.setGone(itemView.findViewById<ImageView>(R.id.btn_movie_his_select))
            }

            // 使用自定义图片视图显示缩略图
            val cover = data.cover
            // Without a stored cover, the row looks for the file a thumbnail job saves under the
            // URL's md5Path name in the cache directory.
            val thumbnail = if (cover.isNullOrEmpty()) {
                File(itemView.context.cacheDir, FileUtil.md5Path(data.playUrl)).absolutePath
            } else {
                cover
            }
            val thumbFile = File(thumbnail)

            // When the file does not exist yet, the default image stays until a job or a later
            // rebind supplies one.
            if (thumbFile.exists()) {
                Glide.with(itemView.context)
                    .load(thumbnail)
                    .placeholder(R.mipmap.bg_movie_default)
                    .error(R.mipmap.bg_movie_default)
                    .into(itemView.findViewById<NiceImageView>(R.id.img_movie_playlist))
            } else {
                itemView.findViewById<NiceImageView>(R.id.img_movie_playlist)
                    .setImageResource(R.mipmap.bg_movie_default);
            }


            itemView.findViewById<TextView>(R.id.tv_title_movie_playlist).text = data.title

            itemView.findViewById<TextView>(R.id.tv_time_movie_playlist).text = formatTimestamp(data.timeStamp)


            // Position is captured at bind time; both listeners are set again on every bind so
            // they follow the rebound row.
            itemView.findViewById<ImageView>(R.id.btn_movie_his_select).setOnClickListener {
                toggleSelection(position, data)
            }

            itemView.setOnClickListener {
                listener?.onItemClick(position, data)
            }
        }
    }

    fun toggleSelection(position: Int, data: MovieHistoryBean) {
        data.isSelected = !data.isSelected
        if (data.isSelected) {
            selectedItems.add(data)
        } else {
            // Deselecting one row clears allSelected so it no longer forces other rows to look
            // selected; only this row is redrawn.
            allSelected = false
            selectedItems.remove(data)
        }

        notifyItemChanged(position)
    }

    fun formatTimestamp(timeStamp: Long): String {
        val locale = Locale.getDefault()
        // Any zh language tag selects the Chinese patterns and Locale.CHINESE; every other
        // language uses the English patterns.
        val isChinese = locale.language.startsWith("zh")

        val date = Date(timeStamp)
        // Same day is checked before same year: a timestamp from 9:05 this morning uses the today
        // pattern in either language, an earlier day this year drops the year, and anything older
        // includes it.
        val pattern = when {
            DateUtil.isSameDay(timeStamp, System.currentTimeMillis()) -> "今天 HH:mm"
            isSameYear(timeStamp) -> if (isChinese) "M月d日 HH:mm" else "MMM dd HH:mm"
            else -> if (isChinese) "yyyy年M月d日 HH:mm" else "MMM dd yyyy HH:mm"
        }

        return if (isChinese) {
            SimpleDateFormat(pattern, Locale.CHINESE).format(date)
        } else {
            SimpleDateFormat(pattern, Locale.ENGLISH).format(date)
        }
    }

    fun isSameYear(inputTime: Long): Boolean {
        // Compares only the calendar year in the default time zone.
        val cal1 = Calendar.getInstance().apply { timeInMillis = inputTime }
        val cal2 = Calendar.getInstance()
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
    }


    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_movie_playhist_layout, null, false)
        return HistoryViewHolder(view)

    }


    override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
        // Reads by position from items, which setData replaces as a whole.
        holder.bind(position, items[position])
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, data: MovieHistoryBean)
    }


    /**
     * Starts an asynchronous, muted playback whose first frame and duration reach callback;
     * listeners are set anew on each call so they close over this job's callback.
     */
    private fun initPlayerInternal(url: String, callback: (Bitmap?, Long) -> Unit) {
        if (player == null) {
            player = IjkMediaPlayer()
        }

        // 设置静音（所有音量值设为0）
        player?.setVolume(0f, 0f)

        player?.setOnInfoListener(object : IMediaPlayer.OnInfoListener {
            override fun onInfo(mp: IMediaPlayer?, what: Int, extra: Int): Boolean {
                // Only the first video frame matters: duration is read while the media is still
                // prepared, then playback stops and the next queued job may take the player.
                if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    duration = player?.duration!!
                    player?.stop()
                    player?.reset()
                    callback.invoke(textureView?.getBitmap(), duration)
                    busy = false
                    if (!taskQueue.isEmpty()) {
                        taskQueue.poll()?.start()
                    }
                }
                return false
            }
        })
        player?.setOnErrorListener(object : IMediaPlayer.OnErrorListener {
            // On failure the callback is not called, so the bean keeps its old cover and duration;
            // the queue still advances so later jobs are not left waiting.
            override fun onError(mp: IMediaPlayer?, what: Int, extra: Int): Boolean {
                player?.stop()
                player?.reset()
                busy = false
                if (!taskQueue.isEmpty()) {
                    taskQueue.poll()?.start()
                }
                return true
            }
        })

        player?.setDataSource(url)
        // Each playback gets a fresh Surface over the current surfaceTexture, and the old one is
        // released first.
        surface?.release()
        surface = Surface(surfaceTexture)
        player?.setSurface(surface)
        // Returns at once; everything after preparation happens in the listeners above.
        player?.prepareAsync()
    }


    fun loadThumbAndTimeWithTask(cover: SoftReference<ImageView>, bean: MovieHistoryBean) {
        // The job is created lazily so it can be queued; only one job drives the shared player at
        // a time, and busy is set as soon as it is started.
        val cacheDir = cover.get()?.context?.cacheDir
        val task: Job = GlobalScope.launch(start = CoroutineStart.LAZY) { launchIO {
            // Set again inside the job because a queued job is started by a listener that has just
            // cleared busy.
            busy = true
            initPlayerInternal(bean.playUrl) { bitmap, duration ->
                GlobalScope.launchIO {
                    // The player's duration in milliseconds, stored as decimal text.
                    bean.duration = duration.toString()
                    // With no frame or no cache directory, only the duration changes and the old
                    // cover stays.
                    if (bitmap != null && cacheDir != null) {
                        val md5Filename = FileUtil.md5Path(bean.playUrl)
                        FileUtil.saveBitmapWithFormat(
                            cacheDir,
                            md5Filename,
                            bitmap,
                            Bitmap.CompressFormat.WEBP,
                            100
                        )
                        bean.cover = File(
                            cacheDir, md5Filename
                        ).absolutePath
                    }
                    DataBaseHelper.instance.updateMovieHistory(bean)
                    // The database write above happens either way; only the on-screen update is
                    // skipped when the view is gone or its activity is finishing.
                    if (cover.get() == null || (cover.get()!!.context as Activity).isFinishing()) {
                        return@launchIO
                    }
                    withContext(Dispatchers.Main) {
                        // The view may have been rebound to another row while the job ran; the
                        // playUrl tag set in bind confirms it still belongs to this bean.
                        if (cover.get()!!.getTag() == bean.playUrl) {
                            Glide.with(cover.get()!!.context)
                                .load(bean.cover)
                                .placeholder(R.mipmap.bg_movie_default)
                                .error(R.mipmap.bg_movie_default)
                                .into(cover.get()!!)
                        }
                    }
                }
            }
        } }
        // A caller that finds the player free starts its job at once; later callers queue and are
        // started one by one from the player's listeners.
        if (busy) {
            taskQueue.offer(task)
        } else {
            busy = true
            task.start()
        }
    }

    // 提取视频首帧缩略图并获取视频时长（单位：毫秒）
    @Throws(IOException::class)
    fun extractThumbnail(context: Context, videoUrl: String): ArrayList<String> {
        // Returns two strings: index 0 is the cover path, index 1 the duration in milliseconds as
        // text, for example "12345".
        val imagePaths = ArrayList<String>()
        val mmr = MediaMetadataRetriever()
        var cover = ""
        // Stays "0" if the retriever throws before reading it or reports no duration.
        var duration = "0"
        try {
            // 设置视频源（支持本地路径或网络URL）
            mmr.setDataSource(videoUrl, HashMap<String, String>())
            // 获取原始帧（保持视频原始分辨率）
            val bitmap = mmr.frameAtTime
            duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION) ?: "0"
            // 生成安全的URL哈希作为文件名
            val md5Filename = FileUtil.md5Path(videoUrl)
            if (bitmap != null) {
                // 直接保存原始Bitmap到app cache目录
                FileUtil.saveBitmapWithFormat(
                    context.cacheDir,
                    md5Filename,
                    bitmap,
                    Bitmap.CompressFormat.WEBP,
                    100
                )
            }
            // The path is set even when no bitmap was saved, so the file may not exist; bind
            // checks exists before loading it.
            cover = File(context.cacheDir, md5Filename).absolutePath
        } catch (e: Exception) {
            // Failures are only logged; the method still returns a two-element list.
            e.printStackTrace()
        } finally {
            // Released in finally so the retriever is freed on both success and failure.
            mmr.release()
        }
        imagePaths.add(cover)
        imagePaths.add(duration)
        return imagePaths
    }
}
