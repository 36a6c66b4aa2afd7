/*
 * Reports two analytics events on every click: the bulletin board click first, then the shared
 * home-function click with the bulletin label.
 */
package com.lansavik.belroto.activity

import android.view.View
import com.lansavik.belroto.util.Reporter

object BulletinClickListener : View.OnClickListener {

    override fun onClick(v: View?) = Reporter.trackEvent("Home.BulletinBoard.CK").also {
        Reporter.trackEvent("Home.Function.CK", "pt", "公告栏")
    }
}
