/*
 * Click listener that ignores every click it receives.
 */
package com.lansavik.belroto.qa.ui

import android.view.View

internal object EmptyClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        // 空方法，不执行任何操作
    }
}
