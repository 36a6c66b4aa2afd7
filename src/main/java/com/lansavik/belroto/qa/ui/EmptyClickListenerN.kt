package com.lansavik.belroto.qa.ui

import android.view.View

/**
 * Shared stateless no-op; one instance can serve every view.
 */
internal object EmptyClickListenerN : View.OnClickListener {
    override fun onClick(v: View?) {
        // 空的点击事件，什么都不做
    }
}
