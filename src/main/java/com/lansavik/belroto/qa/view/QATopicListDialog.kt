/*
 * Shows a bottom sheet of topics loaded page by page from the API, and passes a tapped topic to
 * onTopicSelect before closing. onCreate builds the list and fetches page 1. Each pull-up posts a
 * message to a main-thread handler, which moves to the next page and fetches again. The dialog and
 * its inner adapter share topicList: the fetch fills it and the adapter reads it. A short page
 * ends paging and adds an end footer, while a failed later page steps the page number back.
 */
package com.lansavik.belroto.qa.view

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lansavik.belroto.R
import com.lansavik.belroto.bean.TopicDetailBean
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.dpToPxInt
import com.lansavik.belroto.util.launchIO
import com.lansavik.belroto.util.loadImage
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import app.binding.DialogQaTopicListBinding
import app.binding.QaIndexEndFooterBinding as FooterQaIndexEndBinding
import app.binding.ItemTopicListBinding
import app.dialog2.BaseDialog
import app.http.ApiManager
import app.http.HttpResponseUtil
import qa.QAManager

class QATopicListDialog(
    val activity: FragmentActivity,
    val onTopicSelect: (TopicDetailBean) -> Unit
) : BaseDialog(activity) {
    val adapter: TopicListAdapter by lazy {
        TopicListAdapter()
    }
    /**
     * Page to fetch next. It starts at 1, the handler raises it before each load-more, and
     * loadMoreFailed lowers it again.
     */
    private var pageIndex = 1
    /**
     * Only compared with the returned list size to detect the last page; it is not sent with the
     * request.
     */
    private var pageSize = 10
    private val refreshWhat = 1001

    /**
     * Runs on the main looper, so the page increment and the fetch it starts happen on the main
     * thread whichever thread sent the message.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                refreshWhat -> {
                    pageIndex++
                    getTopicList()
                }
            }
        }
    }

    /**
     * Backing data for the adapter; page 1 replaces it and later pages add only items not already
     * present.
     */
    private val topicList = ArrayList<TopicDetailBean>()

    private val binding by lazy { DialogQaTopicListBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initViews()
        reload()
    }

    override fun onStart() {
        super.onStart()
        val window = window ?: return
        window.setBackgroundDrawableResource(R.color.transparent)
        window.setWindowAnimations(R.style.AnimationBottomDialog)
        val layoutParams = window.attributes
        val windowMgr =
            context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val height = windowMgr.defaultDisplay.height + AppUtil.getNavigationBarHeight(activity)
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        // Example: display height 1600 and navigation bar 100 give 1700, then 1700 * 651 / 812 =
        // 1362 in integer math, plus 100 again gives 1462 px.
        layoutParams.height =
            height * 651 / 812 + AppUtil.getNavigationBarHeight(
                activity
            )
        layoutParams.gravity = Gravity.BOTTOM
        layoutParams.dimAmount = 0.6f
        setCancelable(true)
        setCanceledOnTouchOutside(true)
    }

    //列表
     fun getTopicList() {
        // Skips the request once the host activity is finishing or destroyed, since the coroutine
        // runs in its lifecycle scope.
        if (activity.isFinishing || activity.isDestroyed) return
        // The first lambda handles exceptions from the request: a fixed toast, then the page
        // rollback.
        activity.lifecycleScope.launchIO({ ErrorToastAction.showError(it); loadMoreFailed() }) {
            val bean = ApiManager.getApi().getMomentTopicList(pageIndex)
            HttpResponseUtil.handleResponse(bean, { response ->
                val list = response.list
                // Page 1 replaces the list, but an empty or null first page leaves the current
                // items in place; later pages stop the load-more spinner first, then append.
                when (pageIndex) {
                    1 -> {
                        if (!list.isNullOrEmpty()) {
                            adapter.setData(list)
                        }
                    }
                    else -> {
                        binding.refreshLayout.finishLoadMore()
                        if (!list.isNullOrEmpty()) {
                            adapter.appendData(list)
                        }
                    }
                }
                //小于10条数据，关闭上拉加载更多的功能
                if (list == null || list.size < pageSize) {
                    adapter.showFooter()
                    binding.refreshLayout.finishLoadMoreWithNoMoreData()
                }
            }, { ShowToastAction.showMessage(it); loadMoreFailed() })
        }
    }

    // A later page that fails ends the pull-up, and the next pull-up asks for that page again.
    private fun loadMoreFailed() {
        // Page 1 is never rolled back, so pageIndex stays at least 1.
        if (pageIndex == 1) return
        pageIndex--
        binding.refreshLayout.finishLoadMore()
    }

     /**
      * Fetches whatever pageIndex currently holds; it does not reset it to 1.
      */
     fun reload() {
        getTopicList()
    }

     fun initViews() {
        val linearLayoutMgr = LinearLayoutManager(activity)
        binding.rvTopicList.layoutManager = linearLayoutMgr
        binding.rvTopicList.adapter = adapter
        // Tapping ivEmpty closes the dialog without selecting a topic.
        binding.ivEmpty.setOnClickListener {
            dismiss()
        }

        with(binding.refreshLayout) {
            setEnableLoadMore(true)
            // Load-more fires only on an explicit pull-up, and the zero header height hides the
            // pull-down header.
            setEnableAutoLoadMore(false)
            setHeaderHeight(0f)
            setEnableRefresh(true)
            setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    // Posts rather than fetching directly, so the page step happens in the
                    // handler.
                    handler.sendEmptyMessage(refreshWhat)
                }
            })
        }
    }

   /**
    * Inner class, so it reads the dialog's topicList, layoutInflater, onTopicSelect and dismiss.
    */
   inner class TopicListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val itemViewType = 1

        private var hasFooter = false

        private val footerViewType = 2

        /**
         * An empty list shows no rows even with the footer flag set; otherwise the footer adds one
         * row after the topics, e.g. 7 topics plus footer gives 8 rows.
         */
        override fun getItemCount(): Int {
            return if (topicList.isEmpty()) {
                0
            } else if (hasFooter) {
                topicList.size + 1
            } else {
                topicList.size
            }
        }

        override fun getItemViewType(position: Int): Int {
            // The footer is always the last row, at index topicList.size.
            return if (hasFooter && position == itemCount - 1) {
                footerViewType
            } else {
                itemViewType
            }
        }

        /**
         * Skips items equal to an existing entry, so an overlapping page adds no duplicates; each
         * check scans the whole list.
         */
        private fun addUnique(list: List<TopicDetailBean>) {
            for (item in list) {
                if (!topicList.contains(item)) {
                    topicList.add(item)
                }
            }
        }

        fun appendData(dataList: List<TopicDetailBean>) {
            addUnique(dataList)
            notifyDataSetChanged()
        }

        fun hideFooter() {
            hasFooter = false
        }

        fun showFooter() {
            hasFooter = true
            // The footer's index equals topicList.size; with no topics there is no row to insert,
            // which matches getItemCount.
            if (topicList.isNotEmpty()) notifyItemInserted(topicList.size)
        }

        fun setData(dataList: List<TopicDetailBean>) {
            topicList.clear()
            topicList.addAll(dataList)
            notifyDataSetChanged()
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is TopicViewHolder) {
                // Only topic holders reach here, so position is always below topicList.size.
                val topicBean = topicList[position]
                holder.thumbView.loadImage(
                    topicBean.image_thumb,
                    cornerRadius = dpToPxInt(10)
                )

                // Shows the formatted moment count followed by a fixed suffix.
                holder.numView.text =
                    "${QAManager.getInstance().formatCount(topicBean.moments_num, "0")} 日常"
                holder.titleView.text = topicBean.title
                holder.tagView.loadImage(topicBean.label_img)
                // Passes the bound topic to the callback, then closes the dialog.
                holder.itemView.setOnClickListener {
                    onTopicSelect.invoke(topicBean)
                    dismiss()
                }
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            when (viewType) {
                itemViewType -> {
                    val binding = ItemTopicListBinding.inflate(layoutInflater, parent, false)
                    return TopicViewHolder(binding)
                }
                footerViewType -> {
                    val binding = FooterQaIndexEndBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                    return FooterViewHolder(binding)
                }
                else -> {
                    val binding = ItemTopicListBinding.inflate(layoutInflater, parent, false)
                    return TopicViewHolder(binding)
                }
            }
        }

        inner class TopicViewHolder(binding: ItemTopicListBinding) :
            RecyclerView.ViewHolder(binding.root) {
            val thumbView: ImageView = binding.thumb
            val numView: TextView = binding.label
            val titleView: TextView = binding.title
            val tagView: ImageView = binding.tag
        }

        /**
         * Never bound in onBindViewHolder; its layout is shown as inflated.
         */
        inner class FooterViewHolder(binding: FooterQaIndexEndBinding) :
            RecyclerView.ViewHolder(binding.root)
    }
}
