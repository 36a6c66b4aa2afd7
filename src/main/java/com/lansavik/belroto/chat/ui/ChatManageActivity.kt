/*
 * Runs the settings screen for one chat conversation. A RecyclerView list reports clicks as an
 * integer type, and each type opens its own action: remark editing, history search, background
 * change, message settings, notification help, roaming restore, backup, local deletion, status
 * setting or a VIP page. A remark edit goes from RemarkNameDialog through RemarkFromBeanCallback
 * or RemarkNameCallback into updateRemarkName, which uploads it in a coroutine and, on success,
 * updates ShareConfig and the saved MainBean. conversationId is lateinit and assigned in initData,
 * so initData must run before any click handler reads it. On back, recoverChatHistory goes to the
 * caller as the result.
 */
package com.lansavik.belroto.chat.ui

import adapter.ChatManageAdapter
import android.content.Intent
import android.os.Build
import android.widget.ImageView
import androidx.collection.ArrayMap
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.dialog.RecoverChatMsgDialog
import app.chat3.ChatHelper
import app.config.ShareConfig
import app.dialog.RemarkNameDialog
import app.http.ApiManager
import app.http.HttpResponseUtil
import app.pay.ChatMessageHelper
import com.lansavik.belroto.CloserApp
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.MainBean
import com.lansavik.belroto.menstruation.ui.SysarioStatusSetActivity
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.CoroutineScopeKtx
import com.lansavik.belroto.util.DialogManager
import com.lansavik.belroto.util.HiDataBus
import com.lansavik.belroto.util.PopupSource
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.RollTextUtil
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.UrlConfig
import com.lansavik.belroto.util.VipNavigator
import com.lansavik.belroto.web.WebChatChangeBgActivity
import com.lansavik.belroto.web.WebHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlinx.coroutines.GlobalScope

class ChatManageActivity : BaseActivity() {
    /**
     * Built as soon as the activity is constructed, so initView can attach it and the VIP observer
     * and click listener can reach it.
     */
    private val adapter: ChatManageAdapter = ChatManageAdapter()
    private lateinit var conversationId: String
    /**
     * Read from the "isFirst" extra. It is passed on to the history search, and while it is true
     * the "leave_first_activity" event does not close this screen.
     */
    private var firstOpen: Boolean = false
    /**
     * Becomes true only after a roaming restore reports success, and is returned to the caller by
     * onBackPressed.
     */
    private var recoverChatHistory: Boolean = false
    override fun getLayoutId(): Int = R.layout.activity_chat_manage


    /**
     * Does nothing when AppSettings.mainBean is null. With no remark yet, the dialog is prefilled
     * with nickNameOther, or with conversationId if that is null. Otherwise it shows the existing
     * remark for a second edit. Both callbacks end in updateRemarkName with the bean's userId.
     */
    private fun showRemarkDialog() {
        AppSettings.mainBean?.apply {
            if (talkRemarkOther.isNullOrEmpty()) {
                RemarkNameDialog(
                    this@ChatManageActivity, nickNameOther
                        ?: conversationId, RemarkFromBeanCallback(this, this@ChatManageActivity)
                ).show()
            } else {//二次编辑备注
                RemarkNameDialog(
                    this@ChatManageActivity,
                    talkRemarkOther,
                    RemarkNameCallback(this, this@ChatManageActivity)
                ).show()
            }
        }
    }

    /*
          调用上传更新备注方法
       */
    fun updateRemarkName(partnerUserId: String?, remarkName: String) {
        // Public so the callback classes in this package can reach the private upload.
        uploadRemarkName(partnerUserId, remarkName)
    }


    /*
       上传更新备注方法
    */
    private fun uploadRemarkName(partnerUserId: String?, remarkName: String) {
        // Each exit path dismisses this loading dialog: the exception handler, the success
        // callback and the failure callback.
        showDefaultLoading()
        // The first lambda handles thrown errors, and the message text picks the toast. A message
        // containing "connect" gives the network toast, one containing "BEGIN_OBJECT" gives the
        // illegal-keyword toast, and anything else, including a null message, gives the generic
        // failure toast.
        CoroutineScopeKtx.launchIO(GlobalScope, { error ->
            dismissLoadingDialog()
            val message = error.message.orEmpty()
            if (message.contains("connect")) {
                ToastUtil.showToast("网络连接不可用，请检查网络")
            } else if (message.contains("BEGIN_OBJECT")) {
                ToastUtil.showToast("备注包含非法关键词")
            } else {
                ToastUtil.showToast("操作失败")
            }
        }) {
            // The request body is a single-entry map under the key "remark".
            val remarkArray: ArrayMap<String, Any?> = ArrayMap<String, Any?>()
            remarkArray["remark"] = remarkName!!
            val response = ApiManager.getApi().getTalkRemark(remarkArray)
            HttpResponseUtil.executeResponse(response, { jsonObject ->
                dismissLoadingDialog()
                // After a successful upload the remark is sent into the chat, set as the
                // ShareConfig subtitle and saved into MainBean. A later showRemarkDialog therefore
                // finds talkRemarkOther set and takes the second-edit branch.
                ChatMessageHelper.instance.sendRemark(remarkName)
                ShareConfig.instance.subtitle = remarkName
                val mainBean: MainBean? = AppSettings.mainBean
                if (mainBean != null) {
                    mainBean.talkRemarkOther = remarkName
                    AppSettings.saveMainData(mainBean)
                }
            }, { errorMsg ->
                dismissLoadingDialog()
                ToastUtil.showToast(errorMsg)
            })
        }
    }

    override fun initData() {
        resetMatchEnabled(false)
        val mConversationId = intent.getStringExtra("conversationId")
        // A missing extra becomes an empty string, so the lateinit field is always set once this
        // runs.
        conversationId = mConversationId ?: ""
        firstOpen = intent.getBooleanExtra("isFirst", false)
    }

    override fun initView() {
        Reporter.trackEventOnce("Chat.DetailsPage.IM")
        Reporter.trackUiLaunch("甜言蜜语-设置")
        findViewById<RecyclerView>(R.id.rv_manager).addItemDecoration(ChatListItemDecoration())
        findViewById<RecyclerView>(R.id.rv_manager).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_manager).adapter = adapter
        // A true value on "VIP_PAY_SUCCESS" rebinds every row, unless the activity is already
        // finishing. False values are ignored.
        HiDataBus.with<Boolean>("VIP_PAY_SUCCESS").observe(
            this
        ) { booleanEmpty: Boolean ->
            if (booleanEmpty) {
                if (!this.isFinishing) {
                    adapter!!.notifyDataSetChanged()
                }
            }
        }
        initManageList()
    }

    //返回按钮与设置项点击处理
    private fun initManageList() {
        val ivManagementBack = findViewById<ImageView>(R.id.iv_chat_manage_back)
        // Goes through onBackPressed, so the recoverChatHistory result is still set.
        RollTextUtil.setSingleClickListener(ivManagementBack) { onBackPressed() }
        adapter.setOnItemClickListener(object : ChatManageAdapter.onItemClickListener {
            override fun onItemClick(type: Int) {
                // The type comes from the adapter. Types outside 1 to 11 are ignored.
                when (type) {
                    1 -> {
                        Reporter.trackEvent("Chat.DetailsPage.CK", "type", "备注")
                        showRemarkDialog()
                    }
                    2 -> {
                        Reporter.trackEvent("Chat.DetailsPage.CK", "pt", "查找聊天记录")
                        SearchHistoryActivity.start(
                            this@ChatManageActivity,
                            conversationId,
                            firstOpen
                        )
                    }
                    3 -> {
                        Reporter.trackEvent("Chat.DetailsPage.CK", "pt", "更换聊天背景")
                        val url: String = UrlConfig.getChatBgUrl()
                        // Started with REQUEST_CODE_CHAT_BG so that onActivityResult can close
                        // this screen once the background page returns RESULT_OK.
                        WebChatChangeBgActivity.start(
                            this@ChatManageActivity,
                            url,
                            "",
                            REQUEST_CODE_CHAT_BG
                        )
                    }
                    4 -> {
                        Reporter.trackEvent("Chat.DetailsPage.CK", "pt", "聊天消息设置")
                        val intent =
                            Intent(this@ChatManageActivity, ChatMessageSettingActivity::class.java)
                        startActivity(intent)
                    }
                    5 -> {
                        Reporter.trackEvent("Chat.DetailsPage.CK", "pt", "新消息通知提醒设置")
                        // The URL comes from CloserApp's map, with a built-in fallback when it is
                        // null or empty. The fallback already carries a query parameter, so
                        // appending "&phone=" plus Build.BRAND extends that query.
                        var helpUrl = CloserApp.getUrlMapString("chatHelp")
                        if (helpUrl.isNullOrEmpty()) {
                            helpUrl = "https://app.example/web/#/messageHelp?isBounces=false"
                        }
                        helpUrl = helpUrl + "&phone=" + Build.BRAND
                        WebHelper.with(this@ChatManageActivity)
                            .load(helpUrl, "新消息通知提醒设置", true, false).start()
                    }
                    6 -> {
                        Reporter.trackEvent("Chat.DetailsPage.CK", "pt", "恢复漫游聊天记录")
                        // Asks for confirmation first. On OK, a RecoverChatMsgDialog is shown with
                        // EnableRecoverAction, and loadRoamData then runs for this conversation. A
                        // successful result dismisses the dialog, shows a toast and raises
                        // recoverChatHistory.
                        DialogManager.createDialog(
                            this@ChatManageActivity,
                            "是否恢复漫游聊天记录",
                            "只可恢复近7天的聊天消息记录",
                            "恢复",
                            "取消",
                            okClick = {
                                val dialog =
                                    RecoverChatMsgDialog(this@ChatManageActivity, EnableRecoverAction)
                                dialog.show()
                                ChatHelper.instance.loadRoamData(
                                    conversationId
                                ) { isSuccess ->
                                    if (isSuccess) {
                                        dialog.dismiss()
                                        ToastUtil.showToast("恢复成功")
                                        recoverChatHistory = true
                                    }
                                }
                            }
                        ).show()
                    }
                    7 -> {
                        Reporter.trackEvent("Chat.DetailsPage.CK", "pt", "备份/恢复历史聊天记录")
                        //历史会话数据
                        startActivity(
                            Intent(
                                this@ChatManageActivity,
                                ChatRecoverActivity::class.java
                            )
                        )
                    }
                    // After confirmation the local conversation is cleared and "jump_first" is
                    // posted. This activity's own subscriber finishes the screen on that event,
                    // and other subscribers receive it as well.
                    8 -> {
                        Reporter.trackEvent("Chat.DetailsPage.CK", "pt", "删除聊天记录")
                        //删除聊天记录
                        DialogManager.createDialog(
                            this@ChatManageActivity,
                            "提示",
                            "确定后，将删除本地聊天记录",
                            "确定",
                            "取消",
                            okClick = {
                                Reporter.trackEvent(
                                    "Chat.DetailsPage.DeleteHistory.Define.CK",
                                    "pt",
                                    "未勾选删除漫游数据"
                                )
                                ChatMessageHelper.instance.clearConversation(conversationId)
                                EventBus.getDefault().post("jump_first")
                            }
                        ).show()
                    }
                    9 -> {
                        Reporter.trackEvent("Chat.DetailsPage.CK", "type", "举报")
                        //举报
                        ToastUtil.showToast("举报成功")
                    }
                    10 -> {
                        Reporter.trackEvent("Chat.DetailsPage.CK", "type", "状态设置")
                        startActivity(
                            Intent(
                                this@ChatManageActivity,
                                SysarioStatusSetActivity::class.java
                            )
                        )
                    }
                    11 -> {
                        Reporter.trackUiClick("甜言蜜语-设置-已读回执")
                        VipNavigator.openVip(this@ChatManageActivity, PopupSource.PLAY_PET)
                    }
                }
            }
        })
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Finishing here skips onBackPressed, so no recoverChatHistory extra is set on this path.
        if (requestCode == REQUEST_CODE_CHAT_BG && resultCode == RESULT_OK) {
            finish()
        }
    }

    /**
     * Every back press returns RESULT_OK with the flag. setResult has to come before
     * super.onBackPressed, which finishes the activity.
     */
    override fun onBackPressed() {
        val intent = Intent()
        intent.putExtra("recoverChatHistory", recoverChatHistory)
        setResult(RESULT_OK, intent)
        super.onBackPressed()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCutomMessageClick(event: String) {
        // && binds tighter than ||. For example, "jump_first" always finishes the screen, while
        // "leave_first_activity" finishes it only when firstOpen is false.
        if ("leave_first_activity" == event && !firstOpen || "jump_first" == event) {
            finish()
        }
    }

    companion object {
        /**
         * Request code used for the chat background page. onActivityResult checks it to decide
         * whether to finish.
         */
        const val REQUEST_CODE_CHAT_BG = 0x65

        /**
         * Uses startActivityForResult with the caller's code, so the result set in onBackPressed
         * reaches the caller.
         */
        fun start(activity: FragmentActivity, conversationId: String, isFirst: Boolean, code: Int) {
            val intent = Intent(activity, ChatManageActivity::class.java)
            intent.putExtra("conversationId", conversationId)
            intent.putExtra("isFirst", isFirst)
            activity.startActivityForResult(intent, code)
        }
    }
}
