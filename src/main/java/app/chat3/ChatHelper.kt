/*
 * Holds process-wide chat state behind a lazily created singleton: the cached init data and
 * background drawable, the presence subscription flags and the puzzle invite dialog. An inner IM
 * listener is added and removed through registerMessageListener and unregisterMessageListener. It
 * handles incoming chat and command messages on the main dispatcher, updating relation data,
 * posting HiDataBus events and handing other actions to CmdMessageHandler. fetchHistory pages
 * server history through RoamDataCallback, which acks the locally loaded page, reports whether
 * paging has finished and chains the next request. Presence subscription sets subscribed before
 * the request, clears it on error, and installs a single update listener that recomputes
 * onlineStatus from the partner's status values.
 */
package app.chat3

import android.app.Activity
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.Log
import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData
import app.pelsator.ClockInDoneDoubleDialog
import im.HxIMHelper
import app.chat2.CmdMessageHandler
import app.config.ShareConfig
import app.http.ApiManager
import app.http.HttpResponseUtil
import app.log.HiLogManager
import app.log.Logger
import app.pay.ChatMessageHelper
import app.pay.FileUploadHelper
import app.pay.PuzzleState
import app.pay.PuzzleStatusStore
import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.hyphenate.EMCallBack
import com.hyphenate.EMMessageListener
import com.hyphenate.EMPresenceListener
import com.hyphenate.EMValueCallBack
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMCmdMessageBody
import com.hyphenate.chat.EMConversation
import com.hyphenate.chat.EMCursorResult
import com.hyphenate.chat.EMCustomMessageBody
import com.hyphenate.chat.EMMessage
import com.hyphenate.chat.EMPresence
import com.hyphenate.easeui.EaseIM
import com.lansavik.belroto.CloserApp
import com.lansavik.belroto.activity.movie.MovieChatActivity
import com.lansavik.belroto.bean.ChatInitDataBean
import com.lansavik.belroto.bean.HeartGiftDataBean
import com.lansavik.belroto.bean.HeatPlanAdConfig
import com.lansavik.belroto.bean.HeatPlanReportResponse
import com.lansavik.belroto.util.ActivityStack
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.EventNames
import com.lansavik.belroto.util.HiDataBus
import com.lansavik.belroto.util.ImageUtil
import com.lansavik.belroto.util.LogUtil
import com.lansavik.belroto.util.RefreshDataUtil
import com.lansavik.belroto.util.launchIOWithErrorText
import com.lansavik.belroto.util.launchIO
import com.lansavik.belroto.view.dialog.PuzzleInviteDialog
import com.lansavik.belroto.web.WebActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import plan365.MissionManager

/**
 * Process-wide singleton holding chat state shared by the IM listener, history paging and presence
 * subscription; obtain it only through instance.
 */
class ChatHelper private constructor(){
    //背景图
    var chatBgDrawable:Drawable? = null
    /**
     * Keeps the last loaded background so it can be read without reloading; loadChatBackground
     * calls this right after posting the same drawable to bgLiveData.
     */
    fun setChatBgDrawableNonNull(mChatBgDrawable:Drawable){
        chatBgDrawable = mChatBgDrawable
    }

    /**
     * Cached init data, filled lazily by getChatInitData and changed in place by updateRelation;
     * setting it to null makes the next read ask ChatEmojiHelper again.
     */
    var mChatInitData: ChatInitDataBean? = null
    /**
     * fetchHistory returns without requesting anything while this is true; loadRoamData resets it
     * to false before starting a new paging run.
     */
    var historyLoading = false//是否正在加载历史纪录中
    /**
     * One listener object for the helper's lifetime, so removeMessageListener receives the same
     * instance that addMessageListener registered.
     */
    private val chatMsgListener = ChatMsgListener()//聊天消息监听器
    /**
     * Activity the puzzle invite was queued on; the type-2 puzzling command dismisses the dialog
     * only while this activity is neither destroyed nor finishing.
     */
    var currentActivity:Activity? = null//当前正在show
    var puzzleDialog: PuzzleInviteDialog? = null//拼图邀约
    private var retryCount = 0
    private var pendingCount = 0
    /**
     * Set to true whenever a heartbeat command arrives.
     */
    private var heartbeatOn = false//是否开通心跳
    /**
     * Set true as soon as a subscribe request is sent and false on subscribe error or unsubscribe
     * success; refreshOnlineState and unsubscribeOnlineState both check it first.
     */
    var subscribed:Boolean = false//是否已经订阅
        private set
    /**
     * True when the partner's presence carries a status value of 1; a heartbeat command also
     * forces it to true.
     */
    var onlineStatus = false//订阅者在线状态
    /**
     * Previous command action. When it equals "messageAskOtherLocation", the next command skips
     * the when block and goes to CmdMessageHandler. Example: commands "messageAskOtherLocation",
     * "remark", "remark" arrive in order. The first goes through the when block to its else
     * branch. The second goes straight to CmdMessageHandler and sets lastAction to "remark". Only
     * the third reaches the "remark" branch.
     */
    private var lastAction = ""
    /**
     * Guards the presence update listener so repeated successful subscriptions add it only once.
     */
    private var presenceListenerAdded = false

    //数据
    var bgLiveData = MutableLiveData<Drawable>()
    var onlineLiveData = MutableLiveData<Boolean>()

    /**
     * After this, the next getChatInitData call loads fresh data from ChatEmojiHelper.
     */
    fun clearChatInitData(){
        mChatInitData = null
    }

    fun clearCurrentActivity(){
        if(null !=currentActivity){
            currentActivity = null
        }
    }

    companion object {
        /**
         * lazy defaults to synchronized initialization, so every thread gets the same instance;
         * the private constructor leaves this as the only way to get one.
         */
        val instance by lazy { ChatHelper() }
    }

    //获取聊天初始化数据
    fun getChatInitData():ChatInitDataBean?{
        // A null from ChatEmojiHelper keeps the cache empty, so each later call asks again until
        // data is available.
        if(null == mChatInitData){
            mChatInitData = ChatEmojiHelper.instance.getChatInitData()
        }
        return mChatInitData
    }

    //加载聊天背景
    fun loadChatBackground(){
        // Reads ChatEmojiHelper directly rather than the cached mChatInitData. A missing or empty
        // cover image URL leaves both bgLiveData and chatBgDrawable unchanged.
        val chatInitData = ChatEmojiHelper.instance.getChatInitData()
        val bgUrl = chatInitData?.back_ground?.cover_image
        if (bgUrl.isNullOrEmpty()) return
        // postValue is used because the drawable callback may run off the main thread; the
        // drawable is both published to observers and kept in chatBgDrawable.
        ImageUtil.loadDrawableFromUrl(bgUrl) { drawable ->
            bgLiveData.postValue(drawable)//发送
            //保存一份
            setChatBgDrawableNonNull(drawable)
        }
    }

    /**
     * Receives IM messages for the whole app once registered; only received and command messages
     * are acted on.
     */
    private inner class ChatMsgListener : EMMessageListener{
        override fun onMessageReceived(messages: MutableList<EMMessage>?) {
            // The work runs on the main dispatcher because it reads the activity stack and drives
            // the notifier and floating tip.
            GlobalScope.launch(Dispatchers.Main){
                messages?.forEach {
                    // Missing attributes default to empty strings, which updateRelation treats as
                    // leave this field unchanged.
                    if(isRelationLevelUp(it)){
                        val name = it.getStringAttribute("name", "")
                        val image = it.getStringAttribute("image", "")
                        val title = it.getStringAttribute("title", "")
                        updateRelation(name, image, title)
                    }else if(isRelationDisappear(it)){
                        // A relation-disappear event triggers a full reload of init data through
                        // ChatEmojiHelper instead of editing the cache.
                        ChatEmojiHelper.instance.loadChatInitData()
                    }
                    // Every received message gets a floating tip, whatever its type.
                    FloatChatManager.instance.showTip(HxIMHelper.getInstance().getPushContent(it))
                    val topActivity = ActivityStack.getTopActivity()
                    // Ringtone and vibration are skipped when there is no top activity or it is
                    // MovieChatActivity; each is also gated by its own user setting.
                    if (null != topActivity && topActivity !is MovieChatActivity) {
                        if (null != EaseIM.getInstance().notifier) {
                            if(AppSettings.getMessageReceiveRingTone()){
                                EaseIM.getInstance().notifier.ringTone(it)
                            }
                            if(AppSettings.getMessageReceiveVibrate()){
                                EaseIM.getInstance().notifier.vibrate(it)
                            }
                        }
                    }
                }
                // Unread count is refreshed once per batch, after all messages have been
                // processed.
                FloatChatManager.instance.refreshUnreadCount()
            }
        }

        override fun onCmdMessageReceived(messages: MutableList<EMMessage>?) {
            GlobalScope.launch(Dispatchers.Main){
                messages?.forEach {
                    // Command callbacks are assumed to carry EMCmdMessageBody; the cast throws for
                    // any other body type.
                    val body = it.body as EMCmdMessageBody
                    val action = body.action()

                    if (!TextUtils.isEmpty(action)&& lastAction != "messageAskOtherLocation"){
                        lastAction = body.action()

                        when(action){
                            "movie"->{

                            }
                            "heartPlanMissionCompleteV2"->{
                                //完成真实热聊任务后获取奖励
                                GlobalScope.launchIOWithErrorText({}) {
                                    // Reward flow runs only when matchStatus is 3. It fetches
                                    // tomorrow's ad config and queues ClockInDoneDoubleDialog with
                                    // the red envelope count from the message's "data" attribute,
                                    // which defaults to 0.
                                    val mainBean = AppSettings.mainBean
                                    if (null == mainBean || mainBean.matchStatus != 3) return@launchIOWithErrorText

                                    val baseBean = ApiManager.getApi().getHeatPlanTomorrowAd()
                                    HttpResponseUtil.executeResponse(baseBean, { adConfig ->
                                        //双倍卡的逻辑
                                        val build = Gson().fromJson(it.getStringAttribute("data"),
                                            HeatPlanAdConfig::class.java)

                                        val red = build.reward_red_envelope ?: 0

                                        val topActivity = ActivityStack.getTopActivity()
                                        if (null != topActivity) {
                                            topActivity.dialogQueue.addDialog(ClockInDoneDoubleDialog(topActivity, adConfig, red))
                                        }
                                    })
                                }
                                // Posted right after the coroutine is launched, without waiting
                                // for it, so listeners are told of completion whether or not the
                                // ad dialog appears.
                                HiDataBus.with("plan365_complete_mission").postValue(true)
                            }
                            "message_show_detail"->{
                                val jsonObject = JSON.parseObject(it.getStringAttribute("value"))
                                val data = jsonObject.getJSONObject("data")
                                // fastjson's getIntValue yields 0 for a missing key, so an absent
                                // status disables sharing just like an explicit 0; any other
                                // number enables it.
                                val status = data.getIntValue("status")
                                if (status == 0) {
                                    AppSettings.updateMessageReceiveOtherDetail(false)
                                    ShareConfig.instance.active = false
                                } else {
                                    AppSettings.updateMessageReceiveOtherDetail(true)
                                    ShareConfig.instance.active = true
                                }
                            }
                            "remark"->{
                                val jsonObject = JSON.parseObject(it.getStringAttribute("value"))
                                val data = jsonObject.getJSONObject("data")
                                val remark = data.getString("remark")
                                ShareConfig.instance.title = remark
                            }
                            "relation"-> {
                                // A null or empty value is ignored. Otherwise ChatEmojiHelper's
                                // relationBean is cleared and the cached relation gets the new
                                // name, image and describle, each only if non-empty.
                                val attr = it.getStringAttribute("value")
                                if (attr != null && attr.isNotEmpty()) {
                                    val bean = Gson().fromJson(attr, ChatInitDataBean.RelationBean::class.java)
                                    ChatEmojiHelper.instance.relationBean = null
                                    updateRelation(bean.name, bean.image, bean.describle)
                                }
                            }    //亲密度 更改亲密度称呼,关系名称和等级图标

                            "changeHeadFrame"->{
                                val topActivity = ActivityStack.getTopActivity()
                                if (null != topActivity) {
                                    RefreshDataUtil.refreshMainData(topActivity)
                                }
                            }
                            "upload_log"->{
                                uploadLog()
                            }
                            "heartbeat" -> {
                                // Any heartbeat marks the partner online and notifies observers.
                                // Type "0" is answered with sendHeartbeat(1) unless the app has no
                                // started activities; the return moves on to the next message.
                                val type = it.getStringAttribute("type")
                                LogUtil.logDebug("ChatHelper", "onReceived heartbeat message:$type")
                                heartbeatOn = true
                                onlineStatus = true
                                HiDataBus.with("pair_online_status_change").postValue(true)
                                if (type == "0") {

                                    val mainActivity: CloserApp? = CloserApp.getAppInstance()
                                    //应用在后台不需要发心跳置为在线
                                    if (null != mainActivity && mainActivity.activityCount == 0) return@forEach
                                    ChatMessageHelper.instance.sendHeartbeat(1)
                                }
                            }
                            // a heart gift the partner paid for (HeartGiftSender): shown by the homes' PayPairGiftObserver
                            "rankGift" -> {
                                // Parses the "data" attribute into HeartGiftDataBean and publishes
                                // it on the PAY_PAIR_GIFT channel.
                                HiDataBus.with<HeartGiftDataBean?>(EventNames.PAY_PAIR_GIFT)
                                    .postValue(JSON.parseObject(it.getStringAttribute("data"), HeartGiftDataBean::class.java))
                            }
                            "vippurchase" -> {
                                // Refreshes main data and signals both VIP payment channels.
                                RefreshDataUtil.refreshMainDataOnly()
                                HiDataBus.with("VIP_PAY_SUCCESS").postValue(true)
                                HiDataBus.with("VIP_OTHER_PAY_EVENT").postValue(true)
                            }
                            "puzzling" -> {
                                val jsonObject = JSON.parseObject(it.getStringAttribute("value"))
                                val data = jsonObject.getJSONObject("data")
                                // Type 1 queues an invite when the local stage is PUZZLE_QUITE,
                                // and type 2 marks quit and dismisses it. Type 3 answers with
                                // command 4 from stage WAIT or 5 from stage START, and nothing
                                // otherwise. Types 4, 5 and 6 only set selfStatus; any other type
                                // is ignored.
                                val type = data.getIntValue("type")
                                when(type){
                                    1->{
                                        PuzzleState.instance.selfStatus = PuzzleState.PuzzleStatus.PUZZLE_WAIT
                                        if(PuzzleStatusStore.instance.currentStatus == PuzzleStatusStore.PuzzleStage.PUZZLE_QUITE){
                                            val activity = ActivityStack.getTopActivity()
                                            if(null != activity && !activity.isDestroyed&&!activity.isFinishing){
                                                if(activity is WebActivity){
                                                    // A WebActivity on top suppresses the invite and
                                                    // skips to the next message.
                                                    return@forEach
                                                }
                                                // Replaces any earlier reference, so a later type-2
                                                // command can dismiss only the most recently created
                                                // dialog.
                                                puzzleDialog = PuzzleInviteDialog(activity)
                                                if(!puzzleDialog!!.isShowing){
                                                    // Queued with priority 88 through the activity's
                                                    // dialog queue rather than shown directly.
                                                    activity.dialogQueue.addPrioritizedDialog(88, puzzleDialog!!)
                                                }
                                                currentActivity = activity
                                            }
                                        }
                                    }
                                    2->{
                                        PuzzleState.instance.selfStatus = PuzzleState.PuzzleStatus.PUZZLE_QUITE
                                        if(null != puzzleDialog && puzzleDialog?.isShowing==true && null != currentActivity){
                                            if(currentActivity?.isDestroyed == false && currentActivity?.isFinishing == false){
                                                puzzleDialog?.dismiss()
                                            }
                                        }
                                    }
                                    3->{
                                        val currentStatus = PuzzleStatusStore.instance.currentStatus
                                        if(currentStatus == PuzzleStatusStore.PuzzleStage.PUZZLE_WAIT){
                                            ChatMessageHelper.instance.sendPuzzlingCommand(4)
                                        }else if(currentStatus == PuzzleStatusStore.PuzzleStage.PUZZLE_START){
                                            ChatMessageHelper.instance.sendPuzzlingCommand(5)
                                        }
                                        val topActivity = ActivityStack.getTopActivity()
                                        if (null != topActivity && !topActivity.isDestroyed && !topActivity.isFinishing) {
                                        }
                                    }
                                    4->PuzzleState.instance.selfStatus = PuzzleState.PuzzleStatus.PUZZLE_WAIT
                                    5->PuzzleState.instance.selfStatus = PuzzleState.PuzzleStatus.PUZZLE_START
                                    6->PuzzleState.instance.selfStatus = PuzzleState.PuzzleStatus.PUZZLE_START
                                }
                            }
                            "heatPlanMissionComplete"->{
                                // Parses "data" into HeatPlanReportResponse and hands it to
                                // MissionManager with the top activity; with no top activity the
                                // report is dropped.
                                val completeData = Gson().fromJson(it.getStringAttribute("data"), HeatPlanReportResponse::class.java)
                                val activity = ActivityStack.getTopActivity()
                                activity?.let { topAc ->
                                    MissionManager.instance.handleReportResponse(topAc, it = completeData)
                                }
                            }
                            else->{
                                // Actions not matched above go to CmdMessageHandler when an app
                                // context exists; "movie" has its own empty branch and so is not
                                // forwarded.
                                if (CloserApp.getContext() != null) CmdMessageHandler.handleCommand(CloserApp.getContext()!!, it)
                            }
                        }

                    } else {
                        // Reached for an empty action or for the command right after
                        // "messageAskOtherLocation"; a null action is stored as "".
                        lastAction = action ?: ""
                        if (CloserApp.getContext() != null) CmdMessageHandler.handleCommand(CloserApp.getContext()!!, it)
                    }
                }
            }
        }

        /**
         * Read, delivered, recalled and changed events are not handled.
         */
        override fun onMessageRead(messages: MutableList<EMMessage>?) {
        }

        override fun onMessageDelivered(message: MutableList<EMMessage>?) {

        }

        override fun onMessageRecalled(messages: MutableList<EMMessage>?) {
        }

        override fun onMessageChanged(message: EMMessage?, change: Any?) {
        }

    }

    //填充消息
    private class RoamDataCallback(
        private val chatHelper: ChatHelper,
        private val conversation: EMConversation ,
        private val startMsgId: String,
        private val pageSize: Int ,
        private val resultInvoke :(Boolean)->Unit,
        private val conversationId :String,
    ) : EMValueCallBack<EMCursorResult<EMMessage>> {
        /**
         * Loads up to pageSize messages from the local database before startMsgId and acks them.
         * The callback result then decides whether to continue on the main dispatcher.
         */
        override fun onSuccess(value: EMCursorResult<EMMessage>) {
            val msgs: List<EMMessage>? =  conversation.loadMoreMsgFromDB(startMsgId, pageSize)
            chatHelper.ackMessages(msgs,conversation )
            GlobalScope.launch(Dispatchers.Main) {
                // Example with pageSize 50: a server page of 50 reports false and requests the
                // page before its first message; a page of 12 or an empty page reports true.
                if (value.data?.isEmpty() != true) {
                    if (value.data?.size!! >= pageSize) {
                        resultInvoke(false)
                        val size : Int = value.data?.size ?: 0
                        if (size > 0) {
                            // The next page is anchored at the first message of the returned list,
                            // so each request reaches further back from the previous one.
                            chatHelper.fetchHistory(conversationId, value.data[0]!!.msgId, resultInvoke)
                        }
                    } else {
                        resultInvoke(true)
                    }
                } else {
                    resultInvoke(true)
                }
            }
        }

        /**
         * A failed fetch calls nothing, so resultInvoke receives no value for that page.
         */
        override fun onError(error: Int, errorMsg: String) {
        }

    }

    /**
     * Does nothing when no local conversation exists for the id or while historyLoading is true;
     * the conversation type is always Chat and the page size defaults to 50.
     */
    fun fetchHistory(conversationId:String,startMsgId:String,resultInvoke :(Boolean)->Unit,pageSize:Int = 50){
        val conversation = EMClient.getInstance().chatManager().getConversation(conversationId)
        if(null != conversation){
            if(historyLoading) return
            //去获取消息
            EMClient.getInstance().chatManager().asyncFetchHistoryMessage( conversationId,
                EMConversation.EMConversationType.Chat , pageSize,
                startMsgId ,RoamDataCallback(this,conversation, startMsgId, pageSize,resultInvoke,conversationId))
        }
    }

    /**
     * Resets historyLoading so a new paging run can start, then begins with startMsgId "".
     */
    fun loadRoamData(conversationId: String,resultInvoke :(Boolean)->Unit){
        historyLoading = false
        fetchHistory(conversationId,"",resultInvoke)//开启拉取消息
    }

    //订阅在线状态
    fun refreshOnlineState(){
        // Subscribes only once per subscribed state and only when mainBean exists; a missing
        // partner id is sent as "".
        if (!subscribed) {
            if (AppSettings.mainBean != null) {
                val userIdOther: String? =  AppSettings.mainBean?.userIdOther ?: ""
                LogUtil.logDebug(
                    "ChatHelper",
                    "refreshOnlineState :$userIdOther"
                )
                val list: MutableList<String> = ArrayList<String>()
                list.add( AppSettings.mainBean?.userIdOther ?: "")
                subscribeOnlineState(list)
            }
        }
    }

    fun unregisterMessageListener(){
        EMClient.getInstance().chatManager().removeMessageListener(chatMsgListener)
    }

    //注册消息监听
    fun registerMessageListener(){
        EMClient.getInstance().chatManager().addMessageListener(chatMsgListener)
    }

    /**
     * subscribed is cleared only when the unsubscribe succeeds; after an error it stays true, so
     * refreshOnlineState will not subscribe again.
     */
    fun unsubscribeOnlineState(){
        if (subscribed) {
            if (AppSettings.mainBean != null) {
                val list: MutableList<String> = ArrayList<String>()
                list.add(AppSettings.mainBean?.userIdOther ?: "")
                EMClient.getInstance().presenceManager().unsubscribePresences(
                    list,
                    object : EMCallBack {
                        override fun onSuccess() {
                            subscribed = false
                        }

                        override fun onError(error: Int, errorMsg: String?) {
                            Log.d("ChatHelper", "unsubscribePresences error:$errorMsg")
                        }
                    }
                )

            }
        }
    }

    /**
     * When IM is not initialized this returns without touching subscribed. Otherwise subscribed is
     * set before the request so overlapping refreshOnlineState calls send nothing more; 24*60*60
     * gives an expiry value of 86400.
     */
    fun subscribeOnlineState(list: List<String>){
        if (!HxIMHelper.getInstance().isInitialized) {
            return
        }
        subscribed = true
        EMClient.getInstance().presenceManager().subscribePresences(
            list, 24 * 60 * 60, object : EMValueCallBack<List<EMPresence>> {
                override fun onSuccess(value: List<EMPresence>?) {
                    LogUtil.logDebug("ChatHelper", "subscribeOnlineState success:$value")
                    // An empty or null result leaves onlineStatus unchanged and posts nothing. The
                    // update listener is still added if not yet present.
                    if (value != null && value.size > 0) {
                        onlineStatus = hasOnlinePresence(value)
                        HiDataBus.with("pair_online_status_change")
                            .postValue(onlineStatus)
                    }
                    if (!presenceListenerAdded) {
                    presenceListenerAdded = true
                    EMClient.getInstance().presenceManager().addListener(
                        object : EMPresenceListener {
                            override fun onPresenceUpdated(presences: MutableList<EMPresence>?) {
                                // Recomputes from only the updated presences, so an update list
                                // that lacks the partner's entry sets onlineStatus to false.
                                onlineStatus = hasOnlinePresence(presences!!)
                                Log.d("ChatHelper", "onPresenceUpdated:$presences")
                                HiDataBus.with("pair_online_status_change")
                                    .postValue(onlineStatus)

                            }
                        }
                    )
                    }
                }

                override fun onError(error: Int, errorMsg: String?) {
                    // Clearing the flag lets a later refreshOnlineState retry the subscription.
                    subscribed = false
                    Log.d("ChatHelper", "subscribeOnlineState error:$errorMsg")
                }

            }
        )
    }

    /**
     * Upload callback. On success it reports the uploaded URL with the user id through the
     * uploadLog API on an IO coroutine; any exception there goes to LogUploadErrorHandler. On
     * failure it only logs.
     */
    private object LogUploadCallback : Function2<Boolean, String, Unit>{
        override fun invoke(success: Boolean, url: String) {
            if(success){
                Logger.info("uploadRecordFile success:${url}")
                GlobalScope.launchIO(LogUploadErrorHandler){
                    val map = ArrayMap<String, String>()
                    map["user_id"] = AppSettings.userId
                    map["link"] = url
                    val baseBean = ApiManager.getApi().uploadLog(map)
                    // Only status 200 counts as success; any other status logs the server's msg.
                    if(baseBean.status == 200){
                        Logger.info("uploadRecordFile url success:${url}")
                    }else{
                        Logger.info("uploadRecordFile url fail:${baseBean.msg}")
                    }
                }
            }else{
                Logger.error("uploadRecordFile fail")
            }
        }
        object LogUploadErrorHandler : Function1<Exception,Unit>{
            fun logUploadError(error: Exception) {
                Logger.info("uploadRecordFile url fail:${error.message}")
            }

            override fun invoke(error: Exception) {
                logUploadError(error)
            }
        }
    }

    /**
     * Uploads the current log file under a generated name, and only when the file exists.
     */
    private fun uploadLog(){
        //静默上传
        val file = HiLogManager.getInstance().fileProvider.logFile
        if (file.exists()) {
            FileUploadHelper.instance.uploadFile(file,HiLogManager.getInstance().fileProvider.genFileNameWithMills(),
                LogUploadCallback)
        }
    }

    //更新关系名称
    fun updateRelation(name: String, image: String, title: String) {
        // Nothing changes when init data or its relation is null; empty arguments keep the
        // existing field values.
        val chatInitDataBean: ChatInitDataBean? = getChatInitData()
        if (chatInitDataBean != null) {
            if ("" != name) {
                chatInitDataBean.relation?.setName(name)
            }
            if ("" != image) {
                chatInitDataBean.relation?.setImage( image)
            }
            if ("" != title) {
                chatInitDataBean.relation?.setDescrible( title)
            }
        }
    }

    // 确认消息， 并确认是否是关系变更消息
    fun ackMessages(msgs: List<EMMessage>? ,conversation: EMConversation ) {
        if (msgs != null) {
            for (msg in msgs) {
                if (!msg.isAcked &&  conversation.conversationId() == msg.to) {
                    msg.isAcked = true
                    msg.isDelivered = true
                    conversation.updateMessage(msg)
                }
                // 自定义关系变更消息无需显示。
                if (msg.body != null && msg.body is EMCustomMessageBody) {
                    val event = (msg.body as EMCustomMessageBody).event()
                    if (!TextUtils.isEmpty(event)
                        && ("relationLevelUp" == event
                                || "relationLevelNotice" == event
                                || "relationDisappear" == event)
                    ) {
                        conversation.removeMessage(msg.msgId)
                    }
                }
            }
        }

    }

    // 关系升级
    fun isRelationLevelUp(message: EMMessage): Boolean {
        // True only for a custom body whose event is exactly "relationLevelUp"; null or other
        // bodies and other events give false.
        if (message.body != null && message.body is EMCustomMessageBody) {
            val event = (message.body as EMCustomMessageBody).event()
            if (!TextUtils.isEmpty(event) && ("relationLevelUp" == event)) {
                return true
            }
        }
        return false
    }
    // 关系消失
    fun isRelationDisappear(message: EMMessage): Boolean {
        // Same check as isRelationLevelUp, for the event "relationDisappear".
        if (message.body != null && message.body is EMCustomMessageBody) {
            val event = (message.body as EMCustomMessageBody).event()
            if (!TextUtils.isEmpty(event) && ("relationDisappear" == event)) {
                return true
            }
        }
        return false
    }

    //对方是否在线
    private fun hasOnlinePresence(presences: List<EMPresence>): Boolean {
        // Scans for the presence published by the partner and returns true if any non-null status
        // value equals 1. Example: values {1, 0} give true, {0} gives false, and a list without
        // the partner gives false. With no partner id, only a null publisher can match.
        val userId: String? = AppSettings.mainBean?.userIdOther
        val size = presences.size
        var i = 0
        while (i < size) {
            val presence = presences[i]
            if (presence.publisher == userId) {
                //value 1 is online
                if (presence.statusList.values.isNotEmpty()) {
                    val statusList:List<Int?> = presence.statusList.values.toList()//获取online状态集合
                    statusList.forEach{
                        if(null != it){
                            if(1 == it){
                                return true
                            }
                        }
                    }
                }
            }
            ++i
        }
        return false
    }
}
