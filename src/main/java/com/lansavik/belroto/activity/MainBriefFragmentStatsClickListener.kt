/*
 * On every click, records a SimpleHome.CK event with pt set to 公告, whatever view was clicked.
 */
package com.lansavik.belroto.activity

import android.view.View
import com.lansavik.belroto.util.Reporter

class MainBriefFragmentStatsClickListener : View.OnClickListener{
    override fun onClick(view: View?) {
                Reporter.trackEvent("SimpleHome.CK", "pt", "公告")
    }
}
