/*
 * Shows a paged list of messages about other users liking the current user's posts, inside a
 * CommonRefreshRecyclerView. The screen is wired up lazily: tryLoad either installs the footer and
 * data callback at once or, if the view is not yet built, sets pendingRefresh so initData does it
 * later. Pages are requested through loadMsgList, and each JSONObject row is bound by MsgAdapter.
 * The loaded and pendingRefresh flags are cleared when the view or fragment goes away, so the next
 * tryLoad sets the list up again.
 */
package com.lansavik.belroto.qa.ui

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.http.ApiManager
import app.http.HttpResponseUtil
import app.pager.BaseItemAdapter
import app.pager.CommonAdapter
import app.pager.ViewHolder
import com.alibaba.fastjson.JSONObject
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseFragment
import com.lansavik.belroto.util.DateUtils
import com.lansavik.belroto.util.launchIOWithErrorText
import com.lansavik.belroto.util.loadImage
import com.lansavik.belroto.util.loadWithCache
import com.lansavik.belroto.util.gone
import com.lansavik.belroto.util.visible
import com.lansavik.belroto.view.refresh.CommonRefreshRecyclerView
import kotlinx.android.synthetic.main.fragment_qa_msg_center.*
import kotlinx.android.synthetic.main.item_qa_msg.view.*

class MsgZanMeFragment : BaseFragment() {
    // Becomes true only after a successful response for page 1; while false, tryLoad keeps trying
    // to set up the list.
    var loaded = false
    // Records that tryLoad was called before refresh_rv existed, so initData must finish the
    // setup.
    var pendingRefresh = false
    // Links the refresh view to this fragment: each requested page goes to loadMsgList, and rows
    // are built by a CommonAdapter registered with MsgAdapter.
    private val refreshCallback = object : CommonRefreshRecyclerView.DataCallBack {

        override fun loadData(page: Int) {
            loadMsgList(page)
        }

        override fun createAdapter(): RecyclerView.Adapter<*> {
            return CommonAdapter().register(MsgAdapter::class.java)
        }

    }

    // Does nothing once page 1 has loaded, so repeated calls do not reinstall the footer or
    // callback.
    fun tryLoad() {
        if (!loaded) {
            pendingRefresh = true
            // The synthetic view is null before the layout is inflated or after it is destroyed;
            // in that case only the pending flag is kept for initData.
            if (refresh_rv != null) {
                addEndFooter()
                pendingRefresh = false
                refresh_rv.refreshEnable = false
                refresh_rv.setRefreshDataCallBack(refreshCallback)
            }
        }
    }

    // Repeats the setup from tryLoad for a call that arrived before the view existed;
    // pull-to-refresh is disabled in both paths.
    override fun initData() {
        if (pendingRefresh) {
            addEndFooter()
            refresh_rv.refreshEnable = false
            refresh_rv.setRefreshDataCallBack(refreshCallback)
        }
    }


    override fun initView() {


    }

    // Clears both flags so a rebuilt view is set up again by the next tryLoad instead of being
    // skipped.
    override fun onDestroyView() {
        super.onDestroyView()
        loaded = false
        pendingRefresh = false

    }

    override fun onDetach() {
        super.onDetach()
        loaded = false
        pendingRefresh = false
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_qa_msg_center
    }

    // Inflates the end footer with full width and wrap-content height, then hands it to the
    // refresh view.
    fun addEndFooter() {
        val footer = View.inflate(context, R.layout.footer_qa_end, null)
        footer.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        refresh_rv.setFooterView(footer)
    }

    // Runs the request on the IO scope; the error-text and failure callbacks are empty, so a
    // failed page leaves the list unchanged.
    fun loadMsgList(page: Int) {
        lifecycleScope.launchIOWithErrorText({ }) {
            val bean = ApiManager.getApi().getQAMessage(18, page)
            HttpResponseUtil.executeResponse(bean, {
                // Only the first page marks the fragment as loaded; later pages leave the flag as
                // it is.
                if (page == 1) {
                    loaded = true
                }

                val list = it.getJSONArray("list")
                refresh_rv.setList(list)

                // The empty text is set after every successful page, and only when the loading
                // container exists.
                val container = refresh_rv.loadingFrameLayout
                container?.setEmptyText("仅展示最近一月的消息~", "#64615A")
            }, { })
        }

    }

    // Binds one like message: the liker's avatar, frame, badge and name, the time with a label for
    // the liked content, and the user's own liked text.
    class MsgAdapter : BaseItemAdapter<JSONObject>() {
        override fun getItemLayout(viewType: Int): Int {
            return R.layout.item_qa_msg
        }

        override fun convert(vh: ViewHolder, data: JSONObject) {
            val itemView = vh.itemView
            val type = data.getIntValue("thumb_type")
            val thumbDetail = data.getJSONObject("thumb_detail")
            val userInfo = thumbDetail?.getJSONObject("user_info")
            // When user_info is missing, the header views keep whatever the recycled holder showed
            // before.
            if (userInfo != null) {

                // Falls back to the boy drawable when sex is 1 and to the girl drawable for any
                // other value.
                itemView.img_head.loadWithCache(userInfo.getString("avatar"), if (userInfo.getIntValue("sex") == 1) R.drawable.default_boy else R.drawable.default_girl)

                // Hidden first and shown only when a frame URL exists, so a recycled row never
                // keeps an earlier user's frame.
                itemView.img_head_frame.gone()

                if (!userInfo.getString("avatar_frame").isNullOrEmpty()) {
                    itemView.img_head_frame.visible()
                    itemView.img_head_frame.loadImage(userInfo.getString("avatar_frame"))
                }

                // The badge comes from achievement.icon and follows the same hide-then-show reset
                // as the frame.
                itemView.iv_head_sign.gone()
                val achievement = userInfo.getJSONObject("achievement")
                val logoUrl = achievement?.getString("icon")
                if (!logoUrl.isNullOrEmpty()) {
                    itemView.iv_head_sign.visible()
                    itemView.iv_head_sign.loadImage(logoUrl)
                }


                itemView.tv_name.text = userInfo.getString("nick_name")

            }

            val thumbDetail1 = data.getJSONObject("thumb_detail")
            if (thumbDetail1 != null) {
                val createTime = thumbDetail1.getLongValue("create_time")
                // Types 1 and 2 use the answer label, 3 the question label and 4 the daily label;
                // 5, 6 and any other value keep this default.
                var tip = "评论"
                when (type) {
                    1, 2 -> {
                        tip = "回答"
                    }

                    3 -> {
                        tip = "提问"
                    }

                    4 -> {
                        tip = "日常"
                    }
                }
                // For example, a thumb_type of 3 produces the formatted relative time followed by
                // the liked-my-question text.
                itemView.tv_time_str.text = DateUtils.formatTimeAgo(createTime) + " 点赞了我的$tip"
                // The reminder and reply areas are always hidden for this kind of message.
                itemView.tv_remind_msg.gone()
                itemView.layout_reply.gone()
            }
            val myTopicInfo = data.getJSONObject("be_thumbed_detail")
            if (myTopicInfo != null) {
                itemView.iv_content_img.gone()
                // The user's own liked content is shown with a prefix, and the content image is
                // always hidden.
                itemView.tv_original_content.text = "我：" + myTopicInfo.getString("content")
            }

            // types 1-3 open the question, types 4-6 open the moment
            itemView.layout_content.setOnClickListener {
                val ctx = itemView.context
                // Any other thumb_type leaves the click without effect.
                when (type) {
                    1, 2, 3 -> {
                        val questionId = data.getIntValue("question_id")
                        QAAnswerDetailActivity.startForQuestion(ctx, questionId)
                    }

                    4, 5, 6 -> {
                        val momentId = data.getIntValue("moment_id")
                        QAAnswerDetailActivity.startForMoment(momentId, ctx)
                    }
                }
            }
        }
    }


}
