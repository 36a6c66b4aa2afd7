package app.pay

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.View
import app.http.ApiManager
import app.dialog.LoadingDialog
import app.dialog.SignInSuccessDialog
import shop.ShopDataHelper
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.BaseBean
import com.lansavik.belroto.bean.CheckBean
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.RefreshDataUtil
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.VipNavigator
import com.lansavik.belroto.util.launchIO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.withContext

/**
 * Every public method here casts the context to BaseActivity, so callers must pass one; any other
 * Context throws.
 */
class TaskManager {

    
    /**
     * A null context returns at once: no dialog, no request, and onSuccess is never called.
     */
    fun missionReward(context: Context?, missionId: String, rewardKey: String, onSuccess: () -> Unit) {
        if (context == null) return
        // 添加Loading
        var loadingDialog: Dialog? = null
        loadingDialog = LoadingDialog(context)
        // The dialog is only shown while the activity is alive, because Android rejects windows on
        // a finishing or destroyed activity.
        if (!(context as BaseActivity).isFinishing && !context.isDestroyed) {
            loadingDialog.show()
        }
        // The Exception-taking lambda only dismisses the loading dialog.
        launchIO(GlobalScope, { _: Exception ->
            // ✅ 关闭Loading
            loadingDialog?.takeIf { it.isShowing }?.let {
                if (!(context as Activity).isFinishing && !(context as BaseActivity).isDestroyed) {
                    it.dismiss()
                }
            }
        }) {
            val result: BaseBean<*>? = withContext(Dispatchers.IO) {
                // runCatching turns any request failure into a null result, so failures reach the
                // main-thread block as null.
                runCatching { ApiManager.instance().setMissionReward(missionId, rewardKey) }.getOrNull()
            }

            // The dialog is dismissed before the lifecycle check, so it closes whatever the result
            // is.
            withContext(Dispatchers.Main){
                        // ✅ 关闭Loading
                        loadingDialog?.takeIf { it.isShowing }?.let {
                            if (!(context as Activity).isFinishing && !(context as BaseActivity).isDestroyed){
                                    it.dismiss()
                                  }
                               }
                        // ✅ 检查Activity状态，防止在已销毁的Activity上更新UI
                        if ((context as BaseActivity).isFinishing || context.isDestroyed) {
                            return@withContext
                        }
                        val code = result?.status
                        // A null result or a status of 400 or more shows the message (null when
                        // there is no result). Statuses 201 to 399 show nothing and skip
                        // onSuccess, for example 302.
                        if (code == null || code >= 400) {
                                    ToastUtil.showToast((result as? BaseBean<*>)?.msg)
                        } else if (code == 200) {
                                    // onSuccess runs only on exactly 200, before the toast.
                                    onSuccess.invoke()
                                    ToastUtil.showToast((result as? BaseBean<*>)?.msg)
                        }
            }



            }
    }

    fun newSign(context: Context?, signId: Int, checkBean: CheckBean, view: View){
        if (context == null) return
        val loadingDialog: Dialog? = LoadingDialog(context).apply {
            if (!(context as BaseActivity).isFinishing && !context.isDestroyed) {
                    show()
                  }
               }
        launchIO(GlobalScope, { _: Exception ->
            // ✅ 关闭Loading
            loadingDialog?.takeIf { it.isShowing }?.let {
                if (!(context as Activity).isFinishing && !(context as BaseActivity).isDestroyed) {
                    it.dismiss()
                }
            }
        }) {
            // ✅ 在后台线程完成网络请求
            val result: BaseBean<*>? = withContext(Dispatchers.IO) {
                // Without a main bean no check-in request is sent and the result is null. The main
                // block then only reaches the final dismiss.
                if (AppSettings.getMainBean() == null) {
                    // ✅ 关闭Loading
                    loadingDialog?.takeIf { it.isShowing }?.let {
                        if (!(context as Activity).isFinishing && !(context as BaseActivity).isDestroyed) {
                            it.dismiss()
                        }
                    }
                    return@withContext null
                }
                runCatching { ApiManager.instance().checkIn(signId) }.getOrNull()
            }

            // ✅ 切换到主线程只做UI更新
            withContext(Dispatchers.Main) {
                        // ✅ 检查Activity状态，防止在已销毁的Activity上更新UI
                        if ((context as BaseActivity).isFinishing || (context as BaseActivity).isDestroyed) {
                            return@withContext
                        }
                        // Every path in this branch dismisses the dialog first and then returns,
                        // so the trailing dismiss only handles null or non-200 results.
                        if ( result?.let{it.status} == 200 ) {
                           // ✅ 关闭Loading
                           loadingDialog?.takeIf { it.isShowing }?.let {
                               if (!(context as Activity).isFinishing && !(context as BaseActivity).isDestroyed) {
                                            it.dismiss()
                                        }
                               }
                           // data must be a Boolean or null. Any other type throws on this cast,
                           // and null ends silently.
                           var data: Boolean? = (result as? BaseBean<*>)?.data as Boolean?
                                      if (data == null) return@withContext
                                      if (data) {
                                          // ✅ 刷新全局数据
                                          RefreshDataUtil.refreshAll()
                                          // ✅ 刷新商城数据
                                          ShopDataHelper.getInstance().loadData()
                                          // Reward type 2 wins over every check type. Check type 2
                                          // opens checkDialog, type 1 shows the success dialog,
                                          // and other types show nothing.
                                          if (checkBean.getReward_type() == 2) {
                                              // ✅ 刷新Loading
                                              this@TaskManager.refreshLoading(context)
                                              VipNavigator.openWebPage(
                                                          context,
                                                          "https://app.example/record/gacha/#/?userid=[UID]&pairid=[PID]&token=[TOKEN]&fullscreen=true&av=[AV]"
                                                      )
                                              return@withContext
                                          }
                                          if (checkBean.getCheck_type() == 2) {
                                              checkDialog(
                                                          context,
                                                          checkBean,
                                                          view
                                                      )
                                              return@withContext
                                          }
                                          if (checkBean.getCheck_type() == 1) {
                                              val dialog: Dialog = SignInSuccessDialog(
                                                          context,
                                                          checkBean
                                                      ) {
                                                          this@TaskManager.refreshLoading(context)
                                                          Unit
                                                      }
                                              // The success dialog is only shown while the
                                              // activity is not finishing.
                                              if (context is BaseActivity && !context.isFinishing && !dialog.isShowing) {
                                                  dialog.show()
                                              }
                                          }
                                          return@withContext
                                      }
                                      // A 200 with data false shows the server message and
                                      // refreshes.
                                      ToastUtil.showToast((result as? BaseBean<*>)?.msg)
                                      this@TaskManager.refreshLoading(context)
                           return@withContext
                        } else if (result != null) {
                                   ToastUtil.showToast((result as? BaseBean<*>)?.msg)
                                   this@TaskManager.refreshLoading(context)
                                  }

                            // ✅ 关闭Loading
                            loadingDialog?.takeIf { it.isShowing }?.let {
                                 if (!(context as Activity).isFinishing && !(context as BaseActivity).isDestroyed) {
                                                it.dismiss()
                                            }
                                   }

            }
        }
    }

    private fun checkDialog(context: Context, checkBean: CheckBean, view: View) {
    }

    private fun refreshLoading(context: Context?, withLoading: Boolean = false) {
    }

}
