/*
 * Heart value click handler that reports a top-bar click typed as heart level, then the shared
 * home-function click labelled heart value.
 */
package com.lansavik.belroto.activity

import android.view.View
import com.lansavik.belroto.util.Reporter

object HeartValueClickAction : (View) -> Unit {

    override fun invoke(i: View) {
        Reporter.trackEvent(
            "Home.Top.CK", "type", "心动等级"
        )
        Reporter.trackEvent(
            "Home.Function.CK", "pt", "心动值"
        )
    }
}
