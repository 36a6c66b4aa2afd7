/*
 * Shows a paged list of community notices in a refreshable list and, when a notice is tapped,
 * passes its target_link to VipNavigator. CommonRefreshRecyclerView drives the paging. It gets the
 * adapter through createAdapter and calls loadData with a page index. loadData fetches that page
 * in a coroutine bound to the activity's lifecycle and returns the items through setList.
 * NoticeAdapter binds each notice into a row, and the close icon finishes the activity.
 */
package com.lansavik.belroto.qa.ui

import android.view.View

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import api.ApiService

import app.http.ApiManager
import app.http.HttpResponseUtil
import app.pager.BaseItemAdapter
import app.pager.CommonAdapter
import app.pager.ViewHolder

import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.QANoticeBean
import com.lansavik.belroto.util.DateUtil
import com.lansavik.belroto.util.DimenUtil
import com.lansavik.belroto.util.VipNavigator
import com.lansavik.belroto.util.launchIOWithErrorText
import com.lansavik.belroto.util.loadImage
import com.lansavik.belroto.view.refresh.CommonRefreshRecyclerView

import decoration.SpaceItemDecoration

import kotlinx.android.synthetic.main.activity_qanotice_board.*
import kotlinx.android.synthetic.main.item_qa_notice_board.view.*

class QANoticeBoardActivity : BaseActivity() {

    // There is a single instance: the refresh view receives it through createAdapter, and initView
    // attaches the click listener to it.
    val adapter = CommonAdapter().register(NoticeAdapter::class.java)

    override fun getLayoutId(): Int {
        return R.layout.activity_qanotice_board
    }

    override fun initData() {
    }

    override fun initView() {
        rv_content.recyclerView.addItemDecoration(SpaceItemDecoration(DimenUtil.dpToPxInt(8)))
        rv_content.setRefreshDataCallBack(refreshCallback)
        // The cast relies on NoticeAdapter being the only item adapter registered at construction.
        adapter.setOnItemClickListener { data, _ ->
            val bean = data as QANoticeBean.NoticeItemBean
            VipNavigator.navigate(this, bean.target_link)
        }
        iv_close.setOnClickListener {
            finish()
        }
    }

    private val refreshCallback = object : CommonRefreshRecyclerView.DataCallBack {

        override fun loadData(pageIndex: Int) {
            // The page index from the refresh view is passed to the API unchanged.
            loadNotices(pageIndex)
        }

        override fun createAdapter(): RecyclerView.Adapter<*> {
            return this@QANoticeBoardActivity.adapter
        }
    }

    private fun loadNotices(pageIndex: Int) {
        // The failure callback given here does nothing.
        lifecycleScope.launchIOWithErrorText({ }) {
            val api: ApiService = ApiManager.getApi()
            HttpResponseUtil.executeResponse(
                api.getCommunityNoticeList(pageIndex), {
                    // A null list is replaced with an empty one, so setList always receives a
                    // non-null list.
                    rv_content.setList(it.list ?: arrayListOf<QANoticeBean.NoticeItemBean>())
                }, {

                }
            )
        }
    }

    class NoticeAdapter : BaseItemAdapter<QANoticeBean.NoticeItemBean>() {
        override fun getItemLayout(viewType: Int): Int {
            return R.layout.item_qa_notice_board
        }

        override fun convert(holder: ViewHolder, data: QANoticeBean.NoticeItemBean) {
            holder.itemView.apply {
                // INVISIBLE rather than GONE keeps the pin icon's space, so pinned and unpinned
                // rows keep the same layout.
                iv_on_top.visibility = if (data.is_top) View.VISIBLE else View.INVISIBLE
                iv_img.loadImage(data.image)
                tv_title.text = data.title
                tv_content.text = data.sub_title
                // publish_time is in seconds
                tv_date.text = DateUtil.formatDateDot(data.publish_time * 1000)
            }
        }
    }
}
