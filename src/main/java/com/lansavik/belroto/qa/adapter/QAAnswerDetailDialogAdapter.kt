/*
 * RecyclerView adapter that lists the replies of one answer inside a dialog. Each row shows the
 * reply's author view and like/reply menu, or a report view once the reply has been reported
 * enough. Data arrives through updateAnswerDetail and is then changed in place by addReplyToTop,
 * addReplies and the delete callbacks, each followed by a full refresh. When hasFooter is true, a
 * shared empty footerItem is kept last in recently_reply_list and that last row is drawn as an end
 * marker. Reply and like actions go to the AnswerActionListener from setOnActionListener, and
 * hasFooter should be set before data is added because the add methods read it.
 */
package com.lansavik.belroto.qa.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemAnswerDetailBinding
import com.lansavik.belroto.bean.QAAnswerDetailBean
import com.lansavik.belroto.bean.QAReplayBean
import com.lansavik.belroto.bean.QAUserInfo
import qa.QaType
import com.lansavik.belroto.qa.view.QAAnswerMenu
import com.lansavik.belroto.qa.view.QAAnswerPersonView
import com.lansavik.belroto.qa.view.QABottomInputDialog
import com.lansavik.belroto.qa.view.QAReportView
import com.lansavik.belroto.util.ActivityStack
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.UserSession
import com.lansavik.belroto.util.ViewHelper

class QAAnswerDetailDialogAdapter(val ctx: Context) : RecyclerView.Adapter<QAAnswerDetailDialogAdapter.ReplyViewHolder>() {

    /**
     *有底部时在回复列表末尾追加一个空项作为结尾占位
     */
    fun updateAnswerDetail(data: QAAnswerDetailBean) {
        // The bean is kept by reference, so the footer and every later add or remove change the
        // caller's list as well.
        this.answerDetail = data
        if (hasFooter) {
            // A placeholder is added only to a non-empty list, so an empty or null list still
            // gives an item count of 0.
            if (data.recently_reply_list?.isNotEmpty()?:false) {
                answerDetail?.recently_reply_list?.add(footerItem)
            }
        }
    }

    private var answerDetail: QAAnswerDetailBean? = null
    /**
     * One shared instance is used so that remove(footerItem) in addReplies can find the
     * placeholder and take it out.
     */
    private val footerItem = QAReplayBean()
    private var listener: QAAnswerDetailAdapter.AnswerActionListener? = null
    private var userInfo: QAUserInfo? = null
    /**
     * When true, onBindViewHolder draws the last position as the end marker, whatever bean is
     * stored there.
     */
    var hasFooter: Boolean = false

    fun setOnActionListener(listener: QAAnswerDetailAdapter.AnswerActionListener) {
        this.listener = listener
    }

    fun updateUserInfo(userInfo: QAUserInfo) {
        this.userInfo = userInfo
    }

    override fun getItemCount(): Int {
        // The count includes the footer placeholder when one is present.
        return answerDetail?.recently_reply_list?.size ?: 0
    }

    /**
     *新增回复添加至顶部
     */
    fun addReplyToTop(data: QAReplayBean) {
        this.answerDetail?.recently_reply_list?.let {
            // An empty list has no placeholder yet, so it is added first and the insert at 0 keeps
            // it last: [] becomes [footer] and then [data, footer].
            if (hasFooter && it.isEmpty()) it.add(footerItem)
            it.add(0, data)
        }
        // A full refresh is used because the placeholder may have been added along with the new
        // reply.
        notifyDataSetChanged()
    }

    /**
     *追加回复至列表末尾
     */
    fun addReplies(list: ArrayList<QAReplayBean>) {
        answerDetail?.recently_reply_list?.let {
            // hasFooter turns true just before the last page is added, when no placeholder is in
            // the list yet, so the placeholder is taken out and put back at the end.
            it.remove(footerItem)
            it.addAll<QAReplayBean>(list)
            // For example, [a, footer] plus [b, c] gives [a, b, c]; if hasFooter is now true, it
            // becomes [a, b, c, footer].
            if (hasFooter && it.isNotEmpty()) it.add(footerItem)
        }
        notifyDataSetChanged()
    }

    private fun showReplyDialog(
        reply: QAReplayBean,
        position: Int,
        onSuccess: (() -> Unit)? = null
    ) {
        // If there is no top activity, nothing is shown and no reply is sent.
        val dialog = QABottomInputDialog(
            ctx = (ActivityStack.getTopActivity()) ?: return,
            hint = "回复@${reply.response_user_info?.nick_name}",
            submitInvoke = { content, confirm ->
                listener?.clickReply(
                    this.answerDetail?.id ?: 0,
                    content = content,
                    position,
                    isAnonymous = confirm,
                    onSuccess = { onSuccess?.invoke() },
                    replyId = reply.orign_reply_detail?.id ?: 0
                )
            }
        )
        dialog.show()
    }

    override fun onBindViewHolder(holder: ReplyViewHolder, i: Int) {
        // The footer row is used only when hasFooter is set and i is the last index. Holders are
        // recycled, so each branch sets the visibility of the end, menu and line views again.
        if (i == (answerDetail?.recently_reply_list?.size ?: 0) - 1 && hasFooter) {
            ViewHelper.setGone(holder.lineView)
            ViewHelper.setGone(holder.menuLayout)
            ViewHelper.setVisible(holder.endView)
        } else {
            ViewHelper.setGone(holder.endView)
            ViewHelper.setVisible(holder.menuLayout)
            ViewHelper.setVisible(holder.lineView)

            answerDetail?.recently_reply_list?.let { list ->
                val bean = list[i]
                var shouldShowReport = false
                // A reply is replaced by the report view once it has at least 5 accusations and
                // ignore_accuse is not true; accuse_num 5 with ignore_accuse null shows the
                // report, and accuse_num 4 does not.
                if ((bean.orign_reply_detail?.accuse_num ?: 0) >= 5) {
                    if (!(bean.orign_reply_detail?.ignore_accuse ?: false)) {
                        shouldShowReport = true
                    }
                }

                if (shouldShowReport) {
                    ViewHelper.setGone(holder.personView)
                    ViewHelper.setGone(holder.menuView)
                    ViewHelper.setVisible(holder.reportView)
                    holder.reportView.showReplayDetail(
                        bean,
                        {
                            // Marking the reply as ignored makes the rebind of this row take the
                            // normal branch.
                            bean.orign_reply_detail?.ignore_accuse = true
                            notifyItemChanged(i)
                        },
                        {
                            ToastUtil.showToast("删除成功")
                            // The row is removed by the position captured at bind time.
                            list.removeAt(i)
                            notifyDataSetChanged()
                        }
                    )
                } else {
                    ViewHelper.setVisible(holder.personView)
                    ViewHelper.setVisible(holder.menuView)
                    ViewHelper.setGone(holder.reportView)
                    userInfo?.let {
                        // answerAuthorId is set only when userInfo is non-null; otherwise the
                        // holder keeps whatever value it had before.
                        holder.personView.answerAuthorId = it.user_id ?: ""
                    }
                    holder.personView.setPopRecyclerData(bean, {
                        ToastUtil.showToast("删除成功")
                        list.removeAt(i)
                        // This delete path reports the change to the listener with -1, but the
                        // delete from the report view does not.
                        listener?.onItemChanged(-1)
                        notifyDataSetChanged()
                    })
                    holder.personView.setTextClickEvent {
                        showReplyDialog(bean, i)
                    }
                    // The like state and the counts start as false and 0 when the bean has no
                    // value for them.
                    holder.menuView.setData(
                        bean.is_thumbed ?: false,
                        bean.orign_reply_detail?.thumb_num ?: 0,
                        bean.orign_reply_detail?.reply_num ?: 0,
                        false,
                        true,
                        false,
                        QaType.REPLY,
                        listener = object : QAAnswerMenu.MenuListener {
                            override fun onAdoptClick() {}
                            override fun openReplyEditor(onSuccess: () -> Unit) {

                                // Replying is blocked, with a toast, only on the current user's
                                // own reply while its audit_level is 3.
                                if (bean.response_user_info?.user_id == UserSession.userId){
                                    if (bean.orign_reply_detail?.audit_level==3){
                                        ToastUtil.showToast("该内容审核中，暂时无法回复~")
                                        return
                                    }
                                }

                                showReplyDialog(bean, i, onSuccess)
                            }

                            override fun requestLike(
                                thumbed: Boolean,
                                onSuccess: () -> Unit,
                                onFail: (Int) -> Unit
                            ) {

                                if (bean.response_user_info?.user_id == UserSession.userId){
                                    if (bean.orign_reply_detail?.audit_level==3){
                                        ToastUtil.showToast("该内容审核中，暂时无法点赞~")
                                        return
                                    }
                                }

                                // The position is read from the holder when the user clicks, not
                                // taken from the bound i.
                                listener?.clickThumb(
                                    answerId = bean.orign_reply_detail?.id ?: 0,
                                    isThumbUp = thumbed,
                                    holder.absoluteAdapterPosition,
                                    onSuccess = {
                                        if (thumbed) {
                                            // thumbed is the state before the click, so true means
                                            // an unlike: a count of 7 becomes 6 and is_thumbed
                                            // becomes false. The bean changes only after the
                                            // listener reports success.
                                            bean.orign_reply_detail?.thumb_num =
                                                (bean.orign_reply_detail?.thumb_num ?: 0) - 1
                                            bean.is_thumbed = false
                                        } else {
                                            bean.orign_reply_detail?.thumb_num =
                                                (bean.orign_reply_detail?.thumb_num ?: 0) + 1
                                            bean.is_thumbed = true
                                        }
                                        onSuccess()
                                    },
                                    onFail = { onFail(it) })
                            }

                            override fun onShareClick() {
                                TODO("Not yet implemented")
                            }
                        })
                }
            }


        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReplyViewHolder {
        // The view is inflated against the parent but not attached to it, because RecyclerView
        // attaches it itself.
        val binding =
            ItemAnswerDetailBinding.inflate(LayoutInflater.from(ctx), parent, false)
        return ReplyViewHolder(binding)
    }

    /**
     * The holder caches the binding's child views so that binding a row does not look them up
     * again.
     */
    inner class ReplyViewHolder(binding: ItemAnswerDetailBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val personView: QAAnswerPersonView = binding.viewAnswerPerson
        val menuView: QAAnswerMenu = binding.viewMenu
        val reportView: QAReportView = binding.reportView
        val lineView: ImageView = binding.ivLine
        val endView: ImageView = binding.ivEnd
        val menuLayout: ConstraintLayout = binding.clMenu
    }


}
