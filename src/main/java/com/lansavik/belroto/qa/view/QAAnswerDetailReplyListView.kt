/*
 * Renders one reply row: the relative time with a location label, the replier's avatar, name and
 * optional frame, the reply text with an optional colored "@name" prefix, and a badge marking the
 * question's author. setData stores the reply and binds it at once, while setQuestionerUserId only
 * stores the id, so it must be called first for the badge to be right. Every field is read
 * null-safely, and a missing part leaves that widget unchanged.
 */
package com.lansavik.belroto.qa.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.blankj.utilcode.util.TimeUtils
import com.lansavik.belroto.R
import com.lansavik.belroto.bean.QAReplayBean
import com.lansavik.belroto.qa.ui.QAAnswerDetailActivity
import com.lansavik.belroto.util.DateUtil
import com.lansavik.belroto.util.SpannableStringUtils
import com.lansavik.belroto.util.loadCircle
import com.lansavik.belroto.util.loadImage
import com.lansavik.belroto.util.gone
import com.lansavik.belroto.util.visible
import app.binding.AnswerReplyListBinding
import qa.QAManager

@SuppressLint("SetTextI18n")
class QAAnswerDetailReplyListView(ctx: Context, attr: AttributeSet) :
    FrameLayout(ctx, attr) {
    private var binding: AnswerReplyListBinding? =
        AnswerReplyListBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Compared with the reply author's user_id to decide the questioner badge; while null it
     * matches no non-null id.
     */
    private var questionerUserId: String? = null;

    private var reply: QAReplayBean? = null

    fun bindReply() {
        reply?.let { it ->
            val view = binding ?: return

            //本地展示的时间 + 位置
            it.orign_reply_detail?.create_time?.toLong()?.let { time ->
                val timeText = DateUtil.formatTimeAgo(time)

                val address = it.orign_reply_detail?.address
                // A missing or blank address falls back to the shared default origin text from
                // QAManager.
                val origin = if (address == null || address.isBlank()) {
                    QAManager.getInstance().origin
                } else {
                    //从回复时间大于7.22起才显示真实位置
                    val dateStamp = TimeUtils.string2Millis("2022-07-22", "yyyy-MM-dd") / 1000
                    // Replies created before the fixed cutoff show the default origin even when
                    // they carry an address; later ones show the address itself.
                    if (time < dateStamp) {
                        QAManager.getInstance().origin
                    } else {
                        "来自" + it.orign_reply_detail?.address
                    }
                }

                view.tvTimePlace.text = "$timeText $origin"
            }

            //回复人信息
            it.response_user_info?.let { responser ->
                responser.avatar?.let { data ->
                    view.ivAvatarReplier.loadCircle(data)
                }

                responser.nick_name?.let { data ->
                    view.tvNameReplier.text = data
                }

                //头像框
                if (responser.avatar_frame.isNullOrBlank()) {
                    // Hiding the frame when there is no URL keeps a frame from an earlier bind
                    // from staying on screen.
                    view.ivAvatarAnim.gone()
                } else {
                    view.ivAvatarAnim.visible()
                    view.ivAvatarAnim.loadImage(responser.avatar_frame)
                }

                //回复人成就勋章
                view.ivAchiveQuestioner.gone()
            }

            //回复内容
            it.orign_reply_detail?.content?.let { data ->
                val uid = it.be_responsed_user_info?.user_id
                val responserId = it.response_user_info?.user_id

                // The "@name" prefix is added only when both the replied-to and the replying user
                // ids are non-blank; otherwise the raw content is shown.
                if (uid == null || uid.isBlank() || responserId == null || responserId.isBlank()) {
                    view.viewExpandTv.text = data
                } else {
                    val name = reply?.be_responsed_user_info?.nick_name ?: ""
                    val text = "回复@ $name：$data"

                    val span = SpannableStringUtils(context, text)
                    // The prefix "回复@ " is four characters, so the name starts at index 4; with
                    // the name "Ann" the span covers 4 to 7 and colors exactly the name, and a
                    // missing nickname gives an empty span.
                    span.setTextColor(R.color.color92775C, 4, 4 + name.length)
                    view.viewExpandTv.text = span.spannable
                }
            }

            //回复人气泡，是提问者 或 匿名规则
            it.orign_reply_detail?.let { detail ->
                if (detail.user_id == questionerUserId && detail.anonymous == false && !QAAnswerDetailActivity.isAnonymousQuestion()) {
                    view.tvReplierQuestioner.visible()
                } else {
                    view.tvReplierQuestioner.gone()
                }

                // This block sets the final badge state: it shows only when the reply's anonymous
                // flag matches the question (true for an anonymous question, false otherwise) and
                // its author is the questioner; a null flag matches neither case and hides it.
                if (QAAnswerDetailActivity.isAnonymousQuestion()) {
                    if (detail.anonymous == true) {
                        if (detail.user_id == questionerUserId) {
                            view.tvReplierQuestioner.visible()
                        } else {
                            view.tvReplierQuestioner.gone()
                        }
                    } else {
                        view.tvReplierQuestioner.gone()
                    }
                } else {
                    if (detail.anonymous == false) {
                        if (detail.user_id == questionerUserId) {
                            view.tvReplierQuestioner.visible()
                        } else {
                            view.tvReplierQuestioner.gone()
                        }
                    } else {
                        view.tvReplierQuestioner.gone()
                    }
                }
            }
        }
    }

    fun setData(data: QAReplayBean) {
        reply = data
        bindReply()
    }

    /**
     * Stores the id without rebinding.
     */
    fun setQuestionerUserId(userId: String) {
        questionerUserId = userId
    }
}
