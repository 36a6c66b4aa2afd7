/*
 * Runs a screen for choosing the background track. A fixed off entry and a built-in entry are
 * placed ahead of the tracks read from the app's BGM config, and the same list feeds both a
 * horizontal RecyclerView and the DiscView pager. Choosing a track goes through playBgMusic: the
 * off entry stops BackgroundMusicService, the built-in entry starts it, and a network track either
 * uses the file cached under cacheDir/belroto/ or is downloaded on an IO coroutine.
 * DownloadCallback carries download results back to the activity's flags and adapter, either from
 * the worker thread or through main-looper posts. The isInitialLoad flag keeps the first
 * playBgMusic call from starting the service.
 */
package com.lansavik.belroto.activity

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.widget.CheckBox
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.Gson
import com.lansavik.belroto.CloserApp
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.BgMusicBean
import com.lansavik.belroto.service.BackgroundMusicService
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.UserSession
import com.lansavik.belroto.util.launchIO
import com.lansavik.belroto.util.singleClick
import com.lansavik.belroto.view.DiscView
import okhttp3.ResponseBody
import pf.CryptoUtil
import adapter.BgMusicAdapter
import app.pay.LoginStateHolder
import retrofit2.Response
import app.http.ApiManager
import com.google.gson.reflect.TypeToken
import app.network.DownloadListener
import kotlinx.coroutines.GlobalScope
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Implements DiscView.PlayInfoListener so the disc view can report which track it lands on; only
 * onMusicSelected acts, and the other two callbacks are empty.
 */
class BackgroundMusicActivity : BaseActivity(), DiscView.PlayInfoListener {

    // 背景音乐唱机视图
    private var discView: DiscView? = null

    // 背景音乐列表选择适配器
    private lateinit var musicListAdapter: BgMusicAdapter

    // 当前选中音乐列表项索引，记录唱机初始位置
    private var currentPosition = 0

    // 是否正在下载音乐文件
    @Volatile
    private var isDownloading = false

    // 初始化标志位, 标记首次加载，
    private var isInitialLoad = true

    // 背景音乐列表数据
    private var _musicList = mutableListOf<BgMusicBean>()

    override fun getLayoutId() = R.layout.activity_background_music

    /**
     * Runs on GlobalScope through launchIO, so the work is tied to no activity lifecycle; every
     * result, success or failure, reaches the caller only through the listener.
     */
    private fun downloadFile(url: String, listener: DownloadListener) {
        GlobalScope.launchIO({}) {
            // 调用接口下载文件并写入本地缓存目录
            val download = runCatching { ApiManager.getApi().downloadPic(url) }.getOrNull() ?: run {
                // A thrown request and a null response both end here; onStart is the listener's
                // failure path, which in DownloadCallback clears isDownloading and shows a toast.
                listener.onStart()
                return@launchIO
            }

            // The flag is set by playBgMusic before the download starts, and the callback clears it.
            // While it is set, playBgMusic ignores taps on tracks that are not yet cached.
            writeResponseToFile(url, download, listener)
        }
    }


    /**
     * Listener for one track download; position is the list index that is selected, redrawn with
     * progress and, on success, stored in UserSession.
     */
    class DownloadCallback(
        private val bean: BgMusicBean,
        private val activity: BackgroundMusicActivity,
        private val position: Int
    ) : DownloadListener {
        /**
         * Called on the IO thread after the temp file has been renamed into the cache. It clears
         * the download flag first so another uncached track can be tapped, then posts the
         * selection and saves the track with its local file path.
         */
        override fun onDownloaded(file: File) {
            activity.isDownloading = false
            activity.selectPosition(position)
            // postValue is used because this callback runs off the main thread.
            LoginStateHolder.instance.loginState.postValue(true)

            val userSession = UserSession
            userSession.updateMusicIndex(position)
            userSession.updateMusic(
                BgMusicBean(
                    true,
                    bean.id,
                    bean.tittle,
                    bean.cover,
                    file.absolutePath
                )
            )

            // 非首次加载且已匹配时启动背景音乐服务
            activity.takeIf { !it.isInitialLoad }?.apply {
                // The service is started only after the first playBgMusic call has passed and only
                // when mainBean's matchStatus equals 3; otherwise the track is just recorded.
                val mainBean = userSession.mainBean

                if (mainBean?.matchStatus == 3) {
                    val service = Intent(activity, BackgroundMusicService::class.java)
                    activity.startService(service)
                }
            }
        }

        /**
         * Every failure path in downloadFile and writeResponseToFile calls this, so clearing
         * isDownloading here lets a later tap retry the download.
         */
        override fun onStart() {
            activity.isDownloading = false
            ToastUtil.showToast("文件下载失败，请稍后重试")
        }

        override fun onProgress(progress: Float) {
            // Progress arrives from the IO thread, so the item update and redraw are posted to the
            // main looper; the value is the fraction from 0 to 1 computed in writeResponseToFile.
            Handler(Looper.getMainLooper()).post {
                activity.musicListAdapter.items[position].progress = progress
                activity.musicListAdapter.notifyItemChanged(position)
            }
        }
    }

    /**
     * Streams a download into the belroto cache folder, calling onDownloaded with the final file
     * on success and onStart on a non-successful response or any exception.
     */
    private fun writeResponseToFile(url: String, response: Response<ResponseBody>, listener: DownloadListener) {
        if (!response.isSuccessful) {
            listener.onStart()
            return
        }

        var outputStream: FileOutputStream? = null
        var inputStream: InputStream? = null
        var bufferedStream: BufferedInputStream? = null
        try {
            // 设置缓存目录为应用的内部缓存目录
            val musicCache = cacheDir.absolutePath + "/belroto/"
            // This path must match the one playBgMusic builds, or finished downloads would never
            // be found as cached; mkdirs also creates missing parent folders.
            val musicDir = File(musicCache)
            if (!musicDir.exists()) {
                musicDir.mkdirs()
            }

            // 根据URL生成文件名
            val fileName = CryptoUtil.md5(url)
            // The file name is the MD5 of the URL, so the same URL always maps to the same file
            // and playBgMusic can look it up without any index.
            val outputFile = File(musicDir, fileName)
            // Data goes to a .tmp file first and is renamed only after a full copy, so an
            // interrupted download never leaves a file under the final name that playBgMusic would
            // treat as cached.
            val tempFile = File(musicDir, "$fileName.tmp")

            inputStream = response.body()?.byteStream()
            outputStream = FileOutputStream(tempFile)
            bufferedStream = BufferedInputStream(inputStream)

            // The body is copied in 1024-byte chunks, and progress is reported after each one when
            // the length is known.
            val buffer = ByteArray(1024)
            // A missing body gives 0 here, and OkHttp reports an unknown length as -1; in both
            // cases no progress is sent.
            val contentLength = response.body()?.contentLength() ?: 0L
            var bytesRead: Int
            var totalBytesRead = 0
            while (bufferedStream.read(buffer).also { bytesRead = it } != -1) {
                outputStream.write(buffer, 0, bytesRead)
                totalBytesRead += bytesRead
                // The US locale keeps the decimal separator a dot so toFloat can parse the text.
                // For example, 512 of 2048 bytes gives 0.25, and 1024 of 3072 gives 0.333 because
                // the pattern keeps at most three decimals.
                val progress =
                    DecimalFormat("0.###", DecimalFormatSymbols.getInstance(Locale.US))
                        .format(totalBytesRead.toFloat() / contentLength)
                if (contentLength > 0) listener.onProgress(progress.toFloat())
            }

            // Closed before the rename so the written data is flushed out before the file is
            // moved.
            outputStream.close()
            // A failed rename is turned into an exception so that it takes the same onStart path
            // as a failed copy.
            if (!tempFile.renameTo(outputFile)) throw IOException("rename failed")
            listener.onDownloaded(outputFile)
        } catch (e: Exception) {
            e.printStackTrace()
            listener.onStart()
        } finally {
            // 确保所有数据都被写入文件并关闭流
            try {
                outputStream?.flush()
                outputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
                listener.onStart()
            }
            try {
                bufferedStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
                listener.onStart()
            }
            try {
                inputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
                listener.onStart()
            }
        }
    }


    /**
     * Replaces _musicList with the bgmlist array from the app config, parsed by Gson into
     * BgMusicBean items; when the config is null or empty, the list keeps its current contents.
     */
    private fun loadMusicList() {
        // 从应用配置中读取背景音乐列表JSON数据并转为集合形式
        val json = CloserApp.getBgmConfig()

        if (json.isNullOrEmpty()) return

        val bgMusicList = json.getJSONArray("bgmlist")

        val type = object : TypeToken<MutableList<BgMusicBean>>() {}.type

        _musicList = Gson().fromJson(bgMusicList.toJSONString(), type)
    }

    /**
     * Marks exactly one item selected and scrolls to it. The work is posted to the main looper so
     * DownloadCallback can call it from the IO thread, and the position must be a valid adapter
     * index when the post runs.
     */
    private fun selectPosition(position: Int) {
        Handler(Looper.getMainLooper()).post {
            val selector = findViewById<RecyclerView>(R.id.rv_music_list)
            selector.smoothScrollToPosition(position)

            for (item in musicListAdapter.items) {
                item.isSelected = false
            }

            musicListAdapter.items[position].isSelected = true
            musicListAdapter.notifyDataSetChanged()
        }
    }

    /**
     * 选中并播放背景音乐
     */
    fun playBgMusic(bean: BgMusicBean?, position: Int) {
        val userSession = UserSession

        // A null bean selects nothing, but isInitialLoad is still cleared at the end.
        if (bean != null) {
            // 选中对应音频
            selectPosition(position)

            // 停止背景音乐
            if (bean.id.isNullOrEmpty()) {
                // An empty id is the off entry that initView places at index 0. It stops the
                // service and the disc, stores an empty track at index 0 and sets loginState to
                // false.
                val service = Intent(this, BackgroundMusicService::class.java)
                stopService(service)

                selectPosition(0)
                discView?.stopPlayback()
                userSession.updateMusic(BgMusicBean(true, "", "", "", ""))
                userSession.updateMusicIndex(0)
                LoginStateHolder.instance.loginState.postValue(false)
            } else {
                // The disc resumes for every track except the off entry, before the cache check,
                // so it spins even while a download is still running.
                discView?.resumePlayback()

                // 播放内置音乐
                if (bean.id == "1") {
                    // Id 1 is the built-in entry inserted at index 1. The service starts only
                    // after the first call, and the selection and stored index are fixed to 1
                    // whatever position was passed.
                    if (!isInitialLoad) {
                        val service = Intent(this, BackgroundMusicService::class.java)
                        startService(service)
                    }

                    selectPosition(1)
                    userSession.updateMusicIndex(1)
                    userSession.updateMusic(
                        BgMusicBean(
                            true, "1",
                            "美好时光", "", ""
                        )
                    )
                    LoginStateHolder.instance.loginState.postValue(true)
                } else {
                    // 播放网络音频文件
                    val musicCache = cacheDir.absolutePath + "/belroto/"
                    // Uses the same cache folder and MD5 name as writeResponseToFile, so a
                    // finished download is found here on later taps.
                    val fileName = CryptoUtil.md5(bean.url)
                    val file = File(musicCache, fileName)

                    if (!file.exists()) {
                        bean.url?.also {
                            // A bean with a null url is skipped silently; the callback keeps the
                            // tapped position for the selection made after the download.
                            if (!isDownloading) {
                                isDownloading = true
                                downloadFile(it, DownloadCallback(bean, this, position))
                            }
                        }
                    } else {
                        // For a cached file, the stored track and index are updated only after the
                        // first call. On the first call the existing UserSession values stand, and
                        // only the selection and loginState change.
                        selectPosition(position)

                        // 非首次加载时启动背景音乐服务
                        if (!isInitialLoad) {
                            val service = Intent(this, BackgroundMusicService::class.java)
                            userSession.updateMusicIndex(position)
                            userSession.updateMusic(
                                BgMusicBean(
                                    true,
                                    bean.id,
                                    bean.tittle,
                                    bean.cover,
                                    file.absolutePath
                                )
                            )
                            startService(service)
                        }

                        LoginStateHolder.instance.loginState.postValue(true)
                    }
                }
            }
        }

        isInitialLoad = false
    }

    /**
     * The track DiscView reports follows the same path as a direct choice.
     */
    override fun onMusicSelected(bean: BgMusicBean?, position: Int) {
        playBgMusic(bean, position)
    }

    override fun onPlayCommand(command: DiscView.PlayCommand?) {
    }

    override fun onMusicIdChanged(id: String?) {
    }

    /**
     * Uses musicListAdapter, so initView must have run first. The track stored in UserSession
     * decides both whether the service starts and which item starts selected.
     */
    override fun initData() {
        val userSession = UserSession
        // 首次加载读取 缓存中音乐播放状态
        val cachedMusic = userSession.bgMusicType

        // 音频状态开启
        if (!cachedMusic?.id.isNullOrEmpty()) {
            // 服务未运行时启动背景音乐服务
            if (AppUtil.isSupportedDevice() && !BackgroundMusicService.isRunning) {
                // Started only when the stored track is not the off entry, the device passes
                // isSupportedDevice and the service does not report itself as running.
                val serviceIntent = Intent(this, BackgroundMusicService::class.java)
                startService(serviceIntent)
            }
        }

        // 更新列表
        musicListAdapter.addData(_musicList)

        // A tap marks the item selected without clearing the others and moves the disc pager
        // without animation; position 0 stops the disc and any other position resumes it.
        musicListAdapter.setOnItemClickListener(object : BgMusicAdapter.BgMusicItemClickListener {
            override fun onItemClick(position: Int) {
                // 忽略无效位置
                if (position == -1) return

                // 更新列表选中状态
                musicListAdapter.items[position].isSelected = true
                musicListAdapter.notifyDataSetChanged()

                // 切换唱片音乐
                val disc = discView

                if (disc != null) {
                    val viewPager = disc.findViewById<ViewPager2>(R.id.vpDiscContain)

                    if (viewPager != null) {
                        position.also {
                            // 选中关闭音乐时停止播放
                            if (it == 0) {
                                disc.stopPlayback()
                            } else {
                                // 开始播放
                                disc.resumePlayback(true)
                            }

                            viewPager.setCurrentItem(it, false)
                        }
                    }
                }
            }
        })

        // 设置初始选中状态
        for ((index, bgMusicBean) in _musicList.withIndex()) {
            // An empty stored id matches the off entry at index 0, while a null stored track
            // matches nothing and leaves currentPosition at 0. If several items share the id, each
            // is selected in turn and the last one wins.
            if (bgMusicBean.id == cachedMusic?.id) {
                currentPosition = index

                if (currentPosition > _musicList.size || currentPosition == -1) continue

                // 未选择音乐时重置唱针
                if (cachedMusic?.id.isNullOrEmpty()) {
                    // Reached only when the stored id is empty, which means the matched item is
                    // the off entry.
                    discView?.resetNeedle()
                }

                selectPosition(currentPosition)

                // 定位唱片位置
                discView?.findViewById<ViewPager2>(R.id.vpDiscContain)?.apply {
                    setCurrentItem(currentPosition, false)
                }
            }
        }
    }

    fun initListener() {
        // 退出页面并上报当前选中的音乐
        val back = findViewById<ImageView>(R.id.background_music_back)

        // finish is called first and the choice is tracked afterwards; an empty stored title is
        // reported with the same label that the off entry uses.
        back.singleClick {
            finish()

            val userSession = UserSession

            if (userSession.bgMusicType?.tittle.isNullOrEmpty()) {
                Analytics.trackEvent("BGM.Music.Choice", "name", "关闭音乐")
            } else {
                userSession.bgMusicType?.tittle?.also {
                    Analytics.trackEvent("BGM.Music.Choice", "name", it)
                }
            }
        }

        // 唱机播放信息回调
        discView?.setPlayInfoListener(this)

        // 音乐匹配选中状态
        val cbChooseAll = findViewById<CheckBox>(R.id.cb_choose_all)
        val cbChooseConcise = findViewById<CheckBox>(R.id.cb_choose_concise)

        // The two boxes act as a pair: each listener sets the other to the opposite value. A
        // CheckBox notifies only on an actual change, so the echo stops after one round. Both
        // listeners store the state of the all box, in the concise mode setting on supported
        // devices and in the classic one otherwise.
        cbChooseAll.setOnCheckedChangeListener { _, isChecked ->
            val userSession = UserSession
            if (AppUtil.isSupportedDevice()) {
                userSession.setConciseBgMusicChooseMode(isChecked)
            } else {
                userSession.setClassicBgMusicChooseMode(isChecked)
            }

            cbChooseConcise.isChecked = !isChecked
        }

        cbChooseConcise.setOnCheckedChangeListener { _, isChecked ->
            val userSession = UserSession

            // Stores the inverse of this box, which equals the new state of the all box.
            if (AppUtil.isSupportedDevice()) {
                userSession.setConciseBgMusicChooseMode(!isChecked)
            } else {
                userSession.setClassicBgMusicChooseMode(!isChecked)
            }

            cbChooseAll.isChecked = !isChecked
        }
    }

    /**
     * Builds the list, the disc and the adapter, then binds listeners and restores the checkbox
     * states. The two fixed entries must stay at index 0 and 1 because playBgMusic and initData
     * rely on those positions.
     */
    override fun initView() {
        // 读取初始化音乐列表数据
        loadMusicList()

        // 首项默认为关闭音乐状态
        _musicList.add(0, BgMusicBean(id = "", tittle = "关闭音乐", cover = "", url = ""))
        _musicList.add(1, BgMusicBean(id = "1", tittle = "美好时光", cover = "", url = ""))

        // 设置旋转唱片视图数据
        discView = findViewById(R.id.discview)
        // The disc gets the same list that initData later gives the adapter, so an index means the
        // same track in both.
        discView?.setMusicDataList(_musicList)

        // 设置背景音乐列表项视图数据与相关逻辑
        musicListAdapter = BgMusicAdapter()

        val rvMusicList = findViewById<RecyclerView>(R.id.rv_music_list)
        rvMusicList.layoutManager = LinearLayoutManager(rvMusicList.context, RecyclerView.HORIZONTAL, false)
        rvMusicList.adapter = musicListAdapter

        // 绑定监听事件
        initListener()

        // 根据音乐匹配状态缓存值同步，自动设置对应音乐匹配选中状态
        val userSession = UserSession

        // The boxes are set after initListener, so a change here fires their listeners, which
        // write the value just read back to UserSession.
        if (AppUtil.isSupportedDevice()) {
            findViewById<CheckBox>(R.id.cb_choose_all).isChecked = userSession.isConciseBgMusicChooseMode()
            findViewById<CheckBox>(R.id.cb_choose_concise).isChecked = !userSession.isConciseBgMusicChooseMode()
        } else {
            findViewById<CheckBox>(R.id.cb_choose_all).isChecked = userSession.isClassicBgMusicChooseMode()
            findViewById<CheckBox>(R.id.cb_choose_concise).isChecked = !userSession.isClassicBgMusicChooseMode()
        }
    }

    override fun onResume() {
        super.onResume()

        Analytics.trackEventOnce("BGM.IM")
    }
}
