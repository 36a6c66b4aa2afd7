/*
 * Shows a how-to video picked for the device brand, then switches to brand-specific shortcuts into
 * system or vendor settings screens. initData takes the video url from the app's location video
 * config, which getVideoList parses with Gson through VideoListTypeToken, and wires video_view to
 * a thumbnail filled by loadFirstFrame. initView hooks the buttons: tv_location_setting hides the
 * video and reveals one brand group, whose buttons open settings screens, some with fallbacks.
 * setupVivoTeachViews runs a second, fixed teaching video and keeps its controls in step with the
 * shared VideoView.playingState LiveData.
 */
package com.lansavik.belroto.activity.map

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.widget.ImageView

import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope

import com.google.gson.Gson
import com.lansavik.belroto.CloserApp
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.VideoBean
import com.lansavik.belroto.util.DeviceBrand
import com.lansavik.belroto.util.launchIO
import com.lansavik.belroto.util.gone
import com.lansavik.belroto.util.visible
import com.zhihu.matisse.mediaplayer.VideoView

import kotlinx.android.synthetic.main.activity_map_location_guide_video.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MapLocationGuideVideoActivity : BaseActivity() {
    /**
     * Assigned only in initData, where it is replaced by a default when nothing usable matches;
     * the play button and the completion listener read it afterwards.
     */
    private var videoUrl: String? = null
    override fun getLayoutId(): Int = R.layout.activity_map_location_guide_video

    /**
     * For each entry only the branch of the first true brand check runs, so on a device where
     * isHuawei() is true only entries with rom "huawei" count, and if several entries match, the
     * last one in list order wins. A brand that none of the four checks accepts selects nothing.
     */
    override fun initData() {
        getVideoList().forEach {
            when {
                DeviceBrand.isHuawei() -> {
                    if (it.rom == "huawei") {
                        videoUrl = it.url
                    }
                }
                DeviceBrand.isXiaomi() -> {
                    if (it.rom == "xiaomi") {
                        videoUrl = it.url
                    }
                }
                DeviceBrand.isOppo() -> {
                    if (it.rom == "oppo") {
                        videoUrl = it.url
                    }
                }
                DeviceBrand.isVivo() -> {
                    if (it.rom == "vivo") {
                        videoUrl = it.url
                    }
                }
            }
        }

        // An empty list, no brand match, or a matching entry whose url is null or empty all end
        // here with the fixed default video.
        if (videoUrl.isNullOrEmpty()) {
            videoUrl = "https://videos.example/1635412059.MP4"
        }

        video_view.setPlayButton(video_play_button)
        video_view.setThumbView(iv_frame)
        // The thumbnail is loaded asynchronously, so iv_frame can stay empty until the coroutine
        // in loadFirstFrame finishes.
        loadFirstFrame(videoUrl, iv_frame)
        // onStart swaps the thumbnail out for the player, and onComplete reloads and shows the
        // first frame again, so the screen returns to how it looked before playback.
        video_view.setCompleteListener(object : VideoView.CompleteListener {
            override fun onStart() {
                iv_frame.gone()
                video_view.visible()
            }

            override fun onComplete() {
                video_view.visible()
                loadFirstFrame(videoUrl, iv_frame)
                iv_frame.visible()
            }
        })

        // Nothing plays until this tap; setVideoPath is what starts loading the chosen url into
        // video_view.
        video_play_button.setOnClickListener {
            video_play_button.gone()
            if (videoUrl != null) {
                video_view.setVideoPath(videoUrl)
            }
        }
    }

    override fun initView() {
        iv_map_location_close.setOnClickListener {
            finish()
        }

        iv_set_finish.setOnClickListener {
            startActivity(Intent(this, MapLocationSetFinishActivity::class.java))
            finish()
        }

        // Moves from the video step to the settings step: playback is stopped and every video view
        // hidden before one brand group is shown, with group_hw doubling as the group for any
        // brand none of the checks accept.
        tv_location_setting.setOnClickListener {
            iv_set_finish.visible()
            video_view.stopPlayback()
            tv_location_setting.gone()
            iv_guide_video.gone()
            video_view.gone()
            video_play_button.gone()

            when {
                DeviceBrand.isXiaomi() -> {
                    group_mi_set.visible()
                }
                DeviceBrand.isVivo() -> {
                    group_vivo_set.visible()
                }
                DeviceBrand.isOppo() -> {
                    group_oppo.visible()
                }
                DeviceBrand.isHuawei() -> {
                    group_hw.visible()
                }
                else -> {
                    group_hw.visible()
                }
            }
        }

        tv_hw_set.setOnClickListener {
            val intent = Intent()
            // Opens the general system settings screen; from there the user has to find the
            // relevant option themselves.
            intent.action = Settings.ACTION_SETTINGS
            startActivity(intent)
        }

        //小米无限制里操作
        tv_xm_unlimit_set.setOnClickListener {
            // The tap does nothing unless DeviceBrand.isXiaomi() is true.
            if (DeviceBrand.isXiaomi()) {
                val intent = Intent()
                intent.component = ComponentName(
                        "com.miui.powerkeeper",
                        "com.miui.powerkeeper.ui.HiddenAppsConfigActivity"
                )
                intent.putExtra("package_name", packageName)
                intent.putExtra(
                        "package_label",
                        resources.getString(R.string.app_name)
                )
                // The intent names an explicit component, so queryIntentActivities with
                // MATCH_DEFAULT_ONLY checks that it resolves; when that activity is absent the tap
                // does nothing instead of throwing ActivityNotFoundException.
                val packageNames =
                        packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
                if (packageNames != null && packageNames.isNotEmpty()) {
                    startActivity(intent)
                }
            }
        }

        //小米自启动操作
        tv_xm_autostart_set.setOnClickListener {
            val intent = Intent()
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            // The package: URI makes ACTION_APPLICATION_DETAILS_SETTINGS open this app's own App
            // info page.
            val uri = Uri.parse("package:$packageName")
            intent.data = uri
            startActivity(intent)
        }

        //vivo自启动操作
        tv_vivo_auto_set.setOnClickListener {
            // Both vivo buttons ignore taps unless DeviceBrand.isVivo() is true.
            if (DeviceBrand.isVivo()) {
                openBackgroundStartSettings()
            }
        }

        //vivo性能模式里操作
        tv_vivo_power_set.setOnClickListener {
            if (DeviceBrand.isVivo()) {
                openPowerSavingSettings()
            }
        }

        //vivo自启动教学
        tv_vivo_auto_teach.setOnClickListener {
            // Both teaching buttons lead to the same teaching video.
            setupVivoTeachViews()
        }

        //vivo性能教学
        tv_vivo_power_teach.setOnClickListener {
            setupVivoTeachViews()
        }

        //OPPO手机信任该应用操作
        tv_oppo_set.setOnClickListener {
            if (DeviceBrand.isOppo()) {
                val intent = Intent()
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                val uri = Uri.parse("package:$packageName")
                intent.data = uri
                startActivity(intent)
            }
        }
    }

    /**
     * Each call shows the teaching player, sets its listeners again, registers another observer on
     * VideoView.playingState and starts loading the first frame of VIDEO_URL.
     */
    private fun setupVivoTeachViews() {
        video_vivo_teach.visible()
        iv_vivo_teach_frame.visible()
        iv_vivo_teach_play.visible()

        iv_vivo_teach_close.setOnClickListener {
            if (video_vivo_teach != null) {
                // Closing hides the whole group_vivo_teach and posts false, which the observer
                // below passes on to hide the player's controls.
                video_vivo_teach.setUserVisibleHint(false)
                group_vivo_teach.gone()
                VideoView.playingState.postValue(false)
            }
        }

        iv_vivo_teach_play.setOnClickListener {
            // Unlike the main video, this player always uses the fixed VIDEO_URL rather than the
            // remote config.
            video_vivo_teach.setVideoPath(VIDEO_URL)
        }

        video_vivo_teach.setCompleteListener(object : VideoView.CompleteListener {
            override fun onStart() {
                iv_vivo_teach_play.gone()
                iv_vivo_teach_close.visible()
            }

            override fun onComplete() {
                group_vivo_teach.gone()
                VideoView.playingState.postValue(false)
            }
        })

        // The observer is tied to this activity's lifecycle, and every value posted to
        // VideoView.playingState, including the false posted on close or complete, is forwarded to
        // video_vivo_teach.setControlsVisible.
        VideoView.playingState.observe(this, Observer {
            if (video_vivo_teach != null) {
                video_vivo_teach.setControlsVisible(it)
            }
        })

        video_vivo_teach.setPlayButton(iv_vivo_teach_play)
        video_vivo_teach.setThumbView(iv_vivo_teach_frame)
        loadFirstFrame(VIDEO_URL, iv_vivo_teach_frame)
    }

    /**
     * The frame is read inside the launchIO coroutine, and only the bitmap assignment switches
     * to Main. It is skipped once the activity is finishing. Any failure, such as a null url or a
     * network error, is only printed and leaves the image unchanged. The retriever is released on
     * every path.
     */
    private fun loadFirstFrame(url: String?, imageView: ImageView) {
        lifecycleScope.launchIO(
                block = {
                    val retriever = MediaMetadataRetriever()
                    var bitmap: Bitmap? = null
                    try {
                        // The empty map passes no extra request headers along with the url.
                        retriever.setDataSource(url, HashMap())
                        // frameAtTime can return null without throwing, in which case
                        // setImageBitmap(null) clears the image instead of leaving it unchanged.
                        bitmap = retriever.frameAtTime
                        withContext(Dispatchers.Main) {
                            if (!isFinishing) {
                                imageView.setImageBitmap(bitmap) // imageView为第一帧图片的imageView对象
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        retriever.release()
                    }
                }
        )
    }

    /**
     * Returns an empty mutable list when the config is null or empty, has no "videoList" array, or
     * that array is empty; otherwise the array is turned back into JSON text and Gson maps each
     * element to a VideoBean.
     */
    private fun getVideoList(): MutableList<VideoBean> {
        val videoConfig = CloserApp.getLocationVideoConfig()
        if (videoConfig == null || videoConfig.isEmpty()) {
            return ArrayList()
        }
        val videoList = videoConfig.getJSONArray("videoList") ?: return ArrayList()
        if (videoList.isEmpty()) {
            return ArrayList()
        }
        // The TypeToken subclass keeps the generic element type at runtime, so Gson builds
        // VideoBean objects rather than generic maps.
        val listType = VideoListTypeToken().type
        return Gson().fromJson(videoList.toJSONString(), listType)
    }

    /**
     * Picks the target component by SDK level: for example SDK 26 takes the first branch, SDK 24
     * the second, and SDK 22 the last. Any exception from building or starting the intent, such as
     * the component being absent, falls back to this app's App info page.
     */
    private fun openBackgroundStartSettings() {
        try {
            val intent = Intent()
            // FLAG_ACTIVITY_NEW_TASK starts the target activity in a new task rather than inside
            // this app's own task.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                    //适配安卓8.0及以上版本
                    intent.component = ComponentName(
                            "com.vivo.permissionmanager",
                            "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"
                    )
                }
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> {
                    //适配安卓6.0到7.x版本
                    intent.component = ComponentName(
                            "com.vivo.permissionmanager",
                            "com.vivo.permissionmanager.activity.PurviewTabActivity"
                    )
                }
                else -> {
                    intent.component = ComponentName(
                            "com.iqoo.secure",
                            "com.iqoo.secure.ui.phoneoptimize.SoftwareManagerActivity"
                    )
                }
            }
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            val intent = Intent()
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            val uri = Uri.parse("package:$packageName")
            intent.data = uri
            startActivity(intent)
        }
    }

    /**
     * On SDK O and above this opens the named power-saving component; below O, or when that
     * throws, it opens the general system settings screen instead.
     */
    private fun openPowerSavingSettings() {
        try {
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                    val intent = Intent()
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.addFlags(128)
                    intent.component = ComponentName(
                            "com.iqoo.powersaving",
                            "com.iqoo.powersaving.PowerSavingManagerActivity"
                    )
                    startActivity(intent)
                }
                else -> {
                    val intent = Intent()
                    intent.action = Settings.ACTION_SETTINGS
                    startActivity(intent)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            val intent = Intent()
            intent.action = Settings.ACTION_SETTINGS
            startActivity(intent)
        }
    }

    companion object {
        /**
         * Used only by the vivo teaching player, both for playback and for its thumbnail.
         */
        const val VIDEO_URL =
                "https://videos.example/1644474462.MP4"
    }
}
