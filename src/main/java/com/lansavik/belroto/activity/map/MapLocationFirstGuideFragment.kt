/*
 * Shows one page of a setup guide. It sets which text views are visible, loads a guide animation
 * chosen by DeviceBrand, and gives a settings button that opens a system settings screen.
 * updateGuideContent runs from initView and checks whether the host is MapLocationGuideActivity.
 * That check decides between the full guide layout and a reduced one. Brand-specific launches fall
 * back to openAppDetailsSettings when they throw.
 */
package com.lansavik.belroto.activity.map

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseFragment
import com.lansavik.belroto.util.DeviceBrand
import com.lansavik.belroto.util.DimenUtil
import com.lansavik.belroto.util.ViewHelper
import com.lansavik.belroto.util.loadImageDefaults
import kotlinx.android.synthetic.main.fragment_map_first_guide.*

class MapLocationFirstGuideFragment : BaseFragment() {

    override fun getLayoutId() = R.layout.fragment_map_first_guide

    // Visibility and the image are set before the click listener is attached. The listener picks
    // the brand's settings screen each time it is clicked.
    override fun initView() {

        updateGuideContent()

        tv_setting.setOnClickListener {
            // Only vivo gets its own screen; every other brand, including unrecognised ones, goes
            // to the app details page. If the launch inside the try throws, the catch calls
            // openAppDetailsSettings once more, and an exception there is not caught.
            try {
                when {
                    DeviceBrand.isHuawei() -> {
                        openAppDetailsSettings()
                    }

                    DeviceBrand.isXiaomi() -> {
                        openAppDetailsSettings()
                    }

                    DeviceBrand.isOppo() -> {
                        openAppDetailsSettings()
                    }

                    DeviceBrand.isVivo() -> {
                        openVivoPermissionSettings()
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

        // Views are only changed while the fragment is attached to an activity, so a call after
        // detach skips the text setup.
        if (isAdded && !isDetached && activity != null) {
            // Inside the guide activity, vivo shows tv_title and tv_vivo_tips while tv_tips keeps
            // its space (invisible, not gone). Other brands show tv_title and tv_tips instead.
            // tv_vivo_alarm is removed from layout in both cases.
            if (activity is MapLocationGuideActivity) {
                if (DeviceBrand.isVivo()) {
                    tv_title.text = "允许启动权限"
                    ViewHelper.setVisible(tv_title)
                    ViewHelper.setInvisible(tv_tips)
                    ViewHelper.setVisible(tv_vivo_tips)
                } else {
                    tv_title.text = "做的不错!"
                    ViewHelper.setVisible(tv_title)
                    ViewHelper.setVisible(tv_tips)
                    ViewHelper.setInvisible(tv_vivo_tips)
                }
                ViewHelper.setGone(tv_vivo_alarm)
            } else {

                // Under any other host, the title and tips are removed from layout. tv_vivo_alarm
                // is shown only on vivo and still keeps its space on other brands.
                ViewHelper.setGone(tv_title)
                ViewHelper.setGone(tv_tips)
                ViewHelper.setGone(tv_vivo_tips)

                if (DeviceBrand.isVivo()) {
                    ViewHelper.setVisible(tv_vivo_alarm)
                } else {
                    ViewHelper.setInvisible(tv_vivo_alarm)
                }
            }
        }

        when {
            // The first matching brand wins. isHuawei and the else branch load the same image.
            DeviceBrand.isHuawei() -> {
                // Every branch passes the same 26 dp corner radius converted to pixels, so only
                // the URL differs by brand.
                iv_guide_content.loadImageDefaults(DEFAULT_GUIDE_URL, radius = DimenUtil.dpToPxInt(26))
            }

            DeviceBrand.isXiaomi() -> {
                iv_guide_content.loadImageDefaults(
                    HIDDEN_GUIDE_URL, radius = DimenUtil.dpToPxInt(26)
                )
            }

            DeviceBrand.isOppo() -> {
                iv_guide_content.loadImageDefaults(
                    PROMPT_GUIDE_URL, radius = DimenUtil.dpToPxInt(26)
                )
            }

            DeviceBrand.isVivo() -> {
                iv_guide_content.loadImageDefaults(
                    RESTRICTED_GUIDE_URL, radius = DimenUtil.dpToPxInt(26)
                )
            }

            else -> {
                iv_guide_content.loadImageDefaults(
                    DEFAULT_GUIDE_URL, radius = DimenUtil.dpToPxInt(26)
                )
            }
        }
    }

    override fun initData() {
    }


    // Opens the system details page for this app, using a package: URI built from the context's
    // package name. startActivity is not guarded here, so the calling catch blocks are what handle
    // a failure.
    private fun openAppDetailsSettings() {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        intent.data = Uri.parse("package:" + context?.packageName)
        startActivity(intent)
    }

    // Targets an activity in another package by explicit component and sets
    // FLAG_ACTIVITY_NEW_TASK. The package/class pair is chosen by API level: O and above, M up to
    // below O, and older releases. For example, API 24 is below O (26) but at least M (23), so it
    // takes the second branch. If the component cannot be started, the catch logs the exception
    // and opens the app details page instead.
    private fun openVivoPermissionSettings() {
        try {
            val intent = Intent()
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                    intent.component = ComponentName(
                        "com.vivo.permissionmanager",
                        "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"
                    )
                }

                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> {
                    intent.component = ComponentName(
                        "com.vivo.permissionmanager",
                        "com.vivo.permissionmanager.activity.PurviewTabActivity"
                    )
                }

                else -> {
                    intent.component = ComponentName(
                        "com.iqoo.secure",
                        "com.iqoo.secure.ui.phoneoptimize.SoftwareManagerActivity"
                    )
                }
            }
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            openAppDetailsSettings()
        }
    }

    companion object {

        /**
         * Guide animation URLs used by updateGuideContent. DEFAULT_GUIDE_URL serves both Huawei
         * and unrecognised brands.
         */
        const val DEFAULT_GUIDE_URL = "https://cdn.example/1678432011.gif"
        const val PROMPT_GUIDE_URL = "https://cdn.example/1678431900.gif"
        const val RESTRICTED_GUIDE_URL = "https://cdn.example/1678431975.gif"
        const val HIDDEN_GUIDE_URL = "https://cdn.example/1678432073.gif"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
