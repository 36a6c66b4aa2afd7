package com.lansavik.belroto.qa.ui

import android.view.View
import com.lansavik.belroto.bean.QADetailBean
import com.lansavik.belroto.util.ApiConfig
import com.lansavik.belroto.util.VipNavigator

/** Opens the community rules shown beside a post under audit. */
class AuditRuleClickListener(
    private val callback: DetailResultCallback,
    private val detail: QADetailBean?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        VipNavigator.navigate(callback.activity, ApiConfig.ruleUrl())
    }
}
