/*
 * Handles the popup's 设置 choice by logging a click event with that label, then opening
 * MapLocationGuideActivity from the given activity.
 */
package app.mainpage

import android.content.Intent
import com.lansavik.belroto.activity.map.MapLocationGuideActivity
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.util.Reporter

// 打开地点设置页
internal class OpenLocationSettingsAction(private val activity: BaseActivity) : () -> Unit {
    override fun invoke() {
        Reporter.trackEvent("Home.KillbackstagePopup.CK", "pt", "设置")
        activity.startActivity(Intent(activity, MapLocationGuideActivity::class.java))
    }
}
