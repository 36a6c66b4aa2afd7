package app.pay

import app.dialog.LoadingDialog
import kotlin.jvm.internal.Ref

/**
 * Error callback: dismisses the loading dialog if one is shown and then runs [onDismiss].
 */
internal class DismissOnErrorCallback(
    private val loading: Ref.ObjectRef<LoadingDialog?>,
    private val onDismiss: () -> Unit
) : (Exception) -> Unit {

    override fun invoke(it: Exception) {
        onError(it)
    }

    fun onError(error: Exception) {
        // When no dialog is held, the dismiss is skipped, but onDismiss still runs.
        loading.element?.dismiss()
        onDismiss()
    }

}
