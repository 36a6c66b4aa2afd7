/*
 * Shows the second guide page: a brand-chosen animation and a settings button. The button opens a
 * vivo power-saving screen, a Xiaomi hidden-apps screen, or the app details page.
 * updateGuideContent checks that the fragment is attached and whether the host is
 * MapLocationGuideActivity before changing text visibility, then loads the image by brand. The
 * brand launchers wrap startActivity in try/catch and fall back to a more general settings screen.
 */
package com.lansavik.belroto.activity.map

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseFragment
import com.lansavik.belroto.util.DeviceBrand
import com.lansavik.belroto.util.DimenUtil
import com.lansavik.belroto.util.ViewHelper
import com.lansavik.belroto.util.loadImageDefaults
import kotlinx.android.synthetic.main.fragment_map_second_guide.*

class MapLocationSecondGuideFragment : BaseFragment() {

    override fun getLayoutId() = R.layout.fragment_map_second_guide

    override fun initView() {
        updateGuideContent()

        // vivo and Xiaomi get their own screens, and any other brand goes to the app details page.
        // An exception that escapes the chosen launcher triggers one more attempt at that page.
        tv_setting.setOnClickListener {
            try {
                when {
                    DeviceBrand.isVivo() -> {
                        openPowerSavingSettings()
                    }

                    DeviceBrand.isXiaomi() -> {
                        openHiddenAppsSettings()
                    }

                    else -> {
                        openAppDetailsSettings()
                    }
                }
            } catch (e: Exception) {
                openAppDetailsSettings()
            }
        }
    }

    fun updateGuideContent() {
        if (isAdded && !isDetached && activity != null) {
            // In the guide activity only tv_vivo_alarm is removed. Under any other host the title
            // and tips are removed, and tv_vivo_alarm keeps its space but stays hidden on every
            // brand.
            if (activity is MapLocationGuideActivity) {

                ViewHelper.setGone(tv_vivo_alarm)
            } else {
                ViewHelper.setGone(tv_title)
                ViewHelper.setGone(tv_tips)
                ViewHelper.setInvisible(tv_vivo_alarm)
            }
        }

        when {
            // Only vivo gets a different image; Xiaomi and every other brand share
            // SETTINGS_GUIDE_URL, all with a 26 dp corner radius.
            DeviceBrand.isXiaomi() -> {
                iv_guide_content.loadImageDefaults(SETTINGS_GUIDE_URL, radius = DimenUtil.dpToPxInt(26))
            }

            DeviceBrand.isVivo() -> {
                iv_guide_content.loadImageDefaults(POWER_GUIDE_URL, radius = DimenUtil.dpToPxInt(26))
            }

            else -> {
                iv_guide_content.loadImageDefaults(SETTINGS_GUIDE_URL, radius = DimenUtil.dpToPxInt(26))
            }
        }
    }

    override fun initData() {

    }


    private fun openAppDetailsSettings() {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        intent.data = Uri.parse("package:" + context?.packageName)
        startActivity(intent)
    }

    // Addresses an activity in another package by explicit component and passes this app's package
    // name and label as extras. queryIntentActivities first checks that something can handle the
    // intent. If nothing matches, the return leaves the whole method (let is inline), so the
    // button does nothing. It also does nothing when context is null, and any exception falls back
    // to the app details page.
    private fun openHiddenAppsSettings() {
        try {
            context?.let { ctx ->
                val intent = Intent()
                intent.component = ComponentName(
                    "com.miui.powerkeeper", "com.miui.powerkeeper.ui.HiddenAppsConfigActivity"
                )
                intent.putExtra("package_name", ctx.packageName)
                intent.putExtra("package_label", resources.getString(R.string.app_name))

                val result = ctx.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)

                if (result == null || result.isEmpty()) {
                    return
                }

                startActivity(intent)
            }
        } catch (e: Exception) {
            openAppDetailsSettings()
        }
    }

    // From API O (26) upward it starts an activity in another package by explicit component, with
    // FLAG_ACTIVITY_NEW_TASK plus one more flag. Below O, or when that launch throws, it opens the
    // general settings screen instead.
    private fun openPowerSavingSettings() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val intent = Intent()
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.addFlags(128)
                intent.component = ComponentName(
                    "com.iqoo.powersaving", "com.iqoo.powersaving.PowerSavingManagerActivity"
                )
                startActivity(intent)
            } else {
                openGeneralSettings()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            openGeneralSettings()
        }
    }

    // Final fallback that opens the top-level settings screen through Settings.ACTION_SETTINGS.
    // Its startActivity is not wrapped in a try.
    private fun openGeneralSettings() {
        val intent = Intent()
        intent.action = Settings.ACTION_SETTINGS
        startActivity(intent)
    }

    companion object {

        /**
         * SETTINGS_GUIDE_URL covers Xiaomi and every non-vivo brand; POWER_GUIDE_URL is used only
         * for vivo.
         */
        const val SETTINGS_GUIDE_URL = "https://cdn.example/1678432053.gif"
        const val POWER_GUIDE_URL = "https://cdn.example/1678434026.gif"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
