/*
 * Exception handler that only hides the loading dialog and ignores the exception.
 */
package app.login

import com.lansavik.belroto.base.BaseActivity

class LoadingDismisser(
    private val activity: BaseActivity
) : (Exception) -> Unit {
    override fun invoke(e: Exception) {
        activity.dismissLoadingDialog()
    }
}
