/*
 * Lets a VIP user copy the one-to-one conversation with UserSession.mainBean.userIdOther into a
 * separate message database file, upload that file to cloud storage, and later load it back into
 * the chat SDK's local store. initData opens the conversation and asks the server for the last
 * backup record, which sets backupUrl and the shown backup time. backupData pages messages out of
 * the SDK database, re-uploads their image, video and voice files through handleMessages, writes
 * them into MessageDatabaseHelper, uploads the file and registers its URL through
 * backupDataToService. recoverData needs backupUrl: it downloads the file to the helper's path,
 * imports it page by page and deletes it. Both flows share the paging fields, the cached upload
 * credentials and one loading dialog.
 */
package com.lansavik.belroto.chat.ui

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.lansavik.belroto.util.HiDataBus
import com.alibaba.fastjson.JSONObject
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMConversation
import com.hyphenate.chat.EMCustomMessageBody
import com.hyphenate.chat.EMImageMessageBody
import com.hyphenate.chat.EMMessage
import com.hyphenate.chat.EMVideoMessageBody
import com.hyphenate.chat.EMVoiceMessageBody
import com.hyphenate.easeui.model.EaseEvent
import com.hyphenate.easeui.utils.EaseCommonUtils
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.CoroutineScopeKtx
import com.lansavik.belroto.util.FileUtil
import com.lansavik.belroto.util.LogUtil
import com.lansavik.belroto.util.PopupSource
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.UserSession
import com.lansavik.belroto.util.ViewHelper
import com.lansavik.belroto.util.VipNavigator
import app.message.MessageDatabaseHelper
import app.chat.dialog.RecoverBackupDialog
import app.http.ApiManager
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.android.synthetic.main.activity_chat_recover.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.withContext
import app.log.Logger
import okhttp3.ResponseBody
import app.dialog.VipEnterDialog
import retrofit2.Response
import app.pay.FileUploadHelper

/**
 * 聊天数据备份与恢复页面
 */
class ChatRecoverActivity : BaseActivity(), View.OnClickListener {

    /**
     * Shared by the backup and restore flows; it is set to null on dismiss and by the dialog's own
     * close callback, so the next show call builds a fresh dialog.
     */
    private var loadingDialog: RecoverBackupDialog? = null // 通用加载
    private var conversation: EMConversation? = null
    private var conversationType: EMConversation.EMConversationType? = null
    /**
     * Page index into the downloaded backup database during a restore; recoverData sets it to 0
     * before the first query.
     */
    private var currentPage = 0
    /**
     * Cursor for loadMoreMsgFromDB: null starts from the newest message, and each page moves it to
     * that page's oldest message. It is reset to null only after the server accepts a backup.
     */
    private var lastMsgId: String? = null
    private var backupCount = 0  // 备份的消息数量
    /**
     * Object key for the uploaded database, shaped like
     * closer_chatback/<userId>/em_recover_database_<millis>.db; backupData assigns it before the
     * upload that reads it.
     */
    private lateinit var backupPath: String // 备份后的文件路径
    /**
     * Upload token and host are fetched once and then reused for the life of the activity; the
     * host is joined with each key that an upload returns to form a full URL.
     */
    private var remoteToken: String? = null
    private var remoteHost: String? = null
    /**
     * URL of the newest known backup, taken from the server record or from a backup the server has
     * just accepted; recoverData refuses to run while it is empty.
     */
    private var backupUrl: String? = null
    /**
     * Page size for both the SDK message reads and the backup database queries; a page shorter
     * than this ends either loop.
     */
    private val pageSize = 10
    /**
     * Loop flag shared by the backup and restore loops; each flow sets it to true before its loop
     * starts.
     */
    private var hasMore = true
    private var viewBinding: VipEnterDialog? = null
    /**
     * Parser for the server's create_time value, built only on API 24 and later; while it is null,
     * getServerBackData trims the raw string instead of parsing it.
     */
    private var lastTimeFormat: SimpleDateFormat? = null
    /**
     * Display format with minute precision, used both for the server's backup time and for the
     * current time after a backup succeeds.
     */
    private val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())

    override fun getLayoutId(): Int {
        return R.layout.activity_chat_recover
    }

    override fun initData() {
        resetMatchEnabled(false)
        // 初始化会话和消息类型
        conversationType = EaseCommonUtils.getConversationType(1)
        // The final true asks the chat manager to create the conversation if it does not exist
        // yet.
        conversation = EMClient.getInstance().chatManager().getConversation(
            UserSession.mainBean?.userIdOther,
            conversationType, true
        )
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            lastTimeFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX", Locale.getDefault())
        }
        // 获取备份数据
        getServerBackData()
    }

    override fun initView() {
        Reporter.trackUiLaunch("甜言蜜语-设置-备份")
        rl_chat_recover.setOnClickListener(this)
        rl_chat_backup.setOnClickListener(this)
        iv_chat_recover_back.setOnClickListener(this)
    }

    /**
     * 初始化加载动画
     */
    fun initLoadingDialog() {
        // Builds the dialog only when none exists, so repeated calls reuse the instance that is
        // showing.
        if (loadingDialog == null) {
            loadingDialog = RecoverBackupDialog(this@ChatRecoverActivity) {
                loadingDialog = null // 关闭后重置实例，可重新显示
            }
        }
    }

    fun showRecoverLoading() {
        initLoadingDialog()
        // The description is set before show, so a dialog that is already open only has its text
        // changed.
        loadingDialog?.setDescription("数据恢复至手机中...")
        loadingDialog?.let {
            if (!it.isShowing) {
                it.show()
            }
        }
    }

    fun showBackupLoading() {
        initLoadingDialog()
        loadingDialog?.setDescription("数据上传至云端中...")
        loadingDialog?.let {
            if (!it.isShowing) {
                it.show()
            }
        }
    }

    private fun dismissRecoverDialog() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    /**
     * Backup and restore are both gated on a valid VIP; the same click event is then reported with
     * a member or non-member type, which checks isVipValid again.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_chat_recover_back -> {
                finish()
            }

            R.id.rl_chat_backup -> {
                if (!AppUtil.isVipValid()) {
                    navigateToMembership(false)
                } else {
                    // 执行备份操作
                    backupData()
                }
                // 给服务器的客户端埋点     type -> 会员/非会员
                if (AppUtil.isVipValid()) Reporter.trackEvent(
                    "Chat.BackupData.CK",
                    "type",
                    "会员"
                ) else Reporter.trackEvent(
                    "Chat.BackupData.CK",
                    "type",
                    "非会员"
                )

            }

            R.id.rl_chat_recover -> {
                if (!AppUtil.isVipValid()) {
                    navigateToMembership(true)
                } else {
                    recoverData()
                }
                if (AppUtil.isVipValid()) Reporter.trackEvent(
                    "Chat.BackupData.CK",
                    "type",
                    "会员"
                ) else Reporter.trackEvent(
                    "Chat.BackupData.CK",
                    "type",
                    "非会员"
                )
            }
        }
    }

    // 跳转会员
    fun navigateToMembership(isRecover: Boolean) {
        Reporter.trackUiClick("甜言蜜语-设置-备份-跳转会员")
        ToastUtil.showToast("该权益为会员权益，正在为您跳转会员购买页......")
        // isRecover only picks the popup source that is passed to the membership page.
        VipNavigator.openVip(
            this,
            if (isRecover) PopupSource.RECOVER_DATA else PopupSource.CHAT_BACKUP_RESTORE,
        )
    }

    /**
     * 备份本地聊天数据到云端
     */
    fun backupData() {
        // The work runs on GlobalScope, so it keeps going if the activity finishes; the first
        // lambda handles any thrown error by closing the dialog, showing a toast and closing the
        // helper database.
        showBackupLoading()
        // 使用协程优化耗时操作
        CoroutineScopeKtx.launchIO(GlobalScope, {
            dismissRecoverDialog()
            ToastUtil.showToast("备份失败")
            MessageDatabaseHelper.instance.closeDatabase()
            Logger.error("聊天备份失败：${it.message}")
        }) {
            // Credentials are requested only while no token is cached; token and host are each
            // read only when the response data holds that key.
            if (remoteToken.isNullOrEmpty()) {
                val getToken = ApiManager.getApi().getQiniuToken()
                if (getToken.status == 200) {
                    val jsonDataObj = getToken.data as? JSONObject
                    if (jsonDataObj?.containsKey("token") == true) {
                        remoteToken = getToken.data?.getString("token")
                    }
                    if (jsonDataObj?.containsKey("host") == true) {
                        remoteHost = getToken.data?.getString("host")
                    }
                }
            }
            // Both values are needed, because every upload uses the token and every stored URL is
            // built from the host.
            if (remoteToken.isNullOrEmpty() || remoteHost.isNullOrEmpty()) {
                withContext(Dispatchers.Main) {
                    dismissRecoverDialog()
                    ToastUtil.showToast("备份失败")
                }
                return@launchIO
            }

            // 分页读取本地会话消息，处理媒体文件后写入备份数据库
            hasMore = true
            backupCount = 0
            // Example: with 23 messages, pages of 10, 10 and 3 come back and the short third page
            // ends the loop; with exactly 20, the third call returns nothing, which also ends it.
            while (hasMore) {
                // 加载消息，每次最多读取 pageSize 条
                val loadedMessages =
                    conversation?.loadMoreMsgFromDB(lastMsgId, pageSize)
                // 如果没有更多消息或者加载到的消息数少于 pageSize，表示没有更多数据了
                if (loadedMessages.isNullOrEmpty() || loadedMessages.size < pageSize) {
                    hasMore = false
                }
                // 更新 lastMsgId 为当前页的第一个消息，用于下次加载更旧的消息
                if (!loadedMessages.isNullOrEmpty()) {
                    lastMsgId = loadedMessages[0].msgId
                }
                // Counts only the messages written to the backup; CMD and relation messages are
                // skipped. backupCount is reset at the start of each backup. The total is sent as
                // "num".
                loadedMessages?.forEach { msg ->
                    // 处理媒体文件上传
                    if (!msg.msgId.isNullOrEmpty() && msg.type != EMMessage.Type.CMD && !isRelationEvent(msg)) {
                        backupCount++
                        handleMessages(msg)
                        // handleMessages runs first so the stored message already carries the
                        // rewritten remote URLs of its media.
                        MessageDatabaseHelper.instance.insertMessage(msg)
                    }
                }
                LogUtil.logDebug(tag, "backupData:${conversation},size=${loadedMessages?.size}")
            }

            // 上传文件到七牛云
            MessageDatabaseHelper.instance.closeDatabase()
            // The helper database has been closed just above, before its file is checked and
            // uploaded.
            backupPath =  "closer_chatback/${UserSession.mainBean?.userId}/em_recover_database_${System.currentTimeMillis()}.db"
            val file = File(MessageDatabaseHelper.instance.getDbPath())
            // If the helper file is missing, the backup ends with a "no data to back up" toast and
            // no upload happens.
            if (!file.exists()) {
                withContext(Dispatchers.Main) {
                    dismissRecoverDialog()
                    ToastUtil.showToast("当前无数据可备份")
                }
                return@launchIO
            }

            val fileUploadHelper = FileUploadHelper.instance
            // remoteToken was checked non-empty above; the returned key is joined with remoteHost
            // to build the URL that is sent to the server.
            val resultUrl = fileUploadHelper?.uploadFileSync(remoteToken!!, file, backupPath)
            if (!resultUrl.isNullOrEmpty()) {
                LogUtil.logDebug(tag, "backupData qiNiu success:$remoteHost/$resultUrl")
                // Registration runs in its own coroutine, so the loading dialog stays open until
                // backupDataToService closes it.
                backupDataToService("$remoteHost/$resultUrl")
            } else {
                ToastUtil.showToast("备份失败")
                dismissRecoverDialog()
            }
        }
    }

    /**
     * 判断是否是关系变化相关的自定义消息
     */
    private fun isRelationEvent(msg: EMMessage): Boolean {
        // Only CUSTOM messages whose event is one of the three relation names count; every other
        // message returns false and is backed up.
        if (msg.type == EMMessage.Type.CUSTOM) {
            val customBody = msg.body as EMCustomMessageBody
            val event = customBody.event()
            if (!TextUtils.isEmpty(event)) {
                return event == "relationLevelUp" || event == "relationLevelNotice" || event == "relationDisappear"
            }
        }
        return false
    }

    /**
     * 处理消息（上传文件到云端）
     */
    suspend fun handleMessages(message: EMMessage) {
        // Mutates the message body in place before it is stored. For images and videos both the
        // main file and the thumbnail are uploaded, for voice only the main file, and other types
        // are left as they are. A URL is replaced only when the upload returns a non-empty key, so
        // otherwise the old remote URL stays.
        val fileUploadHelper = FileUploadHelper.instance
        when (message.type) {
            EMMessage.Type.IMAGE -> {
                // 先上传原图，再上传缩略图
                val imageBody = message.body as EMImageMessageBody
                var localPath = imageBody.localUrl
                var uploadFile = File(localPath)
                // A missing file is first downloaded from its current remote URL: to the recorded
                // local path if one is set, otherwise into cacheDir under md5Path of the URL.
                if (!uploadFile.exists()) {
                    if (localPath.isNullOrEmpty()) {
                        localPath = File(cacheDir, FileUtil.md5Path(imageBody.remoteUrl)).absolutePath
                    }
                    downloadFile(imageBody.remoteUrl, localPath)
                    uploadFile = File(localPath)
                }
                // The upload key is derived from the local path, so the same path always maps to
                // the same closer_chatback key.
                val localFileName = FileUtil.md5Path(localPath)
                val resultUrl = fileUploadHelper?.uploadFileSync(
                    remoteToken!!,
                    uploadFile, "closer_chatback/$localFileName"
                )
                if (!resultUrl.isNullOrEmpty()) {
                    imageBody.remoteUrl = "$remoteHost/$resultUrl"
                }
                LogUtil.logDebug(tag, "handleMessages image:${imageBody.remoteUrl}")

                // The thumbnail goes through the same download-if-missing and upload steps, using
                // the thumbnail path and URL.
                localPath = imageBody.thumbnailLocalPath()
                uploadFile = File(localPath)
                if (!uploadFile.exists()) {
                    if (localPath.isNullOrEmpty()) {
                        localPath = File(cacheDir, FileUtil.md5Path(imageBody.thumbnailUrl)).absolutePath
                    }
                    downloadFile(imageBody.thumbnailUrl, localPath)
                    uploadFile = File(localPath)
                }
                val thumbFileName = FileUtil.md5Path(localPath)
                val resultThumbUrl = fileUploadHelper?.uploadFileSync(
                    remoteToken!!,
                    uploadFile, "closer_chatback/${thumbFileName}"
                )
                if (!resultThumbUrl.isNullOrEmpty()) {
                    imageBody.thumbnailUrl = "$remoteHost/$resultThumbUrl"
                }
            }

            // Same two-file handling as images, but the video thumbnail's local path comes from
            // localThumb.
            EMMessage.Type.VIDEO -> {
                val videoBody = message.body as EMVideoMessageBody
                var localPath = videoBody.localUrl
                var uploadFile = File(localPath)
                if (!uploadFile.exists()) {
                    if (localPath.isNullOrEmpty()) {
                        localPath = File(cacheDir, FileUtil.md5Path(videoBody.remoteUrl)).absolutePath
                    }
                    downloadFile(videoBody.remoteUrl, localPath)
                    uploadFile = File(localPath)
                }
                val localFileName = FileUtil.md5Path(localPath)
                val resultUrl = fileUploadHelper?.uploadFileSync(
                    remoteToken!!,
                    uploadFile, "closer_chatback/${localFileName}"
                )
                LogUtil.logDebug(tag, "handleMessages video:${resultUrl}")
                if (!resultUrl.isNullOrEmpty()) {
                    videoBody.remoteUrl = "$remoteHost/$resultUrl"
                }

                localPath = videoBody.localThumb
                uploadFile = File(localPath)
                if (!uploadFile.exists()) {
                    if (localPath.isNullOrEmpty()) {
                        localPath = File(cacheDir, FileUtil.md5Path(videoBody.thumbnailUrl)).absolutePath
                    }
                    downloadFile(videoBody.thumbnailUrl, localPath)
                    uploadFile = File(localPath)
                }
                val thumbFileName = FileUtil.md5Path(localPath)
                val resultThumbUrl = fileUploadHelper?.uploadFileSync(
                    remoteToken!!, uploadFile,
                    "closer_chatback/${thumbFileName}"
                )
                if (!resultThumbUrl.isNullOrEmpty()) {
                    videoBody.thumbnailUrl = "$remoteHost/$resultThumbUrl"
                }
            }
            // Voice messages have no thumbnail, so only the audio file is uploaded.
            EMMessage.Type.VOICE -> {
                val voiceBody = message.body as EMVoiceMessageBody
                var localPath = voiceBody.localUrl
                var uploadFile = File(localPath)
                if (!uploadFile.exists()) {
                    if (localPath.isNullOrEmpty()) {
                        localPath = File(cacheDir, FileUtil.md5Path(voiceBody.remoteUrl)).absolutePath
                    }
                    downloadFile(voiceBody.remoteUrl, localPath)
                    uploadFile = File(localPath)
                }
                val localFileName  = FileUtil.md5Path(localPath)
                val resultUrl = fileUploadHelper?.uploadFileSync(
                    remoteToken!!, uploadFile,
                    "closer_chatback/${localFileName}"
                )
                LogUtil.logDebug(tag, "handleMessages voice:${resultUrl}")
                if (!resultUrl.isNullOrEmpty()) {
                    voiceBody.remoteUrl = "$remoteHost/$resultUrl"
                }
            }

            else -> {}
        }
    }

    /**
     * Sends the user id, pair id, uploaded file URL and backupCount as "num"; the map value type
     * is Any? because pairid falls back to an empty string when it is missing.
     */
    private fun backupDataToService(backupUrl: String) {
        // 在协程中上传备份数据至服务器
        CoroutineScopeKtx.launchIO(GlobalScope, {
            dismissRecoverDialog()
            ToastUtil.showToast("备份失败")
            Logger.error("备份上传服务器失败：${it.message}")
        }) {
            val params = mutableMapOf<String, Any?>()
            params["userid"] = UserSession.mainBean?.userId ?: ""
            params["pairid"] = UserSession.mainBean?.pairId?.toInt() ?: ""
            params["backupurl"] = backupUrl
            params["num"] = backupCount
            val response = ApiManager.getApi().getBackUpFile(params)
            withContext(Dispatchers.Main) {
                dismissRecoverDialog()
                if (response.status == 200) {
                    // Qualified with this@ because the parameter has the same name as the field.
                    this@ChatRecoverActivity.backupUrl = backupUrl
                    findViewById<TextView>(R.id.tv_chat_recover_last_time).text =
                        timeFormat.format(Date())
                    ToastUtil.showToast("备份成功")
                    // After the server accepts the backup, the local helper file is removed and
                    // lastMsgId is cleared, so the next backup starts again from the newest
                    // message.
                    val file = File(MessageDatabaseHelper.instance.getDbPath())
                    if (file.exists()) {
                        file.delete()
                    }
                    lastMsgId = null
                } else {
                    Logger.error("备份上传服务器失败：${response.msg}")
                    // On a non-200 status the local file and cursor are kept, and the server's
                    // message is shown.
                    ToastUtil.showToast(response.msg)
                }
            }
        }
    }

    /**
     * 获取服务端备份数据
     */
    fun getServerBackData() {
        // Without a session nothing is requested and no loader is shown. This call uses
        // lifecycleScope, so unlike backup and restore it is cancelled with the activity.
        if (UserSession.mainBean == null) return
        showDefaultLoading()
        CoroutineScopeKtx.launchIO(lifecycleScope, {
            dismissLoadingDialog()
            ViewHelper.setGone(findViewById<TextView>(R.id.tv_chat_recover_last_title))
            findViewById<TextView>(R.id.tv_chat_recover_last_time).text = "暂无备份内容"
        }) {
            val response = ApiManager.getApi().getChatBackup()
            withContext(Dispatchers.Main) {
                dismissLoadingDialog()
                // Both a 200 status and non-null data are needed; otherwise, as in the error
                // lambda, the title is hidden and the "no backup" text is shown.
                if (response?.status == 200 && response.data != null) {
                    // 来填充UI
                    response.data?.let { data ->
                        if (data.containsKey("backup_url")) {
                            // Setting this enables recoverData; a record without backup_url leaves
                            // any earlier value in place.
                            backupUrl = data.getString("backup_url")
                        }

                        if (data.containsKey("create_time")) {
                            val time = data.getString("create_time")
                            Logger.error("getServerBackData:${data.getString("create_time")}")
                            if (!time.isNullOrEmpty()) {
                                // 显示最后备份时间
                                ViewHelper.setVisible(findViewById<TextView>(R.id.tv_chat_recover_last_title))
                                // Fallback without a parser: a value shaped like
                                // yyyy-MM-ddTHH:mm:ss+08:00 becomes yyyy-MM-dd HH:mm:ss+08:00, and
                                // its first 16 characters give yyyy-MM-dd HH:mm, the same shape
                                // that timeFormat produces.
                                if(lastTimeFormat == null)
                                {
                                    val resultTimeStr = time.replace("T", " ")
                                    if (resultTimeStr.length > 16) {
                                        findViewById<TextView>(R.id.tv_chat_recover_last_time).text = resultTimeStr.substring(0, 16)
                                    }
                                }else{
                                    // Parses the offset-bearing server time and shows it in the
                                    // device's local time zone in the display format.
                                    findViewById<TextView>(R.id.tv_chat_recover_last_time).text = timeFormat.format(lastTimeFormat?.parse(time))
                                }
                            }
                        }
                    }

                } else {
                    ViewHelper.setGone(findViewById<TextView>(R.id.tv_chat_recover_last_title))
                    findViewById<TextView>(R.id.tv_chat_recover_last_time).text = "暂无备份内容"
                    // 显示提示信息
                    response?.msg?.let { msg ->
                        ToastUtil.showToast(msg)
                    }
                }
            }
        }
    }

    // 恢复数据到本地
    fun recoverData() {
        // Stops at once when no backup URL is known from the server record or from a backup made
        // in this session.
        if (backupUrl.isNullOrEmpty()) {
            ToastUtil.showToast("您还没有备份")
            return
        }
        showRecoverLoading()
        CoroutineScopeKtx.launchIO(GlobalScope) {
            // 下载远程DB文件到本地,进行数据恢复
            val dbFile = File(MessageDatabaseHelper.instance.getDbPath())
            // The old file is deleted first, so the existence check after the download shows
            // whether this download wrote it; downloadFile writes nothing on a failed response and
            // deletes a partial file on a copy error.
            if (dbFile.exists()) {
                dbFile.delete()
            }
            downloadFile(backupUrl!!,MessageDatabaseHelper.instance.getDbPath())
            if (!dbFile.exists()) {
                withContext(Dispatchers.Main) {
                    dismissRecoverDialog()
                    ToastUtil.showToast("恢复数据失败")
                }
                return@launchIO
            }
            // Example: with 23 stored rows the queries return 10, 10 and 3, and the short last
            // page stops the loop; with 20 rows the third query is empty, so it stops without an
            // import.
            hasMore = true
            currentPage = 0
            // The first query reads page currentPage, and each later query reads the next page.
            // currentPage is reset to the first page at the start of each restore.
            var recoverMessages = MessageDatabaseHelper.instance.queryMessages(currentPage, pageSize)
            while(hasMore) {
                currentPage++
                if (recoverMessages.isNullOrEmpty() || recoverMessages.size < pageSize) {
                    hasMore = false
                }
                // 将数据插入到本地数据库
                if (!recoverMessages.isNullOrEmpty()) {
                    // Each non-empty page is handed to the chat SDK's importMessages, which puts
                    // the messages into its local store.
                    EMClient.getInstance().chatManager().importMessages(recoverMessages)
                }

                LogUtil.logDebug(tag, "recoverData:${recoverMessages?.size}")
                // 获取更多数据
                if (hasMore) {
                    recoverMessages = MessageDatabaseHelper.instance.queryMessages(currentPage, pageSize)
                }
            }
            // The temporary database is closed and its file deleted once every page has been
            // imported.
            MessageDatabaseHelper.instance.closeDatabase()
            val file = File(MessageDatabaseHelper.instance.getDbPath())
            if (file.exists()) {
                file.delete()
            }
            withContext(Dispatchers.Main) {
                dismissRecoverDialog()
                // Posts a contact_update event on HiDataBus under the same key, for views that
                // refresh on that event.
                val message = EaseEvent.create("contact_update", EaseEvent.TYPE.MESSAGE)
                HiDataBus.with<EaseEvent>("contact_update")
                    .postValue(message)
                ToastUtil.showToast("恢复数据成功")
            }
        }
    }

    /**
     * 下载服务器文件并保存到本地
     *
     * @param url 文件的 URL 地址
     * @param savePath 本地文件保存路径
     */
    suspend fun downloadFile(url: String, savePath: String) {
        // The full URL is passed to the API's download call, and on success the body is copied to
        // savePath on the IO dispatcher.
        val responseBody: Response<ResponseBody> = ApiManager.getApi().downloadPic(url)
        // A failed response writes nothing and returns normally. Copy errors are printed and
        // swallowed, and the partial file at savePath is deleted.
        if (responseBody.isSuccessful) {
            withContext(Dispatchers.IO) {
                val file = File(savePath)
                var fos: FileOutputStream? = null
                var bis: BufferedInputStream? = null
                var inputStream: InputStream? = null
                try {
                    inputStream = responseBody.body()?.byteStream()
                    fos = FileOutputStream(file)
                    bis = BufferedInputStream(inputStream)

                    // Copies in 1 KB chunks; read returns -1 at the end of the stream, and each
                    // pass writes exactly the len bytes that were read.
                    val buffer = ByteArray(1024)
                    var len: Int
                    while (bis.read(buffer).also { len = it } != -1) {
                        fos.write(buffer, 0, len)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    try {
                        fos?.close()
                    } catch (ce: IOException) {
                        ce.printStackTrace()
                    }
                    file.delete()
                } finally {
                    // Each stream is closed in its own try, so a failure while closing one does
                    // not stop the others from being closed.
                    try {
                        fos?.flush()
                        fos?.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                    try {
                        bis?.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                    try {
                        inputStream?.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }
}
