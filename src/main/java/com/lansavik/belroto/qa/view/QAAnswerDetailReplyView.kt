/*
 * Shows a compact preview of an answer's replies: at most one reply row, the newest, plus a "view
 * all N replies" link. addReply, setReplyList and setReplyNum each update state and re-render
 * through refreshView, which also reattaches the click handlers that forward to the listener. The
 * questioner id is passed to the reply row so it can mark the author.
 */
package com.lansavik.belroto.qa.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.lansavik.belroto.bean.QAReplayBean
import com.lansavik.belroto.util.gone
import com.lansavik.belroto.util.visible
import app.binding.ViewDetailAnswerReplyBinding

class QAAnswerDetailReplyView(ctx: Context, attr: AttributeSet) :
    FrameLayout(ctx, attr) {
    private var binding: ViewDetailAnswerReplyBinding? =
        ViewDetailAnswerReplyBinding.inflate(LayoutInflater.from(context), this, true);

    private var questionerUserId: String? = null;

    private var listener: ReplyViewListener? = null

    //回复总数
    var currentReplyNum: Int = 0

    var showMoreCommitText = true;

    //最近回复列表（列表首个为最近的回复）
    private val recentReplyList = ArrayList<QAReplayBean>()

    /**
     * Inserting at index 0 keeps the newest reply first, so it becomes the one displayed.
     */
    fun addReply(data: QAReplayBean) {
        recentReplyList.add(0, data)
        refreshView()
    }

    fun setReplyList(list: ArrayList<QAReplayBean>?) {
        recentReplyList.clear()
        list?.let { recentReplyList.addAll(it) }
        refreshView()
    }

    fun refreshView() {
        val view = binding ?: return

        view.commentView.setOnClickListener {
            listener?.onMoreClick()
        }

        view.replyOne.setOnClickListener {
            // Forwards the first item, the same reply shown in replyOne.
            listener?.onReplyCommentClick(recentReplyList[0])
        }

        // With currentReplyNum 5 and two cached replies the link reads 5 while one row shows; a
        // count of 0 or 1 hides the link.
        if (showMoreCommitText && currentReplyNum > 1) {
            view.commentView.visible()
            view.commentView.text = "查看全部${currentReplyNum}条回复"
        } else {
            view.commentView.gone()
        }

        view.replyTwo.gone()

        when {
            //一条回复都没有，的情况，不显示整个布局
            recentReplyList.size == 0 -> {
                // With no cached replies and no count the whole preview is hidden; with a positive
                // count only the rows are hidden and the link can still show.
                if (currentReplyNum <= 0) {
                    this.gone()
                } else {
                    view.replyOne.gone();
                    view.replyTwo.gone();
                }
            }
            //只有一条回复，直接显示第一条
            recentReplyList.size == 1 -> {
                // A single reply without content hides the whole preview.
                if (recentReplyList[0]?.orign_reply_detail?.content == null) {
                    this.gone()
                } else {
                    this.visible()
                    view.replyOne.visible()
                    // Set before setData because the row binds immediately and reads the id then.
                    questionerUserId?.let {
                        view.replyOne.setQuestionerUserId(it)
                    }
                    view.replyOne.setData(recentReplyList[0])
                }
            }
            //多条回复，只显示第一条
            recentReplyList.size >= 2 -> {
                this.visible()
                view.replyOne.visible()
                questionerUserId?.let {
                    view.replyOne.setQuestionerUserId(it)
                }
                view.replyOne.setData(recentReplyList[0])
            }
        }
    }

    fun setReplyNum(num: Int) {
        currentReplyNum = num
        refreshView()
    }

    fun setQuestionerUserId(userId: String) {
        questionerUserId = userId
    }

    interface ReplyViewListener {
        fun onMoreClick()
        fun onReplyItemClick(reply: QAReplayBean)
        fun onReplyCommentClick(reply: QAReplayBean)
    }

    fun setIReplyViewListener(listener: ReplyViewListener) {
        this.listener = listener
    }

}
