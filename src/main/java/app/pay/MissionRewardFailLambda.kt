/*
 * Serves as a failure callback for a mission reward request; it ignores the exception and only
 * dismisses the shared loading dialog.
 */
package app.pay

import android.app.Activity
import android.content.Context
import app.dialog.LoadingDialog
import com.lansavik.belroto.base.BaseActivity
import kotlin.jvm.internal.Ref

class MissionRewardFailLambda(
    private val context: Context, private val job: MissionRewardJob,
    private val dialog: Ref.ObjectRef<LoadingDialog?>
) : (Exception) -> Unit {
    override fun invoke(it: Exception) {
        // Dismisses only while the dialog is showing and the activity is alive; context must be a
        // BaseActivity.
        dialog.element?.let { d ->
            if (d.isShowing && !(context as Activity).isFinishing && !(context as BaseActivity).isDestroyed) {
                d.dismiss()
            }
        }
    }
}
