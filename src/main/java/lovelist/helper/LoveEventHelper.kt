/*
 * Deletes and completes love events on the server through a lazily created singleton. Each call
 * shows a LoadingDialog on the calling activity, then runs the request in a GlobalScope IO
 * coroutine. It reports the outcome only through the caller's lambdas and toasts. Both methods
 * cast the Context to BaseActivity, so callers must pass one. The dialog is shown only while the
 * activity is not finishing, so every dismiss goes through a null-safe call.
 */
package lovelist.helper

import android.content.Context
import com.lansavik.belroto.util.CoroutineScopeKtx
import app.log.Logger
import app.dialog.LoadingDialog
import app.http.ApiManager
import app.http.HttpResponseUtil
import app.pay.ChatMessageHelper
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.LoveEventUpdateBean
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.UserSession
import com.lansavik.belroto.util.launchIO
import kotlinx.coroutines.GlobalScope

class LoveEventHelper private constructor() {

    companion object {
        /**
         * The lazy delegate with SYNCHRONIZED mode builds the single instance on the first
         * getInstance call, even when threads race.
         */
        private val INSTANCE by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { LoveEventHelper() }

        fun getInstance() = INSTANCE
    }

    fun deleteLoveEvent(context: Context,id: Int,type: Int,onSuccess : () -> Unit = {}) {
        // A type of 0 returns before any dialog or request, and onSuccess is never invoked.
        if(type == 0) {
            return
        }
        var loadingDialog: LoadingDialog? = null
        // This cast throws ClassCastException for any Context that is not a BaseActivity.
        val baseActivity = context as BaseActivity
        if (!baseActivity.isFinishing) {
            loadingDialog = LoadingDialog(baseActivity)
            loadingDialog.show()
        }
        // There are two failure paths: the onError lambda given to launchIO, and failBlock given
        // to executeResponse; both dismiss the dialog.
        CoroutineScopeKtx.launchIO(GlobalScope,onError = {
            loadingDialog?.dismiss()
            Logger.error(it.message)
            ToastUtil.showToast("删除失败，请稍后重试")
        }) {
            HttpResponseUtil.executeResponse(ApiManager.getApi().deleteLoveEvent(id),successBlock = { result ->
                loadingDialog?.dismiss()
                onSuccess()
            },failBlock = {error ->
                ToastUtil.showToast(error)
                loadingDialog?.dismiss()
                Logger.error("删除恋爱小事失败,error:$error")
            })
        }
    }

    fun finishLoveEvent(context: Context, bean: LoveEventUpdateBean,onSuccess : () -> Unit = {},onError: () -> Unit = {}) {
        // With no mainBean the method returns silently, calling neither onSuccess nor onError.
        if(UserSession.mainBean == null) {
            return
        }

        var loadingDialog: LoadingDialog? = null
        val baseActivity = context as BaseActivity
        if (!baseActivity.isFinishing) {
            loadingDialog = LoadingDialog(baseActivity)
            loadingDialog.show()
        }

        CoroutineScopeKtx.launchIO(GlobalScope,onError = {
            loadingDialog?.dismiss()
            onError()
            Logger.error(it.message)
            ToastUtil.showToast("修改失败，请稍后重试")
        }) {
            // On success it dismisses the dialog and runs onSuccess, then sends the "loveListEdit"
            // command with true and an empty string.
            HttpResponseUtil.executeResponse(ApiManager.getApi().completeLoveEvent(bean),successBlock = { result ->
                loadingDialog?.dismiss()
                onSuccess()
                ChatMessageHelper.instance.sendCmdWithData("loveListEdit", true, "")
            },failBlock = {error ->
                onError()
                ToastUtil.showToast(error)
                loadingDialog?.dismiss()
            })
        }
    }
}
