/*
 * Chat screen fragment layered on the EaseChatFragment base. It turns input-menu clicks, picker
 * results and chat-row clicks into messages, page launches and dialogs, and everything it sends
 * goes out through the base class's chatLayout. Media comes back from a picker or the capture
 * activity through onActivityResult and reaches handleSelectedMedia or the send calls, while saved
 * images and GIFs are uploaded and then stored as collected emojis by addCollectEmoji. Row clicks
 * arrive as EventBus events and EaseEventBus channels, registered in initView and initData and
 * released in onDestroy and onDestroyView. The loadingDialog and progressDialog fields act as
 * single-instance guards: show methods do nothing while one is held, and only the dismiss methods
 * clear them.
 */
package com.lansavik.belroto.chat.ui

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.ExifInterface
import android.net.Uri
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.http.ApiManager
import bus.EaseEventBus
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.hyphenate.EMValueCallBack
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMConversation
import com.hyphenate.chat.EMCursorResult
import com.hyphenate.chat.EMCustomMessageBody
import com.hyphenate.chat.EMImageMessageBody
import com.hyphenate.chat.EMMessage
import com.hyphenate.easeui.ChallengeAnswerEvent
import com.hyphenate.easeui.CustomActivityEvent
import com.hyphenate.easeui.EaseIM
import com.hyphenate.easeui.LoveEventClickEvent
import com.hyphenate.easeui.domain.EaseEmojicon
import com.hyphenate.easeui.domain.EaseUser
import com.hyphenate.easeui.interfaces.OnExtendStateListener
import com.hyphenate.easeui.model.EaseEvent
import com.hyphenate.easeui.modules.chat.EaseChatFragment
import com.hyphenate.easeui.modules.chat.EaseChatMessageListLayout
import com.hyphenate.easeui.modules.chat.interfaces.ChatBottomClickListener
import com.hyphenate.easeui.modules.chat.interfaces.OnRecallMessageResultListener
import com.hyphenate.easeui.modules.menu.EasePopupWindowHelper
import com.hyphenate.easeui.modules.menu.MenuItemBean
import com.hyphenate.easeui.utils.EaseSmileUtils
import com.hyphenate.easeui.widget.chatrow.EaseChatRowVoicePlayer
import com.hyphenate.util.EMLog
import com.hyphenate.util.UriUtils
import com.lansavik.belroto.CloserApp
import com.lansavik.belroto.R
import com.lansavik.belroto.activity.ImageCaptureActivity
import com.lansavik.belroto.activity.MainActivity
import com.lansavik.belroto.activity.SettingActivity
import com.lansavik.belroto.activity.map.MapLocationGuideActivity
import com.lansavik.belroto.activity.map.MapSettingActivity
import com.lansavik.belroto.sleep.SleepMonitorActivity
import com.lansavik.belroto.view.dialog.ChatSysarioRemindDialog
import com.lansavik.belroto.usePhone.HealthUsePhoneActivity
import com.lansavik.belroto.activity.movie.MovieChatActivity
import com.lansavik.belroto.bean.ChatActivityBean
import com.lansavik.belroto.bean.ChatEmojiCollectBean
import com.lansavik.belroto.bean.ChatMoreIconBean
import com.lansavik.belroto.bean.ChatMoreReportBean
import com.lansavik.belroto.bean.IMReportBean
import com.lansavik.belroto.chat.view.ChatEmojiView
import com.lansavik.belroto.chat.view.ChatGifView
import com.lansavik.belroto.chat.view.ChatMoreView
import com.lansavik.belroto.lovelist.LoveListHomeActivity
import com.lansavik.belroto.qa.ui.QAAnswerDetailActivity
import com.lansavik.belroto.util.ActivityStack
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.FileUtil
import com.lansavik.belroto.util.H5UrlConfig
import com.lansavik.belroto.util.H5UrlParamUtil
import com.lansavik.belroto.util.ImageUtil
import com.lansavik.belroto.util.LocationUtil
import com.lansavik.belroto.util.NetworkUtil
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.RollTextUtil
import com.lansavik.belroto.util.SchemeRouter
import com.lansavik.belroto.util.ShareHelper
import com.lansavik.belroto.util.StringUtil
import com.lansavik.belroto.util.ToastUtil
import app.pay.ImageCaptureHelper
import com.lansavik.belroto.util.launchIO
import com.lansavik.belroto.util.launchIOWithErrorText
import com.lansavik.belroto.view.dialog.ChatMessageReadDialog
import com.lansavik.belroto.view.main.LikeAnimationView
import com.lansavik.belroto.web.WebHelper
import com.lansavik.belroto.web.WebPuzzleActivity
import com.permissionx.guolindev.PermissionX
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine
import com.zhihu.matisse.internal.entity.CaptureStrategy
import com.zhihu.matisse.internal.utils.PathUtils
import pf.CryptoUtil
import app.message.DataBaseHelper
import app.dialog.LoadingDialog
import app.dialog.SaveDialog
import app.chat3.ChatEmojiHelper
import app.pay.ChatMessageHelper
import app.pay.FileUploadHelper
import app.pay.PuzzleStatusStore
import im.HxIMHelper
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.android.synthetic.main.fragment_closer_chat.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.withContext
import listener.ChatChangeModeListener
import listener.ChatEmojiClickListener
import app.pay.LocationHelper
import app.log.Logger
import plan365.ActionCode
import plan365.MissionManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import theme.ThemeManager
import viewmodel.ChatViewModel

/**
 * Besides the base fragment it acts as recall result listener, bottom-bar click listener, emoji
 * panel listener and EaseIM share callback; initListener, initView and the panel factory methods
 * hand this instance to each source.
 */
class ChatFragment : EaseChatFragment(), OnRecallMessageResultListener, ChatBottomClickListener,
    ChatEmojiClickListener,
    EaseIM.ShareCallbackListener {
    /**
     * Day-level date string that reportMessage sends to the server and stores on each
     * IMReportBean, so a retried record keeps the day it was last attempted.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    /**
     * Created from this fragment's ViewModelProvider in initView, so it is scoped to the fragment.
     */
    private var viewModel: ChatViewModel? = null

    /**
     * Filled in initView from the hosting activity's clipboard service.
     */
    var clipboardManager: ClipboardManager? = null
    /**
     * Non-cancelable overlay shown while a recall or a video compression runs;
     * dismissProgressDialog closes it and nulls the field so the next showProgressDialog builds a
     * fresh one.
     */
    private var progressDialog: Dialog? = null
    /**
     * Non-null while a loading dialog is held; showLoadingDialog refuses to create a second one,
     * so chained callers such as sendPictureFromPath followed by addCollectEmoji share the same
     * dialog.
     */
    private var loadingDialog: LoadingDialog? = null
    /**
     * Fetched lazily from EaseChatRowVoicePlayer.getInstance by stopVoicePlayer.
     */
    private var voicePlayer: EaseChatRowVoicePlayer? = null
    /**
     * Told whenever an extension panel or the voice input opens; setExtendStateListener also
     * passes it down to chatLayout.
     */
    private var extendStateListener: OnExtendStateListener? = null
    private var chatChangeModeListener: ChatChangeModeListener? = null
    /**
     * Host callback for relation notices, chat errors and the partner's typing state; while it is
     * null those events are dropped.
     */
    private var chatListener: ChatListener? = null
    /**
     * Kept so onTextChanged can forward input edits to the emoji panel; onChatEmojiClick replaces
     * it with a new panel on each click.
     */
    private var chatEmojiView: ChatEmojiView? = null
    override fun getLayoutId(): Int {
        return R.layout.fragment_closer_chat
    }

    /**
     * Stores the listener and, through the safe call, hands it to chatLayout only when the layout
     * already exists; if it is set before the layout is created, only this field holds it.
     */
    fun setExtendStateListener(mOnExtendStateListener: OnExtendStateListener) {
        this.extendStateListener = mOnExtendStateListener
        this.chatLayout?.setOnExtendStateListener(mOnExtendStateListener)
    }

    /**
     * The order matters: the listener is told first, the voice panel is hidden, the keyboard is
     * dropped, and only then are the container's children replaced, so exactly one panel view sits
     * in the extension area after each call.
     */
    fun showExtendView(view: View) {
        extendStateListener?.onExtendShow()
        if (this.chatLayout.chatInputMenu.voiceMenuContainer.visibility == View.VISIBLE) {
            this.chatLayout.chatInputMenu.voiceMenuContainer.visibility = View.GONE
        }
        val extendMenuContainer: FrameLayout =
            this.chatLayout.chatInputMenu.extendMenuContainer
        RollTextUtil.setGone(extendMenuContainer)
        this.chatLayout.chatInputMenu.primaryMenu.hideSoftKeyboard()
        this.chatLayout.chatInputMenu.extendMenuContainer
            .removeAllViews()
        this.chatLayout.chatInputMenu.extendMenuContainer.addView(view)
    }

    /**
     * With an explicit activity the dialog is tied to that window, which lets callbacks from other
     * screens (share, save-GIF) show it there; the method returns after that branch whether or not
     * it created a dialog. Without one it falls back to the fragment's activity, checking
     * this.activity first so requireActivity cannot throw while detached. A finishing or destroyed
     * activity never gets a dialog.
     */
    fun showLoadingDialog(activity: Activity? = null) {
        if (activity != null) {
            if (loadingDialog == null && !activity.isFinishing && !activity.isDestroyed) {
                loadingDialog = LoadingDialog(activity)
                loadingDialog!!.show()
            }
            return
        }
        if (loadingDialog == null && this.activity != null && !requireActivity().isFinishing && !requireActivity().isDestroyed) {
            loadingDialog = LoadingDialog(requireActivity())
            loadingDialog!!.show()
        }
    }

    /**
     * Mirrors showLoadingDialog: the field is cleared only when the dialog is showing and the
     * chosen activity is alive, and this is the only place it is cleared.
     */
    fun dismissLoadingDialog(activity: Activity? = null) {
        if (activity != null) {
            if (loadingDialog != null && loadingDialog!!.isShowing && !activity.isFinishing && !activity.isDestroyed) {
                loadingDialog!!.dismiss()
                loadingDialog = null
            }
            return
        }
        if (loadingDialog != null && loadingDialog!!.isShowing && this.activity != null && !requireActivity().isFinishing && !requireActivity().isDestroyed) {
            loadingDialog!!.dismiss()
            loadingDialog = null
        }
    }

    /**
     * Despite the name, no chat message is sent: the image is compressed, uploaded without a key,
     * and the returned URL is added to the collected emojis. The loading dialog shown here stays
     * up through addCollectEmoji, whose own show call finds it already held, and that method's
     * callbacks close it.
     */
    fun sendPictureFromPath(path: String) {
        showLoadingDialog()
        ImageUtil.compressImage(requireContext(), path) { isSuccess: Boolean, file: File? ->
            if (isSuccess) {
                // Expects compressImage to pass a non-null file whenever it reports success.
                FileUploadHelper.instance.uploadFileWithoutKey(file!!) { isOk: Boolean, url: String ->
                    if (isOk) {
                        addCollectEmoji(url)
                    } else {
                        dismissLoadingDialog()
                    }
                }
            } else {
                dismissLoadingDialog()
                ToastUtil.showToast("")
            }
        }
    }

    /**
     * Kept as a field because initData registers it with observeForever and onDestroyView must
     * remove the same reference; the isAdded check drops events that arrive while the fragment is
     * detached.
     */
    private val contactUpdateObserver =
        Observer { event: EaseEvent? ->
            if (event != null && isAdded) {
                chatLayout?.loadDefaultData()
            }
        }

    /**
     * Uploads under the caller's key (copyImage builds chat/img/<millis>.gif) and on success hands
     * the URL to addCollectEmoji, which closes the loading dialog; on upload failure the dialog is
     * closed here.
     */
    fun uploadGif(gifFile: File, uploadKey: String) {
        showLoadingDialog()
        if (gifFile.exists()) {
            FileUploadHelper.instance
                .uploadFile(gifFile, uploadKey
                ) { isOk: Boolean, url: String ->
                    if (isOk) {
                        addCollectEmoji(url)
                    } else {
                        dismissLoadingDialog()
                        ToastUtil.showToast("")
                        Logger.error("uploadRecordFile fail")
                    }
                }
        }
    }

    /**
     * Maps the EXIF orientation tag to clockwise degrees: ROTATE_90 gives 90, ROTATE_180 gives 180
     * and ROTATE_270 gives 270. A null path, an unreadable file, an undefined tag and the flip or
     * transpose orientations all give 0.
     */
    fun getImageRotation(imgPath: String?): Int {
        var degree = 0
        var exif: ExifInterface? = null
        try {
            if (imgPath != null) exif = ExifInterface(imgPath)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        if (exif != null) {
            val ori = exif.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_UNDEFINED
            )
            when (ori) {
                ExifInterface.ORIENTATION_ROTATE_90 -> degree = 90
                ExifInterface.ORIENTATION_ROTATE_180 -> degree = 180
                ExifInterface.ORIENTATION_ROTATE_270 -> degree = 270
            }
        }
        return degree
    }
    /**
     * Stops voice playback when the fragment becomes invisible in a pager, so audio does not keep
     * playing from a hidden page.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isVisibleToUser) {
            stopVoicePlayer()
        }
    }

    /**
     * The shared player is stopped and released only while it is playing; an idle player is left
     * untouched.
     */
    fun stopVoicePlayer() {
        if (voicePlayer == null) {
            voicePlayer = EaseChatRowVoicePlayer.getInstance(requireContext())
        }
        if (voicePlayer != null && voicePlayer!!.isPlaying) {
            voicePlayer?.stop()
            voicePlayer?.release()
        }
    }

    /**
     * Looks for a file in the activity cache directory named by FileUtil.md5Path(url), the same
     * name loadAvatar writes to, so an avatar fetched once can be shown on the next start without
     * a network load. A null URL or a missing file gives null.
     */
    fun loadCachedDrawable(url: String?): Drawable? {
        if (url == null) return null
        val cacheFile = File(activity?.cacheDir, FileUtil.md5Path(url))
        return if (cacheFile.exists()) {
            Drawable.createFromPath(cacheFile.absolutePath)
        } else null
    }

    /**
     * Runs the same steps for the user's own avatar and for the partner's: a cached file is used
     * directly, otherwise a gender placeholder is set at once and loadAvatar replaces it when the
     * download finishes. Both branches map sex 1 to default_boy and any other value to
     * default_girl, e.g. sexOther = 2 gives default_girl. Nothing happens while
     * AppSettings.mainBean or the avatar URL is null.
     */
    fun loadAvatars() {
        if (activity == null || activity?.isFinishing == true) return
        val mainBean = AppSettings.mainBean
        if (mainBean != null) {
            val avatarSelf = mainBean.avatarSelf
            if (avatarSelf != null) {
                val cachedDrawable = loadCachedDrawable(avatarSelf)
                if (cachedDrawable != null) {
                    chatLayout.chatMessageListLayout.setAvatarDefaultSrc(cachedDrawable)
                } else {
                    chatLayout.chatMessageListLayout.setAvatarDefaultSrc(
                        ContextCompat.getDrawable(
                            mContext, if (mainBean.sexSelf == 1) R.drawable.default_boy else R.drawable.default_girl
                        )
                    )
                    //load urls
                    loadAvatar(avatarSelf, true)
                }
            }
        }
        if (mainBean != null) {
            val avatarOther = mainBean.avatarOther
            if (avatarOther != null) {
                val cachedDrawable = loadCachedDrawable(avatarOther)
                if (cachedDrawable != null) {
                    chatLayout.chatMessageListLayout.setOtherAvatarDefaultSrc(cachedDrawable)
                } else {
                    chatLayout.chatMessageListLayout.setOtherAvatarDefaultSrc(
                        ContextCompat.getDrawable(
                            mContext, if (mainBean.sexOther != 1) R.drawable.default_girl else R.drawable.default_boy
                        )
                    )
                    loadAvatar(avatarOther, false)
                }
            }
        }
    }

    /**
     * Glide's memory and disk caches are skipped because this fragment keeps its own file cache
     * keyed by FileUtil.md5Path(url). The downloaded drawable is shown first and then written
     * there as WEBP at quality 100 on an IO coroutine in GlobalScope, so the write is not tied to
     * the fragment's lifecycle.
     */
    fun loadAvatar(url: String, isSelf: Boolean) {
        Glide.with(this).load(url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(object : SimpleTarget<Drawable>() {
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    // Inside the target, context is the fragment's own context, so the result is
                    // dropped when the fragment is detached or its activity is finishing.
                    if (context == null) return
                    if (context is Activity) {
                        if ((context as Activity).isFinishing) {
                            return
                        }
                    }
                    if (isSelf) {
                        chatLayout.chatMessageListLayout.setAvatarDefaultSrc(resource)
                    } else {
                        chatLayout.chatMessageListLayout.setOtherAvatarDefaultSrc(resource)
                    }
                    // cache the avatar on disk for the next start
                    GlobalScope.launchIO {
                        // The cast expects Glide to have produced a bitmap-backed drawable for the
                        // avatar URL.
                        FileUtil.saveBitmapWithFormat(
                            context?.cacheDir!!, FileUtil.md5Path(url),
                            (resource as BitmapDrawable).bitmap, Bitmap.CompressFormat.WEBP, 100
                        )
                    }
                }
            })
    }

    /**
     * Walks every item Matisse returned. Videos larger than the limit are compressed into a cache
     * file named by the current time before sending; smaller ones are sent as they are, by file
     * path when one resolves and by the content URI string otherwise. Items that are neither
     * image, GIF nor video are skipped, and so are images whose content URI no longer resolves.
     */
    fun handleSelectedMedia(data: Intent?) {
        if (data == null) return
        val pathList = Matisse.obtainResult(data)
        val isOriginal = Matisse.obtainOriginalState(data)
        if (pathList == null || pathList.size <= 0) return
        for (item in pathList) {
            if (!item.isImage && !item.isGif) {
                if (item.isVideo) {
                    //视频
                    val videoTime = item.duration.toInt()
                    val realPath = PathUtils.getPath(
                        context, item.contentUri
                    )
                    val uriString = item.contentUri.toString()
                    EMLog.d(TAG, "path = $realPath uriString = $uriString")
                    // The limit is 10 * 1024 * 1024 = 10,485,760 bytes: a 15 MB clip takes the
                    // compressVideo path, an 8 MB clip is sent unchanged.
                    if (item.size > 10 * 1024 * 1024) {
                        val videoThumbPath = File(
                            context?.cacheDir, System.currentTimeMillis().toString() + ""
                        ).absolutePath
                        compressVideo(realPath, videoThumbPath, videoTime)
                    } else {
                        //直接发送不压缩
                        if (!TextUtils.isEmpty(realPath)) {
                            chatLayout.sendVideoMessage(Uri.parse(realPath), videoTime)
                        } else {
                            chatLayout.sendVideoMessage(
                                UriUtils.getLocalUriFromString(
                                    uriString
                                ), videoTime
                            )
                        }
                    }
                }
                continue
            }
            val isGif = item.isGif
            if (!UriUtils.isFileExistByUri(
                    requireContext(), item.contentUri
                )
            ) {
                continue
            }
            // The type string marks GIFs for sendImageMessage; other images keep the default type.
            var type = ""
            if (isGif) type = "gif"
            val imagePath = PathUtils.getPath(
                context, item.contentUri
            )
            val degree = FileUtil.getExifRotation(imagePath)
            var width = item.width
            var height = item.height
            // Sizes are reported in display orientation: a 4000 x 3000 photo tagged with 90
            // degrees of rotation is sent as 3000 x 4000.
            if (degree == 90 || degree == 270) {
                val w = width
                width = height
                height = w
            }
            chatLayout.sendImageMessage(item.contentUri, width, height, type, isOriginal)
        }
    }

    /**
     * Runs once the base layout exists: EventBus registration, the view model, the partner's
     * nickname for the IM helper, the share callback, a transparent list background and the
     * avatars.
     */
    override fun initView() {
        super.initView()
        // EventBus throws when the same subscriber registers twice, so the check keeps a repeated
        // initView on the same instance from failing; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        clipboardManager = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        viewModel = ViewModelProvider(this).get(ChatViewModel::class.java)
        //隐藏聊天列表底部未读数气泡提示
        chatLayout.chatMessageListLayout.setItemShowType(EaseChatMessageListLayout.ShowType.NORMAL)
        val mainBean = AppSettings.mainBean
        HxIMHelper.getInstance().setOtherNickname(mainBean?.nickNameOther)
        // This instance receives share and save-GIF callbacks until onDestroyView clears it.
        EaseIM.getInstance().setShareCallbackListener(this)
        chatLayout.chatMessageListLayout.setBackgroundColor(resources.getColor(R.color.transparent))
        loadAvatars()
    }
    /**
     * Clears the stock extension menu so only this fragment's panels appear, restores the saved
     * draft, then wires EaseEventBus channels to list refreshes. The server history fetch runs
     * only while the AppSettings roaming flag is set; loadHistoryMessages clears the flag after
     * its last page, so a successful fetch is done once.
     */
    override fun initData() {
        super.initData()
        clearExtendMenu()
        chatLayout.chatInputMenu.primaryMenu.editText.setText(unsentMessage)
        chatLayout.turnOnTypingMonitor(HxIMHelper.getInstance().model.isTurnOnTyping)
        EaseEventBus.get().with("message_change")
            .postValue(
                EaseEvent(
                    "message_change", EaseEvent.TYPE.MESSAGE
                )
            )
        // Only true triggers a jump to the newest message; false and null are ignored.
        EaseEventBus.get().with("message_call_save", Boolean::class.java)
            .observe(
                viewLifecycleOwner
            ) { value: Boolean? ->
                if (value == null) return@observe
                if (value) {
                    chatLayout.chatMessageListLayout.refreshToLatest()
                }
            }
        // conversation_delete and conversation_read both reload the list, but only for events
        // flagged as message changes; contact_add reloads for any non-null event.
        EaseEventBus.get().with("conversation_delete", EaseEvent::class.java)
            .observe(
                viewLifecycleOwner
            ) { event: EaseEvent? ->
                if (event == null) return@observe
                if (event.isMessageChange) {
                    chatLayout.chatMessageListLayout.refreshMessages()
                }
            }
        EaseEventBus.get().with("conversation_read", EaseEvent::class.java).observe(
            viewLifecycleOwner
        ) { event: EaseEvent? ->
            if (event == null) return@observe
            if (event.isMessageChange) {
                chatLayout.chatMessageListLayout.refreshMessages()
            }
        }
        EaseEventBus.get().with("contact_add", EaseEvent::class.java).observe(
            viewLifecycleOwner
        ) { event: EaseEvent? ->
            if (event == null) return@observe
            chatLayout.chatMessageListLayout.refreshMessages()
        }
        // Unlike the channels above this observer is not tied to viewLifecycleOwner, so
        // onDestroyView removes it by hand.
        EaseEventBus.get().with("contact_update", EaseEvent::class.java)
            .observeForever(contactUpdateObserver)
        if (AppSettings.getLoadChatRoamData()) {
            loadInitialHistory()
        }
    }

    /**
     * Routes recall results to recallSuccess and recallFail, and emoji panel clicks to this
     * class's ChatEmojiClickListener methods.
     */
    override fun initListener() {
        super.initListener()
        this.chatLayout.setOnRecallMessageResultListener(this)
        chatLayout.chatInputMenu.setChatEmojiListener(this)
    }

    /**
     * When the activity is finishing on back press and isFirst is set, the draft is cleared and
     * message_not_send receives true.
     */
    override fun onBackPress() {
        super.onBackPress()
        val context = activity
        if (context != null && context.isFinishing && isFirst) {
            val mContext = this.mContext
            if (mContext != null && mContext.isFinishing) {
                if (chatLayout.chatInputMenu != null) {
                    saveUnsentMessage("")
                    EaseEventBus.get().with("message_not_send").postValue(true)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            2 -> if (data != null && data.hasExtra("picturePath")) {
                val path = data.getStringExtra("picturePath")
                cameraFile = File(path!!)
                onActivityResultForCamera(data)
            } else if (data != null && data.hasExtra("videoPath")) {
                val duration = data.getIntExtra("", 0)
                val path = data.getStringExtra("videoPath")
                val uriString = data.getStringExtra("uri")
                EMLog.d(TAG, "path = $path uriString = $uriString")
                // A non-empty file path wins; otherwise the content URI string is turned into a
                // local URI. Code 11 below follows the same rule.
                if (!TextUtils.isEmpty(path)) {
                    chatLayout.sendVideoMessage(Uri.parse(path), duration)
                } else {
                    chatLayout.sendVideoMessage(UriUtils.getLocalUriFromString(uriString), duration)
                }
            }

            3 -> {
                handleSelectedMedia(data)
            }

            11 -> if (data != null) {
                val duration = data.getIntExtra("", 0)
                val path = data.getStringExtra("path")
                val uriString = data.getStringExtra("uri")
                EMLog.d(TAG, "path = $path uriString = $uriString")
                if (!TextUtils.isEmpty(path)) {
                    chatLayout.sendVideoMessage(Uri.parse(path), duration)
                } else {
                    chatLayout.sendVideoMessage(UriUtils.getLocalUriFromString(uriString), duration)
                }
            }

            REQUEST_CODE_AT_USER -> if (data != null) {
                chatLayout.inputAtUsername(data.getStringExtra("username"), false)
            }

            REQUEST_CODE_LOCATION -> if (data != null) {
                sendLocationFromIntent(data)
            }

            else -> {}
        }
    }

    /**
     * The view is rendered to one bitmap that serves both the share targets and the save action.
     */
    fun shareImageView(view: View) {
        val bitmap =
            ImageUtil.renderView(view)
        ShareHelper.shareWithPermission(
            view.context,
            shareBitmap = bitmap,
            onClickSaveImg = { ImageUtil.saveBitmap(bitmap) },
            type = 0,
            shareTrackPoint = "Chat.PictureVideo.Preview.Share.Target.CK"
        )
    }

    /**
     * Returning true marks the item as handled here; false leaves it to the base class. Forward is
     * swallowed with no action. Recall shows the progress dialog, which recallSuccess or
     * recallFail closes. Copy on an image collects it through copyImage; copy on a GIF-emoji text
     * collects its emotion URL, falling back to the thumbnail URL when the main one is missing.
     */
    override fun onMenuItemClick(item: MenuItemBean, message: EMMessage): Boolean {
        Reporter.trackEvent("Chat.PressMessage.CK", "", item.title)
        if (item.itemId == R.id.action_chat_forward) {
            return true
        } else if (item.itemId == R.id.action_chat_recall) {
            showProgressDialog("正在撤回消息")
            chatLayout.recallMessage(message)
            return true
        } else if ((item.itemId == R.id.action_chat_copy) && message.type == EMMessage.Type.IMAGE) {
            copyImage(message)
            return true
        } else if ((item.itemId == R.id.action_chat_copy) && isGifEmoji(message)) {
            var url = message.getStringAttribute("em_emotion_url", "")
            if (url == null || url == "") {
                url = message.getStringAttribute("em_emotion_thumbnail_url", "")
            }
            addCollectEmoji(url)
            return true
        }
        return false
    }

    /**
     * Only records the long press; returning false lets the base class show its popup menu, which
     * onPreMenu then trims.
     */
    override fun onBubbleLongClick(view: View, message: EMMessage): Boolean {
        Reporter.trackEvent("Chat.Message.Press")
        return false
    }

    /**
     * Does nothing while a dialog is already showing. The dialog wraps its content and cannot be
     * cancelled by back or outside touches, so it stays until dismissProgressDialog runs.
     */
    fun showProgressDialog(message: String) {
        if (progressDialog != null && progressDialog!!.isShowing) return
        val view = View.inflate(mContext, R.layout.hxim_layout_progress, null)
        val tvText = view.findViewById<TextView>(R.id.tv_hxim_progress)
        tvText.text = message
        progressDialog = Dialog(mContext, R.style.dialog_recall)
        val params = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        progressDialog!!.setContentView(view, params)
        progressDialog!!.setCancelable(false)
        progressDialog!!.setCanceledOnTouchOutside(false)
        progressDialog!!.show()
    }

    /**
     * A dialog that exists but is not showing is left in the field.
     */
    fun dismissProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog!!.isShowing) {
                progressDialog!!.dismiss()
                progressDialog = null
            }
        }
    }

    /**
     * Recall is hidden once the message is older than 2 * 60 * 1000 = 120,000 ms, e.g. a message
     * sent 150 seconds ago cannot be recalled. Forward starts hidden and is shown again for images
     * and whenever chatType is 3. Copy is relabelled as save for GIF-emoji texts and for images.
     */
    override fun onPreMenu(helper: EasePopupWindowHelper, message: EMMessage) {
        val diff = System.currentTimeMillis() - message.msgTime
        if (diff > 2 * 60 * 1000) {//2分钟之后不能撤回消息
            helper.findItemVisible(R.id.action_chat_recall, false)
        }
        val type = message.type
        helper.findItemVisible(R.id.action_chat_forward, false)
        when (type) {
            EMMessage.Type.TXT -> {
                //自定义表情消息显示保存
                if (isGifEmoji(message)) {
                    val copyItem = helper.findItem(R.id.action_chat_copy)
                    copyItem.title = requireContext().getString(R.string.action_save_emoj)
                    helper.findItemVisible(R.id.action_chat_copy, true)
                }
            }

            EMMessage.Type.IMAGE -> {
                val copyItem = helper.findItem(R.id.action_chat_copy)
                copyItem.title = requireContext().getString(R.string.action_save_emoj)
                helper.findItemVisible(R.id.action_chat_copy, true)
                helper.findItemVisible(R.id.action_chat_forward, true)
            }
            else -> {}
        }
        if (chatType == 3) {
            helper.findItemVisible(R.id.action_chat_forward, true)
        }
        // Delete is shown exactly when recall is hidden, so the two never appear together.
        val recallVisible = helper.findItem(R.id.action_chat_recall).isVisible
        if (recallVisible) {
            helper.findItemVisible(R.id.action_chat_delete, false)
        } else {
            helper.findItemVisible(R.id.action_chat_delete, true)
        }
    }

    /**
     * Empties the base extension menu; initData calls it so the stock items do not mix with this
     * fragment's panels.
     */
    fun clearExtendMenu() {
        chatLayout.chatInputMenu.chatExtendMenu.clear()
    }

    override fun onChatExtendMenuItemClick(view: View, itemId: Int) {
        super.onChatExtendMenuItemClick(view, itemId)
    }

    /**
     * The empty start id asks the server for the newest page first.
     */
    fun loadInitialHistory() {
        loadHistoryMessages("")
    }

    /**
     * Nothing happens when the conversation does not exist locally. Each server page is followed
     * by reading the same range from the local database, which then goes through
     * processHistoryMessages. Errors are ignored and leave the roaming flag set, so the next
     * initData tries again.
     */
    fun loadHistoryMessages(lastMessageId: String, pageSize: Int = 50) {
        val conversation = EMClient.getInstance().chatManager().getConversation(conversationId)
        if (conversation == null) return
        EMClient.getInstance().chatManager()
            .asyncFetchHistoryMessage(
                conversationId,
                EMConversation.EMConversationType.Chat,
                pageSize,
                lastMessageId,
                object : EMValueCallBack<EMCursorResult<EMMessage>> {
                    override fun onSuccess(value: EMCursorResult<EMMessage>) {
                        val msgs = conversation.loadMoreMsgFromDB(lastMessageId, pageSize)
                        processHistoryMessages(msgs, conversation)
                        // With pageSize 50, a reply of 50 messages starts another fetch from the
                        // first message id of the reply; a reply of 20 ends the chain, refreshes
                        // the list when the activity is still alive and clears the roaming flag.
                        // Follow-up calls use the default page size whatever was passed.
                        runOnUiThread {
                            // a full page means there may be older messages on the server
                            if (value.data?.isEmpty() != true && value.data?.size!! >= pageSize) {
                                if ((value.data?.size ?: 0) > 0) {
                                    loadHistoryMessages(value.data[0]!!.msgId)
                                }
                                return@runOnUiThread
                            }
                            val activity = activity
                            if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                                chatLayout.chatMessageListLayout.refreshToLatest()
                            }
                            AppSettings.updateLoadChatRoamData(false)
                        }
                    }

                    override fun onError(error: Int, errorMsg: String) {}
                })
    }

    /**
     * Messages sent to the partner (to equals the conversation id) that are not yet acked are
     * marked acked and delivered and saved back. Relation level-up, notice and disappear messages
     * not addressed to the current user are removed from the conversation, leaving only the copies
     * sent to this user. A null list is ignored.
     */
    fun processHistoryMessages(msgs: List<EMMessage>?, conversation: EMConversation) {
        if (msgs != null) {
            for (message in msgs) {
                if (!message.isAcked && conversation.conversationId() == message.to) {
                    message.isAcked = true
                    message.isDelivered = true
                    conversation.updateMessage(message)
                }
                if (message.body != null && message.body is EMCustomMessageBody) {
                    val event = (message.body as EMCustomMessageBody).event()
                    if (!TextUtils.isEmpty(event)) {
                        if (event == "relationLevelUp" || event == "relationLevelNotice" || event == "relationDisappear") {
                            if (message.to != AppSettings.userId) {
                                conversation.removeMessage(message.msgId)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * user avatar click event
     * @param username
     */
    override fun onUserAvatarClick(username: String) {
        // Only users other than the logged-in one are handled; the user record comes from the IM
        // helper or is created, and its contact field becomes 0 for a known contact and 3
        // otherwise.
        if (!TextUtils.equals(username, HxIMHelper.getInstance().currentUser)) {
            var user = HxIMHelper.getInstance().getUserInfo(username)
            if (user == null) {
                user = EaseUser(username)
            }
            if (HxIMHelper.getInstance().model.isContact(username)) {
                user.contact = 0
            } else {
                user.contact = 3
            }
        }
    }

    /**
     * user avatar long click event
     * @param username
     */
    override fun onUserAvatarLongClick(username: String) {
    }

    /**
     * bubble click event
     * @param message
     */
    override fun onBubbleClick(message: EMMessage): Boolean {
        // Returning true consumes the click. Relation notices open the relation guide page. A
        // recalled text sent by this user with saved content puts that text back into the input
        // with smileys rendered. Image and video clicks are only tracked and return false, leaving
        // the click to the base class.
        if (isRelationEvent(message)) {
            //埋点
            Reporter.trackEvent("Chat.Relationship.Remind.CK")
            WebHelper.with(activity)
                .load(H5UrlConfig.ApiConfig.getRelationGuideUrl(), "", false, false).start()
            return true
        }
        if (message.type === EMMessage.Type.TXT && message.getBooleanAttribute(
                "em_recall", false
            )
        ) {
            if (message.direct() === EMMessage.Direct.SEND) {
                val editStr = message.getStringAttribute("em_recall_content", "")
                if (editStr != null && "" != editStr) {
                    //埋点
                    Reporter.trackEvent("Chat.WithdrawReEdit.CK")
                    val smiledText = EaseSmileUtils.getSmiledText(context, StringUtil.replace(editStr, "", ""))
                    chatLayout.insertInputText(smiledText)
                    return true
                }
            }
        } else {
            if (message.type === EMMessage.Type.IMAGE) {
                //埋点
                Reporter.trackEvent("Chat.PictureVideo.Preview.CK", "type", "")
                return false
            } else if (message.type === EMMessage.Type.VIDEO) {
                //埋点
                Reporter.trackEvent("Chat.PictureVideo.Preview.CK", "type", "")
            }
        }
        return false
    }

    override fun onChatError(code: Int, errorMsg: String) {
        chatListener?.onChatError(code, errorMsg)
    }

    override fun onOtherTyping(action: String) {
        chatListener?.onOtherTyping(action)
    }

    override fun onMessageSuccess(message: EMMessage) {
        super.onMessageSuccess(message)
    }

    override fun onMessageFinish(msgId: String) {}
    /**
     * Each incoming relation notice goes to the host, disappear notices through
     * onRelationDisappear and the rest through onRelationEventMessage; animated emoji messages
     * with a non-empty URL play the like animation. Always returns false.
     */
    override fun onMessageReceived(messages: List<EMMessage>?): Boolean {
        if (messages != null && messages.size > 0) {
            for (message in messages) {
                if (isRelationEvent(message)) {
                    if (isRelationDisappear(message)) {
                        chatListener?.onRelationDisappear()
                    } else {
                        chatListener?.onRelationEventMessage(message)
                    }
                } else if (isAnimatedEmoji(message)) {
                    val url = message.getStringAttribute("em_emotion_url", null)
                    if (url != null && url.isNotEmpty()) {
                        showLikeAnimation(url)
                    }
                }
            }
        }
        return false
    }

    /**
     * The image is loaded first; then an animation view is added full size on the root view that
     * holds layout_chat, configured with the drawable and 40, and started.
     */
    fun showLikeAnimation(url: String) {
        ImageUtil.loadDrawableFromUrl(url) { result: Drawable ->
            val animationView = LikeAnimationView(requireContext(), null)
            val chatRoot: RelativeLayout = layout_chat
            (chatRoot.rootView as ViewGroup).addView(
                animationView, ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
            animationView.configure(
                result, 40
            )
            animationView.restart()
        }

    }

    /**
     * Shows the read-state dialog at most once per 24 * 60 * 60 * 1000 = 86,400,000 ms since the
     * stored time, and only while paired. The list is scanned from its end; messages from anyone
     * but this user or the partner are skipped, and so are custom messages other than sleepAlarm.
     * The first remaining message decides: if this user sent it, the dialog opens on the top
     * activity and the time is stored; if the partner sent it, the scan stops with no dialog.
     */
    override fun onLoadListFinish(messages: List<EMMessage>?) {
        if ((messages?.size ?: 0) > 0 && !AppUtil.isUnpaired() && AppSettings
                .getChatMessageStateTime() < System.currentTimeMillis() - 24 * 60 * 60 * 1000
        ) {
            for (i in messages!!.indices.reversed()) {
                if (messages[i].from == AppSettings.userId || messages[i].from == conversationId) {
                    if (messages[i].body is EMCustomMessageBody) {
                        if ("sleepAlarm" != (messages[i].body as EMCustomMessageBody).event()) {
                            continue
                        }
                    }
                    if (messages[i].from == AppSettings.userId) {
                        // When no top activity is known the scan still ends without storing the
                        // time, so the next list load tries again.
                        ActivityStack.getTopActivity()?.let {
                            ChatMessageReadDialog(
                                it
                            ).show()
                            AppSettings.setChatMessageStateTime(System.currentTimeMillis())
                            return
                        }
                    }
                    return
                }
            }
        }
    }

    /**
     * Each click builds a new panel, and showExtendView swaps it into the extension area; the GIF
     * panel below works the same way.
     */
    override fun onChatExtendClick() {
        context?.let {
            val chatMoreView = ChatMoreView(it)
            chatMoreView.setChatEmojiClickListener(this)
            showExtendView(chatMoreView)
        }
    }

    override fun onChatGifClick() {
        context?.let {
            val chatGifView = ChatGifView(it)
            chatGifView.setChatEmojiClickListener(this)
            showExtendView(chatGifView)
        }
    }

    /**
     * Unlike the other panels, this one is kept in chatEmojiView so typed text can be forwarded to
     * it.
     */
    override fun onChatEmojiClick() {
        context?.let {
            chatEmojiView = ChatEmojiView(it)
            chatEmojiView!!.setChatEmojiClickListener(this)
            showExtendView(chatEmojiView!!)
        }
    }

    /**
     * Voice input only notifies the extension listener here.
     */
    override fun onChatVoiceClick() {
        this.extendStateListener?.onExtendShow()
    }

    /**
     * Photo capture, camera selection and local video selection all open ImageCaptureActivity with
     * request code 2, whose result onActivityResult splits into picture or video.
     */
    override fun onChatCameraClick() {
        startCamera(2)
    }

    override fun onChatPicClick() {
        selectPicFromLocal()
    }

    override fun selectPicFromCamera() {
        startCamera(2)
    }

    override fun selectVideoFromLocal() {
        startCamera(2)
    }

    /**
     * After storage permissions are granted, Matisse opens for all media types with up to 9 items,
     * 4 columns, the original-image option with a limit of 10 and one media type shown at a time;
     * the result comes back under code 3 to handleSelectedMedia. Without the permissions nothing
     * opens.
     */
    override fun selectPicFromLocal() {
        PermissionX.init(ActivityStack.getTopActivity())
            .permissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            .onExplainRequestReason { scope, deniedList ->
                scope.showRequestReasonDialog(deniedList, "", "")
            }
            .onForwardToSettings { scope, deniedList ->
                scope.showForwardToSettingsDialog(deniedList, "", "")
            }
            .request { allGranted, _, _ ->
                if (allGranted) {
                    Matisse.from(this@ChatFragment).choose(MimeType.ofAll(), false).countable(true).capture(false)
                        .spanCount(4).captureStrategy(
                            CaptureStrategy(
                                true, "com.lansavik.belroto.fileprovider", "my_images"
                            )
                        ).setOnSelectedListener { _, _ -> }
                        .maxSelectable(9).restrictOrientation(1).thumbnailScale(0.85f)
                        .imageEngine(GlideEngine()).originalEnable(true).autoHideToolbarOnSingleTap(true).maxOriginalSize(10).showSingleMediaType(true)
                        .numberTypeface(R.font.din_alternate_bold)
                        .textTypeface(R.font.child_typeface).forResult(3)
                }
            }
    }


    /**
     * Every input edit is forwarded to the emoji panel when one exists.
     */
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        //发送框字符变化监听
        chatEmojiView?.dispatchTextChange(s, start, before, count)
        if (!chatLayout.chatMessageListLayout.isGroupChat) {
            return
        }
        if (count == 1) {
            "@" == s[start].toString()
        }
    }

    /**
     * Pausing stops voice playback, as setUserVisibleHint does when the page is hidden.
     */
    override fun onPause() {
        super.onPause()
        stopVoicePlayer()
    }

    /**
     * When the activity is finishing, a chat with isFirst set clears its draft and posts false on
     * message_not_send; otherwise the current input is saved and true is posted. When the activity
     * is not finishing the input is also saved with true, so a draft survives leaving the screen.
     * With a null mContext nothing is saved.
     */
    override fun onStop() {
        super.onStop()
        val mContext = this.mContext
        if (mContext != null && mContext.isFinishing) {
            if (chatLayout.chatInputMenu != null) {
                if (isFirst) {
                    saveUnsentMessage("")
                    EaseEventBus.get().with("message_not_send").postValue(false)
                    return
                }
                val content = chatLayout.inputContent
                saveUnsentMessage(content)
                EaseEventBus.get().with("message_not_send").postValue(true)
            }
            return
        }
        if (mContext != null && !mContext.isFinishing) {
            val content = chatLayout.inputContent
            saveUnsentMessage(content)
            EaseEventBus.get().with("message_not_send").postValue(true)
        }
    }

    /**
     * Drafts are stored per conversation id in the IM helper's model; onStop and onBackPress also
     * use this to clear them.
     */
    fun saveUnsentMessage(message: String) {
        val model = HxIMHelper.getInstance().model
        model.saveUnSendMsg(
            conversationId, message
        )
    }

    /**
     * Read in initData to refill the input box with the draft saved under the same conversation
     * id.
     */
    val unsentMessage: String
        get() {
            val model = HxIMHelper.getInstance().model
            return model.getUnSendMsg(conversationId)
        }

    /**
     * Pairs with the registration in initView.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Clears the share callback set in initView and removes the forever observer, which would
     * otherwise outlive the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EaseIM.getInstance().setShareCallbackListener(null)
        EaseEventBus.get().with("contact_update", EaseEvent::class.java)
            .removeObserver(contactUpdateObserver)
    }

    /**
     * Recall success and failure both only close the progress dialog that onMenuItemClick opened.
     */
    override fun recallSuccess(message: EMMessage) {
        dismissProgressDialog()
    }

    override fun recallFail(code: Int, errorMsg: String) {
        dismissProgressDialog()
    }

    /**
     * The listener is asked to switch modes after onMoreIconClick sends the movie invitation.
     */
    fun setChatChangeModeListener(mChatChangeModeListener: ChatChangeModeListener) {
        this.chatChangeModeListener = mChatChangeModeListener
    }

    fun setChatListener(listener: ChatListener?) {
        this.chatListener = listener
    }

    /**
     * Passing the caller's activity puts the loading dialog on that screen rather than on the
     * chat.
     */
    override fun onSaveGif(activity: Activity, url: String) {
        addCollectEmoji(url, activity)
    }

    /**
     * The URL's MD5 serves as the emoji's key. Both callbacks close the loading dialog with the
     * same activity used to show it; a null activity means the fragment's own.
     */
    fun addCollectEmoji(url: String, activity: Activity? = null) {
        showLoadingDialog(activity)
        val md5Str = CryptoUtil.md5(url)
        ChatEmojiHelper.instance.addCollectEmoji(url, md5Str, { _: List<ChatEmojiCollectBean> ->
            dismissLoadingDialog(activity)
            ToastUtil.showToast("")
            Logger.info("addCollectEmoji success")
        }, {
            dismissLoadingDialog(activity)
            Logger.info("addCollectEmoji fail")
        })
    }

    /**
     * Opens the event's link through SchemeRouter for activity and sysario_class events; other
     * strMsg values and a null link are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onActivityClick(event: CustomActivityEvent) {
        val context = context
        if (context != null && (event.strMsg == "activity" || event.strMsg == "sysario_class")) {
            val linkUrl = event.linkUrl
            if (linkUrl != null) {
                SchemeRouter.open(context, linkUrl)
            }
        }
    }

    /**
     * Builds the history page address from the app's URL map, appending the challenge id when it
     * is non-zero; a missing or empty entry stops here. While the movie screen is active,
     * isHiddenBubble=1 is added before the web page opens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAnswerChallengeClick(event: ChallengeAnswerEvent) {
        val context = context
        if (context != null) {
            val id = event.id
            val url = if (id != 0) {
                CloserApp.getUrlMapString("history") + "" + id
            } else {
                CloserApp.getUrlMapString("history")
            }
            if (url == null || url.isEmpty()) {
                return
            }
            val finalUrl = if (MovieChatActivity.isInMovie) "$url&isHiddenBubble=1" else url
            WebHelper.with(context).load(finalUrl, "", false, false, "SHARE_OPERATE", false).start()
        }
    }

    /**
     * String events posted on EventBus by chat rows; every subscribed fragment receives them, so
     * the top-activity check keeps a background chat from reacting. Each value maps to one action:
     * a page, a dialog or a scheme, the puzzle start, or for leave_first_activity and jump_first
     * finishing the activity unless isFirst is set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCutomMessageClick(event: String) {
        val activity = activity
        if (activity != null) {
            // only the chat page in front handles the click
            if (activity != ActivityStack.getTopActivity()) {
                return
            }
            if (event == "") {
                activity.startActivity(Intent(this.activity, MainActivity::class.java))
                EaseEventBus.get().with("OPERATION_CAT_CONTROL").postValue("OPERATION_CAT_CONTROL")
            } else if (event == "challenge_ask") {
                AppUtil.openChallenge(activity)
            } else if (event == "location") {
                Reporter.trackEvent("Chat.InformationFlow.Distance.CK")
                LocationHelper.instance.showDistance(activity, false)
            } else if (event.startsWith("sleepAlarm/")) {
                // the 作息 reminder row: waking and night play (types 1, 2) are the sleep monitor's, the rest phone use
                val sleep = (event.substringAfter("/").toIntOrNull() ?: 0) <= 2
                // A missing or non-numeric type counts as 0 and also opens the sleep monitor;
                // sleepAlarm/3 opens the phone-use page.
                activity.startActivity(Intent(activity, if (sleep) SleepMonitorActivity::class.java else HealthUsePhoneActivity::class.java))
            } else if (event != "leave_first_activity" && event != "jump_first") {
                if (event == "puzzling") {
                    var puzzlingH5Url = CloserApp.getUrlMapString("puzzling")
                    if (puzzlingH5Url == null || puzzlingH5Url.isEmpty()) {
                        puzzlingH5Url =
                            H5UrlParamUtil.replaceCommonParams("https://game-host.example/h5Game/puzzle?userid=[UID]&pairid=[PID]&token=[TOKEN]&av=[AV]&ov=[OV]&client=[CLIENT]&fullscreen=true&naviViewHidden=true&isBounces=false")
                    }
                    val ctx = context
                    if (ctx != null) {
                        // If a puzzle page is already in the activity stack, this chat activity
                        // finishes instead of opening a second one. Otherwise the page opens, this
                        // user's stage becomes PUZZLE_START and puzzle command 6 is sent.
                        for (item in ActivityStack.activities) {
                            if (item is WebPuzzleActivity) {
                                this.activity?.finish()
                                return
                            }
                        }
                        WebPuzzleActivity.start(ctx, puzzlingH5Url)
                        PuzzleStatusStore.instance.setSelfStatus(PuzzleStatusStore.PuzzleStage.PUZZLE_START)
                        ChatMessageHelper.instance.sendPuzzlingCommand(6)
                    }
                } else if (event == "message_empty") {
                    this.activity?.let { it.startActivity(Intent(it, SettingActivity::class.java)) }
                } else if (event == "locationSetting") {
                    this.activity?.let { it.startActivity(Intent(it, MapSettingActivity::class.java)) }
                } else if (event == "sysario") {
                    ChatSysarioRemindDialog(activity).show()
                } else {
                    if (event == "desktop") {
                        SchemeRouter.open(requireContext(), "yldear://widget")
                    } else if (event == "location_update_remind") {
                        this.activity?.let { it.startActivity(Intent(it, MapLocationGuideActivity::class.java)) }
                    } else if (event.contains("share_qa")) {
                        // Expected form is share_qa/<type>/<id>; with fewer than three parts the
                        // event is dropped. Type 1 opens the id as a moment, any other type as a
                        // question.
                        val parts = event.split("/")
                        if (parts.size < 3) {
                            return
                        }
                        val type = parts[1]
                        val id = parts[2]
                        if (type == "1") {
                            QAAnswerDetailActivity.startForMoment(Integer.valueOf(id), requireContext())
                        } else {
                            QAAnswerDetailActivity.startForQuestion(requireContext(), Integer.valueOf(id))
                        }
                    }
                }
            } else if (!isFirst) {
                this.activity?.finish()
            }
        }
    }

    /**
     * Only loveList events open the love list, passing the event id and true to its starter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoveEventClick(event: LoveEventClickEvent) {
        val context = context
        if (context != null && event.strMsg == "loveList") {
            LoveListHomeActivity.start(context, event.eventId, true)
        }
    }

    /**
     * Tracks the expression by title, or by id when the title is null, hands it to the input menu,
     * and for big animated expressions plays the like animation with identityCode as the image
     * address.
     */
    override fun onExpressionClick(
        emojicon: EaseEmojicon
    ) {
        Reporter.trackEvent(
            "Chat.Brow.Content.CK",
            "name",
            emojicon.em_emotion_title ?: emojicon.em_emotion_id.toString()
        )
        chatLayout.chatInputMenu.onExpressionClicked(emojicon)
        if (emojicon.type === EaseEmojicon.Type.BIG_EXPRESSION) {
            val animated = emojicon.em_emotion_animate
            if (animated) {
                // 播放动画对应的动画特效
                showLikeAnimation(emojicon.identityCode)
            }
        }
    }

    /**
     * Plain emoji go into the input box with their smiley images rendered; nothing is sent here.
     */
    override fun onEmojiClick(
        emojicon: EaseEmojicon
    ) {
        // 文字表情展示到发送框中
        Reporter.trackEvent("Chat.Brow.Content.CK", "name", emojicon.emojiText)
        chatLayout.chatInputMenu.primaryMenu.onEmojiconInputEvent(
            EaseSmileUtils.getSmiledText(
                context, emojicon.emojiText
            )
        )
    }

    /**
     * The report goes out as a message into this conversation through ChatMessageHelper.
     */
    override fun onReportClick(reportBean: ChatMoreReportBean) {
        Reporter.trackEvent("Chat.Report.CK", "name", reportBean.content)
        ChatMessageHelper.instance.sendReportMessage(chatLayout, reportBean, conversationId)
    }

    /**
     * Acts as backspace in the input box.
     */
    override fun onDeleteClick() {
        chatLayout.chatInputMenu.primaryMenu.onEmojiconDeleteEvent()
    }

    override fun onActivityClick(activityBean: ChatActivityBean) {
        ChatMessageHelper.instance.sendActivityToChat(conversationId, chatLayout, "activity", activityBean)
    }

    /**
     * Dispatches on the icon's label text; labels not listed do nothing. The movie item only shows
     * a toast and returns when the current theme is dark; otherwise it sends the invitation text
     * and asks the mode listener to switch. The puzzle item follows the same steps as the puzzling
     * event in onCutomMessageClick.
     */
    override fun onMoreIconClick(chatMoreIconBean: ChatMoreIconBean) {
        when (chatMoreIconBean.text) {
            "叫Ta养猫" -> {
                ChatMessageHelper.instance.sendCatMessage(conversationId, chatLayout, "")
                //埋点
                Reporter.trackEvent("Chat.MoreOperating.CK", "", "")
            }

            "拼图Battle" -> {
                var puzzlingH5Url = CloserApp.getUrlMapString("puzzling")

                if (puzzlingH5Url == null || puzzlingH5Url.isEmpty()) {
                    puzzlingH5Url =
                        H5UrlParamUtil.replaceCommonParams("https://game-host.example/h5Game/puzzle?userid=[UID]&pairid=[PID]&token=[TOKEN]&av=[AV]&ov=[OV]&client=[CLIENT]&fullscreen=true&naviViewHidden=true&isBounces=false")
                }
                val mCurrentActivity = activity
                if (mCurrentActivity != null) {
                    for (item in ActivityStack.activities) {
                        if (item is WebPuzzleActivity) {
                            this.activity?.finish()
                            return
                        }
                    }

                    WebPuzzleActivity.start(
                        mCurrentActivity, puzzlingH5Url
                    )
                    PuzzleStatusStore.instance.setSelfStatus(PuzzleStatusStore.PuzzleStage.PUZZLE_START)
                    ChatMessageHelper.instance.sendPuzzlingCommand(6)
                }
            }

            "猜拳" -> {
                ChatMessageHelper.instance.sendRandomValueMessage(conversationId, chatLayout, "fingerGuessing")
                //埋点
                Reporter.trackEvent("Chat.MoreOperating.CK", "", "")
            }

            "看电影" -> {
                val currentTheme = ThemeManager.getInstance().currentTheme
                if (currentTheme == "dark") {
                    ToastUtil.showToast("你已经在看电影页面")
                    return
                }
                val message =
                    EMMessage.createTxtSendMessage("亲爱的，想和你一起看电影，快进入房间吧。", conversationId)
                chatLayout.sendMessage(message)
                chatChangeModeListener?.onChangeMode()
                //埋点
                Reporter.trackEvent("Chat.MoreOperating.CK", "", "")
            }

            "发送位置" -> {
                sendLocation()
                //埋点
                Reporter.trackEvent("Chat.MoreOperating.CK", "", "")
            }

            "默契挑战" -> {
                context?.let { AppUtil.openChallenge(it) }
                Reporter.trackEvent("Chat.MoreOperating.CK", "", "")
            }
        }
    }

    /**
     * The loading dialog is shown on the view's activity; dismissLoadingDialog is called without
     * an activity in both outcomes. The loaded bitmap is offered to share targets and to the save
     * action.
     */
    override fun onShareLongImage(v: View, url: String) {
        showLoadingDialog(v.context as Activity)
        Glide.with(this@ChatFragment).asBitmap().load(url)
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(
                    bitmap: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    dismissLoadingDialog()
                    ShareHelper.shareWithPermission(
                        v.context,
                        shareBitmap = bitmap,
                        onClickSaveImg = { ImageUtil.saveBitmap(bitmap) },
                        type = 0,
                        shareTrackPoint = "Chat.PictureVideo.Preview.Share.Target.CK"
                    )
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    dismissLoadingDialog()
                    super.onLoadFailed(errorDrawable)
                }
            })
    }

    /**
     * A non-null id is taken as a video location and opens the save preview; otherwise the view
     * itself is shared as an image.
     */
    override fun onShare(v: View, id: String?, duration: Long) {
        //分享
        Reporter.trackEvent("Chat.PictureVideo.Preview.Share.CK")
        if (id != null) {
            showVideoPreview(v, id, duration)
        } else {
            shareImageView(v)
        }
    }

    override fun onShareGif(v: View) {
        shareImageView(v)
    }

    /**
     * After the base send, a matching text reports the IM_LOVE_U mission, and the keyboard is
     * hidden in the mission callback.
     */
    override fun onSendBtnClick(str: String?) {
        super.onSendBtnClick(str)
        if (str != null && str.contains("")) {
            Logger.info("Mission365", "complete mission love_you")
            MissionManager.instance.reportMission(
                CloserApp.getContext()!!,
                ActionCode.IM_LOVE_U.code
            ) {
                hideKeyboard()
            }
        }
    }

    /**
     * An existing local file opens the save dialog directly. Otherwise the dialog is built with
     * the extra true flag, and the loading dialog is shown on onPrepare and closed on onComplete,
     * both on the view's activity.
     */
    fun showVideoPreview(v: View, url: String, duration: Long) {
        val file = File(url)
        if (file.exists()) {
            val saveDialog = SaveDialog(
                v.context,
                url,
                duration
            )
            saveDialog.show()
        } else {
            val saveDialog = SaveDialog(
                v.context,
                url,
                duration,
                true
            )
            saveDialog.setSaveListener(object : SaveDialog.Listener {
                override fun onPrepare() {
                    showLoadingDialog(v.context as Activity)
                }

                override fun onComplete(canShare: Boolean) {
                    dismissLoadingDialog(v.context as Activity)
                }
            })
            saveDialog.show()
        }
    }

    /**
     * Implemented by the host screen and set through setChatListener; the fragment calls it for
     * relation notices, chat errors and the partner's typing actions.
     */
    interface ChatListener {
        fun onRelationEventMessage(message: EMMessage?)
        fun onRelationDisappear()
        fun onChatError(code: Int, errorMsg: String?)
        fun onOtherTyping(action: String?)
    }

    /**
     * GIF images are uploaded as GIFs and collected: the local file path is tried first, then the
     * local thumbnail, and files over 2 * 1024 * 1024 = 2,097,152 bytes are refused. Other images
     * go through sendPictureFromPath using the local thumbnail. Either way the image ends up in
     * the collected emojis, not in the chat.
     */
    fun copyImage(message: EMMessage) {
        val messageBody = message.body as EMImageMessageBody
        messageBody.thumbnailUrl
        val type = message.getStringAttribute("em_file_extention", "")
        if (type == "gif") {
            var path = PathUtils.getPath(context, messageBody.localUri)
            if (path == null) {
                if (messageBody.thumbnailLocalUri() == null) {
                    ToastUtil.showToast("")
                    return
                }
                path = PathUtils.getPath(context, messageBody.thumbnailLocalUri())
            }
            if (path != null) {
                val file = File(path)
                if (file.length() > 2 * 1024 * 1024) {
                    ToastUtil.showToast("")
                    return
                }
                uploadGif(file, "chat/img/" + System.currentTimeMillis() + ".gif")
            }
        } else {
            if (messageBody.thumbnailLocalUri() == null) {
                ToastUtil.showToast("")
                return
            }
            val path = PathUtils.getPath(context, messageBody.thumbnailLocalUri())
            sendPictureFromPath(path)
        }
    }

    /**
     * Shows the progress dialog and compresses on an IO coroutine tied to the fragment's
     * lifecycle. The success flag is read right after compressVideo returns, so only a callback
     * that has already run counts; the compressed file is sent on success and the original
     * otherwise, both from the main thread.
     */
    fun compressVideo(sourcePath: String, targetPath: String, videoTime: Int) {
        showProgressDialog("")
        var isOk = false
        lifecycleScope.launchIO {
            var isCompressOk = false
            ImageCaptureHelper.compressVideo(sourcePath, targetPath, { isCompressOk = true })
            isOk = true
            withContext(Dispatchers.Main) {
                dismissProgressDialog()
                if (isCompressOk) {
                    chatLayout.sendVideoMessage(Uri.parse(targetPath), videoTime)
                } else {
                    chatLayout.sendVideoMessage(Uri.parse(sourcePath), videoTime)
                }
            }
        }
    }

    /**
     * Storage, camera and audio permissions must all be granted before ImageCaptureActivity opens;
     * the result returns to onActivityResult under the given code, and the screen slides in from
     * the bottom.
     */
    fun startCamera(requestCode: Int) {
        PermissionX.init(ActivityStack.getTopActivity())
            .permissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO
            )
            .onExplainRequestReason { scope, deniedList ->
                scope.showRequestReasonDialog(deniedList, "", "")
            }
            .onForwardToSettings { scope, deniedList ->
                scope.showForwardToSettingsDialog(deniedList, "", "")
            }
            .request { allGranted, _, _ ->
                if (allGranted) {
                    val intent = Intent(activity, ImageCaptureActivity::class.java)
                    startActivityForResult(intent, requestCode)
                    requireActivity().overridePendingTransition(R.anim.activity_open_from_bottom, 0)
                }
            }
    }

    /**
     * Without fine location permission, both location permissions are requested and the map picker
     * opens once they are granted. With the permission but no enabled provider, the system
     * location settings open when some activity can handle them. Only the last path records the
     * click time before opening the picker. The picker's result returns under
     * REQUEST_CODE_LOCATION to sendLocationFromIntent.
     */
    fun sendLocation() {
        val activity = activity
        if (activity != null) {
            if (ContextCompat.checkSelfPermission(
                    activity, Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                PermissionX.init(activity)
                    .permissions(
                        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION
                    )
                    .onExplainRequestReason { scope, deniedList ->
                        scope.showRequestReasonDialog(deniedList, "", "")
                    }
                    .onForwardToSettings { scope, deniedList ->
                        scope.showForwardToSettingsDialog(deniedList, "", "")
                    }
                    .request { allGranted, _, _ ->
                        if (allGranted) {
                            startActivityForResult(
                                Intent(
                                    activity, ChatMapActivity::class.java
                                ), REQUEST_CODE_LOCATION
                            )
                        }
                    }
            } else {
                if (!LocationUtil.isLocationProviderEnabled(activity)) {
                    ToastUtil.showToast("")
                    val intent = Intent(
                        Settings.ACTION_LOCATION_SOURCE_SETTINGS
                    )
                    if (intent.resolveActivity(activity.packageManager) != null) {
                        activity.startActivity(intent)
                    }
                } else {
                    AppSettings.updateClickLocationTime(System.currentTimeMillis())
                    startActivityForResult(
                        Intent(
                            activity, ChatMapActivity::class.java
                        ), REQUEST_CODE_LOCATION
                    )
                }
            }
        }
    }

    /**
     * Missing coordinates read as 0.0; a location is sent only with a non-empty address, and the
     * image extra becomes the message thumbnail.
     */
    fun sendLocationFromIntent(data: Intent) {
        val latitude = data.getDoubleExtra("latitude", 0.0)
        val longitude = data.getDoubleExtra("longitude", 0.0)
        val address = data.getStringExtra("address")
        val locationThumb = data.getStringExtra("image")
        if (address != null && address != "") {
            chatLayout.sendLocationMessage(latitude, longitude, address, locationThumb)
        }
    }

    /**
     * Reports the chat for the current day and keeps failures in the database under id for later
     * retries; without network nothing is stored. Each failed call raises failCount, saves the
     * record and retries while the count is at most 3. Example: a fresh id that fails every time
     * is tried four times with counts 1, 2, 3 and 4, and stops with the record stored at 4. An
     * exception in the call raises the count and recurses the same way.
     */
    fun reportMessage(id: String, reportBean: IMReportBean? = null) {
        val hasNetwork = NetworkUtil.isNetworkAvailable(context)
        if (!hasNetwork) {
            Logger.info("imMessageReport fail:network not available")
            return
        }
        var failCount = reportBean?.failCount ?: 0
        val date = dateFormat.format(Date())
        // The first block handles exceptions thrown by the second, building a record from id and
        // today's date when none was passed.
        GlobalScope.launchIO({ e: Exception ->
            failCount++
            var bean = reportBean
            if (bean == null) {
                bean = IMReportBean()
                bean.id = id
                bean.date = date
            }
            bean.failCount = failCount
            reportMessage(id, bean)
            Logger.info("imMessageReport fail:" + e.message)
        }) {
            // Stops before any network call once a passed record has failed more than three times.
            if ((reportBean?.failCount ?: 0) > 3) {
                return@launchIO
            }
            var bean: IMReportBean?
            if (failCount != 0 && reportBean != null) {
                // A retry with a record saves it before calling the server; a first call reuses a
                // stored record for this id or starts a new one dated today.
                DataBaseHelper.instance.insertImReportFailMsg(reportBean)
                bean = reportBean
            } else {
                bean = DataBaseHelper.instance.queryIMFailCountById(id)
                if (bean == null) {
                    val newBean = IMReportBean()
                    newBean.id = id
                    newBean.date = date
                    bean = newBean
                }
            }
            failCount = bean?.failCount ?: 0
            val result = ApiManager.getApi().reportChatMsg(date)
            // Success needs status 200 and data not false; the stored record is then deleted.
            if (result.status == 200 && result.data != false) {
                DataBaseHelper.instance.deleteImReportFailMsg(bean)
                return@launchIO
            }
            failCount++
            bean?.failCount = failCount
            bean?.date = date
            DataBaseHelper.instance.insertImReportFailMsg(bean)
            if (failCount <= 3) {
                reportMessage(id, bean)
            }
            Logger.info("imMessageReport fail:" + result.msg)
        }
    }

    /**
     * Sets every stored failure to count 3, so each gets one more server call per run: success
     * deletes it, failure stores it at 4 and ends that record's run.
     */
    fun retryReport() {
        GlobalScope.launchIO {
            val list = DataBaseHelper.instance.queryAllImReportFailMsg()
            if (list != null && list.isNotEmpty()) {
                for (bean in list) {
                    bean.failCount = 3
                    reportMessage(bean.id, bean)
                }
            }
        }
    }

    /**
     * Flags messages that should play the full-screen like animation when they arrive.
     */
    fun isAnimatedEmoji(message: EMMessage): Boolean {
        return message.getBooleanAttribute(
            "em_emotion_animate", false
        )
    }

    /**
     * GIF emojis are text messages carrying em_emotion_type_GIF, not image messages.
     */
    fun isGifEmoji(message: EMMessage): Boolean {
        return message.type == EMMessage.Type.TXT &&
                message.getStringAttribute("em_emotion_type", "") == "em_emotion_type_GIF"
    }

    /**
     * A subset of isRelationEvent: true only for relationDisappear.
     */
    fun isRelationDisappear(message: EMMessage?): Boolean {
        if (message?.body != null && message.body is EMCustomMessageBody) {
            val event = (message.body as EMCustomMessageBody).event()
            if (!TextUtils.isEmpty(event) && "relationDisappear" == event) {
                return true
            }
        }
        return false
    }

    /**
     * Covers relationLevelUp, relationLevelNotice and relationDisappear custom events, the same
     * three that processHistoryMessages filters.
     */
    fun isRelationEvent(message: EMMessage?): Boolean {
        if (message?.body != null && message.body is EMCustomMessageBody) {
            val event = (message.body as EMCustomMessageBody).event()
            if (!TextUtils.isEmpty(event) && ("relationLevelUp" == event || "relationLevelNotice" == event
                        || "relationDisappear" == event)
            ) {
                return true
            }
        }
        return false
    }

    /**
     * The named request codes must not clash with the literal codes 2, 3 and 11 that
     * onActivityResult also handles.
     */
    companion object {
        const val REQUEST_CODE_LOCATION = 16
        val TAG: String = ChatFragment::class.java.simpleName
        const val UNUSED_REQUEST_CODE = 12
        const val REQUEST_CODE_AT_USER = 15
        val PERMISSIONS = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
        )
    }
}
