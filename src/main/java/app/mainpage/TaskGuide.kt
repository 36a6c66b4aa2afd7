/*
 * Reports the task screen's new-guide intent extra, false when it is absent.
 */
package app.mainpage

import com.lansavik.belroto.activity.TaskActivity

fun TaskActivity.isNewGuideEnabled(): Boolean {
    return intent.getBooleanExtra(
        "kEY_MAIN_PAGE_NEW_GUIDE",
        false
    )
}
