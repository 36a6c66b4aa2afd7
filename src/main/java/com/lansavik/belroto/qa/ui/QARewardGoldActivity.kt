/*
 * Shows a paged list of the current user's answers that were accepted, with the reward each earned
 * and the total reward. initData requests page 1, and each load-more gesture requests the page
 * after the last one stored in pageBean. Every successful response appends its items to the
 * adapter, refreshes the header, and turns load-more on or off from the pagination data. Each row
 * opens the question's detail screen, and its avatar opens the asker's profile unless the question
 * is anonymous.
 */
package com.lansavik.belroto.qa.ui

import android.graphics.Color
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.TimeUtils
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.QAPageBean
import com.lansavik.belroto.bean.QARewardGoldQuestionList
import com.lansavik.belroto.util.DateUtil
import com.lansavik.belroto.util.DimenUtil
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.launchIO
import com.lansavik.belroto.util.loadCircle
import com.lansavik.belroto.util.loadImage
import com.lansavik.belroto.util.gone
import com.lansavik.belroto.util.visible
import app.binding.QaRewardGoldBinding
import app.binding.ItemRewardGoldBinding
import com.scwang.smartrefresh.layout.api.RefreshLayout
import app.http.ApiManager
import app.http.HttpResponseUtil
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import qa.QAManager
import app.text.spans.SpanBuilder

class QARewardGoldActivity : BaseActivity() {

    /**
     * Inflated lazily on first access, so initView and provideTopView share the same view tree.
     */
    private val binding by lazy { QaRewardGoldBinding.inflate(layoutInflater) }

    private val adapter = AnswerAdapter()
    /**
     * Pagination from the most recent successful non-empty response; it stays null until then, and
     * while null a load-more gesture requests nothing.
     */
    private var pageBean: QAPageBean? = null

    override fun getLayoutId(): Int {
        // No resource id is given here; the screen's view is the binding root returned by
        // provideTopView.
        return 0
    }

    override fun initView() {
        binding.rvAnswers.adapter = adapter
        binding.rvAnswers.layoutManager = LinearLayoutManager(this)
        binding.rvAnswers.addItemDecoration(SpacingItemDecoration())
        // Pull-to-refresh is off, so the list only ever grows by appending pages.
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setEnableLoadMore(true)
        binding.refreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                pageBean?.let {
                    // The next page is cur_page plus one, with missing values falling back to 0
                    // and 10; for example, cur_page 2 with limit_num 20 requests page 3 with 20
                    // items.
                    loadData((it.cur_page ?: 0) + 1, it.limit_num ?: 10)
                }
            }
        })
        binding.image1.setOnClickListener {
            finish()
        }
    }

    override fun initData() {
        loadData(1, 10)
    }

    override fun provideTopView(): View? {
        return binding.root
    }

    /**
     * Runs the request through launchIO and calls finishLoadMore on thrown errors, server errors
     * and success alike, so the footer never stays in its loading state.
     */
    private fun loadData(page: Int, limit: Int) {
        showDefaultLoading()
        lifecycleScope.launchIO(onError = { dismissLoadingDialog(); binding.refreshLayout.finishLoadMore() }) {
            val baseBean = ApiManager.getApi().getMyRewardList(page, limit)
            HttpResponseUtil.executeResponse(baseBean, {
                dismissLoadingDialog()
                binding.refreshLayout.finishLoadMore()
                binding.run {
                    // An empty first page leaves the layout untouched. Any later page, even an
                    // empty one, shows the content and still updates the header and pagination.
                    if ((it.list?.size ?: 0) != 0 || page != 1) {
                        llEmpty.gone()
                        clScroll.visible()
                        ivAvatar.loadCircle(it.avatar)
                        if (!it.avatar_frame.isNullOrBlank()) {
                            ivFrame.loadImage(it.avatar_frame)
                        }
                        // Items are appended and never cleared, which keeps earlier pages in place
                        // while new ones load.
                        adapter.items.addAll(it.list ?: arrayListOf())
                        adapter.notifyDataSetChanged()
                        tvTotalGold.text = it.reward.toString()
                        pageBean = it.pagenator
                        // Load-more stops once the current page equals the total, for example page
                        // 3 of 3. If pagenator is null, both sides are null and compare equal, so
                        // load-more is disabled too.
                        if (it.pagenator?.total_page == it.pagenator?.cur_page) {
                            refreshLayout.setEnableLoadMore(false)
                        } else {
                            refreshLayout.setEnableLoadMore(true)
                        }
                    }
                }
            }, {
                dismissLoadingDialog()
                binding.refreshLayout.finishLoadMore()
                ToastUtil.showToast(it)
            })
        }
    }

    inner class AnswerAdapter : RecyclerView.Adapter<AnswerAdapter.AnswerViewHolder>() {
        val items = ArrayList<QARewardGoldQuestionList>()

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnswerViewHolder {
            val viewBinding = ItemRewardGoldBinding.inflate(LayoutInflater.from(this@QARewardGoldActivity), parent, false)
            return AnswerViewHolder(viewBinding)
        }

        override fun onBindViewHolder(holder: AnswerViewHolder, position: Int) {
            // accepted_time is compared against the cutoff in milliseconds divided by 1000, so it
            // is treated as seconds since the epoch. A missing time counts as 0, which falls
            // before the cutoff.
            val data = items[position]

            // Answers accepted before the cutoff date show the default origin instead of the address
            holder.timeView.text = "${(DateUtil.formatTimeAgo(data.accepted_time ?: 0L))} ${
                if (data.question?.address.isNullOrBlank() || ((data.accepted_time ?: 0L) < TimeUtils.string2Millis("2022-07-22", "yyyy-MM-dd") / 1000)) {
                    QAManager.getInstance().origin
                } else {
                    "来自${data.question?.address ?: "未知"}"
                }
            }"
            holder.avatarView.loadCircle(data.user_info?.avatar)
            // Builds the line from four coloured segments: the adopter's nickname, or empty if it
            // is missing, followed by three fixed label strings.
            holder.adoptView.text = SpanBuilder()
                    .append(data.user_info?.nick_name ?: "", color = Color.parseColor("#FF92775C"))
                    .append("采纳了", color = Color.parseColor("#FF2E2D35"))
                    .append("我的", color = Color.parseColor("#FF92775C"))
                    .append("回答", color = Color.parseColor("#FF2E2D35"))
                    .build()
            data.question?.let {
                holder.questionView.text = it.question
            }
            // The thumbnail is hidden when the image list is null or empty. Otherwise only the
            // first image is shown, with corners rounded by 4dp.
            if ((data.question?.images?.size ?: 0) <= 0) {
                holder.questionPicView.gone()
            } else {
                data.question?.images?.get(0)?.let {
                    holder.questionPicView.visible()
                    holder.questionPicView.loadImage(it, radius = DimenUtil.dpToPxInt(4))
                }
            }
            holder.goldView.text = data.reward.toString()
            // A fixed label followed by the answer text, each in its own colour; a missing answer
            // becomes an empty segment.
            holder.answerView.text = SpanBuilder()
                    .append("我的回答：", color = Color.parseColor("#FF4D4C54"))
                    .append(data.answer ?: "", color = Color.parseColor("#FF2E2D35"))
                    .build()
            // New listener instances are created on every bind, so each one captures the item
            // currently bound to this holder.
            holder.itemView.setOnClickListener(AnswerClickListener(data, this, holder))
            holder.avatarView.setOnClickListener(AvatarClickListener(data, this, holder))
        }

        inner class AnswerViewHolder(viewBinding: ItemRewardGoldBinding) : RecyclerView.ViewHolder(viewBinding.root) {
            val avatarView: ImageView = viewBinding.ivAvatar
            val adoptView: TextView = viewBinding.tvAdopt
            val timeView: TextView = viewBinding.tvTime
            val questionView: TextView = viewBinding.tvQuestion
            val questionPicView: ImageView = viewBinding.ivQuestionPic
            val goldView: TextView = viewBinding.tvGold
            val answerView: TextView = viewBinding.tvAnswer
        }

        inner class AnswerClickListener(private val list: QARewardGoldQuestionList,
                                        private val adapter: AnswerAdapter,
                                        private val holder: AnswerViewHolder)
            : View.OnClickListener {

            override fun onClick(v: View?) {
                // Opens the detail screen for the row's question, passing 0 when question_id is
                // missing.
                QAAnswerDetailActivity.startForQuestion(this@QARewardGoldActivity, list.question_id ?: 0)
            }
        }

        inner class AvatarClickListener(private val list: QARewardGoldQuestionList,
                                        private val adapter: AnswerAdapter,
                                        private val holder: AnswerViewHolder)
            : View.OnClickListener {

            override fun onClick(v: View?) {
                // Only an explicit true for anonymous shows the privacy toast. A false or missing
                // flag opens the profile, passing an empty string if the user id is missing.
                if (list.question?.anonymous == true) {
                    ToastUtil.showToast("该用户不想透露他的信息~")
                } else {
                    QAPersonInfoActivity.start(this@QARewardGoldActivity, 3, list.user_info?.user_id
                            ?: "")
                }
            }
        }
    }

    class SpacingItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Adds 12dp above every row, including the first one.
            outRect.top = DimenUtil.dpToPxInt(12)
        }
    }
}
