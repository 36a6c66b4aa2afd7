/*
 * Completes a task that isDone reports unfinished: it shows a loading dialog, then runs
 * completeTask on a GlobalScope IO coroutine and dismisses the dialog on the main thread. The
 * dialog sits in a shared Ref so DismissOnError can reach it too.
 */
package app.pay

import android.content.Context
import android.view.View
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.util.launchIO
import app.dialog.LoadingDialog
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.withContext

internal fun TaskManager.completeTaskLaunch(
  taskId: String,
  context: Context?,
  view: View,
) {
  if (!isTaskDone(taskId)) {
    val loading = Ref.ObjectRef<LoadingDialog?>()

    // 显示加载对话框
    loading.element = null
    context?.run {
      loading.element = LoadingDialog(this)
      // The cast requires any non-null context to be a BaseActivity. The dialog is shown only
      // while that activity is alive.
      if (!(this as BaseActivity).isFinishing && !isDestroyed) {
        loading.element?.show()
      }
    }

    // 启动网络请求协程
    GlobalScope.launchIO(DismissOnError(context, loading)) {
      completeTask(taskId, context, view)
      withContext(Dispatchers.Main) { loading.element?.dismiss() }
    }
  }
}
