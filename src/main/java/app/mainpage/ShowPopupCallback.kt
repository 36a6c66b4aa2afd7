/*
 * Reacts to the explore dialog finishing. An incomplete dialog waits for its guide bounds and has
 * the view model show a permission dialog with the action. Otherwise the complete panel is shown.
 */
package app.mainpage

import com.lansavik.belroto.activity.MainActivity
import app.dialog.ExploreHomeDialog

internal class ShowPopupCallback(
    private val viewModel: HomeViewModel,
    private val popup: ExploreHomeDialog,
    private val activity: MainActivity,
    private val action: () -> Unit
) : ExploreHomeDialog.ExploreListener {
    override fun onComplete() {
        if (!popup.isComplete) {
            // This dismisses the popup, and it is handed to the permission dialog rather than run
            // here.
            val listener = { popup.dismiss() }
            popup.postGuideBounds { bounds ->
                viewModel.showPermissionDialog(
                    activity,
                    bounds,
                    action,
                    listener
                )
            }
        } else {
            popup.showCompletePanel()
        }
    }
}
