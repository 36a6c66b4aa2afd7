package app.pay

import android.content.Context
import app.dialog.LoadingDialog
import kotlin.jvm.internal.Ref

/**
 * One load of the task state: the screen it was asked from, the manager whose LiveData it fills
 * and the loading dialog its callbacks close.
 */
class LoadTaskInfoRequest(
    val context: Context,
    val taskManager: TaskManager,
    val loading: Ref.ObjectRef<LoadingDialog?>
)
