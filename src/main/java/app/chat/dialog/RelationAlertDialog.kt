/*
 * Pop-up about a chat relation, showing the relation's name and image from data. type picks the
 * variant: 2 swaps in the resume background, button image, title and state text, while 1 keeps the
 * layout defaults and its resume button logs an event and opens the relation guide web page. Each
 * onStart logs a type-specific impression event, and for type 1 it also reports the disappearance
 * to the server. Touching outside does not close it, and both buttons dismiss it.
 */
package app.chat.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import app.http.ApiManager
import app.dialog2.BaseDialog
import app.log.Logger
import com.lansavik.belroto.R
import com.lansavik.belroto.bean.ChatInitDataBean
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.CoroutineScopeKtx
import com.lansavik.belroto.util.LogUtil
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.UrlConfig
import com.lansavik.belroto.util.loadImage
import com.lansavik.belroto.web.WebHelper
import kotlinx.android.synthetic.main.dialog_relation_alert_layout.*
import kotlinx.coroutines.GlobalScope

/**
 *陪聊伴侣的关系恢复
 */
class RelationAlertDialog constructor(
    val ctx: Context,
    val data: ChatInitDataBean.RelationBean,
    val type: Int = 1 // 1、标识；2、伴侣
) : BaseDialog(ctx) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_relation_alert_layout)
        setCanceledOnTouchOutside(false)
        setupButtons()
        bindRelation()
    }

    private fun bindRelation() {
        tv_relation_alert_name.text = data.name
        img_relation_alert.loadImage(data.image)
    }

    private fun setupButtons() {
        // Only type 2 restyles the layout; any other value keeps its look.
        if (type == 2) { // 情侣关系恢复
            rl_relation_alert_content.setBackgroundResource(R.drawable.bg_relation_resumr)
            btn_relation_resume.setImageResource(R.drawable.btn_relation_resume2)
            tv_relation_alert_title.text = context.getString(R.string.relation_resume_title)
            tv_relation_state.text = context.getString(R.string.relation_state_resume)
        }
        btn_relation_resume.setOnClickListener {
            // Type 1 opens the guide page, while type 2 or any other value only dismisses.
            if (type == 1) {
                // 标识：1
                Analytics.trackEventOnce(
                    "Chat.NewRelationshipGuide.IM",
                    "source", "聊天标识消失弹窗"
                )
                dismiss()
                WebHelper.with(ctx).load(UrlConfig.ApiConfig.getRelationGuideUrl(), "关系指南", false, false)
                    .start()
            } else {
                dismiss()
            }
        }
        btn_relation_close.setOnClickListener {
            dismiss()
        }
    }


    override fun onStart() {
        super.onStart()
        window?.let {
            val params = it.attributes
            params.width = WindowManager.LayoutParams.WRAP_CONTENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.CENTER
            params.dimAmount = 0.6f
            // onStart runs on every show, so these events and the type 1 report repeat each time
            // the dialog is shown again; types other than 1 and 2 log nothing.
            if (type == 1) {
                Analytics.trackEvent("Chat.Identification.Disappear.Popup.IM")
                reportTalkDisappear()
            } else if (type == 2) {
                Analytics.trackEvent("Chat.RelationshipGuide.Recovery.IM")
            }
        }
    }

    private fun reportTalkDisappear() {
        // The scope passed is GlobalScope rather than one tied to the dialog, and the error lambda
        // shows the throwable's text as a toast.
        CoroutineScopeKtx.launchIOWithErrorText(
            GlobalScope,
            { ToastUtil.showToast(it.toString()) }
        ) {
            val response = ApiManager.getApi().reportTalkDisappear()
            // Success needs both status 200 and data == true. A null response, any other status,
            // or false or null data counts as failure and is also sent to Logger.error.
            if (response?.status == 200 && response.data == true) {
                LogUtil.logDebug("ChatRelationAlertDialog", "reportTalkDisappear :success")
            } else {
                LogUtil.logDebug("ChatRelationAlertDialog", "reportTalkDisappear :fail")
                Logger.error("reportTalkDisappear :fail")
            }
        }

    }

}
