/*
 * Shows each message it receives as a toast.
 */
package com.lansavik.belroto.activity

import com.lansavik.belroto.util.ToastUtil

class MainBriefFragmentLogLambda : (String) -> Unit {
    override fun invoke(msg: String) {
        ToastUtil.showToast(msg)
    }
}
