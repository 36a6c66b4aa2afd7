/*
 * Shows a paged list of messages in which other users replied to the current user's answers or
 * comments. Loading starts lazily through requestData. If the view does not exist yet,
 * footerPending defers the list setup until initData runs. dataLoaded turns true once page 1
 * arrives and blocks a second setup. Both flags are cleared whenever the view is destroyed or the
 * fragment detaches. MsgItemBinder renders each JSON item and handles liking, replying and opening
 * the source question or moment.
 */
package com.lansavik.belroto.qa.ui

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.http.ApiManager
import app.http.HttpResponseUtil
import app.pager.BaseItemAdapter
import app.pager.CommonAdapter
import app.pager.ViewHolder
import app.text.spans.SpanBuilder
import com.alibaba.fastjson.JSONObject
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseFragment
import qa.QAManager
import qa.QaType
import com.lansavik.belroto.qa.view.QAAnswerMenu
import com.lansavik.belroto.qa.view.QABottomInputDialog
import com.lansavik.belroto.qa.view.QAExpandTextView
import com.lansavik.belroto.util.DateUtil
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.UserSession
import com.lansavik.belroto.util.launchIO
import com.lansavik.belroto.util.loadImage
import com.lansavik.belroto.util.loadWithCache
import com.lansavik.belroto.util.gone
import com.lansavik.belroto.util.visible
import com.lansavik.belroto.view.anniversary.NiceImageView
import com.lansavik.belroto.view.refresh.CommonRefreshRecyclerView

class MsgAtMeFragment : BaseFragment() {
    /**
     * Set true only after page 1 loads successfully. While it is true, requestData returns at
     * once. It is cleared in onDestroyView and onDetach so that a new view loads again.
     */
    var dataLoaded = false
    /**
     * Records that requestData asked for setup. initData reads it to finish the setup when the
     * request came before the view existed.
     */
    var footerPending = false

    override fun getLayoutId(): Int = R.layout.fragment_qa_msg_center

    override fun initView() {}

    /**
     * Finishes a deferred requestData: adds the end footer, turns off pull-to-refresh and hands
     * the list its data callback.
     */
    override fun initData() {
        if (footerPending) {
            addEndFooter()
            requireView().findViewById<CommonRefreshRecyclerView>(R.id.refresh_rv)
                .refreshEnable = false
            requireView().findViewById<CommonRefreshRecyclerView>(R.id.refresh_rv)
                .setRefreshDataCallBack(refreshCallback)
        }
    }

    /**
     * Uses the nullable view instead of requireView because it can be called before the view is
     * created. In that case only footerPending is set, and initData completes the work later.
     */
    fun requestData() {
        if (dataLoaded) return
        footerPending = true
        val rv = view?.findViewById<CommonRefreshRecyclerView>(R.id.refresh_rv)
        if (rv != null) {
            addEndFooter()
            footerPending = false
            rv.refreshEnable = false
            rv.setRefreshDataCallBack(refreshCallback)
        }
    }

    /**
     * The footer is inflated without a parent, so it gets explicit full-width, wrap-height layout
     * params. requireView throws if there is no view, so this may only run while the view exists.
     */
    fun addEndFooter() {
        val footer = View.inflate(context, R.layout.footer_qa_end, null)
        footer.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        requireView().findViewById<CommonRefreshRecyclerView>(R.id.refresh_rv).setFooterView(footer)
    }


    /**
     * The list builds its adapter from this callback with MsgItemBinder as the row binder, and
     * sends every page request to loadAnswerList.
     */
    private val refreshCallback = object : CommonRefreshRecyclerView.DataCallBack {
        override fun createAdapter(): RecyclerView.Adapter<*> {
            return CommonAdapter().register(MsgItemBinder::class.java)
        }

        override fun loadData(page: Int) {
            loadAnswerList(page)
        }
    }


    /**
     * Runs in the view lifecycle scope, so a destroyed view cancels the request. Each request asks
     * for 20 items of the given page. Exceptions and error messages are swallowed by
     * ExceptionIgnorer and MessageIgnorer, so a failure leaves the list as it was.
     */
    fun loadAnswerList(page: Int) {
        viewLifecycleOwner.lifecycleScope.launchIO(ExceptionIgnorer) {
            val response = ApiManager.getApi().getQAMessage(20, page)
            HttpResponseUtil.executeResponse(response, { data ->
                if (page == 1) dataLoaded = true

                // The page's "list" array goes to setList, and the empty-state text is set again
                // after every successful response.
                val list = data.getJSONArray("list")
                requireView().findViewById<CommonRefreshRecyclerView>(R.id.refresh_rv).setList(list)
                requireView().findViewById<CommonRefreshRecyclerView>(R.id.refresh_rv).loadingFrameLayout?.setEmptyText("仅展示最近一月的消息~", "#64615A")

            }, MessageIgnorer)
        }
    }

    class MsgItemBinder() : BaseItemAdapter<JSONObject>() {
        override fun getItemLayout(viewType: Int): Int {
            return R.layout.item_qa_msg
        }

        /**
         * Rows are recycled, so each optional view is first hidden or cleared and only then
         * filled. reply_type picks the branch: 1 or 2 is treated as a reply to an answer, anything
         * else as a reply to a comment. For example, reply_type 5 gives the comment label, likes
         * through updateMomentState, replies through postReply, and a click opens the moment.
         */
        override fun bindItem(vh: ViewHolder, data: JSONObject) {
            val itemView = vh.itemView
            val replyType = data.getIntValue("reply_type")
            val isAnswerType = replyType == 1 || replyType == 2
            val atDetailData = data.getJSONObject("at_detail")
            val userInfo = atDetailData?.getJSONObject("user_info")
            if (userInfo != null) {
                // The placeholder avatar depends on sex: 1 gives default_boy, any other value
                // gives default_girl.
                itemView.findViewById<NiceImageView>(R.id.img_head).loadWithCache(userInfo.getString("avatar"), if (userInfo.getIntValue("sex") == 1) R.drawable.default_boy else R.drawable.default_girl)
                //头像框
                val imgHeadFrame = itemView.findViewById<ImageView>(R.id.img_head_frame)
                // Hidden before the check so a recycled row does not keep a frame from an earlier
                // item. The badge below follows the same pattern.
                imgHeadFrame.gone()
                userInfo.getString("avatar_frame")?.let {
                    if (it.isNotEmpty()) {
                        imgHeadFrame.visible()
                        imgHeadFrame.loadImage(it)
                    }
                }
                //头像右下角勋章
                val ivHeadSign = itemView.findViewById<ImageView>(R.id.iv_head_sign)
                ivHeadSign.gone()
                userInfo.getJSONObject("achievement")?.getString("icon")?.let {
                    if (it.isNotEmpty()) {
                        ivHeadSign.visible()
                        ivHeadSign.loadImage(it)
                    }
                }
                itemView.findViewById<TextView>(R.id.tv_name).text = userInfo.getString("nick_name")
            }
            val replyContent = data.getString("reply_content")
            // A null or empty reply hides the reply line. Otherwise the line reads "我 回复
            // name：text" with the name colored.
            if (replyContent.isNullOrEmpty()) {
                itemView.findViewById<QAExpandTextView>(R.id.tv_reply_content).gone()
            } else {
                val tvReplyContent = itemView.findViewById<QAExpandTextView>(R.id.tv_reply_content)
                tvReplyContent.visible()
                // A missing nickname becomes an empty string, so the colored part is just the
                // full-width colon.
                val replyTargetName = data.getString("reply_nick_name") ?: ""
                tvReplyContent.setContent(
                    SpanBuilder()
                        .append("我 回复 ")
                        .append("${replyTargetName}：", foregroundColor = Color.parseColor("#92775C"))
                        .append(replyContent)
                        .build()
                )
            }
            if (atDetailData != null) {
                val createTime = atDetailData.getLongValue("create_time")
                if (isAnswerType) {
                    itemView.findViewById<TextView>(R.id.tv_time_str).text = DateUtil.formatTimeAgo(createTime) + " 回复了我的回答"
                } else {
                    itemView.findViewById<TextView>(R.id.tv_time_str).text = DateUtil.formatTimeAgo(createTime) + " 回复了我的评论"
                }
                itemView.findViewById<TextView>(R.id.tv_remind_msg).text = atDetailData.getString("content")
                val isThumbed = atDetailData.getBooleanValue("is_thumbed")
                // getInteger can return null when thumb_num is absent, and that null is handed to
                // the menu as is.
                val thumbCount = atDetailData.getInteger("thumb_num")
                val answerId = atDetailData.getIntValue("id")
                val menu = itemView.findViewById<QAAnswerMenu>(R.id.layout_reply)
                menu.setData(isThumbed, thumbCount, 0, false, true, false, QaType.REPLY, listener = object : QAAnswerMenu.MenuListener {
                    override fun requestLike(toLike: Boolean, onSuccess: () -> Unit, onFail: (code: Int) -> Unit) {
                        // If the content is the current user's own and is still under audit, a
                        // review toast is shown. The next check then stops any deleted item and
                        // any item with a nonzero audit_level.
                        if (atDetailData.containsKey("audit_level") && userInfo != null && userInfo.containsKey("user_id") && atDetailData.getIntValue("audit_level") != 0 && userInfo.getString("user_id") == UserSession.userId) {
                            ToastUtil.showToast("该内容审核中，暂时无法点赞~")
                            return
                        }
                        if (atDetailData.getBooleanValue("is_del") || atDetailData.getIntValue("audit_level") != 0) {
                            ToastUtil.showToast("该内容已被删除，无法进行点赞~")
                            return
                        }
                        // Answer types go through updateAnswerState. Comment types go through
                        // updateMomentState with an id/type/is_thumbed map. In both cases the
                        // local is_thumbed is written only on success, so a rebind shows the new
                        // state.
                        if (isAnswerType) {
                            QAManager.getInstance().updateAnswerState(answerId, toLike, {
                                atDetailData.put("is_thumbed", !toLike)
                                onSuccess()
                            }, { onFail(it) })
                        } else {
                            val params = mutableMapOf<String, Any>()
                            params["id"] = answerId
                            params["type"] = 3
                            // toLike is the state before the tap (QAAnswerMenu hands it on), as
                            // updateAnswerState takes it above: the new state is !toLike.
                            params["is_thumbed"] = !toLike
                            QAManager.getInstance().updateMomentState(params, {
                                atDetailData.put("is_thumbed", !toLike)
                                onSuccess.invoke()
                            }, { onFail(it) })
                        }
                    }

                    override fun onShareClick() {

                    }

                    override fun onAdoptClick() {

                    }

                    override fun openReplyEditor(onSuccess: () -> Unit) {
                        if (atDetailData.containsKey("audit_level") && userInfo != null && userInfo.containsKey("user_id") && atDetailData.getIntValue("audit_level") != 0 && userInfo.getString("user_id") == UserSession.userId) {
                            ToastUtil.showToast("该内容审核中，暂时无法回复~")
                            return
                        }
                        if (atDetailData.getBooleanValue("is_del") || atDetailData.getIntValue("audit_level") != 0) {
                            ToastUtil.showToast("该内容已被删除，无法进行回复~")
                            return
                        }
                        // The cast requires the row to sit in an Activity context. The callback
                        // receives the typed text and the anonymity choice.
                        QABottomInputDialog(itemView.context as Activity, "输入你的回复...") { content, isAnonymous ->
                            if (isAnswerType) {
                                // The value stored under "answer_id" is passed as the first
                                // argument of postAnswer. This row's own id goes last.
                                val questionId = atDetailData.getIntValue("answer_id")
                                QAManager.getInstance().postAnswer(questionId, content, isAnonymous, answerId) {
                                    // On success the new reply is shown at once and saved into the
                                    // item's JSON.
                                    setReplyContent(itemView.findViewById(R.id.tv_reply_content), userInfo, content, data)
                                }
                            } else {
                                val momentId = atDetailData.getIntValue("moment_id")
                                val commentId = atDetailData.getIntValue("comment_id")
                                QAManager.getInstance().postReply(momentId, commentId, content, isAnonymous, answerId) {
                                    setReplyContent(itemView.findViewById(R.id.tv_reply_content), userInfo, content, data)
                                }
                            }
                        }.show()
                    }
                })
            }
            // The quoted original content is shown as text only, prefixed with "我：". Its image
            // view is always hidden.
            val originAtMeContent = data.getJSONObject("be_ated_detail")
            if (originAtMeContent != null) {
                itemView.findViewById<ImageView>(R.id.iv_content_img).gone()
                itemView.findViewById<TextView>(R.id.tv_original_content).text = "我：${originAtMeContent.getString("content")}"
            } else {
                // Cleared so that a recycled row does not show the previous item's original
                // content.
                itemView.findViewById<TextView>(R.id.tv_original_content).text = ""
            }
            itemView.findViewById<RelativeLayout>(R.id.layout_content).setOnClickListener {
                if (replyType == 1 || replyType == 2) {
                    // getIntValue yields 0 for a missing key, so the id is null only when
                    // at_detail itself is missing. reply_type values other than 1, 2, 5 or 6 make
                    // the click do nothing.
                    val questionId = atDetailData?.getIntValue("question_id")
                    if (questionId != null) {
                        QAAnswerDetailActivity.startForQuestion(itemView.context, questionId)
                    }
                } else if (replyType == 5 || replyType == 6) {
                    val momentId = atDetailData?.getIntValue("moment_id")
                    if (momentId != null) {
                        QAAnswerDetailActivity.startForMoment(momentId, itemView.context)
                    }
                }
            }
        }

        /**
         * The reply target is the nick_name of the user who wrote this message. Writing
         * reply_nick_name and reply_content back into data lets a later bindItem rebuild the same
         * line through its reply_content branch.
         */
        fun setReplyContent(tvReplyContent: QAExpandTextView, userInfo: JSONObject?, content: String, data : JSONObject) {
            tvReplyContent.visible()
            val nickName = userInfo?.getString("nick_name")
            tvReplyContent.setContent(
                SpanBuilder()
                    .append("我 回复 ")
                    .append("${nickName ?: ""}：", foregroundColor = Color.parseColor("#92775C"))
                    .append(content)
                    .build()
            )
            data.put("reply_nick_name", nickName)
            data.put("reply_content", content)
        }

    }


    /**
     * Receives the error message from executeResponse and drops it.
     */
    private object MessageIgnorer : Function1<String, Unit> {
        override fun invoke(p1: String) {

        }
    }

    /**
     * Receives any exception thrown inside the loading coroutine and drops it.
     */
    private object ExceptionIgnorer : Function1<Exception, Unit> {
        override fun invoke(p1: Exception) {

        }
    }

    /**
     * Resets both flags so that the next view created for this fragment can go through requestData
     * and load again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        dataLoaded = false
        footerPending = false
    }

    /**
     * Resets the flags again on detach, in case the view was never created after a requestData
     * call.
     */
    override fun onDetach() {
        super.onDetach()
        dataLoaded = false
        footerPending = false
    }
}
