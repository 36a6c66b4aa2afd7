/*
 * Claims a task's reward. With a BaseActivity context it shows a loading dialog, then calls
 * getReward on a GlobalScope IO coroutine. It hands the response to HttpResponseUtil with a
 * success callback and two failure callbacks. Each callback dismisses the dialog unless the
 * activity is finishing or destroyed. On success, five specific task ids also send a pair-mission
 * update and show a RewardDialog three seconds later, and every success refreshes the task list.
 */
package app.pay

import android.content.Context
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.MissionCompleteResponseBean
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.launchIO
import app.dialog.LoadingDialog
import app.dialog.RewardDialog
import kotlinx.coroutines.GlobalScope
import app.http.ApiManager
import app.http.HttpResponseUtil
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.android.schedulers.AndroidSchedulers

// 完成任务（新版本）
internal fun TaskManager.completeTaskNewLaunch(
  context: Context?,
  taskId: String,
) {
  // 如果有上下文
  context?.let {
    // 显示加载对话框
    var loadingDialog: LoadingDialog? = LoadingDialog(it)

    // The dialog is created even when the activity is closing, but it is shown only when the
    // activity is alive. The cast throws unless the context is a BaseActivity.
    if (!(context as BaseActivity).isFinishing && !context.isDestroyed) {
      loadingDialog?.show()
    }

    // The lambda passed before the body dismisses a still-showing dialog, skipping activities that
    // are finishing or destroyed.
    GlobalScope.launchIO({

       loadingDialog?.run {
        if (isShowing) {
          val activity = context
          if (activity.isFinishing || activity.isDestroyed) {
          } else {
            dismiss()
          }
        }
      }
    }){

      // Without cached main data no request is made: the dialog is dismissed and the coroutine
      // returns early.
      if (AppSettings.mainBean == null) {
         loadingDialog?.run {
          if (isShowing) {
            val activity = context
            if (activity.isFinishing || activity.isDestroyed) {
            } else {
              dismiss()
            }
          }
        }
        return@launchIO
      }

      // 获取当前类型需要奖励的对象
      val rewardResponse = ApiManager.getApi().getReward(taskId)

      // If the activity closed while the request ran, the response is dropped and no callback
      // runs, so the dialog is not dismissed on this path.
      if (!context.isFinishing && !context.isDestroyed) {
        // 返回成功
        HttpResponseUtil.executeResponse(rewardResponse, { rewardBean: MissionCompleteResponseBean ->
          // 隐藏加载对话框
          loadingDialog?.run {
            if (isShowing) {
              val activity = context
              if (activity.isFinishing || activity.isDestroyed) {
              } else {
                dismiss()
              }
            }
          }
          // Only these five ids send the update command and schedule the reward dialog. For
          // example, watch_movie does, while any other id goes straight to the task list refresh.
          if ("share_distance" == taskId || "share_to_friend" == taskId
            || "first_share_photo_wall" == taskId || "share_family_photo" == taskId
            || "watch_movie" == taskId
          ) {
            // 通知配对任务信息更新
            ChatMessageHelper.instance.sendCmdWithData("pairMissionInfoUpdate", true, "")
            // 延时显示奖励信息
            Observable.timer(3000L, TimeUnit.MILLISECONDS)
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe({
                // After the three-second timer fires on the main thread, the dialog is built from
                // the reward bean. It is shown only if the context is a live BaseActivity, and
                // timer errors go to IgnoreErrorAction.
                val mContext = context
                val rewardDialog = RewardDialog(
                  mContext,
                  false, 0, 0, false, 0,
                  rewardBean.name,
                  rewardBean.gold,
                  rewardBean.vip_gold,
                  rewardBean.ad_gold,
                  rewardBean.mission_code,
                  rewardBean.ad_config
                )
                if (!rewardDialog.isShowing) {
                  // 奖励信息气泡
                  if (mContext is BaseActivity
                      && !mContext.isFinishing && !mContext.isDestroyed
                  ) {
                    rewardDialog.show()
                  }
                }
              }, IgnoreErrorAction)
          }

          // 刷新任务列表
          loadTaskInfoCoroutine(context, false)
        }, {
          ToastUtil.showToast(rewardResponse?.msg ?: "")
          // 隐藏加载对话框
          loadingDialog?.run {
            if (isShowing) {
              val activity = context
              if (activity.isFinishing || activity.isDestroyed) {
              } else {
                dismiss()
              }
            }
          }
        }, {
          ToastUtil.showToast(rewardResponse?.msg ?: "")
          // 隐藏加载对话框
          loadingDialog?.run {
            if (isShowing) {
              val activity = context
              if (activity.isFinishing || activity.isDestroyed) {
              } else {
                dismiss()
              }
            }
          }
        })
      }
    }

  }
}
