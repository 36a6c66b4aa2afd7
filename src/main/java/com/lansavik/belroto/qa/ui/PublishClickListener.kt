/*
 * Handles the publish button by routing the commit screen through QAManager's phone-binding check,
 * then logging the click.
 */
package com.lansavik.belroto.qa.ui

import android.view.View
import app.binding.QaIndexBinding
import qa.QAManager

class PublishClickListener(
    private val binding: QaIndexBinding,
    private val activity: QAIndexActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        //这是发布回调事件
        QAManager.getInstance().checkBindPhone(activity) {
            QACommitActivity.start(
                activity,
                selectIndex = binding.tabQaIndex.selectedTabPosition
            )
        }
        // This call sits outside the lambda, so every click is logged whether or not the commit
        // screen opens.
        activity.trackClick("发布")
    }
}
