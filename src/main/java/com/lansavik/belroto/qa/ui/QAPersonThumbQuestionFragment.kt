package com.lansavik.belroto.qa.ui

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.binding.QaPersonThumbQuestionBinding
import app.http.ApiManager
import app.http.HttpResponseUtil
import com.lansavik.belroto.base.BaseFragmentVB
import com.lansavik.belroto.bean.PersonQuestionBean
import com.lansavik.belroto.qa.adapter.QAPersonThumbQuestionAdapter
import com.lansavik.belroto.qa.view.ReportDialog
import com.lansavik.belroto.util.RollTextUtil
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.launchIO
import qa.QAManager

/**
 * The questions a user has liked, the second tab of the likes page. The user id comes in the
 * "uid" argument; pages of 10 load as the list nears its end.
 */
class QAPersonThumbQuestionFragment : BaseFragmentVB() {

    private var binding: QaPersonThumbQuestionBinding? = null
    private val vb: QaPersonThumbQuestionBinding get() = binding!!
    private lateinit var adapter: QAPersonThumbQuestionAdapter

    private var page = 1
    private val pageSize = 10
    private var userId = ""
    private var loading = false
    private var noMore = false

    override fun getBinding(): ViewBinding {
        binding = QaPersonThumbQuestionBinding.inflate(layoutInflater)
        return vb
    }

    override fun initLogic() {
        userId = arguments?.getString("uid") ?: ""
        adapter = QAPersonThumbQuestionAdapter(requireContext())
        adapter.setUserId(userId)
        adapter.setListener(object : QAPersonThumbQuestionAdapter.OnQuestionActionListener {
            override fun onItemClick(position: Int, question: PersonQuestionBean, isBlock: Boolean) {
                if (!isBlock) QAAnswerDetailActivity.startForQuestion(requireContext(), question.id)
            }

            override fun onAccuse(question: PersonQuestionBean) {
                QAManager.getInstance().fetchReportList {
                    ReportDialog(requireContext(), it, 1, question.id).show()
                }
            }

            override fun onDelete(question: PersonQuestionBean) {
                adapter.removeItem(question)
            }
        })
        vb.refreshLayout.setEnableRefresh(false)
        vb.refreshLayout.setEnableLoadMore(false)
        vb.rvThumbQuestion.layoutManager = LinearLayoutManager(context)
        vb.rvThumbQuestion.adapter = adapter
        vb.rvThumbQuestion.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val last = (recyclerView.layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition()
                if (loading || noMore || last + 8 <= adapter.itemCount) return
                page++
                loadData()
            }
        })
        loadData()
    }

    private fun loadData() {
        if (userId.isEmpty() || !isAdded) return
        loading = true
        lifecycleScope.launchIO({
            loading = false
            if (page > 1) page--
            ToastUtil.showToast("请求失败，请稍后重试")
        }) {
            val response = ApiManager.getApi().getThumbedQuestionList(page, pageSize, userId)
            HttpResponseUtil.executeResponse(response, {
                loading = false
                val list = it.list ?: arrayListOf()
                if (page == 1) adapter.setData(list) else adapter.appendData(list)
                if (list.size < pageSize) {
                    noMore = true
                    adapter.showFooter()
                }
                if (page == 1 && list.isEmpty()) {
                    RollTextUtil.setVisible(vb.groupNoData)
                    RollTextUtil.setGone(vb.rvThumbQuestion)
                }
            }, {
                loading = false
                if (page > 1) page--
                ToastUtil.showToast(it)
            })
        }
    }

    fun setUserId(userId: String) {
        this.userId = userId
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }
}
