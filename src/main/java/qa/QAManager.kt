/*
 * QAManager sends the Q&A and moment network actions: posting answers and replies, deleting,
 * liking, pinning, reporting, marking read and sharing. Most methods build a request map, call
 * ApiManager.getApi() inside a GlobalScope IO coroutine, and pass the response to executeResponse,
 * which runs either a success lambda or a failure lambda; many failures only show a toast. The
 * dialog helpers send their delete or pin request only when the user confirms. The suspend actions
 * reshape the moment JSON into answer-style fields before Gson parsing, and report a mission after
 * a comment or reply. One shared instance comes from getInstance, and it keeps the last fetched
 * report list in reportList.
 */
package qa

import android.content.Context
import com.alibaba.fastjson.JSONObject
import com.google.gson.Gson
import com.lansavik.belroto.activity.bindphone.BindPhoneActivity
import com.lansavik.belroto.bean.QAAnswerDetailBean
import com.lansavik.belroto.bean.QAReplayBean
import com.lansavik.belroto.bean.QAReplyDetailBean
import com.lansavik.belroto.util.CoroutineScopeKtx
import com.lansavik.belroto.util.DialogManager
import com.lansavik.belroto.util.ShareHelper
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.UrlConfig
import com.lansavik.belroto.util.UserSession
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import app.dialog.ConfirmDialog
import kotlinx.coroutines.GlobalScope
import app.http.ApiManager
import app.http.HttpResponseUtil
import java.text.DecimalFormat
import app.log.Logger
import app.http.HttpResponseUtil.executeResponse
import com.lansavik.belroto.util.ActivityStack
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.launchIO
import plan365.ActionCode
import plan365.MissionManager

class QAManager {

    /**
     * Null until fetchReportList succeeds. After that it holds the last list it received, and it
     * is written from an IO coroutine rather than the caller's thread.
     */
    var reportList: List<JSONObject>? = null

    companion object {
        /**
         * Kotlin's default lazy is synchronized, so the first getInstance call from any thread
         * creates the single shared instance and every later call returns that same object.
         */
        private val HOLDER by lazy { QAManager() }
        fun getInstance(): QAManager = HOLDER
    }

    /**
     * Sends map to addAnswer and passes the parsed result straight to successInvoke. No onError
     * handler is given to launchIO here, so onFailedInvoke is reached only through
     * executeResponse's failure lambda.
     */
    fun fetchAnswerDetail(map: MutableMap<String, Any>, successInvoke: (bean: QAAnswerDetailBean) -> Unit, onFailedInvoke: () -> Unit) {


        CoroutineScopeKtx.launchIO(GlobalScope, block = {

            HttpResponseUtil.executeResponse(ApiManager.getApi().addAnswer(map), {
                successInvoke(it)
            }, {
                onFailedInvoke()
            })
        })
    }

    /**
     * The addMomentComment result is turned back into a JSON string and parsed by Gson into
     * QAAnswerDetailBean. onFailedInvoke runs both when the launch reports an error and when the
     * response fails.
     */
    fun fetchReplyDetail(map: MutableMap<String, Any>, successInvoke: (bean: QAAnswerDetailBean) -> Unit, onFailedInvoke: () -> Unit) {

        CoroutineScopeKtx.launchIO(GlobalScope, onError = { _ ->
            onFailedInvoke()
        }, block = {

            HttpResponseUtil.executeResponse(ApiManager.getApi().addMomentComment(map), {
                successInvoke(Gson().fromJson(it.toString(), QAAnswerDetailBean::class.java))
            }, {
                onFailedInvoke()
            })
        })
    }



     /**
      * answerId is sent under the "question_id" key, reply_user_id is always 0, and a null replyId
      * is sent as 0. A failure only shows a toast with the message, so successInvoke is the
      * caller's only signal.
      */
     fun postAnswer(answerId: Int, content: String, isAnonymous: Boolean, replyId: Int? = null, successInvoke: (bean: QAReplayBean) -> Unit){
        CoroutineScopeKtx.launchIO(GlobalScope, block = {

            var map = mutableMapOf<String, Any>(
                    "answers_content" to content,
                    "is_anonymous" to isAnonymous,
                    "question_id" to answerId,
                    "reply_user_id" to 0,
                    "reply_id" to (replyId ?: 0)
            )

            HttpResponseUtil.executeResponse(ApiManager.getApi().addAnswer(map), {
                successInvoke(it)
            }, {
                ToastUtil.showToast(it)
            })
        })
    }

     /**
      * Same request pattern as postAnswer, sent to addMomentCommentReply. A null replyId becomes
      * 0, and the response is parsed by Gson into QAReplayBean before successInvoke runs.
      */
     fun postReply(momentId: Int, commentId: Int, content: String, isAnonymous: Boolean, replyId: Int? = null, successInvoke: (bean: QAReplayBean) -> Unit) {
        CoroutineScopeKtx.launchIO(GlobalScope, block = {

            var map = mutableMapOf<String, Any>(
                    "moments_id" to momentId,
                    "content_id" to commentId,
                    "reply_content" to content,
                    "reply_user_id" to 0,
                    "reply_id" to (replyId ?: 0),
                    "is_anonymous" to isAnonymous
            )

            HttpResponseUtil.executeResponse(ApiManager.getApi().addMomentCommentReply(map), {
                successInvoke(Gson().fromJson(it.toString(), QAReplayBean::class.java))
            }, {
                ToastUtil.showToast(it)
            })
        })
    }


    /**
     * successInvoke takes no data and runs only when the delete response succeeds. A failure
     * toasts the server message and does not call back.
     */
    fun deleteAnswerById(answerId: Int, successInvoke: () -> Unit) {
        CoroutineScopeKtx.launchIO(GlobalScope, block = {

            HttpResponseUtil.executeResponse(ApiManager.getApi().deleteAnswer(answerId), {
                successInvoke()
            }, {
                ToastUtil.showToast(it)
            })
        })
    }

     /**
      * Deletes a reply through deleteReplyDetail, with the same success-callback and
      * toast-on-failure handling as deleteAnswerById.
      */
     fun deleteReply(replyId: Int, successInvoke: () -> Unit) {
        CoroutineScopeKtx.launchIO(GlobalScope, block = {

            HttpResponseUtil.executeResponse(ApiManager.getApi().deleteReplyDetail(replyId), {
                successInvoke()
            }, {
                ToastUtil.showToast(it)
            })
        })
    }

    /**
     * The delete request is sent only from the confirm button, through the shared instance's
     * deleteAnswerById. The cancel button's lambda is empty, so cancelling sends nothing and never
     * calls successInvoke.
     */
    fun showDeleteAnswerDialog(ctx: Context, answerId: Int, successInvoke: () -> Unit) {
        ConfirmDialog(ctx, "确定要删除该回答吗", "", "确定", {
            getInstance().deleteAnswerById(answerId, successInvoke)
        }, "取消", { }).show()
    }

    fun showDeleteContentDialog(ctx: Context, id: Int, type: Int, successInvoke: () -> Unit) {
        // type only picks the word in the dialog text: 1 gives the moment wording, 2 the comment
        // wording, and any other value the reply wording. For example, type 2 asks whether to
        // delete the comment. The raw type is also sent with id to deleteMoment.
        val typeName = when (type) {
            1 -> "动态"
            2 -> "评论"
            else -> "回复"
        }
        ConfirmDialog(ctx, "确定要删除该" + typeName + "吗", "", "确定", {
            CoroutineScopeKtx.launchIO(GlobalScope, block = {
                HttpResponseUtil.executeResponse(ApiManager.getApi().deleteMoment(
                        mutableMapOf<String, Any>("id" to id, "type" to type)
                ), {
                    successInvoke()
                }, {
                    ToastUtil.showToast(it)
                })
            })
        }, "取消", { }).show()
    }

    fun showDeleteReplyDialog(ctx: Context, replyId: Int, successInvoke: () -> Unit) {
        ConfirmDialog(ctx, "确定要删除该回复吗", "", "确定", {
            getInstance().deleteReply(replyId, successInvoke)
        }, "取消", { }).show()
    }

    /**
     * failInvoke is always given 0, whichever failure path runs. Callers cannot tell the two
     * failure paths apart from the argument.
     */
    fun updateMomentState(map: MutableMap<String, Any>, successInvoke: () -> Unit, failInvoke: (Int) -> Unit) {
        // A thrown error calls failInvoke the same way as a failed response.
        CoroutineScopeKtx.launchIO(GlobalScope, onError = { _ ->
            failInvoke(0)
        }, block = {

            HttpResponseUtil.executeResponse(ApiManager.getApi().momentLike(map), {
                successInvoke()
            }, {
                failInvoke(0)
            })
        })
    }

     /**
      * The flag sent to questionThumb is 0 when checked is true and 1 otherwise, and failInvoke
      * gets that same value. For example, checked=true sends 0 and, on failure, calls
      * failInvoke(0).
      */
     fun updateCommentState(commentId: Int, checked: Boolean, onSuccess: () -> Unit, failInvoke: (Int) -> Unit) {
        CoroutineScopeKtx.launchIO(GlobalScope, onError = { failInvoke(if (checked) 0 else 1) }, block = {
            var map = mutableMapOf<String, Any>(
                    "ajax_catgory" to "content",
                    "ajax_new" to if (checked) "Y" else "N",
                    "ajax_data" to commentId
            )

            HttpResponseUtil.executeResponse(ApiManager.getApi().questionThumb(commentId, if (checked) 0 else 1), {
                onSuccess()
            }, {
                failInvoke(if (checked) 0 else 1)
            })
        })
    }


    /** Deletes a question after its confirmation dialog. */
    fun deleteComment(questionId: Int, onDeleted: () -> Unit) {
        // Uses the launchIO extension on GlobalScope directly and runs deleteQuestionCoroutine
        // with questionId and the callback.
        GlobalScope.launchIO { deleteQuestionCoroutine(questionId, onDeleted) }
    }

     /**
      * The callback runs right away when UserSession.bindPhone holds a value. When it is null or
      * empty, BindPhoneActivity opens with request code 102, and the callback runs later from its
      * bindResult.
      */
     fun checkBindPhone(ctx: Context, hasBindPhone: () -> Unit) {
        val bindPhone = UserSession.bindPhone
        if (bindPhone.isNullOrEmpty()) {
            BindPhoneActivity.start(ctx, requestCode = 102, bindResult = {
                hasBindPhone.invoke()
            })
        } else {
            hasBindPhone.invoke()
        }
    }

     /**
      * Runs zanAnswerAction on an IO coroutine with the caller's arguments and callbacks.
      */
     fun updateAnswerState(answerId: Int, checked: Boolean, successInvoke: () -> Unit, failInvoke: (Int) -> Unit) {
        CoroutineScopeKtx.launchIO(GlobalScope, block = {
            var map = mutableMapOf<String, Any>(
                    "moments_id" to answerId,
                    "status" to if (checked) 1 else 0
            )

            // checked is the state before the tap, as ZanAnswerAction takes it
            zanAnswerAction(checked, answerId, successInvoke, failInvoke)
        })
    }

     /**
      * Hands the same four arguments to zanAnswerAction that updateAnswerState does.
      */
     fun updateAnswerStateAlt(answerId: Int, checked: Boolean, successInvoke: () -> Unit, failInvoke: (Int) -> Unit) {
        CoroutineScopeKtx.launchIO(GlobalScope, block = {

            var map = mutableMapOf<String, Any>(
                    "ajax_category" to "moments",
                    "ajax_new" to if (checked) 1 else 0,
                    "ajax_data" to answerId
            )

            zanAnswerAction(checked, answerId, successInvoke, failInvoke)
        })
    }


     /**
      * Forwards to submitReportAction: id becomes the accuse type id and type becomes the accuse
      * type. A type above 3 is therefore sent to the moment report endpoint.
      */
     fun deleteContents(type: Int, id: Int, contentIds: MutableList<Int>, successInvoke: () -> Unit) {
        GlobalScope.launchIO { submitReportAction(id, contentIds, type, successInvoke) }
    }

    /**
     * Nothing happens when map has no "is_top" key, and successInvoke is never called. The value
     * must be a Boolean, or the cast throws. The whole map is sent to answerTop unchanged.
     */
    fun toggleTopAnswer(context: Context, map: MutableMap<String, Any>, hasCurrentTop: Boolean, successInvoke: () -> Unit) {
        if (map.containsKey("is_top")) {
            val isTop = map["is_top"] as Boolean
            // There are three cases. Pinning while another answer is pinned asks to confirm the
            // replacement. Unpinning asks to confirm and toasts on success. Pinning with nothing
            // pinned (hasCurrentTop=false, isTop=true) sends the request at once.
            if (hasCurrentTop && isTop) {
                DialogManager.createDialog(context,
                        title = "确认置顶该回答吗",
                        content = "当前已有置顶回答，继续置顶会替换当前回答哦~",
                        okText = "确认",
                        cancelText = "取消",
                        okClick = {
                            CoroutineScopeKtx.launchIO(GlobalScope, block = {
                                HttpResponseUtil.executeResponse(ApiManager.getApi().answerTop(map), {
                                    successInvoke()
                                }, {
                                    ToastUtil.showToast(it)
                                })
                            })
                        },
                        cancelClick = { }).show()
            } else if (!isTop) {
                DialogManager.createDialog(context,
                        title = "提示",
                        content = "确认取消置顶评论",
                        okText = "确认",
                        cancelText = "取消",
                        okClick = {
                            CoroutineScopeKtx.launchIO(GlobalScope, block = {
                                HttpResponseUtil.executeResponse(ApiManager.getApi().answerTop(map), {
                                    ToastUtil.showToast("取消置顶成功")
                                    successInvoke()
                                }, {
                                    ToastUtil.showToast(it)
                                })
                            })
                        },
                        cancelClick = { }).show()
            } else {
                CoroutineScopeKtx.launchIO(GlobalScope, block = {

                    HttpResponseUtil.executeResponse(ApiManager.getApi().answerTop(map), {
                        successInvoke()
                    }, {
                        ToastUtil.showToast(it)
                    })
                })
            }
        }
    }

    /**
     * Follows the same three-way decision as toggleTopAnswer, with comment wording, and sends the
     * request to topMomentComment.
     */
    fun toggleTopComment(context: Context, map: MutableMap<String, Any>, hasCurrentTop: Boolean, successInvoke: () -> Unit) {
        if (map.containsKey("is_top")) {
            val isTop = map["is_top"] as Boolean
            if (hasCurrentTop && isTop) {
                DialogManager.createDialog(context,
                        title = "确认置顶该评论吗",
                        content = "当前已有置顶评论，继续置顶会替换当前评论哦~",
                        okText = "确认",
                        cancelText = "取消",
                        okClick = {
                            CoroutineScopeKtx.launchIO(GlobalScope, block = {
                                HttpResponseUtil.executeResponse(ApiManager.getApi().topMomentComment(map), {
                                    successInvoke()
                                }, {
                                    ToastUtil.showToast(it)
                                })
                            })
                        },
                        cancelClick = { }).show()
            } else if (!isTop) {
                DialogManager.createDialog(context,
                        title = "提示",
                        content = "确认取消置顶评论",
                        okText = "确认",
                        cancelText = "取消",
                        okClick = {
                            CoroutineScopeKtx.launchIO(GlobalScope, block = {
                                HttpResponseUtil.executeResponse(ApiManager.getApi().topMomentComment(map), {
                                    ToastUtil.showToast("取消置顶成功")
                                    successInvoke()
                                }, {
                                    ToastUtil.showToast(it)
                                })
                            })
                        },
                        cancelClick = { }).show()
            } else {
                CoroutineScopeKtx.launchIO(GlobalScope, block = {

                    HttpResponseUtil.executeResponse(ApiManager.getApi().topMomentComment(map), {
                        successInvoke()
                    }, {
                        ToastUtil.showToast(it)
                    })
                })
            }
        }
    }

    /**
     * Changes the passed JSONObject in place, then parses it with Gson into QAReplyDetailBean. If
     * "recently_reply_list" is absent, getJSONArray gives null and the loop is skipped.
     */
    fun parseReplyDetail(jsonObject: JSONObject): QAReplyDetailBean {


        val jsonArray = jsonObject.getJSONArray("recently_reply_list")
        jsonArray?.forEachIndexed { index, obj ->
            obj as JSONObject
            if (obj.containsKey("orign_reply_detail")) {
                val replyData: JSONObject = obj.getJSONObject("orign_reply_detail")
                // Copies "content" into "answer" and keeps "content", so the bean's answer-named
                // field is filled from the moment reply data.
                replyData["answer"] = replyData["content"]
                obj["orign_reply_detail"] = replyData
                jsonArray[index] = obj
            }
        }
        jsonObject["recently_reply_list"] = jsonArray

        return Gson().fromJson(jsonObject.toString(), QAReplyDetailBean::class.java)
    }


     /**
      * Calls markQaRead. A failed response is ignored, with no toast and no callback.
      */
     fun loadQaList(successInvoke: () -> Unit) {

        CoroutineScopeKtx.launchIO(GlobalScope) {
            HttpResponseUtil.executeResponse(ApiManager.getApi().markQaRead(), {
                successInvoke()
            }, { })
        }
    }

    /**
     * Builds a UMWeb share card and an ext JSON for ShareHelper. type 1 is treated as a Q&A share
     * and any other value as a moment share.
     */
    fun shareQa(ctx: Context, description: String?, title: String?, image: String?, type: Int, id: Int, avatar: String, nickName: String, shareType: Int = 0) {
        var mDescription = description
        var mImage = image
        // Only a blank, non-null description is replaced with the default text. A null description
        // stays null and is passed on as null.
        if (mDescription != null && mDescription.isBlank()) {
            mDescription = "心动恋爱问答聚集地"
        }
        // A blank image becomes the empty string, and a null image stays null. Both still go into
        // UMImage.
        if (mImage != null && mImage.isBlank()) {
            mImage = ""
        }
        // type 1 picks the Q&A share URL and the "的问答" title suffix. Every other type picks the
        // moment URL and "的日常".
        val url = if (type == 1) UrlConfig.getQaShareUrl(id) else UrlConfig.getMomentShareUrl(id)
        val webContent = UMWeb(url)
        val umImage = UMImage(ctx, mImage)
        webContent.apply {
            setTitle(nickName + if (type == 1) "的问答" else "的日常")
            setDescription(mDescription)              //描述
            setThumb(umImage)
        }
        val params = com.alibaba.fastjson.JSONObject()
        params["id"] = id
        // "img" is added to the ext only for a non-null, non-blank image, so the receiver sees no
        // key rather than an empty one.
        if (mImage != null && !mImage.isBlank()) {
            params["img"] = mImage
        }
        params["content"] = mDescription
        params["type"] = type
        params["avatar"] = avatar
        params["nickName"] = nickName
        // The title, description and thumb URL are read back from the UMWeb object, and the ext
        // params go along with the Q&A share flag set.
        ShareHelper.shareWithPermission(ctx, webContent.toUrl(), webContent.thumbImage.toUrl(), "", webContent.getTitle(), webContent.getDescription(), null, "", false, null, shareType, isShowChat = true, isShareQA = true, ext = params)
    }


    /**
     * Worked examples: -3 or 0 returns zeroText; 999 returns "999"; 1234 gives 1.234, which
     * formats as "1.2k"; 15000 gives 1.5, which formats as "1.5w". DecimalFormat rounds half-even
     * by default, so 9999 formats as "10.0k", and it uses the default locale's decimal separator.
     */
    fun formatCount(num: Int, zeroText: String): String {
        if (num <= 0) {
            return zeroText
        } else if (num < 1000) {
            return num.toString()
        } else if (num < 10000) {
            return (DecimalFormat("0.0").format(num.toFloat() / 1000) + "k")
        } else {
            return DecimalFormat("0.0").format(num.toFloat() / 10000) + "w"
        }
    }

    /**
     * On success, reportList is replaced before onSuccess runs, so the callback and later readers
     * see the same list. A failure leaves reportList as it was and calls nothing.
     */
    fun fetchReportList(onSuccess: ((data: List<JSONObject>) -> Unit)? = null) {
        CoroutineScopeKtx.launchIO(GlobalScope) {
            val map = mutableMapOf<String, Any>(
                    "user_id" to UserSession.userId
            )
            HttpResponseUtil.executeResponse(ApiManager.getApi().getAccuseList(), {

                this@QAManager.reportList = it
                onSuccess?.invoke(it)
            }, {})

        }
    }


    val origin = "来自未知"

    /**
     * A suspend function, so it runs in the caller's coroutine. It renames moment fields to answer
     * fields, parses the result into QAAnswerDetailBean, and records analytics before calling
     * onSuccess. It then reports the QA_COMMENT mission.
     */
    suspend fun replyCommentAction(
        map: Map<String, Any>,
        onSuccess: ((QAAnswerDetailBean) -> Unit),
        onError: (() -> Unit)
    ) {
        ApiManager.getApi().addMomentComment(map).executeResponse({
            // Adds "answer_id" from "moment_id" and "answer" from "content". The same is done for
            // each nested "orign_reply_detail", so Gson can fill the answer-shaped bean.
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
                        val data = list[idx] as JSONObject
                        if (data.containsKey("orign_reply_detail")) {
                            val detail = data.getJSONObject("orign_reply_detail")
                            detail["answer"] = detail["content"]
                            data["orign_reply_detail"] = detail
                            list[idx] = data
                        }
                    }
                    it["recently_reply_list"] = list
                }
            }
            val detailData = Gson().fromJson<QAAnswerDetailBean>(
                it.toString(),
                QAAnswerDetailBean::class.java
            )
            Analytics.trackEvent("XDQ.Interact.SUC", "type", "日常")
            onSuccess(detailData)

            Logger.info("Mission365", "complete mission add_new_answer comment")
            // The mission is reported only when there is a top activity to use as its context.
            // With none, the report is skipped without notice.
            ActivityStack.getTopActivity()?.let { ctx ->
                MissionManager.instance.reportMission(
                    ctx, ActionCode.QA_COMMENT.code
                )
            }
        }, codeFailBlock = { code, errMsg ->
            if (code == 20212 || code == 20211) {
                // A failure with code 20212 or 20211 still reports the mission. Every failure then
                // toasts the message and calls onError.
                Logger.info("Mission365", "complete mission add_new_answer comment")
                ActivityStack.getTopActivity()?.let { ctx ->
                    MissionManager.instance.reportMission(
                        ctx, ActionCode.QA_COMMENT.code
                    )
                }
            }
            ToastUtil.showToast(errMsg)
            onError()
        })
    }

    /**
     * Unlike postReply, a null replyId leaves "reply_id" out of the map instead of sending 0.
     * Failures only show a toast, since there is no error callback.
     */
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
        replyId?.let {
            map["reply_id"] = replyId
        }

        ApiManager.getApi().addMomentCommentReply(map).executeResponse({
            // In the nested "orign_reply_detail", "moment_id" is copied to "question_id" and
            // "comment_id" to "answer_id" before parsing into QAReplayBean.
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

            Logger.info("Mission365", "complete mission add_new_answer comment")
            ActivityStack.getTopActivity()?.let { ctx ->
                MissionManager.instance.reportMission(
                    ctx, ActionCode.QA_COMMENT.code
                )
            }
        }, codeFailBlock = { code, errMsg ->
            if (code == 20212 || code == 20211) {
                // Code 20212 or 20211 still reports the QA_COMMENT mission, and then the error
                // message is toasted.
                Logger.info("Mission365", "complete mission add_new_answer")
                ActivityStack.getTopActivity()?.let { ctx ->
                    MissionManager.instance.reportMission(
                        ctx, ActionCode.QA_COMMENT.code
                    )
                }
            }
            ToastUtil.showToast(errMsg)
        })
    }

    /**
     * Sends the reply for answerId through replyAnswer with the current user id. A null replyId is
     * left out. The parsed bean goes straight to onSuccess after two analytics events.
     */
    suspend fun submitReplyAction(
        content: String,
        anonymous: Boolean,
        replyId: Int?,
        answerId: Int,
        onSuccess: ((QAReplayBean) -> Unit)
    ) {
        val map = mutableMapOf<String, Any>()
        map["user_id"] = UserSession.userId
        map["content"] = content
        map["anonymous"] = anonymous
        replyId?.let {
            map["reply_id"] = it
        }
        ApiManager.getApi().replyAnswer(answerId, map).executeResponse({
            Analytics.trackEvent("UGC.SecondAnswer.SUC")
            Analytics.trackEvent("XDQ.Interact.SUC", "type", "问答")
            onSuccess(it)

            Logger.info("Mission365", "complete mission add_new_answer")
            ActivityStack.getTopActivity()?.let { ctx ->
                MissionManager.instance.reportMission(
                    ctx, ActionCode.QA_COMMENT.code
                )
            }
        }, codeFailBlock = { code, errMsg ->
            if (code == 20212 || code == 20211) {
                // Code 20212 or 20211 still reports the mission, as in the other reply actions,
                // and then the message is toasted.
                Logger.info("Mission365", "complete mission add_new_answer")
                ActivityStack.getTopActivity()?.let { ctx ->
                    MissionManager.instance.reportMission(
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
        map["user_id"] = UserSession.userId
        map["accuse_type_id"] = accuseTypeId
        map["accuse_content_ids"] = accuseContentIds
        //类型大于3时走动态举报接口，类型减3
        if (accuseType > 3) {
            // For example, accuseType 5 is sent as 2 to postMomentReport. accuseType 3 is sent
            // unchanged as 3 to postQaReport.
            map["accuse_type"] = accuseType - 3
            ApiManager.getApi().postMomentReport(
                map
            ).executeResponse({
                ToastUtil.showToast("举报成功")
                onSubmitted()
            }, {
                ToastUtil.showToast(it)

            })

        } else {
            map["accuse_type"] = accuseType
            ApiManager.getApi().postQaReport(map).executeResponse({

                ToastUtil.showToast("举报成功")
                onSubmitted()
            }, {
                ToastUtil.showToast(it)
            })
        }
    }

    /**
     * Implements Function0 so it can be passed wherever a () -> Unit is expected, such as a dialog
     * click. Each invoke starts a new answerTop request with the stored map.
     */
    class TopAnswerAction(private val map: Map<String, Any>, private val onTop: () -> Unit) :
        Function0<Unit> {
        override fun invoke() {
            launchTopAnswer()
        }

        private fun launchTopAnswer() {
            GlobalScope.launchIO {
                ApiManager.getApi().answerTop(
                    map
                ).executeResponse({
                    // onTop runs only when the response value is true. A false result shows
                    // nothing and does not call back, while a failed response toasts its message.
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
