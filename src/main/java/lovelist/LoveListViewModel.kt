/*
 * Loads and adds entries of a love list through the API on global coroutines, keeping the latest
 * page of entries and two totals in this view model. Each call casts the top activity to
 * BaseActivity to show a loading dialog, and its error and fail branches show a toast and dismiss
 * it. A successful addNewThings calls updateData, so the list reloads for the stored page.
 * Observers learn of reloads through countData rather than by watching loveList directly, while
 * getCompleteList returns its entries only through its callback.
 */
package lovelist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.ActivityUtils
import app.http.ApiManager
import app.http.HttpResponseUtil
import app.pay.ChatMessageHelper
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.LoveEventAddReponseBean
import com.lansavik.belroto.bean.LoveListBean
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.launchIOWithErrorText
import kotlinx.coroutines.GlobalScope

class LoveListViewModel : ViewModel() {
    companion object {
        const val TAB_ALL = 1
        const val TAB_COMPLETE = 2
        const val TAB_UNCOMPLETE = 3
    }

    /**
     * Filled only by updateData: a success replaces its contents, a failure empties it, and an
     * empty response leaves it as it was.
     */
    val loveList = arrayListOf<LoveListBean>()

    /**
     * Set from event_num on each successful updateData, alongside completeCount from
     * event_complete.
     */
    var eventNum = 0
    var completeCount = 0
    /**
     * Sent to getLoveList by updateData; starts at 1 and changes only through setPageAndRefresh.
     */
    var page=1

    /**
     * On success the callback runs first, then updateData reloads and a "loveListEdit" command is
     * sent; the dialog shown here is dismissed by updateData's callbacks, not by this success
     * branch.
     */
    fun addNewThings(title: String, onAddSuccess: (addResBean: LoveEventAddReponseBean) -> Unit = {}) {
        var base = ActivityUtils.getTopActivity() as BaseActivity
        base.showDefaultLoading()
        GlobalScope.launchIOWithErrorText(
            onError = {
                ToastUtil.showToast("网络连接失败，请稍后再试")
                base.dismissLoadingDialog()
            },
            block = {
                val newData = ApiManager.getApi().addLoveEvent(title)
                HttpResponseUtil.executeResponse(
                    newData,
                    successBlock = {
                        onAddSuccess(it)
                        updateData()
                        ChatMessageHelper.instance.sendCmdWithData("loveListEdit",true,"")

                    },

                    failBlock = {
                        ToastUtil.showToast(it)
                        base.dismissLoadingDialog()
                    }
                )
            }

        )

    }

    /**
     * Requests getLoveList with the fixed value 2 and passes its love_list to onSuccess, leaving
     * loveList, page and the counters unchanged.
     */
    fun getCompleteList(onSuccess: (data: ArrayList<LoveListBean>) -> Unit) {
        var base = ActivityUtils.getTopActivity() as BaseActivity
        base.showDefaultLoading()
        GlobalScope.launchIOWithErrorText(
            onError = {
                ToastUtil.showToast("网络连接失败，请稍后再试")
                base.dismissLoadingDialog()
            },
            block = {
                val loveListData = ApiManager.getApi().getLoveList(2)
                HttpResponseUtil.executeResponse(
                    loveListData,
                    successBlock = {

                        base.dismissLoadingDialog()
                        onSuccess(it.love_list)

                    },

                    failBlock = {
                        ToastUtil.showToast(it)
                        base.dismissLoadingDialog()
                    },
                    emptyBlock = {
                        base.dismissLoadingDialog()
                    }
                )
            }

        )

    }

    /**
     * The page is stored before updateData because the request reads this field when it runs.
     */
    fun setPageAndRefresh( page: Int) {
        this.page=page
        updateData()

    }

    fun updateData() {
        val base = ActivityUtils.getTopActivity() as BaseActivity
        base.showDefaultLoading()
        GlobalScope.launchIOWithErrorText(
            onError = {
                ToastUtil.showToast("网络连接失败，请稍后再试")
                _countData.postValue(0)
                base.dismissLoadingDialog()
            },
            block = {
                val loveListData = ApiManager.getApi().getLoveList(this@LoveListViewModel.page)
                HttpResponseUtil.executeResponse(
                    loveListData,
                    successBlock = {
                        base.dismissLoadingDialog()
                        this@LoveListViewModel.eventNum = it.event_num
                        this@LoveListViewModel.completeCount = it.event_complete
                        loveList.clear()
                        loveList.addAll(it.love_list)
                        _countData.postValue(page)

                    },

                    failBlock = {
                        ToastUtil.showToast(it)
                        loveList.clear()
                        _countData.postValue(0)
                        base.dismissLoadingDialog()
                    },
                    emptyBlock = {
                        base.dismissLoadingDialog()
                    }
                )
            }

        )

    }


    /**
     * Gets the current page after a successful load and 0 after an error or failure; postValue
     * allows setting it from the background coroutine.
     */
    private val _countData = MutableLiveData<Int>()
    val countData: LiveData<Int> get() = _countData


}
