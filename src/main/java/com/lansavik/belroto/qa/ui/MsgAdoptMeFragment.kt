/*
 * Shows a paged list of messages saying that one of the user's answers was accepted, fetched with
 * getQAMessage using the fixed argument 19 and a page number. setupRecycler and initData share the
 * footerPending flag to install the end footer and the data callback on the refresh recycler.
 * setupRecycler does this at once when the view exists; otherwise initData finishes it later. The
 * callback sends each page request to loadAnswerList, which hands the JSON list to the recycler,
 * and MsgAdapter binds each item. Both flags are cleared in onDestroyView and onDetach.
 */
package com.lansavik.belroto.qa.ui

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
import com.alibaba.fastjson.JSONObject
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseFragment
import com.lansavik.belroto.qa.view.QAAnswerMenu
import com.lansavik.belroto.util.DateUtil
import com.lansavik.belroto.util.DensityUtil2
import com.lansavik.belroto.util.ViewHelper
import com.lansavik.belroto.util.launchIOWithErrorText
import com.lansavik.belroto.util.loadImage
import com.lansavik.belroto.util.loadWithCache
import com.lansavik.belroto.view.anniversary.NiceImageView
import com.lansavik.belroto.view.refresh.CommonRefreshRecyclerView

class MsgAdoptMeFragment : BaseFragment() {

    /**
     * Becomes true once a page-1 response succeeds; while it is true, setupRecycler does nothing,
     * so the footer and callback are not installed twice.
     */
    var firstPageLoaded = false
    /**
     * True when setupRecycler ran before the view existed, telling initData to finish the footer
     * and callback setup.
     */
    var footerPending = false

    /**
     * Supplies the recycler with a CommonAdapter registered for MsgAdapter and forwards every page
     * it asks for to loadAnswerList.
     */
    private val refreshCallback = object : CommonRefreshRecyclerView.DataCallBack {
        override fun createAdapter(): RecyclerView.Adapter<*> {
            return CommonAdapter().register(MsgAdapter::class.java)
        }

        override fun loadData(page: Int) {
            loadAnswerList(page)
        }
    }

    fun setupRecycler() {
        if (firstPageLoaded.not()) {
            // if the view isn't there yet, initData finishes the setup
            footerPending = true
            // The view is null before it is created or after it is destroyed; footerPending then
            // stays true for initData.
            if (view?.findViewById<CommonRefreshRecyclerView>(R.id.refresh_rv) != null) {
                addFooter()
                footerPending = false
                requireView().findViewById<CommonRefreshRecyclerView>(R.id.refresh_rv)
                    .run {
                        // Pull-to-refresh is turned off, so the list only grows by loading further
                        // pages through the callback.
                        refreshEnable = false
                        setRefreshDataCallBack(refreshCallback)
                    }
            }
        }
    }

    override fun initData() {
        // Only runs the setup when setupRecycler had to defer it because there was no view yet.
        if (footerPending) {
            addFooter()
            requireView().findViewById<CommonRefreshRecyclerView>(R.id.refresh_rv)
                .run {
                    refreshEnable = false
                    setRefreshDataCallBack(refreshCallback)
                }
        }
    }

    override fun initView() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing both flags lets setupRecycler install the footer and callback again on the next
        // view.
        firstPageLoaded = false
        footerPending = false
    }

    override fun onDetach() {
        super.onDetach()
        firstPageLoaded = false
        footerPending = false
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_qa_msg_center
    }

    fun addFooter() {
        // The footer is inflated without a parent, so layout params are set by hand to make it
        // full width and content height.
        val footer =
            View.inflate(context, R.layout.footer_qa_end, null)
        footer.layoutParams =
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        requireView().findViewById<CommonRefreshRecyclerView>(R.id.refresh_rv)
            .footerView = footer
    }

    fun loadAnswerList(page: Int) {
        lifecycleScope.launchIOWithErrorText({

        }, {
            // The page number from the recycler is passed straight through; page 1 is the first
            // page.
            val result = ApiManager.getApi().getQAMessage(19, page)
            HttpResponseUtil.executeResponse(result, { realData ->
                if (page == 1) firstPageLoaded = true
                val jsonList = realData.getJSONArray("list")
                // The response can arrive after the view is destroyed, and requireView would throw
                // in that case.
                if (view == null) return@executeResponse

                requireView().findViewById<CommonRefreshRecyclerView>(R.id.refresh_rv)
                    .setList(jsonList)

                // Sets the empty-state text, which says only the last month of messages is shown,
                // and its colour.
                requireView().findViewById<CommonRefreshRecyclerView>(
                    R.id.refresh_rv
                ).loadingFrameLayout?.setEmptyText("仅展示最近一月的消息~", "#64615A")

            }, {

            })
        })

    }

    class MsgAdapter : BaseItemAdapter<JSONObject>() {

        override fun getItemLayout(viewType: Int): Int {
            return R.layout.item_qa_msg
        }

        /**
         * Views are recycled, so optional parts are hidden first and shown again only when the
         * item has data for them.
         */
        override fun bindItem(vh: ViewHolder, data: JSONObject) {
            val itemView = vh.itemView
            val tvAdopt = itemView.findViewById<TextView>(R.id.tv_adopt)
            ViewHelper.setVisible(tvAdopt)
            val answerInfo = data.getJSONObject("answer")
            if (answerInfo != null) {
                val adoptTime = answerInfo.getLongValue("accepted_time")
                val tvAdoptTime = itemView.findViewById<TextView>(R.id.tv_time_str)
                // getLongValue gives 0 when accepted_time is missing, and that 0 is still
                // formatted as a relative time before the "adopted me" suffix.
                tvAdoptTime.text = "${DateUtil.formatTimeAgo(adoptTime)} 采纳了我"
                val tvAnswer = itemView.findViewById<TextView>(R.id.tv_remind_msg)
                tvAnswer.text = "我的回答：${answerInfo.getString("answer")}"
                val layoutReply = itemView.findViewById<QAAnswerMenu>(R.id.layout_reply)
                // The reply menu is hidden because these items only report an accepted answer.
                ViewHelper.setGone(layoutReply)
            }

            ViewHelper.setGone(itemView.findViewById<ImageView>(R.id.iv_content_img))
            ViewHelper.setGone(itemView.findViewById<ImageView>(R.id.img_head_frame))
            ViewHelper.setGone(itemView.findViewById<ImageView>(R.id.iv_head_sign))
            val identityInfo = data.getJSONObject("question")
            if (identityInfo != null) {
                val ivContentImg = itemView.findViewById<ImageView>(R.id.iv_content_img)
                ViewHelper.setGone(ivContentImg)
                val tvContent = itemView.findViewById<TextView>(R.id.tv_original_content)
                tvContent.text = identityInfo.getString("question")
                val imageArr = identityInfo.getJSONArray("images")
                // Only the first question image is shown, with a 10 dp corner radius converted to
                // pixels for this context.
                if (imageArr.isNullOrEmpty().not()) {
                    ViewHelper.setVisible(ivContentImg)
                    ivContentImg.loadImage(
                        imageArr[0],
                        roundRadius = DensityUtil2.dp2px(
                            itemView.context,
                            10f
                        )
                    )
                }
                val userInfo = identityInfo.getJSONObject("user_info")
                if (userInfo != null) {
                    val imgHead = itemView.findViewById<NiceImageView>(R.id.img_head)
                    val avatarUrl = userInfo.getString("avatar")
                    imgHead.loadWithCache(
                        avatarUrl, if (userInfo.getIntValue("sex") == 1) {
                            R.drawable.default_boy
                        } else {
                            R.drawable.default_girl
                        }
                    )
                    val imgHeadFrame = itemView.findViewById<ImageView>(R.id.img_head_frame)
                    ViewHelper.setGone(imgHeadFrame)
                    val headFrame = userInfo.getString("avatar_frame")
                    if (headFrame.isNullOrEmpty().not()) {
                        ViewHelper.setVisible(imgHeadFrame)
                        imgHeadFrame.loadImage(headFrame)
                    }
                    val ivHeadSign = itemView.findViewById<ImageView>(R.id.iv_head_sign)
                    ViewHelper.setGone(ivHeadSign)
                    val achievement = userInfo.getJSONObject("achievement")
                    // With no achievement object the safe call gives null, and isNullOrEmpty then
                    // keeps the badge hidden.
                    val achievementIcon = achievement?.getString("icon")
                    if (achievementIcon.isNullOrEmpty().not()) {
                        ViewHelper.setVisible(ivHeadSign)
                        ivHeadSign.loadImage(achievementIcon)
                    }
                    val tvName = itemView.findViewById<TextView>(R.id.tv_name)
                    tvName.text = userInfo.getString("nick_name")
                }
            }
            itemView.findViewById<RelativeLayout>(R.id.layout_content).setOnClickListener {
                // The id is read when the row is tapped; if the item had no question object,
                // detailId is null and nothing opens.
                val detailId = identityInfo?.getIntValue("id")
                detailId?.let {
                    QAAnswerDetailActivity.startForQuestion(itemView.context, it)
                }
            }
        }
    }
}
