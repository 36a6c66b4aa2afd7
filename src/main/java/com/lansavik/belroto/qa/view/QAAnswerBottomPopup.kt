/*
 * A bottom-sheet dialog that shows one answer or comment in a header, a like/reply/adopt menu, and
 * a list of its second-level replies that loads more pages as you scroll. onCreate connects the
 * header, the menu and the list, and onStart sizes the window as a bottom sheet. Reply, like and
 * adopt actions go to mAdoptAnswerListener when it is given and to mListener otherwise. Their
 * success callbacks update the counters in data and the count labels. The paging state lives in
 * pagenator and the loading flag: the scroll listener reads them, and the request callbacks
 * replace pagenator and clear loading.
 */
package com.lansavik.belroto.qa.view

import android.app.Activity
import com.lansavik.belroto.util.CoroutineScopeKtx
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lansavik.belroto.R
import com.lansavik.belroto.bean.QAAnswerDetailBean
import com.lansavik.belroto.bean.QAPageBean
import com.lansavik.belroto.bean.QAReplayBean
import com.lansavik.belroto.bean.QAUserInfo
import com.lansavik.belroto.qa.adapter.QAAnswerDetailAdapter
import com.lansavik.belroto.qa.adapter.QAAnswerDetailDialogAdapter
import com.lansavik.belroto.qa.ui.QAAnswerDetailActivity
import com.lansavik.belroto.util.ActivityStack
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.launchIO
import app.binding.PopupQaAnswerBottomBinding
import app.dialog2.BaseDialog
import app.http.ApiManager
import app.http.HttpResponseUtil
import qa.QAManager
import qa.QaType

/**
 * 底部弹窗-回答二级评论底部列表
 */
class QAAnswerBottomPopup (
    val ctx: Activity,
    val data: QAAnswerDetailBean,
    val questionInfo: QAUserInfo,
    var pagenator: QAPageBean,
    val mListener: QAAnswerDetailAdapter.AnswerActionListener,
    val mAdoptAnswerListener: QAAnswerDetailAdapter.AnswerActionListener? = null,
) : BaseDialog(ctx) {

    /**
     * Inflated lazily on first access, which is the setContentView call in onCreate, so every
     * later mBinding use reads these same views.
     */
    private val mBinding: PopupQaAnswerBottomBinding by lazy {
        PopupQaAnswerBottomBinding.inflate(layoutInflater)
    }

    /**
     * Holds the answer, the question user info and the reply rows; each later page is appended
     * through addReplies rather than replacing the list.
     */
    private val adapter = QAAnswerDetailDialogAdapter(ctx)
    /**
     * Guards against overlapping page requests while onScrolled fires many times. It is set true
     * before a request starts and cleared in each success and error callback.
     */
    private var loading = false


    private fun showReplyDialog() {
        // An answer at audit_level 3 that belongs to the current user cannot be replied to; a
        // toast is shown and no input dialog opens.
        if (data.audit_level == 3 && data.user_info?.user_id == AppSettings.userId) {
            ToastUtil.showToast("该内容审核中，暂时无法回复~")
            return
        }
        // Without an id there is no target for the reply, so the method returns silently.
        val answerId = data.id?.toInt() ?: return
        val replyDialog = QABottomInputDialog(
            ctx = ctx,
            hint = "回复@${data.user_info?.nick_name}",
            submitInvoke = { content, isAnonymous ->
                // Adopt Comment.
                mAdoptAnswerListener?.let {
                    // On the adopt path the reply count is not incremented here; the label only
                    // re-reads data.reply_num, and the list jumps to the top.
                    it.clickReply(answerId, content, -1, isAnonymous, { _ ->
                        mBinding.tvReplyNum.text = "回复 · ${data.reply_num}"
                        mBinding.rvReply.scrollToPosition(0)
                        adapter.notifyDataSetChanged()
                    })
                } ?: mListener.clickReply(answerId, content, -1, isAnonymous, { _ ->
                    data.reply_num = (data.reply_num ?: 0) + 1
                    mBinding.tvReplyNum.text = "回复 · ${data.reply_num}"
                    // The count was incremented just above, with null read as 0, so the first
                    // reply shows 1. The menu receives the same value so both labels match.
                    mBinding.replyMenu.setReplyNum(data.reply_num ?: 0)
                    adapter.notifyDataSetChanged()
                })
            })

        replyDialog.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)

        mBinding.viewRefresh.apply {
            setEnableRefresh(false)
            setEnableLoadMore(false)
        }

        mBinding.tvReplyNum.text = "回复 · ${data.reply_num}"

        // Forwards row events from the adapter to mListener, keeping the reply count shown in this
        // dialog in step.
        adapter.setOnActionListener(object : QAAnswerDetailAdapter.AnswerActionListener {
            override fun onItemAvatarClicked(position: Int) {
                mListener.onItemAvatarClicked(position)
            }

            override fun onItemChanged(position: Int) {
                // A changed row is counted as one fewer reply, with null read as 1. So a null
                // count becomes 0, and 4 becomes 3.
                data.reply_num = (data.reply_num ?: 1) - 1
                mBinding.tvReplyNum.text = "回复 · ${data.reply_num}"
                mListener.onItemChanged(position)
            }

            override fun onItemAccused(position: Int) {
                mListener.onItemAccused(position)
            }

            override fun onItemDeleted(position: Int) {

            }

            override fun onItemClicked(position: Int) {

            }

            override fun clickReply(
                answerId: Int,
                content: String,
                position: Int,
                isAnonymous: Boolean,
                onSuccess: (QAReplayBean) -> Unit,
                replyId: Int?
            ) {
                // Replies to a row follow the same two paths as showReplyDialog, but pass the row
                // position and replyId through. Both paths scroll the list back to the top.
                mAdoptAnswerListener?.let {
                    it.clickReply(answerId, content, position, isAnonymous, { _ ->
                        mBinding.tvReplyNum.text = "回复 · ${data.reply_num}"
                        mBinding.rvReply.scrollToPosition(0)
                        adapter.notifyDataSetChanged()
                    }, replyId)
                } ?: mListener.clickReply(answerId, content, position, isAnonymous, { _ ->
                    data.reply_num = (data.reply_num ?: 0) + 1
                    mBinding.tvReplyNum.text = "回复 · ${data.reply_num}"
                    mBinding.replyMenu.setReplyNum(data.reply_num ?: 0)
                    mBinding.rvReply.scrollToPosition(0)
                    adapter.notifyDataSetChanged()
                }, replyId)
            }

            override fun clickThumb(
                answerId: Int,
                thumbed: Boolean,
                position: Int,
                onSuccess: () -> Unit,
                onFail: (Int) -> Unit
            ) {
                // The source label for the analytics event depends on the detail screen's mode,
                // while the request type depends on its sourceType.
                val source = if (QAAnswerDetailActivity.isQuestionMode) "问答" else "日常"
                Analytics.trackEvent("XDQ.Details.CK", "type",source, "pt","点赞")
                if (QAAnswerDetailActivity.sourceType == QaType.QUESTION.status) {
                    QAManager.getInstance().updateAnswerStateAlt(answerId, thumbed, onSuccess, onFail)
                } else {
                    val map = mutableMapOf<String, Any>()
                    map["id"] = answerId
                    map["type"] = 3
                    // thumbed is the current state, so the request sends its inverse as the new
                    // state.
                    map["is_thumbed"] = !thumbed
                    QAManager.getInstance().updateMomentState(map = map, onSuccess, onFail)
                }
            }
        })

        // Reply Info
        mBinding.viewReplier.apply {
            // Tells the header who asked the question; it uses an empty string when the id is
            // null.
            answerAuthorId =  questionInfo.user_id ?: ""
            // Deleting reports data.id to mListener, or 0 if it is null, and tapping the avatar
            // reports -1. Both callbacks then close the dialog.
            setData(data, {
                mListener.onItemDeleted(data.id ?: 0)
                this@QAAnswerBottomPopup.dismiss();
            }, {
                mListener.onItemAvatarClicked(-1)
                this@QAAnswerBottomPopup.dismiss()
            })
        }

        // Adopt is offered only when the current user asked the question and is_accepted is
        // exactly false; a null value hides it.
        mBinding.replyMenu.setData(
            data.is_thumbed ?: false, data.thumb_num ?: 0,
            data.reply_num ?: 0,
            showAdopt = (questionInfo.user_id ?: "") == AppSettings.userId && data.is_accepted == false,
            showReply = true, showShare = false, replyType = QaType.REPLY, adopted = false, listener = object : QAAnswerMenu.MenuListener {
                override fun onShareClick() {

                }

                override fun openReplyEditor(onSuccess: () -> Unit) {
                    showReplyDialog()
                }

                override fun onAdoptClick() {
                    // The answer id is passed as the onItemClicked argument, and this is how
                    // adoption is reported to the listener.
                    val answerId = data.id?.toInt() ?: return;
                    if (mAdoptAnswerListener != null) {
                        mAdoptAnswerListener.onItemClicked(answerId)
                    } else {
                        mListener.onItemClicked(answerId)
                    }
                }

                override fun requestLike(thumbed: Boolean, onSuccess: () -> Unit, onFail: (allowed: Int) -> Unit) {
                    if (data.audit_level == 3 && data.user_info?.user_id == AppSettings.userId) {
                        ToastUtil.showToast("该内容审核中，暂时无法点赞~")
                        return
                    }
                    val answerId = data.id?.toInt() ?: return
                    mAdoptAnswerListener?.let {
                        it.clickThumb(answerId, thumbed, -1, {
                            // Liking or unliking changes the count by one: with thumb_num 5,
                            // unliking (thumbed true) gives 4 and liking gives 6. A null count
                            // becomes 0 on unlike and 1 on like.
                            data.thumb_num = (if (thumbed) {(data.thumb_num ?: 1) - 1 } else (data.thumb_num ?: 0) + 1)
                            data.is_thumbed = !thumbed
                            onSuccess()
                        }, onFail)
                    } ?: mListener.clickThumb(answerId, thumbed, -1, {
                        data.thumb_num = (if (thumbed) {(data.thumb_num ?: 1) - 1 } else (data.thumb_num ?: 0) + 1)
                        data.is_thumbed = !thumbed
                        onSuccess()
                    }, onFail)
                }

            })

        mBinding.rvReply.apply {
            adapter = this@QAAnswerBottomPopup.adapter
            layoutManager = LinearLayoutManager(ctx)

            // Loads the next page of replies when the list nears its end
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    val layoutManager = this@apply.layoutManager ?: return
                    val lastVisibleItem = (layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                    // The next page loads when the last visible position passes the loaded count
                    // minus 8. With cur_page 2 and limit_num 10 the threshold is 12, so position
                    // 13 triggers a load if more pages exist and none is loading.
                    if (lastVisibleItem > ((pagenator.cur_page ?: 0) * (pagenator.limit_num ?: 0)) - 8
                        && (pagenator.cur_page ?: 0) < (pagenator.total_page ?: 0)
                        && !loading) {
                        loading = true;
                        // The request runs in the lifecycleScope of the top activity. The onError
                        // handler resets loading and stops the refresh view's load-more state.
                        ActivityStack.getTopActivity()?.let { activity -> CoroutineScopeKtx.launchIO(activity.lifecycleScope, onError = { e ->
                            loading = false
                            mBinding.viewRefresh.finishLoadMore()
                        }) {
                            // Question mode and moment mode call different endpoints, but both ask
                            // for cur_page + 1 and use limit 10 when limit_num is null.
                            if (QAAnswerDetailActivity.isQuestionMode) {
                                val replyMap = mutableMapOf<String, Any>()
                                replyMap["page"] = (pagenator.cur_page ?: 0) + 1
                                replyMap["limit"] = pagenator.limit_num ?: 10
                                val response = ApiManager.getApi().getAnswerReplyList(data.id ?: 0, replyMap)
                                HttpResponseUtil.executeResponse(response, { loading = false; it.let {
                                    // The footer shows once the returned page equals total_page.
                                    // pagenator is replaced only when the response carries one, so
                                    // a null keeps the old state.
                                    this@QAAnswerBottomPopup.adapter.hasFooter = (it.pagenator?.total_page ?: 0) == (it.pagenator?.cur_page ?: 0)
                                    this@QAAnswerBottomPopup.adapter.addReplies(it.list ?: arrayListOf())
                                    pagenator = it.pagenator ?: return@let
                                } }, { e -> loading = false; mBinding.viewRefresh.finishLoadMore(); ToastUtil.showToast(e) })
                            } else {
                                val response = ApiManager.getApi().getMomentCommentReplyList((pagenator.cur_page ?: 0) + 1, pagenator.limit_num ?: 10, data.id ?: 0)
                                HttpResponseUtil.executeResponse(response, {
                                    // Moment replies are first converted by parseReplyDetail into
                                    // the same list and paging shape used above.
                                    val it = QAManager.getInstance().parseReplyDetail(it)
                                    loading = false
                                    this@QAAnswerBottomPopup.adapter.hasFooter = (it.pagenator?.total_page ?: 0) == (it.pagenator?.cur_page ?: 0)
                                    this@QAAnswerBottomPopup.adapter.addReplies(it.list ?: arrayListOf())
                                    pagenator = it.pagenator ?: return@executeResponse
                                }, { e -> loading = false; mBinding.viewRefresh.finishLoadMore(); ToastUtil.showToast(e) })
                            }
                        } }
                    }
                }
            })
        }

        mBinding.ivClose.setOnClickListener {
            dismiss()
        }

        mBinding.viewReplier.setTextClickEvent {
            showReplyDialog()
        }

        // At start the footer shows if the given page already reaches total_page; null values
        // count as 0, so an empty paginator shows it.
        adapter.hasFooter = (pagenator.cur_page ?: 0) >= (pagenator.total_page ?: 0)
        // The adapter needs the answer and the question user info before the first full refresh.
        adapter.updateAnswerDetail(data)
        adapter.updateUserInfo(questionInfo)
        adapter.notifyDataSetChanged()
    }

    override fun onStart() {
        super.onStart()
        window?.let {
            it.setBackgroundDrawableResource(R.color.transparent)
            it.setWindowAnimations(R.style.AnimationBottomDialog)

            //设置窗口高度
            val lp: WindowManager.LayoutParams = it.attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT //设置窗口宽度
            // The base height is the display height plus the navigation bar. With a 1600 display
            // and a 100 bar, height is 1700 and lp.height is 719*1700/812 = 1505 plus 100, giving
            // 1605. Multiplying before dividing keeps the integer result from being cut down to 0.
            val height = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.height + AppUtil.getNavigationBarHeight(ctx)
            lp.height = (719 * height / 812) + AppUtil.getNavigationBarHeight(ctx) //设置窗口高度
            lp.gravity = Gravity.BOTTOM
            lp.dimAmount = 0.6f //设置背景透明度
            //点击外部可消失
            setCancelable(true)
            // Together with setCancelable above, the dialog closes on back press or on a touch
            // outside it.
            setCanceledOnTouchOutside(true)
        }
    }
}
