/*
 * Sets the main page task guide flag, sends an updateLayout command through ChatMessageHelper,
 * then reloads the home view model data.
 */
package com.lansavik.belroto.activity

import com.lansavik.belroto.util.AppSettings
import app.pay.ChatMessageHelper
import app.mainpage.HomeViewModel

object UpdateLayoutAction : () -> Unit {

    override fun invoke() {
        AppSettings.setMainPageTaskGuide(true)
        ChatMessageHelper.instance.sendCmdWithData("updateLayout", true, "")
        HomeViewModel.instance.loadData()
    }
}
