/*
 * Sends delete and make-cp API calls on GlobalScope through an IO launcher. A fixed toast appears
 * when the request itself fails, and the server's message appears when the response reports
 * failure. One lazily created shared instance also holds a LiveData list that callers update by
 * posting.
 */
package app.zendatro

import android.content.Context
import com.lansavik.belroto.util.CoroutineScopeKtx
import androidx.lifecycle.MutableLiveData
import app.http.ApiManager
import app.http.HttpResponseUtil
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.CpddListBean
import com.lansavik.belroto.util.ActivityStack
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.launchIOWithErrorText
import kotlinx.coroutines.GlobalScope

class CpddHelper {

    var cpddList: MutableLiveData<List<CpddListBean>> = MutableLiveData()

    fun deleteCpdd(onSuccess: () -> Unit) {
        // GlobalScope ties the call to no screen, so onSuccess can still run after the caller has
        // closed.
        CoroutineScopeKtx.launchIOWithErrorText(
            GlobalScope, { ToastUtil.showToast("网络请求失败，请重试") }
        ) {
            val cpdd = ApiManager.getApi().deleteCpdd()
            HttpResponseUtil.executeResponse(cpdd, {
                onSuccess()
            }, { msg -> ToastUtil.showToast(msg) })
        }

    }

    fun makeCp(context: Context, cpId: String) {
        CoroutineScopeKtx.launchIOWithErrorText(
            GlobalScope, { ToastUtil.showToast("网络请求失败，请重试") }
        ) {
            val cpddBean = ApiManager.getApi().makeCp(cpId)
            // The success path casts context to BaseActivity, so any other Context fails here.
            // Only after that cast does it finish every tracked activity.
            HttpResponseUtil.executeResponse(cpddBean, { bean ->
                AppUtil.applyMatchAndOpenMain(context,bean)
                (context as BaseActivity).finish()
                ActivityStack.finishAllLifecycle()
            }, { msg -> ToastUtil.showToast(msg) })
        }
    }

    fun updateList(list: List<CpddListBean>) {
        // postValue allows calls from background threads. If several posts happen before the main
        // thread runs, only the last list is delivered.
        cpddList.postValue(list)
    }

    companion object {
        /**
         * Lazy initialization is synchronized by default, so every caller gets the same instance.
         */
        val instance: CpddHelper by lazy {
            CpddHelper()
        }
    }

}
