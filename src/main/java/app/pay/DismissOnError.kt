/*
 * Exception handler that ignores the exception and only closes the shared loading dialog, using
 * the same showing, finishing and destroyed checks as the reward call.
 */
package app.pay

import android.app.Activity
import android.content.Context
import app.dialog.LoadingDialog
import com.lansavik.belroto.base.BaseActivity
import kotlin.jvm.internal.Ref

internal class DismissOnError(
  private val context: Context?,
  private val loadingDialog: Ref.ObjectRef<LoadingDialog?>,


)  : (Exception) -> Unit {
    override fun invoke(it: java.lang.Exception) {
        loadingDialog.element?.apply {
            // The context is cast to BaseActivity, so a non-activity context throws here.
            if (isShowing && !(context as Activity).isFinishing && !(context as BaseActivity).isDestroyed
            ) {
                dismiss()
            }
        }
    }
}
