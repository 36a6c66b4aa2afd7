/*
 * On supported devices it calls AccountBinder.skipGuide with UpdateLayoutAction as the callback;
 * on other devices it does nothing.
 */
package com.lansavik.belroto.activity

import com.lansavik.belroto.util.AccountBinder
import com.lansavik.belroto.util.AppUtil

object PairCheckAction : () -> Unit {

    override fun invoke() {
        if (AppUtil.isSupportedDevice()) AccountBinder.skipGuide(UpdateLayoutAction)
    }
}
