package com.lansavik.belroto.qa.ui

import com.lansavik.belroto.util.ToastUtil

/**
 * 网络返回失败提示
 */
val ToastMessageHandler: (String) -> Unit =
    {
        ToastUtil.showToast(it)
    }
