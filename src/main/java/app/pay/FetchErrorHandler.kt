/*
 * When invoked with an exception, dismisses the loading dialog held in the shared Ref. It leaves
 * the dialog alone if it is not showing or if the activity is finishing or destroyed.
 */
package app.pay

import android.app.Activity
import android.content.Context
import app.dialog.LoadingDialog
import kotlin.jvm.internal.Ref

class FetchErrorHandler(private val context: Context?, private val coroutine: TaskManager, private val loading: Ref.ObjectRef<LoadingDialog?>) : (Exception) -> kotlin.Unit {
  override operator fun invoke(it: Exception) {
    loading.element?.run {
      if (isShowing) {
        val activity = this@FetchErrorHandler.context as Activity
        if (activity.isFinishing || activity.isDestroyed) {
        } else {
          dismiss()
        }
      }
    }
  }
}
