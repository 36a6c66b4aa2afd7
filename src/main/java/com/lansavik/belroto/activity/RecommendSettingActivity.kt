/*
 * Lets the user turn personalized ad recommendations on or off and sends that choice to two ad
 * SDKs. The switch starts from the value AppUtil stores and writes it back on each change, then
 * calls GlobalSetting.setPersonalizedState and updateAdConfig, which builds a JSON array of
 * name/value pairs and hands it to TTAdSdk through a TTAdConfig.
 */
package com.lansavik.belroto.activity

import android.widget.ImageView
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.util.AppUtil
import com.qq.e.comm.managers.setting.GlobalSetting
import com.suke.widget.SwitchButton
import org.json.JSONArray
import org.json.JSONObject

class RecommendSettingActivity : BaseActivity() {

    private val layoutResId = R.layout.activity_recommend_setting

    override fun getLayoutId(): Int {
        return layoutResId
    }

    override fun initData() {

    }

    override fun initView() {

        val switchButton = findViewById<SwitchButton>(R.id.switch_recommend)


        val isEnabled = AppUtil.isRecommendEnabled()
        // isChecked is set before the listener is attached, so restoring the stored value sends
        // nothing to either SDK.
        switchButton.isChecked = isEnabled


        switchButton.setOnCheckedChangeListener { _, isChecked ->

            AppUtil.setRecommendEnabled(isChecked)

            // The two SDKs take opposite encodings for the same choice. "Enabled" sends 0 to
            // GlobalSetting but "1" for personal_ads_type, and "0" for is_shake_ads.
            if (isChecked) {

                GlobalSetting.setPersonalizedState(0)

                updateAdConfig("1", "0")

            } else {

                GlobalSetting.setPersonalizedState(1)

                updateAdConfig("0", "1")
            }
        }

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

    }


    /**
     * For inputs "1" and "0" this returns
     * [{"name":"personal_ads_type","value":"1"},{"name":"is_shake_ads","value":"0"}]; on any
     * exception it prints the stack trace and returns "".
     */
    fun buildAdConfigJson(personalTypeValue: String, isShakeValue: String): String {
        return try {
            val jsonArray = JSONArray()

            // 个性化广告（关键字：personal_ads_type）
            val personalTypeConfig = JSONObject()
            personalTypeConfig.put("name", "personal_ads_type")
            personalTypeConfig.put("value", personalTypeValue)
            jsonArray.put(personalTypeConfig)

            // 摇一摇开关（关键字：is_shake_ads）
            val isShakeConfig = JSONObject()
            isShakeConfig.put("name", "is_shake_ads")
            isShakeConfig.put("value", isShakeValue)
            jsonArray.put(isShakeConfig)

            jsonArray.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Each call sends both keys together, so the shake setting is always updated alongside the
     * personal ads type.
     */
    fun updateAdConfig(adsType: String, shakeAds: String) {
        val jsonString = buildAdConfigJson(adsType, shakeAds)
        val data = TTAdConfig.Builder().data(jsonString).build()
        TTAdSdk.updateAdConfig(data)
    }


}
