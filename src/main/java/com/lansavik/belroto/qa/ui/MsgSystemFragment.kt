/*
 * Shows a paged list of system notices in a refreshable recycler view, each row a fixed system
 * header with a moderation message and the content it concerns. Setup can be requested through
 * initRefreshList before the view exists; footerRequested carries that request until initData adds
 * the end footer and attaches refreshCallback. The list widget asks refreshCallback for pages,
 * which loadAnswerList fetches as type 21 messages in lifecycleScope and passes as the "list"
 * array to the widget. dataLoaded becomes true after page 1 succeeds, and both flags are cleared
 * when the view is destroyed or the fragment detaches.
 */
package com.lansavik.belroto.qa.ui

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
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
import com.lansavik.belroto.util.launchIO
import com.lansavik.belroto.util.loadImage
import com.lansavik.belroto.view.anniversary.NiceImageView
import com.lansavik.belroto.view.refresh.CommonRefreshRecyclerView

class MsgSystemFragment : BaseFragment() {

    var dataLoaded = false
    var footerRequested = false
    override fun initView() {

    }
    // Sets the list up right away if the view exists, otherwise initData finishes it
    fun initRefreshList() {

        // Once page 1 has loaded nothing is redone; otherwise the request is recorded first and
        // cleared only if the view exists now, so initData does not set it up a second time.
        if (!dataLoaded) {
            footerRequested=true
            if(getCachedView(R.id.refresh_rv)!=null){
                addEndFooter()
                footerRequested=false
                (getCachedView(R.id.refresh_rv) as CommonRefreshRecyclerView).refreshEnable = false
                (getCachedView(R.id.refresh_rv) as CommonRefreshRecyclerView).setRefreshDataCallBack(refreshCallback)
            }
        }
    }
    override fun initData() {
        if(footerRequested){
            addEndFooter()
            (getCachedView(R.id.refresh_rv) as CommonRefreshRecyclerView).refreshEnable = false
            (getCachedView(R.id.refresh_rv) as CommonRefreshRecyclerView).setRefreshDataCallBack(refreshCallback)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Resetting both flags lets the next view be set up again by initRefreshList or initData.
        dataLoaded = false
        footerRequested=false
        clearViewCache()
    }

    override fun onDetach() {
        super.onDetach()
        dataLoaded = false
        footerRequested=false
    }

    override fun getLayoutId() = R.layout.fragment_qa_msg_center
    fun addEndFooter(){
        val footerView = View.inflate(context, R.layout.footer_qa_end, null)
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the footer spans the full width and is
        // as tall as its content.
        footerView.layoutParams = ViewGroup.LayoutParams(-1, -2)
        (getCachedView(R.id.refresh_rv) as CommonRefreshRecyclerView).setFooterView(footerView)
    }
    fun loadAnswerList(page:Int){
        lifecycleScope.launchIO(onError = {
        }) {
            val response = ApiManager.getApi().getQAMessage(21, page)
            HttpResponseUtil.executeResponse(response, {
                // Only a successful first page marks the data as loaded; later pages leave the
                // flag unchanged, and failures and errors do nothing.
                if(page==1)dataLoaded = true

                val list=it.getJSONArray("list")

                (getCachedView(R.id.refresh_rv) as CommonRefreshRecyclerView).setList(list)

                (getCachedView(R.id.refresh_rv) as CommonRefreshRecyclerView).loadingFrameLayout?.setEmptyText("仅展示最近一月的消息~", "#64615A")

            }, failBlock = {

            })
        }
    }
    private val refreshCallback = object : CommonRefreshRecyclerView.DataCallBack {
        override fun createAdapter(): RecyclerView.Adapter<*> {
            // Each row is bound by SystemMsgItemAdapter from one JSONObject of the list.
            return CommonAdapter().register(SystemMsgItemAdapter::class.java)
        }

        override fun loadData(page: Int) {
            loadAnswerList(page)
        }
    }
    class SystemMsgItemAdapter : BaseItemAdapter<JSONObject>() {

        override fun getItemLayoutId(viewType: Int) = R.layout.item_qa_msg

        override fun convert(vh: ViewHolder, data: JSONObject) {
            val view=vh.itemView
            view.findViewById<NiceImageView>(R.id.img_head).setImageResource(R.drawable.xt_sculpture_img)
            ViewHelper.setGone(view.findViewById<ImageView>(R.id.img_head_frame))
            ViewHelper.setGone(view.findViewById<ImageView>(R.id.iv_head_sign))
            view.findViewById<TextView>(R.id.tv_name).text="系统消息"

            val system_notice_type=data.getIntValue("system_notice_type")

            // Type 1 means reported content; any other value, including a missing field that
            // getIntValue reads as 0, shows the failed-review text.
            view.findViewById<TextView>(R.id.tv_remind_msg).text=if(system_notice_type==1){
                "该条内容疑似违规已被举报，清规范使用、文明发言~"
            }else "该条内容未通过平台审核，请规范使用，文明发言~"

            ViewHelper.setGone(view.findViewById<QAAnswerMenu>(R.id.layout_reply))

            data.getJSONObject("be_notice_detail")?.apply {
                // content_type is read from the outer item, while time, content, nick_name and
                // images come from be_notice_detail; if that object is absent, none of these views
                // is set here.
                val contentType=data.getIntValue("content_type")
                view.findViewById<TextView>(R.id.tv_time_str).text= DateUtil.formatTimeAgo(getLongValue("create_time"))
                // Type 2 prefixes the answer label, type 3 names the mentioned user from
                // nick_name, and any other type shows the content alone.
                view.findViewById<TextView>(R.id.tv_original_content).text=when(contentType){
                    2-> "我的回答："+getString("content")
                    3-> "我@"+getString("nick_name")+"："+getString("content")
                    else-> getString("content")
                }
                view.findViewById<ImageView>(R.id.iv_content_img).apply contentImage@{
                    // Hidden first so a reused row without images shows no old picture; only a
                    // non-empty images array shows its first entry, with corners rounded by 10 dp
                    // converted to pixels.
                    ViewHelper.setGone(this)
                    getJSONArray("images")?.apply {
                        if (isNotEmpty()){
                            ViewHelper.setVisible(this@contentImage)
                            this@contentImage.loadImage(
                                get(0),
                                roundingRadius = DensityUtil2.dp2px(view.context, 10F)
                            )
                        }
                    }
                }
            }



        }

    }
}
