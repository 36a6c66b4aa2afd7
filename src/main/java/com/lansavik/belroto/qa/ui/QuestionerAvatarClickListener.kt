package com.lansavik.belroto.qa.ui

import android.view.View
import com.lansavik.belroto.bean.QADetailBean

/** Opens the questioner's profile from the avatar, frame, name, time or achievement. */
class QuestionerAvatarClickListener(
    private val callback: DetailResultCallback,
    private val detail: QADetailBean?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        callback.activity.openUserProfile(detail)
    }
}
