package qa

import app.log.Logger
import app.http.ApiManager
import app.http.HttpResponseUtil.executeResponse
import com.alibaba.fastjson.JSONObject
import com.google.gson.Gson
import com.lansavik.belroto.bean.QAAnswerDetailBean
import com.lansavik.belroto.bean.QAReplayBean
import com.lansavik.belroto.util.ActivityStack
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.UserSession
import com.lansavik.belroto.util.launchIO
import kotlinx.coroutines.GlobalScope
import plan365.ActionCode
import plan365.MissionManager

/**
 * Posts answers, replies and reports. Success callbacks run only after the response is parsed, and
 * most actions then report the QA_COMMENT mission from the top activity. If no activity is on top,
 * the mission report is skipped silently.
 */
class QAManager {

    suspend fun replyCommentAction(
        map: Map<String, Any>,
        onSuccess: ((QAAnswerDetailBean) -> Unit),
        onError: (() -> Unit)
    ) {
        ApiManager.api.postMomentComment(map).executeResponse({
            // The original keys are kept and the renamed copies are added beside them, so the JSON
            // carries both the moment_* and the answer_* names before Gson reads it.
            if (it.containsKey("moment_id")) {
                it["answer_id"] = it.getIntValue("moment_id")
            }
            if (it.containsKey("content")) {
                it["answer"] = it.getString("content")
            }
            if (it.containsKey("recently_reply_list")) {
                val recently_reply_list = it.getJSONArray("recently_reply_list")
                recently_reply_list?.let { list ->
                    for (idx in 0 until list.size) {
                        // Every element must be a JSON object; any other element makes this cast
                        // throw.
                        val data = list[idx] as JSONObject
                        if (data.containsKey("orign_reply_detail")) {
                            val detail = data.getJSONObject("orign_reply_detail")
                            // A reply whose detail has no content gets a null answer.
                            detail["answer"] = detail["content"]
                            data["orign_reply_detail"] = detail
                            list[idx] = data
                        }
                    }
                    it["recently_reply_list"] = list
                }
            }
            // The fastjson object is turned back into JSON text so that Gson can bind it.
            val detailData = Gson().fromJson<QAAnswerDetailBean>(
                it.toString(),
                QAAnswerDetailBean::class.java
            )
            Analytics.trackEvent("XDQ.Interact.SUC", "type", "日常")
            // The mission is reported after onSuccess, so if the callback throws, the report is
            // skipped.
            onSuccess(detailData)

            Logger.log("Mission365", "complete mission add_new_answer comment")
            ActivityStack.topActivity?.let { ctx ->
                MissionManager.getInstance().reportMissionCode(
                    ctx, ActionCode.QA_COMMENT.code
                )
            }
        }, onError = { code, errMsg ->
            if (code == 20212 || code == 20211) {
                Logger.log("Mission365", "complete mission add_new_answer comment")
                ActivityStack.topActivity?.let { ctx ->
                    MissionManager.getInstance().reportMissionCode(
                        ctx, ActionCode.QA_COMMENT.code
                    )
                }
            }
            ToastUtil.showToast(errMsg)
            onError()
        })
    }

    suspend fun replyCommentReplyAction(
        momentId: Int,
        commentId: Int,
        content: String,
        anonymous: Boolean,
        replyId: Int?,
        onSuccess: ((QAReplayBean) -> Unit)
    ) {
        val map = mutableMapOf<String, Any>()
        map["moment_id"] = momentId
        map["comment_id"] = commentId
        map["content"] = content
        map["anonymous"] = anonymous
        // A null replyId leaves reply_id out of the body rather than sending null.
        replyId?.let {
            map["reply_id"] = replyId
        }

        ApiManager.api.postMomentCommentReply(map).executeResponse({
            // question_id and answer_id are copied from moment_id and comment_id, and the
            // originals are kept.
            if (it.containsKey("orign_reply_detail")) {
                val detail = it.getJSONObject("orign_reply_detail")
                if (detail.containsKey("moment_id")) {
                    detail.put("question_id", detail.getIntValue("moment_id"))
                }
                if (detail.containsKey("comment_id")) {
                    detail.put("answer_id", detail.getIntValue("comment_id"))
                }
                it.put("orign_reply_detail", detail)
            }
            val replyBean = Gson().fromJson<QAReplayBean>(it.toString(), QAReplayBean::class.java)

            Analytics.trackEvent("XDQ.Interact.SUC", "type", "日常")
            onSuccess(replyBean)

            Logger.log("Mission365", "complete mission add_new_answer comment")
            ActivityStack.topActivity?.let { ctx ->
                MissionManager.getInstance().reportMissionCode(
                    ctx, ActionCode.QA_COMMENT.code
                )
            }
        }, onError = { code, errMsg ->
            if (code == 20212 || code == 20211) {
                Logger.log("Mission365", "complete mission add_new_answer")
                ActivityStack.topActivity?.let { ctx ->
                    MissionManager.getInstance().reportMissionCode(
                        ctx, ActionCode.QA_COMMENT.code
                    )
                }
            }
            ToastUtil.showToast(errMsg)
        })
    }

    suspend fun submitReplyAction(
        content: String,
        anonymous: Boolean,
        replyId: Int?,
        answerId: Int,
        onSuccess: ((QAReplayBean) -> Unit)
    ) {
        val map = mutableMapOf<String, Any>()
        map["user_id"] = UserSession.getUserId2()
        map["content"] = content
        map["anonymous"] = anonymous
        replyId?.let {
            map["reply_id"] = it
        }
        // answerId goes as its own argument, not in the body map.
        ApiManager.api.postQaAnswerReply(answerId, map).executeResponse({
            Analytics.trackEvent("UGC.SecondAnswer.SUC")
            Analytics.trackEvent("XDQ.Interact.SUC", "type", "问答")
            onSuccess(it)

            Logger.log("Mission365", "complete mission add_new_answer")
            ActivityStack.topActivity?.let { ctx ->
                MissionManager.getInstance().reportMissionCode(
                    ctx, ActionCode.QA_COMMENT.code
                )
            }
        }, onError = { code, errMsg ->
            if (code == 20212 || code == 20211) {
                Logger.log("Mission365", "complete mission add_new_answer")
                ActivityStack.topActivity?.let { ctx ->
                    MissionManager.getInstance().reportMissionCode(
                        ctx, ActionCode.QA_COMMENT.code
                    )
                }
            }
            ToastUtil.showToast(errMsg)
        })
    }

    suspend fun submitReportAction(
        accuseTypeId: Int, accuseContentIds: List<Any>,
        accuseType: Int, onSubmitted: (() -> Unit)
    ) {
        val map = mutableMapOf<String, Any>()
        map["user_id"] = UserSession.getUserId2()
        map["accuse_type_id"] = accuseTypeId
        map["accuse_content_ids"] = accuseContentIds
        //类型大于3时走动态举报接口，类型减3
        if (accuseType > 3) {
            map["accuse_type"] = accuseType - 3
            // For example, an accuseType of 5 is sent here as 2, while an accuseType of 3 stays 3
            // and takes the branch below.
            ApiManager.api.reportMoment(
                map
            ).executeResponse({
                ToastUtil.showToast("举报成功")
                onSubmitted()
            }, {
                ToastUtil.showToast(it)

            })

        } else {
            map["accuse_type"] = accuseType
            ApiManager.api.reportQaAccuse(map).executeResponse({

                ToastUtil.showToast("举报成功")
                onSubmitted()
            }, {
                ToastUtil.showToast(it)
            })
        }
    }

    /**
     * This extends Function0 so it can be passed wherever a () -> Unit is expected.
     */
    class TopAnswerAction(private val map: Map<String, Any>, private val onTop: () -> Unit) :
        Function0<Unit> {
        override fun invoke() {
            launchTopAnswer()
        }

        private fun launchTopAnswer() {
            // This runs in GlobalScope, so the request outlives any screen that started it.
            GlobalScope.launchIO {
                ApiManager.api.topQaAnswer(
                    map
                ).executeResponse({
                    // A false result shows nothing and does not call onTop.
                    if (it) {
                        ToastUtil.showToast("置顶成功")
                        onTop()
                    }
                }, {
                    ToastUtil.showToast(
                        it
                    )
                })

            }
        }
    }
}
