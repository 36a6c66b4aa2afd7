/*
 * Wraps navigation as a zero-argument callback: each call has VipNavigator open the URL from
 * UrlConfig.getPageUrl in the held activity.
 */
package com.lansavik.belroto.plan365.ui

import androidx.fragment.app.FragmentActivity
import com.lansavik.belroto.util.UrlConfig
import com.lansavik.belroto.util.VipNavigator

// 传参包含Activity
class OpenPageAction(private val activity: FragmentActivity) : () -> Unit {
    override fun invoke() {
        VipNavigator.navigate(
            activity, UrlConfig.getPageUrl()
        )
    }
}
