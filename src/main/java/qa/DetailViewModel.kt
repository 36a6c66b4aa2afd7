/*
 * Keeps the state of a detail screen with two answer lists, one for each sort mode (NEW and HOT),
 * each with its own pager. reloadData fetches page 1 for the current sort and rebuilds both lists
 * from scratch. loadMoreData appends the next page of the current sort. switchReplyList flips the
 * sort and fetches page 1 of the other list only while that list has no pager yet. When targetId
 * is -1 the moment endpoint is called with momentId, and its raw JSON is renamed by normalizeJson
 * into the QADetailBean shape before Gson parses it; otherwise the detail endpoint's typed result
 * is used directly.
 */
package qa

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.http.HttpResponseUtil
import com.alibaba.fastjson.JSONObject
import com.google.gson.Gson
import com.lansavik.belroto.bean.QAAnswerDetailBean
import com.lansavik.belroto.bean.QADetailBean
import com.lansavik.belroto.bean.QAPageBean
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.UserSession
import com.lansavik.belroto.util.launchIO

class DetailViewModel : ViewModel() {
    /**
     * Pager of each sort's list; null means that sort has not been loaded since the last reload,
     * which switchReplyList uses to decide whether to fetch and hasMore treats as more pages
     * available.
     */
    var newPage: QAPageBean? = null
    var hotPage: QAPageBean? = null
    /**
     * Sent as "limit" on every request.
     */
    private val pageSize = 20
    var questionDetail: QADetailBean? = null
    /**
     * Taken from question_detail.has_top on each successful reload, false when absent.
     */
    var hasTop: Boolean = false
    /**
     * Chooses which list and pager loadMoreData and hasMore use, and is sent as "cate"; starts at
     * HOT.
     */
    var sortType = SortMode.HOT.state
    private val repository = QaRepository()


    /**
     * Answers pile up here page after page; only reloadData clears them.
     */
    var newAnswers: ArrayList<QAAnswerDetailBean> = arrayListOf()
    var hotAnswers: ArrayList<QAAnswerDetailBean> = arrayListOf()
    /**
     * -1 is the sentinel that routes requests to the moment endpoint keyed by momentId instead of
     * the detail endpoint keyed by targetId.
     */
    var targetId: Int = -1
    var momentId: Int = -1
    var commentId: Int = -1

    fun switchReplyList(onLoaded: (isSuccess: Boolean) -> Unit) {

        // A non-null pager for the other sort means its list is already filled, so the mode just
        // flips and success is reported without a request; both lists stay as they are.
        if (sortType == SortMode.NEW.state) {
            if (hotPage != null) {
                this.sortType = SortMode.HOT.state
                onLoaded.invoke(true)
                return
            }
        } else if (sortType == SortMode.HOT.state) {
            if (newPage != null) {
                this.sortType = SortMode.NEW.state
                onLoaded.invoke(true)
                return
            }
        }
        // The first block passed to launchIO shows a fixed toast and reports failure; the second
        // performs the request.
        viewModelScope.launchIO({
            ToastUtil.showToast("\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5")
            onLoaded.invoke(false)

        }) {

            // sort is the opposite of the current mode; sortType itself changes only after a
            // successful response, so on failure the screen stays on the old list.
            var sort = if (sortType == SortMode.NEW.state) {
                SortMode.HOT.state
            } else {
                SortMode.NEW.state
            }
            val map = mutableMapOf<String, Any>()
            map["userid"] = UserSession.userId
            map["cate"] = sort
            map["page"] = 1
            map["limit"] = pageSize
            // Both branches ask for page 1 with the same map, but the moment branch must parse raw
            // JSON while the other receives an already typed bean.
            if (targetId == -1) {
                var response = repository.getMomentDetail(momentId,
                        map)

                HttpResponseUtil.executeResponse(response, {
                    // normalizeJson renames the moment fields first, so the same QADetailBean
                    // class can be filled from either endpoint.
                    val qaDetailBean = Gson().fromJson(normalizeJson(it).toString(), QADetailBean::class.java)
                    if (sort == SortMode.NEW.state) {
                        this@DetailViewModel.newPage = qaDetailBean.answer_detail?.pagenator
                        // A missing list falls back to an empty one, so the add is then a no-op
                        // while the pager is still stored.
                        newAnswers.addAll(qaDetailBean.answer_detail?.list ?: arrayListOf())
                    } else if (sort == SortMode.HOT.state) {
                        this@DetailViewModel.hotPage = qaDetailBean.answer_detail?.pagenator
                        hotAnswers.addAll(qaDetailBean.answer_detail?.list ?: arrayListOf())
                    }
                    this@DetailViewModel.sortType = sort
                    onLoaded.invoke(true)
                }, {
                    ToastUtil.showToast(it)
                    onLoaded.invoke(false)
                })

            } else {
                var response = repository.getQaDetail(targetId,
                        map)

                HttpResponseUtil.executeResponse(response, {

                    if (sort == SortMode.NEW.state) {
                        this@DetailViewModel.newPage = it.answer_detail?.pagenator
                        newAnswers.addAll(it.answer_detail?.list ?: arrayListOf())
                    } else if (sort == SortMode.HOT.state) {
                        this@DetailViewModel.hotPage = it.answer_detail?.pagenator
                        hotAnswers.addAll(it.answer_detail?.list ?: arrayListOf())
                    }
                    this@DetailViewModel.sortType = sort
                    onLoaded.invoke(true)
                }, {
                    ToastUtil.showToast(it)
                    onLoaded.invoke(false)
                })
            }

        }
    }

    /**
     * Reports whether the current sort has pages left: an unloaded sort or an unknown sortType
     * counts as having more.
     */
    fun hasMore(): Boolean {
        val page = when (sortType) {
            SortMode.NEW.state -> newPage
            SortMode.HOT.state -> hotPage
            else -> return true
        }
        if (page == null) return true
        // Elvis binds tighter than >=, so this compares (cur_page ?: 0) with (total_page ?: 0);
        // cur 2 of 5 gives true, cur 5 of 5 gives false, and both null gives 0 >= 0, so false.
        return !(page.cur_page ?: 0 >= page.total_page ?: 0)
    }

    // Copies the moment/comment fields onto the question/answer field names that QADetailBean expects
    private fun normalizeJson(it: JSONObject): JSONObject {
        // The moment object gets question copied from content and answer_num copied from
        // comment_num as a string, e.g. comment_num 3 also yields answer_num "3"; the original
        // keys stay in place.
        if (it.containsKey("moment_detail")) {
            val jsonObject = it.getJSONObject("moment_detail")
            if (jsonObject.containsKey("content")) {
                jsonObject.put("question", jsonObject.getString("content"))
            }
            if (jsonObject.containsKey("comment_num")) {
                jsonObject.put("answer_num", jsonObject.getString("comment_num"))
            }
            // Moved, not copied: fastjson writes an object held under two keys as a $ref the second time
            it.remove("moment_detail")
            it.put("question_detail", jsonObject)

        }
        // The comment block becomes answer_detail, and every list item and every quoted original
        // reply gains an answer field copied from content.
        if (it.containsKey("comment_detail")) {
            val jsonObject = it.getJSONObject("comment_detail")
            if (jsonObject.containsKey("list")) {

                val jsonArray = jsonObject.getJSONArray("list")
                if (jsonArray != null) {
                    // Each list item is cast to JSONObject, so a non-object entry throws here.
                    jsonArray.forEachIndexed { index, obj ->
                        val itemDetail = obj as JSONObject
                        if (itemDetail.containsKey("content")) {
                            itemDetail.put("answer", itemDetail.getString("content"))
                        }
                        // fastjson returns null for an absent key, so items without recent replies
                        // are skipped.
                        val recentlyReplyArray = itemDetail.getJSONArray("recently_reply_list")
                        if (recentlyReplyArray != null) {
                            recentlyReplyArray.forEachIndexed { index, obj ->
                                val itemDetailSub = obj as JSONObject
                                if (itemDetailSub.containsKey("orign_reply_detail")) {
                                    val origJO = itemDetailSub.getJSONObject("orign_reply_detail")

                                    // Unlike the checks above, answer is written whenever
                                    // orign_reply_detail exists, even if content is absent.
                                    origJO.put("answer", origJO.get("content"))
                                    itemDetailSub.put("orign_reply_detail", origJO)
                                    recentlyReplyArray.set(index, itemDetailSub)
                                }
                            }
                            itemDetail.put("recently_reply_list", recentlyReplyArray)
                        }
                        jsonArray.set(index, itemDetail)
                    }
                    jsonObject.put("list", jsonArray)
                }
            }
            it.remove("comment_detail")
            it.put("answer_detail", jsonObject)
        }
        // The argument itself is mutated and returned, so the caller's JSONObject is changed in
        // place.
        return it
    }

    /**
     * Fetches the next page of the current sort, appends it to that sort's list, and passes the
     * parsed response plus whether the last page was reached.
     */
    fun loadMoreData(onLoaded: (isSuccess: Boolean, entity: QADetailBean?, isLoadAll: Boolean?) -> Unit) {
        viewModelScope.launchIO({
            ToastUtil.showToast("\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5")
            onLoaded.invoke(false, null, null)
        }) {
            val map = mutableMapOf<String, Any>()
            // The page number is the stored cur_page plus one, e.g. cur_page 2 requests page 3;
            // with no pager for this sort, no page key is sent at all.
            if (sortType == SortMode.NEW.state) {
                newPage?.let {
                    map.put("page", (it.cur_page ?: 0) + 1)
                }
            } else if (sortType == SortMode.HOT.state) {
                if (hotPage != null) {
                    hotPage?.let {
                        map.put("page", (it.cur_page ?: 0) + 1)
                    }
                }
            }
            map.put("limit", pageSize)
            // cate is the current sortType, so the page comes from the same ordering as the list
            // it is appended to.
            map.put("cate", sortType)
            map["userid"] = UserSession.userId
            if (targetId == -1) {
                val response = repository.getMomentDetail(momentId, map)
                // On success, sortType picks which list and pager the result updates.
                HttpResponseUtil.executeResponse(response, successBlock = {
                    val qaData = Gson().fromJson(normalizeJson(it).toString(), QADetailBean::class.java)
                    val isLoadAll = when (sortType) {
                        // The pager is replaced by the one in the response; isLoadAll is true when
                        // total_page equals cur_page, e.g. page 3 of 3.
                        SortMode.NEW.state -> {
                            newAnswers.addAll(qaData.answer_detail?.list ?: arrayListOf())
                            newPage = qaData.answer_detail?.pagenator
                            newPage!!.total_page == newPage!!.cur_page
                        }
                        SortMode.HOT.state -> {
                            hotAnswers.addAll(qaData.answer_detail?.list ?: arrayListOf())
                            hotPage = qaData.answer_detail?.pagenator
                            hotPage!!.total_page == hotPage!!.cur_page
                        }
                        else -> false
                    }

                    onLoaded.invoke(true, qaData, isLoadAll)
                }, failBlock = { err_msg ->
                    ToastUtil.showToast(err_msg)
                    onLoaded.invoke(false, null, null)
                })
            } else {
                // Same append and pager logic as the moment branch, without JSON renaming, because
                // this endpoint already yields QADetailBean.
                val response = repository.getQaDetail(targetId, map)
                HttpResponseUtil.executeResponse(response, successBlock = { qaData ->
                    val isLoadAll = when (sortType) {
                        SortMode.NEW.state -> {
                            newAnswers.addAll(qaData.answer_detail?.list ?: arrayListOf())
                            newPage = qaData.answer_detail?.pagenator
                            newPage!!.total_page == newPage!!.cur_page
                        }
                        SortMode.HOT.state -> {
                            hotAnswers.addAll(qaData.answer_detail?.list ?: arrayListOf())
                            hotPage = qaData.answer_detail?.pagenator
                            hotPage!!.total_page == hotPage!!.cur_page
                        }
                        else -> false
                    }
                    onLoaded.invoke(true, qaData, isLoadAll)
                }, failBlock = { err_msg ->
                    ToastUtil.showToast(err_msg)
                    onLoaded.invoke(false, null, null)
                })
            }

        }
    }

    /**
     * Fetches page 1 of the current sort and replaces all list state; the fourth callback argument
     * is filled only on a coded failure.
     */
    fun reloadData(onLoaded: (isSuccess: Boolean, entity: QADetailBean?, isLoadAll: Boolean?, isDeleted: Boolean?) -> Unit) {
        viewModelScope.launchIO({
            ToastUtil.showToast("\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5")
            onLoaded.invoke(false, null, null, null)
        }) {

            // Always page 1, so whatever was loaded before is discarded once the response
            // succeeds.
            val map = mutableMapOf<String, Any>()
            map["userid"] = UserSession.userId
            map["cate"] = sortType
            map["page"] = 1
            map["limit"] = pageSize
            if (targetId == -1) {
                val response = repository.getMomentDetail(momentId, map)
                // On a coded failure the message is toasted and the fourth argument is true only
                // for code 20204.
                HttpResponseUtil.executeResponse(response, successBlock = {
                    val qaDetailBean = Gson().fromJson(normalizeJson(it).toString(), QADetailBean::class.java)
                    this@DetailViewModel.newPage = null
                    this@DetailViewModel.hotPage = null

                    this@DetailViewModel.newAnswers.clear()
                    this@DetailViewModel.hotAnswers.clear()

                    val hasTop = qaDetailBean?.question_detail?.has_top
                    this@DetailViewModel.hasTop = hasTop ?: false
                    var isLoadAll = false
                    if (sortType == SortMode.NEW.state) {
                        // Only the current sort is refilled; the other pager stays null, so a
                        // later switchReplyList fetches it afresh.
                        newAnswers.addAll(qaDetailBean.answer_detail?.list ?: arrayListOf())
                        this@DetailViewModel.newPage = qaDetailBean.answer_detail?.pagenator
                        // Also counts as fully loaded when total_page is 0, e.g. no answers with
                        // cur_page 1 gives true.
                        isLoadAll = this@DetailViewModel.newPage!!.total_page == this@DetailViewModel.newPage!!.cur_page || this@DetailViewModel.newPage!!.total_page == 0
                    } else if (sortType == SortMode.HOT.state) {
                        hotAnswers.addAll(qaDetailBean.answer_detail?.list ?: arrayListOf())
                        this@DetailViewModel.hotPage = qaDetailBean.answer_detail?.pagenator
                        isLoadAll = this@DetailViewModel.hotPage!!.total_page == this@DetailViewModel.hotPage!!.cur_page || this@DetailViewModel.hotPage!!.total_page == 0
                    }

                    questionDetail = qaDetailBean
                    onLoaded.invoke(true, qaDetailBean, isLoadAll, null)

                }, failBlock = {
                    ToastUtil.showToast(it)
                }, codeFailBlock = { code, msg ->
                    ToastUtil.showToast(msg)
                    onLoaded.invoke(false, null, null, code == 20204)
                })
            } else {
                // Same reset as the moment branch, so both endpoints leave identical state for
                // loadMoreData and switchReplyList.
                val response = repository.getQaDetail(targetId, map)
                HttpResponseUtil.executeResponse(response, successBlock = { qaDetailBean ->
                    this@DetailViewModel.newPage = null
                    this@DetailViewModel.hotPage = null

                    this@DetailViewModel.newAnswers.clear()
                    this@DetailViewModel.hotAnswers.clear()

                    val hasTop = qaDetailBean?.question_detail?.has_top
                    this@DetailViewModel.hasTop = hasTop ?: false
                    var isLoadAll = false
                    if (sortType == SortMode.NEW.state) {
                        newAnswers.addAll(qaDetailBean.answer_detail?.list ?: arrayListOf())
                        this@DetailViewModel.newPage = qaDetailBean.answer_detail?.pagenator
                        // Same rule as the moment branch: total equal to current page, or zero
                        // pages, ends paging.
                        isLoadAll = this@DetailViewModel.newPage!!.total_page == this@DetailViewModel.newPage!!.cur_page || this@DetailViewModel.newPage!!.total_page == 0
                    } else if (sortType == SortMode.HOT.state) {
                        hotAnswers.addAll(qaDetailBean.answer_detail?.list ?: arrayListOf())
                        this@DetailViewModel.hotPage = qaDetailBean.answer_detail?.pagenator
                        isLoadAll = this@DetailViewModel.hotPage!!.total_page == this@DetailViewModel.hotPage!!.cur_page || this@DetailViewModel.hotPage!!.total_page == 0
                    }

                    questionDetail = qaDetailBean
                    onLoaded.invoke(true, qaDetailBean, isLoadAll, null)

                }, failBlock = {
                    ToastUtil.showToast(it)
                }, codeFailBlock = { code, msg ->
                    ToastUtil.showToast(msg)
                    onLoaded.invoke(false, null, null, code == 20204)
                })
            }

        }
    }

}
