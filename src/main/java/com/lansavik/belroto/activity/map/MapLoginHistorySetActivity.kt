/*
 * Lets the user allow or refuse login-record tracking with a switch, and uploads each change.
 * initData sets the switch from the KEY_INTENT_SET extra, which defaults to true. A user toggle
 * logs an analytics event and then calls uploadIsAllowed. If the request throws, the response
 * fails or the result is false, revertSwitch flips the switch back. revertTo marks that flip so
 * the listener skips it instead of tracking and uploading again.
 */
package com.lansavik.belroto.activity.map

import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import app.http.ApiManager
import app.http.HttpResponseUtil
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.launchIOWithErrorText
import com.lansavik.belroto.util.singleClick
import com.suke.widget.SwitchButton

class MapLoginHistorySetActivity : BaseActivity() {

    // State the switch is being put back to in code; its change event does not upload.
    private var revertTo: Boolean? = null

    override fun getLayoutId() = R.layout.activity_map_login_history_set

    private fun revertSwitch(checked: Boolean) {
        val switch = findViewById<SwitchButton>(R.id.btn_switch)
        // No change is made when the switch already shows that state, because a marker with no
        // matching change event would swallow the user's next toggle to that value.
        if (switch.isChecked != checked) {
            revertTo = checked
            switch.setChecked(checked)
        }
    }

    override fun initView() {
        //返回
        findViewById<ImageView>(R.id.iv_back)!!.singleClick {
            finish()
        }
        //切换开关
        findViewById<SwitchButton>(R.id.btn_switch)!!
            .setOnCheckedChangeListener(SwitchButton.OnCheckedChangeListener { _, isChecked ->
                if (revertTo == isChecked) {
                    // Clearing the marker means only the one change made in code is skipped.
                    revertTo = null
                    return@OnCheckedChangeListener
                }
                if (isChecked) {
                    //埋点
                    Reporter.trackEvent("Loginrecord.Setup.CK", "pt", "允许")
                } else {
                    //埋点
                    Reporter.trackEvent("Loginrecord.Setup.CK", "pt", "不允许")
                }
                uploadIsAllowed(isChecked)
            })
    }

    override fun initData() {
        val isAllowed = intent.getBooleanExtra("KEY_INTENT_SET", true)
        findViewById<SwitchButton>(R.id.btn_switch).setChecked(isAllowed)
    }

    fun uploadIsAllowed(isAllowed: Boolean) {
        lifecycleScope.launchIOWithErrorText({
            // The error handler restores the previous state and shows the error text.
            revertSwitch(!isAllowed)
            ToastUtil.showToast(it.toString())
        }) {
            val params = mutableMapOf<String, Any>()
            // The server receives 1 for allowed and 0 for refused.
            params["logintrackpermission"] = if (isAllowed) 1 else 0
            val response = ApiManager.getApi().updateLocationPermission(params)
            HttpResponseUtil.executeResponse(response, {
                // The success callback gets a Boolean, and false is also treated as a failure, so
                // the switch is put back.
                if (!it) {
                    revertSwitch(!isAllowed)
                }
            }, { _ ->
                revertSwitch(!isAllowed)
            })
        }
    }
}
