/*
 * Shows a paged list of topics, fetched over the network, and opens a topic's detail screen when a
 * row is tapped. initData loads page 1 and replaces topicList. As the list scrolls,
 * LoadMoreScrollListener requests the following page and appends it. TopicAdapter renders whatever
 * topicList holds at that moment. All three share isLoading, hasMore, paginator and topicList
 * through the activity, so only one request runs at a time. Paging stops once the server's current
 * page equals its total page count.
 */
package com.lansavik.belroto.qa.ui

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.QaTopicBinding
import app.binding.ItemTopicListBinding
import app.http.ApiManager
import app.http.HttpResponseUtil
import com.lansavik.belroto.util.launchIO
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.Paginator
import com.lansavik.belroto.bean.TopicDetailBean
import com.lansavik.belroto.util.DimenUtil
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.invisible
import com.lansavik.belroto.util.loadImageEx
import com.lansavik.belroto.util.visible
import qa.QAManager

class QATopicActivity : BaseActivity() {

    private val binding: QaTopicBinding by lazy { QaTopicBinding.inflate(layoutInflater) }

    override fun provideTopView(): View? {
        return binding.root
    }

    override fun getLayoutId(): Int {
        return 0
    }

    private val adapter: TopicAdapter by lazy { TopicAdapter() }
    /**
     * Set before each request starts and cleared on every success, failure and error path, so
     * scrolling cannot start a second request while one is in flight.
     */
    private var isLoading: Boolean = false
    /**
     * Stays false until a response arrives, so the scroll listener does nothing before the first
     * page is loaded.
     */
    private var hasMore: Boolean = false

    private var paginator: Paginator? = null
    private val topicList = ArrayList<TopicDetailBean>()

    override fun initData() {
        isLoading = true
        lifecycleScope.launchIO(
            onError = { e ->
                isLoading = false
                dismissLoadingDialog()
                ToastUtil.showToast("网络请求出错啦")
            }
        ) {
            val bean = ApiManager.getApi().getMomentTopicList(
                1
            )
            HttpResponseUtil.executeResponse(bean, { list ->
                isLoading = false
                // The first page replaces any existing rows instead of appending to them.
                topicList.clear()
                topicList.addAll(list.list)
                this@QATopicActivity.paginator = list.paginator
                adapter.notifyDataSetChanged()

                val totalPage: Int = paginator?.total_page ?: 0
                val curPage: Int = paginator?.cur_page ?: 0
                // For example, total_page 3 and cur_page 1 gives true, while 3 and 3 gives false.
                // A null paginator gives 0 and 0, which is false, so paging stops.
                hasMore = totalPage != curPage
            }, { msg ->
                isLoading = false
                dismissLoadingDialog()
                ToastUtil.showToast(msg)
            })
        }
    }

    override fun initView() {
        val layoutManager = LinearLayoutManager(this)
        binding.rvTopic.layoutManager = layoutManager
        binding.rvTopic.adapter = adapter
        binding.rvTopic.addOnScrollListener(LoadMoreScrollListener(layoutManager, this))

        binding.closeButton.setOnClickListener { finish() }
    }

    // Loads the next page once the last visible item comes within 10 of the loaded items.
    class LoadMoreScrollListener(
        private val manager: LinearLayoutManager,
        private val activity: QATopicActivity
    ) : RecyclerView.OnScrollListener() {
        /**
         * The listener is a nested class, not an inner one, so it reads and writes the activity's
         * private state through the activity reference.
         */
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val lastVisibleItemPos = manager.findLastVisibleItemPosition()

            val page = activity.paginator?.cur_page ?: 0
            val limit = activity.paginator?.limit_num ?: 0
            // Estimates how many rows are loaded as cur_page times limit_num. With page 2 and a
            // limit of 20 this is 40, and a last visible position of 31 meets 40 < 41, so page 3
            // is requested.
            val totalList = page * limit

            if (activity.hasMore && totalList < lastVisibleItemPos + 10 && !activity.isLoading) {
                // The product is 0 when the paginator is missing or the limit is 0; no request is
                // made in that case.
                if (totalList != 0) {
                    activity.isLoading = true
                    activity.lifecycleScope.launchIO(
                        onError = { e ->
                            activity.isLoading = false
                            activity.dismissLoadingDialog()
                            ToastUtil.showToast("网络请求出错啦")
                        }
                    ) {
                        val bean = ApiManager.getApi()
                            .getMomentTopicList(
                                (activity.paginator?.cur_page ?: 0) + 1
                            )
                        HttpResponseUtil.executeResponse(bean, {
                            activity.isLoading = false
                            if (it.list.isNotEmpty()) {
                                activity.topicList.addAll(it.list)
                            }
                            // The paginator is replaced even when the page came back empty, so
                            // hasMore is still recomputed from the new page numbers.
                            activity.paginator = it.paginator
                            // Rebinds every row, not only the appended ones.
                            activity.adapter.notifyDataSetChanged()

                            val totalPage: Int = activity.paginator?.total_page ?: 0
                            val curPage: Int = activity.paginator?.cur_page ?: 0
                            activity.hasMore = totalPage != curPage
                        }, { msg ->
                            activity.isLoading = false
                            activity.dismissLoadingDialog()
                            ToastUtil.showToast(msg)
                        })
                    }
                }
            }
        }
    }

    /**
     * Declared inner so it can read the activity's topicList and layoutInflater directly.
     */
    inner class TopicAdapter : RecyclerView.Adapter<TopicAdapter.TopicViewHolder>() {
        override fun getItemCount(): Int {
            return topicList.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopicViewHolder {
            val itemView = ItemTopicListBinding.inflate(
                layoutInflater,
                parent,
                false
            )
            return TopicViewHolder(itemView)
        }

        inner class TopicViewHolder(binding: ItemTopicListBinding) :
            RecyclerView.ViewHolder(binding.root) {
            val thumbImage: ImageView = binding.thumb
            val labelText: TextView = binding.label
            val titleText: TextView = binding.title
            val tagImage: ImageView = binding.tag
        }

        override fun onBindViewHolder(holder: TopicViewHolder, position: Int) {
            val bean = topicList[position]

            holder.thumbImage.loadImageEx(
                bean.image_thumb,
                borderRadius = DimenUtil.dpToPxInt(10)
            )
            holder.titleText.text = "#" + bean.title
            // The label is the formatted moments_num count, with "0" passed as formatCount's
            // second argument, followed by a fixed suffix.
            holder.labelText.text =
                "${QAManager.getInstance().formatCount(bean.moments_num, "0")} 日常"

            // Both branches set visibility because holders are recycled; otherwise a row without a
            // label image could keep a previous row's tag.
            if (bean.label_img.isNullOrBlank()) {
                holder.tagImage.invisible()
            } else {
                holder.tagImage.visible()
                holder.tagImage.loadImageEx(bean.label_img)
            }

            holder.itemView.setOnClickListener {
                // The click listener captures this row's bean at bind time and opens the detail
                // screen with its id.
                TopicDetailActivity.start(this@QATopicActivity, bean.id)
            }
        }
    }

}
