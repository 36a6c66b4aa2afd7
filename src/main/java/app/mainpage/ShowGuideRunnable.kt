/*
 * Builds a Runnable that shows a guide overlay beside the anchor view, on the activity's decor
 * view. It acts only while the main-page guide setting is unset and loadingDone is false. It marks
 * that setting as soon as it runs, so later runs do nothing. Placement waits for anchor.post, so
 * the anchor's measured size and position are available when they are read.
 */
package app.mainpage

import android.view.View
import android.view.ViewGroup
import com.lansavik.belroto.R
import com.lansavik.belroto.activity.MainActivity
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.dpToPxInt
import com.lansavik.belroto.view.NewExploreGuideView
import app.dialog.ExploreHomeDialog

fun HomeViewModel.ShowGuideRunnable(
    activity: MainActivity,
    onDismiss: () -> Unit,
    onHighlightClick: () -> Unit,
    anchor: View,
    index: Int
): Runnable {
    return Runnable {

        if (!AppSettings.isMainPageTaskGuide() && !loadingDone) {
            val guideView = NewExploreGuideView(activity).apply {
                setOnDismissListener(object : NewExploreGuideView.DismissListener {
                    override fun onDismiss() {
                        onDismiss.invoke()
                    }
                })
                setOnHighLightClick(object : NewExploreGuideView.OnHighLightClickListener {
                    override fun onHighLightClick() {
                        onHighlightClick.invoke()
                    }
                })
            }
            // The listener set in apply, which calls onHighlightClick, stays in effect only until
            // this block runs. Here it is replaced by one that tracks an event and opens the
            // explore dialog.
            anchor.post {
                guideView.configure(
                    0,
                    anchor.measuredWidth,
                    anchor.measuredHeight,
                    anchor.left.toFloat(),
                    anchor.top + 60.dpToPxInt() * (index + 1).toFloat()
                )
                guideView.setOnHighLightClick(object : NewExploreGuideView.OnHighLightClickListener {
                    override fun onHighLightClick() {
                        Analytics.trackEvent("FirstGuide.CK", "type", "下一步", "page", "引导1")
                        val exploreDialog = ExploreHomeDialog(activity)
                        if (!activity.isFinishing && !activity.isDestroyed) {
                            exploreDialog.show()
                            bindDialogDismiss(exploreDialog, activity, onDismiss)
                        }
                    }
                })
                val decorView = activity.window.decorView as ViewGroup
                // Removing the view first keeps it from being attached twice.
                if (decorView.indexOfChild(guideView) != -1) {
                    decorView.removeView(guideView)
                }
                decorView.addView(guideView)
            }
            guideView.showBubble(R.string.string_guide_book)
            AppSettings.setMainPageTaskGuide()
        }
    }
}
