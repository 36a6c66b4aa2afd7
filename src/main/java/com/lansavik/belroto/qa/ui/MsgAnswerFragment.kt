/*
 * Shows the current user's Q&A message list: answers to their questions and comments on their
 * posts. A refresh recycler view pages data from the server, and `MsgItemAdapter` binds each JSON
 * item to a row. Callers run `initRefreshView` once the list should appear. If the view does not
 * exist yet, `endFooterPending` records the request and `initData` completes the setup later.
 * `listLoaded` becomes true after the first page arrives, and both flags are cleared when the view
 * or fragment goes away, so the next view is set up again. Each row's like and reply actions call
 * `QAManager` and write results back into the item's JSON, so a rebind shows the new state.
 */
package com.lansavik.belroto.qa.ui

import app.pager.BaseItemAdapter
import app.pager.CommonAdapter
import app.pager.ViewHolder
import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseFragment
import com.lansavik.belroto.qa.view.QABottomInputDialog
import com.lansavik.belroto.qa.view.QAAnswerMenu
import com.lansavik.belroto.qa.view.QAExpandTextView
import com.lansavik.belroto.util.DateUtil
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.UserSession
import com.lansavik.belroto.util.dp2px
import com.lansavik.belroto.util.gone
import com.lansavik.belroto.util.launchIO
import com.lansavik.belroto.util.loadImage
import com.lansavik.belroto.util.loadWithCache
import com.lansavik.belroto.util.visible
import com.lansavik.belroto.view.anniversary.NiceImageView
import com.lansavik.belroto.view.refresh.CommonRefreshRecyclerView
import app.http.ApiManager
import app.http.HttpResponseUtil
import qa.QAManager
import qa.QaType
import app.text.spans.SpanBuilder

class MsgAnswerFragment : BaseFragment() {

    /**
     * Set to true only when a page-1 response arrives; while true, `initRefreshView` returns at
     * once so the list is not set up twice.
     */
    var listLoaded = false
    /**
     * True while a call to `initRefreshView` found no view to attach to; `initData` then finishes
     * the footer and callback setup.
     */
    var endFooterPending = false

    override fun getLayoutId(): Int = R.layout.fragment_qa_msg_center

    override fun initView() {}

    /**
     * Clearing both flags here means a recreated view is set up again, rather than being skipped
     * because an earlier view had already loaded.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // 重置状态
        listLoaded = false
        endFooterPending = false
    }

    override fun onDetach() {
        super.onDetach()
        // 重置状态
        listLoaded = false
        endFooterPending = false
    }

    /**
     * This runs the deferred half of `initRefreshView`: it adds the end footer, turns off
     * pull-to-refresh and attaches `refreshCallback`, just as the normal path does. It does not
     * reset `endFooterPending` itself.
     */
    override fun initData() {
        // 视图未就绪时延后的列表初始化
        if (endFooterPending) {
            addEndFooter()
            requireView().findViewById<CommonRefreshRecyclerView>(R.id.refresh_rv).apply {
                refreshEnable = false
                setRefreshDataCallBack(refreshCallback)
            }
        }
    }

    /**
     * Shared by both setup paths. The recycler view asks it for a `CommonAdapter` that renders
     * rows with `MsgItemAdapter`, and for each page of data, which it forwards to
     * `loadAnswerList`.
     */
    private val refreshCallback = object : CommonRefreshRecyclerView.DataCallBack {
        override fun createAdapter(): RecyclerView.Adapter<*> {
            return CommonAdapter().register(MsgItemAdapter::class.java)
        }

        override fun loadData(currentPage: Int) {
            loadAnswerList(currentPage)
        }
    }

    /**
     * Must be called while the fragment is attached, because `addEndFooter` inflates with
     * `context`. The flag is set before the view lookup, so a null view leaves the request pending
     * for `initData` instead of dropping it.
     */
    fun initRefreshView() {
        if (listLoaded) {
            return
        }
        endFooterPending = true

        val refreshRecyclerView = view?.findViewById<CommonRefreshRecyclerView>(R.id.refresh_rv) ?: return
        // The footer is added before the data callback is attached.
        addEndFooter()
        endFooterPending = false
        refreshRecyclerView.refreshEnable = false
        refreshRecyclerView.setRefreshDataCallBack(refreshCallback)
    }

    /**
     * The footer is laid out at full width and wrap-content height. `requireView()` throws if
     * there is no view, which is why callers only reach this once a view exists.
     */
    fun addEndFooter() {
        val footView = View.inflate(context, R.layout.footer_qa_end, null).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        requireView().findViewById<CommonRefreshRecyclerView>(R.id.refresh_rv).setFooterView(footView)
    }

    /**
     * Asks the API for one page of messages. The first argument, `17`, is passed through
     * unchanged. On success, the `list` array replaces the recycler view's data through `setList`.
     * The final empty lambda passed to `executeResponse` leaves the failure path without any UI
     * change.
     */
    fun loadAnswerList(page: Int) {
        lifecycleScope.launchIO({ }) {
            HttpResponseUtil.executeResponse(ApiManager.getApi().getQAMessage(
                17,
                page
            ), {
                // Only the first page marks the list as loaded. This happens before the view check
                // below, so the flag is set even if the view has already gone.
                if (page == 1) {
                    listLoaded = true
                }
                val dataArray = it.getJSONArray("list")
                // The response can arrive after the view is destroyed. In that case the result is
                // dropped instead of touching a detached view.
                val rv = view?.findViewById<CommonRefreshRecyclerView>(R.id.refresh_rv) ?: return@executeResponse
                rv.setList(dataArray)
                // The hint is "only messages from the last month are shown" and is used as the
                // empty-state text.
                rv.loadingFrameLayout?.setEmptyText("仅展示最近一月的消息~", "#64615A")
            }, { })
        }
    }

    /**
     * Binds one message row. `message_type` 1 takes its author and content from `answer`, and 5
     * takes them from `comment`. For any other type, no header, message text or action menu is
     * bound.
     */
    class MsgItemAdapter : BaseItemAdapter<JSONObject>() {

        override fun bindItem(vh: ViewHolder, data: JSONObject) {
            val itemView = vh.itemView
            
            // 获取消息类型
            val messageType = data.getIntValue("message_type")
            
            // 获取用户信息
            var userInfo: JSONObject? = null
            // For type 1 the author shown is the person who answered. For type 5 it is the person
            // who commented.
            if (messageType == 1) {
                userInfo = data.getJSONObject("answer")?.getJSONObject("user_info")
            } else if (messageType == 5) {
                userInfo = data.getJSONObject("comment")?.getJSONObject("user_info")
            }
            userInfo?.let { user ->
                val imgHead = itemView.findViewById<NiceImageView>(R.id.img_head)
                val avatar = user.getString("avatar")
                // A missing `sex` reads as 0, so it gets the girl placeholder, like any value
                // other than 1.
                val defaultImg = if (user.getIntValue("sex") == 1) {
                    R.drawable.default_boy
                } else {
                    R.drawable.default_girl
                }
                imgHead.loadWithCache(avatar, defaultImg)
                
                val imgHeadFrame = itemView.findViewById<ImageView>(R.id.img_head_frame)
                // The avatar frame is hidden first and shown only when `avatar_frame` is
                // non-empty, so a reused holder does not keep a frame from an earlier item.
                imgHeadFrame.gone()
                user.getString("avatar_frame")?.let {
                    if (it.isNotEmpty()) {
                        imgHeadFrame.visible()
                        itemView.findViewById<ImageView>(R.id.img_head_frame).loadImage(
                            user.getString("avatar_frame")
                        )
                    }
                }
                
                val ivHeadSign = itemView.findViewById<ImageView>(R.id.iv_head_sign)
                // The same hide-then-show pattern applies to the achievement badge, which is taken
                // from `achievement.icon`.
                ivHeadSign.gone()
                val sign = user.getJSONObject("achievement")?.getString("icon")
                if (!sign.isNullOrEmpty()) {
                    ivHeadSign.visible()
                    itemView.findViewById<ImageView>(R.id.iv_head_sign).loadImage(
                        sign
                    )
                }
                
                itemView.findViewById<TextView>(R.id.tv_name).text = user.getString("nick_name")
            }
            
            // 设置回复内容
            val replyContent = data.getString("reply_content")
            if (replyContent.isNullOrEmpty()) {
                itemView.findViewById<QAExpandTextView>(R.id.tv_reply_content).gone()
            } else {
                itemView.findViewById<QAExpandTextView>(R.id.tv_reply_content).visible()
                val replyNickName = data.getString("reply_nick_name") ?: ""
                itemView.findViewById<QAExpandTextView>(R.id.tv_reply_content).setContent(
                    SpanBuilder().append("我 回复 ")
                        .append("${replyNickName}：", textColor = Color.parseColor("#92775C"))
                        .append(
                            (replyContent ?: "").toString()
                        )
                        .build()
                )
            }

            // Declared as a nullable `var` and captured by the menu listener below. Smart casts do
            // not apply inside those lambdas, which is why they use `!!`.
            var mTarget: JSONObject? = null
            // 设置消息内容
            if (messageType == 1) {
                mTarget = data.getJSONObject("answer")
            } else if (messageType == 5) {
                mTarget = data.getJSONObject("comment")
            }
            mTarget?.also {
                val createTime = it.getLongValue("create_time")
                if (messageType == 1) {
                    // The time label is the relative time of `create_time`, followed by "answered
                    // my question" for type 1 or "commented on my post" for type 5. The message
                    // body is taken from `answer` or `content`.
                    itemView.findViewById<TextView>(R.id.tv_time_str).text = "${DateUtil.formatTimeAgo(createTime)} 回答了我的提问"
                    itemView.findViewById<TextView>(R.id.tv_remind_msg).text = it.getString("answer")
                } else if (messageType == 5) {
                    itemView.findViewById<TextView>(R.id.tv_time_str).text = "${DateUtil.formatTimeAgo(createTime)} 评论了我的日常"
                    itemView.findViewById<TextView>(R.id.tv_remind_msg).text = it.getString("content")
                }

                // 点赞、回复菜单
                val answerId = it.getIntValue("id")
                val isThumbed = it.getBooleanValue("is_thumbed")
                val thumbNum = it.getIntValue("thumb_num")

                // The menu shows like and reply only, with the reply count fixed at 0. Adopt and
                // share are turned off, and their callbacks below are empty.
                val menu = itemView.findViewById<QAAnswerMenu>(R.id.layout_reply)
                menu.setData(
                    liked = isThumbed,
                    thumbNumber = thumbNum,
                    replyNum = 0,
                    showAdopt = false,
                    showReply = true,
                    showShare = false,
                    replyType = QaType.REPLY,
                    listener = object : QAAnswerMenu.MenuListener {
                        override fun requestLike(
                            newThumbState: Boolean,
                            onSuccess: () -> Unit,
                            onError: (Int) -> Unit
                        ) {
                            // There are two checks before a like is sent. The first applies when
                            // the item carries `audit_level` and its author's `user_id` equals the
                            // session user: any non-zero level then shows "under review, can't
                            // like". The second blocks the like for any other item that is deleted
                            // or has a non-zero `audit_level`, showing the "deleted" message.
                            // Example: `audit_level` 2 on another user's comment gives the deleted
                            // message.
                            if (mTarget!!.containsKey("audit_level")) {
                                userInfo?.also {
                                    if (it.containsKey("user_id")) {
                                        if (mTarget!!.getIntValue("audit_level") != 0&& it.getString("user_id")== UserSession.userId) {
                                            ToastUtil.showToast("该内容审核中，暂时无法点赞~")
                                            return
                                        }
                                    }
                                }

                            }

                            val del = mTarget!!.getBooleanValue("is_del")
                            val auditLevel = mTarget!!.getIntValue("audit_level")
                            if (del || auditLevel != 0) {
                                ToastUtil.showToast("该内容已被删除，无法进行点赞~")
                                return
                            }
                            // Answers are liked through `updateAnswerState`. Type 5 comments go
                            // through `updateMomentState` with a map of the id, type 2 and a thumb
                            // flag. On success, both paths write `is_thumbed` into the row's JSON
                            // before calling `onSuccess`.
                            if (messageType == 1) {
                                // 点赞回答
                                QAManager.getInstance().updateAnswerState(
                                    answerId,
                                    newThumbState,
                                    {
                                        // 同步更新本地数据
                                        mTarget!!["is_thumbed"] = !newThumbState
                                        onSuccess()
                                    },
                                    failInvoke = { code ->
                                        onError(code)
                                    }
                                )
                            } else if (messageType == 5) {
                                // 点赞评论/回复
                                val map = LinkedHashMap<String, Any>().also {
                                    it["id"] = answerId
                                    it["type"] = 2
                                    it["is_thumbed"] = !newThumbState
                                }
                                QAManager.getInstance().updateMomentState(
                                    map,
                                    {
                                        mTarget!!["is_thumbed"] = !newThumbState
                                        onSuccess()
                                    },
                                    failInvoke = { code ->
                                        onError(code)
                                    }
                                )
                            }
                        }
                        override fun openReplyEditor(onSuccess: () -> Unit) {
                            // Replies use the same two checks as likes, with one difference: the
                            // author-specific "under review" message only appears when
                            // `audit_level` is exactly 3. Other non-zero levels fall through to
                            // the "deleted" message. Example: your own answer at level 1 shows
                            // "deleted", while at level 3 it shows "under review".
                            if (mTarget!!.containsKey("audit_level")) {
                                userInfo?.also {
                                    if (it.containsKey("user_id")) {
                                        if (mTarget!!.getIntValue("audit_level") == 3&& it.getString("user_id")== UserSession.userId) {
                                            ToastUtil.showToast("该内容审核中，暂时无法回复~")
                                            return
                                        }
                                    }
                                }

                            }

                            val del = mTarget!!.getBooleanValue("is_del")
                            val auditLevel = mTarget!!.getIntValue("audit_level")
                            if (del || auditLevel != 0) {
                                ToastUtil.showToast("该内容已被删除，无法进行回复~")
                                return
                            }
                            // 打开回复编辑对话框
                            val qaBottomInputDialog = QABottomInputDialog(
                                ctx = itemView.context as Activity,
                                hint = "输入你的回复...",
                                submitInvoke = { content, isAnonymous ->
                                    val targetId = answerId
                                    if (messageType == 1) {
                                        // A reply to an answer is posted with the answer id. On
                                        // success, `setReplyContent` updates both the row view and
                                        // its JSON.
                                        QAManager.getInstance().postAnswer(
                                            answerId = targetId,
                                            content = content,
                                            isAnonymous = isAnonymous,
                                            successInvoke = { reply ->
                                                val view =
                                                    itemView.findViewById<QAExpandTextView>(R.id.tv_reply_content)
                                                setReplyContent(view,userInfo, content, data)

                                            }
                                        )
                                    } else if (messageType == 5) {
                                        // A type-5 reply needs the parent post's id, so items of
                                        // that type must carry a `moment` object. Here the comment
                                        // id is passed as `commentId`.
                                        val momentId =
                                            data.getJSONObject("moment").getIntValue("id")
                                        QAManager.getInstance().postReply(
                                            momentId = momentId,
                                            commentId = targetId,
                                            content = content,
                                            isAnonymous = isAnonymous,
                                            successInvoke = { reply ->
                                                val view =
                                                    itemView.findViewById<QAExpandTextView>(R.id.tv_reply_content)
                                                setReplyContent(
                                                    view,
                                                    userInfo,
                                                    content,
                                                    data
                                                )
                                            }
                                        )
                                    }
                                }
                            )
                            qaBottomInputDialog.show()
                        }
                        override fun onShareClick() {}
                        override fun onAdoptClick() {}
                    }
                )
            }
            
            // 设置内容区域
            val question = data.getJSONObject("question")
            // The question block and the moment block each hide the picture first, then set the
            // original text and show only the first image. If an item has both blocks, the moment
            // block runs second and its text and image win.
            if (question != null) {
                itemView.findViewById<ImageView>(R.id.iv_content_img).gone()
                itemView.findViewById<TextView>(R.id.tv_original_content).text = question.getString("question")
                val images = question.getJSONArray("images")
                if (images != null) {
                    // Entries in `images` are passed to `loadImage` exactly as they are, with
                    // corners rounded by 10 dp.
                    if (!images.isEmpty()) {
                        itemView.findViewById<ImageView>(R.id.iv_content_img).visible()
                        val imagePath = images[0]
                        itemView.findViewById<ImageView>(R.id.iv_content_img).loadImage(
                            imagePath,
                            radius = itemView.context.dp2px(10f)
                        )
                    }
                }
            }
            // 设置内容区域
            val moment = data.getJSONObject("moment")
            if (moment != null) {
                itemView.findViewById<ImageView>(R.id.iv_content_img).gone()
                itemView.findViewById<TextView>(R.id.tv_original_content).text = moment.getString("content")
                val images = moment.getJSONArray("image_objects")
                if (images != null) {
                    if (!images.isEmpty()) {
                        // `image_objects` is serialised to text and parsed again with Gson into a
                        // list typed as `JSONObject`. Only the first element's `image` field is
                        // loaded.
                        val imageParts =
                            Gson().fromJson<ArrayList<JSONObject>>(
                                images.toJSONString(),
                                object : TypeToken<ArrayList<JSONObject>>() {}.type
                            )
                        itemView.findViewById<ImageView>(R.id.iv_content_img).visible()
                        val imagePath = imageParts[0].getString("image")
                        itemView.findViewById<ImageView>(R.id.iv_content_img).loadImage(
                            imagePath,
                            radius = itemView.context.dp2px(10f)
                        )
                    }
                }
            }
            
            // Tapping the content area opens the detail screen. Type 1 opens it by question id and
            // type 5 by post id, and nothing happens if the related object is missing. Note the
            // argument order: `startForQuestion` takes the context first, while `startForMoment`
            // takes the id first.
            itemView.findViewById<RelativeLayout>(R.id.layout_content).setOnClickListener {
                if (messageType == 1) {
                    val question = data.getJSONObject("question")?.getIntValue("id")
                    question?.also {
                        QAAnswerDetailActivity.startForQuestion(
                            itemView.context,
                            it
                        )
                    }
                } else if (messageType == 5) {
                    val questionId = data.getJSONObject("moment")?.getIntValue("id")
                    questionId?.also {
                        QAAnswerDetailActivity.startForMoment(
                            it,
                            itemView.context
                        )
                    }
                }
            }
        }

        /**
         * Every message type uses the same row layout.
         */
        override fun getItemLayoutId(viewType: Int): Int = R.layout.item_qa_msg

        /**
         * 更新回复内容
         */
        fun setReplyContent(
            tvReplyContent: QAExpandTextView ,
            userInfo: JSONObject?,
            content: String,
            data: JSONObject
        ) {
            tvReplyContent.visible()
            val nickName = userInfo?.getString("nick_name")
            tvReplyContent.setContent(
                SpanBuilder().append("我 回复 ")
                    .append("${nickName}：", textColor = Color.parseColor("#92775C"))
                    .append(content.toString())
                    .build()
            )
            // 同步更新到数据
            data["reply_nick_name"] = nickName
            data["reply_content"] = content
        }
    }

}
