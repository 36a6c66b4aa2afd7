/*
 * Adapts an activity into an (Exception) -> Unit callback that only dismisses its loading dialog
 * and ignores the exception.
 */
package app.pay

import com.lansavik.belroto.base.BaseActivity

internal class DismissOnErrorHandler(
    private val activity: BaseActivity
) : (Exception) -> Unit {


    fun hideLoadingOnError(throwable: Exception) {
        activity.dismissLoadingDialog()
    }

    override fun invoke(throwable: Exception) = hideLoadingOnError(throwable)
}
