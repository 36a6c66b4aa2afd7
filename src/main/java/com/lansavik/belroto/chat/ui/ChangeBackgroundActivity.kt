/*
 * Declares a screen that only supplies its layout; its data and view setup hooks do nothing.
 */
package com.lansavik.belroto.chat.ui

import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity

class ChangeBackgroundActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_change_background

    override fun initData() {

    }

    override fun initView() {

    }
}
