/*
 * Walks the user through granting foreground location and then, on Android 10 and later,
 * background location, showing a brand-specific guide image for each stage. One button does
 * different things depending on currentStep. At start, updateGuideForBrand sets currentStep from
 * the real permission state. After that, the permission callbacks, onActivityResult and onResume
 * advance it. Once background access is confirmed, or not needed before Android 10, the state is
 * recorded in UserSession, MapLocationGuideActivity opens and this page finishes. Each permission
 * result is also reported to the server through uploadLocationInfo.
 */
package com.lansavik.belroto.activity.map

import android.Manifest
import com.lansavik.belroto.util.CoroutineScopeKtx
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.GlobalScope
import com.permissionx.guolindev.PermissionX
import app.dialog.PermissionDialog
import app.http.ApiManager
import app.http.HttpResponseUtil
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.util.DeviceBrand
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.UserSession
import com.lansavik.belroto.util.launchIO
import com.lansavik.belroto.view.NewExploreGuideView

/**
* desc  地图设置页面
*/
class MapLocationSettingActivity : BaseActivity() {

    // 从探索页跳转过来的标记和引导 ID
    private var fromExplore = false
    /**
     * Both values come from the launching intent in initView. guideId only configures the
     * highlight overlay, and that overlay appears only when fromExplore is true and foreground
     * location is missing.
     */
    private var guideId = 0

    // 权限申请状态跟踪
    private var hasLocationPermission = false // 基础权限状态
    /**
     * Raised just before the native background request. onResume treats the next resume as the end
     * of the system dialog and clears the flag before checking the result.
     */
    private var requestingBackground = false   // 是否正在请求后台权限

    // 步骤常量
    companion object {
        // 页面逻辑状态
        const val STEP_PERMISSION = 1
        /**
         * These codes decide what the main button does. STEP_OPEN_GUIDE has no branch in the click
         * handler, so clicks do nothing once the flow is handing off to the guide page.
         */
        const val STEP_BACKGROUND_PERMISSION = 2
        const val STEP_SUCCESS = 3
        const val STEP_OPEN_GUIDE = 4
        const val STEP_GUIDE_IMAGE = 5
        const val STEP_SETTINGS_RETURN = 6

        /**
         * Request code for the settings page opened from the forwarding dialog; returning from it
         * reruns the brand and permission check. Code 100 is used separately for the settings page
         * opened at STEP_GUIDE_IMAGE and for the native background request.
         */
        const val REQUEST_CODE_SETTINGS = 101
    }

    /**
     * Starts at the foreground step, but updateGuideForBrand may move it to
     * STEP_BACKGROUND_PERMISSION before the first click.
     */
    private var currentStep = STEP_PERMISSION

    override fun getLayoutId() = R.layout.activity_map_location_setting

    override fun initData() {
    }

    override fun initView() {
        fromExplore = intent.getBooleanExtra("isFromExplore", false)
        guideId = intent.getIntExtra("guideId", 0)

        // Must run after the extras are read, because the highlight overlay it may show depends on
        // fromExplore and guideId.
        updateGuideForBrand()

        findViewById<TextView>(R.id.tv_location_setting).setOnClickListener {
            when (currentStep) {
                STEP_PERMISSION -> requestLocationPermission()
                STEP_BACKGROUND_PERMISSION -> requestBackgroundLocationPermission()
                // Reached after background access was refused. It opens this app's system details
                // page, and on return onActivityResult with code 100 checks background permission
                // again.
                STEP_GUIDE_IMAGE -> {
                    val intent = Intent()
                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    intent.data = Uri.parse("package:${packageName}") // 跳转到当前应用详情页
                    startActivityForResult(intent, 100)
                }

                // Swaps in the generic settings guide image and moves to STEP_GUIDE_IMAGE, so the
                // next click opens system settings.
                STEP_SETTINGS_RETURN -> {
                    findViewById<ImageView>(R.id.iv_location_guide).setImageResource(R.drawable.bg_location_setting_guide)
                    currentStep = STEP_GUIDE_IMAGE
                }
            }
        }

        findViewById<ImageView>(R.id.iv_map_location_close).setOnClickListener {
            finish()
        }
    }

    /**
     *  申请位置权限
     */
    private fun requestLocationPermission() {
        // Fine and coarse location are requested together, and the flow only advances when both
        // are granted.
        PermissionX.init(this).permissions(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ).onExplainRequestReason { permissions, grantResults ->
        }.onForwardToSettings { permissions, grantResults ->
            PermissionDialog(this@MapLocationSettingActivity, false) {
                // Runs when PermissionX reports the permissions can no longer be requested in-app.
                // The dialog's action opens app details with REQUEST_CODE_SETTINGS, so on return
                // updateGuideForBrand refreshes the guide.
                val intent = Intent()
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                intent.data = Uri.parse("package:${packageName}")
                // 跳转到当前应用详情页
                startActivityForResult(intent, REQUEST_CODE_SETTINGS)
            }.showPermissionArray(Manifest.permission.ACCESS_COARSE_LOCATION)
        }.request { isAllGranted, grantedPermissions, deniedPermissions ->
            if (isAllGranted) {
                hasLocationPermission = true
                UserSession.openLocationSet(true)
                // Android 10 added a separate background location permission, so on Q and later
                // the page stays open and shows the brand's background guide image. Unmatched
                // brands use the Huawei image, and OPPO on Android 11 and later gets its own
                // variant.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Android 10+ 需要额外申请后台定位权限
                    currentStep = STEP_BACKGROUND_PERMISSION
                    if (DeviceBrand.isHuawei()) {
                        findViewById<ImageView>(R.id.iv_location_guide).setImageResource(R.drawable.bg_back_location_guide_hw)
                    } else if (DeviceBrand.isXiaomi()) {
                        findViewById<ImageView>(R.id.iv_location_guide).setImageResource(R.drawable.bg_back_location_guide_xm)
                    } else if (DeviceBrand.isVivo()) {
                        findViewById<ImageView>(R.id.iv_location_guide).setImageResource(R.drawable.bg_back_location_guide_vivo)
                    } else if (DeviceBrand.isOppo()) {
                        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.R) {
                            findViewById<ImageView>(R.id.iv_location_guide).setImageResource(R.drawable.bg_back_location_oppo_p)
                        }else{
                            findViewById<ImageView>(R.id.iv_location_guide).setImageResource(R.drawable.bg_back_location_guide_oppo)
                        }
                    } else {
                        findViewById<ImageView>(R.id.iv_location_guide).setImageResource(R.drawable.bg_back_location_guide_hw)
                    }
                } else {
                    // Android 9 及以下无需后台权限
                    UserSession.openLocationSet(true)
                    // Before Android 10, foreground access also covers background use, so both
                    // flags are set and the flow jumps straight to the guide page.
                    UserSession.setBackLocationOpen(true)
                    currentStep = STEP_OPEN_GUIDE
                    startActivity(Intent(this@MapLocationSettingActivity, MapLocationGuideActivity::class.java))
                    // finish() only schedules the close, so execution continues and the result
                    // below is still uploaded.
                    finish()
                }
            } else {
                // A denial keeps the button on the foreground step, so the next click asks again.
                UserSession.openLocationSet(false)
                currentStep = STEP_PERMISSION
            }
            // Runs for both outcomes: a grant sends locationpermission as 1, a denial as 0.
            uploadLocationInfo("locationpermission", isAllGranted)
        }
    }

    /** 申请后台定位权限 */
    private fun requestBackgroundLocationPermission() {
        // Below Android 10 there is no separate background permission, so nothing is asked.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return
        // Only Android 10 itself takes this branch, where PermissionX asks for background location
        // directly with empty explain and forward handlers.
        if (Build.VERSION.SDK_INT <=Build.VERSION_CODES.Q) {
            PermissionX.init(this)
                .permissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION).onExplainRequestReason { permissions, grantResults ->
                }.onForwardToSettings { permissions, grantResults ->
                }.request { isAllGranted, grantedPermissions, deniedPermissions ->
                    if (isAllGranted) {
                        // 已同意后台定位
                        currentStep = STEP_OPEN_GUIDE
                        UserSession.setBackLocationOpen(true)
                        startActivity(Intent(this@MapLocationSettingActivity, MapLocationGuideActivity::class.java))
                        finish()
                    } else {
                        // 拒绝了后台定位，状态还原
                        UserSession.setBackLocationOpen(false)
                        // On refusal the button switches to the settings path and shows the
                        // generic settings guide image.
                        currentStep = STEP_GUIDE_IMAGE
                        findViewById<ImageView>(R.id.iv_location_guide).setImageResource(R.drawable.bg_location_setting_guide)
                    }
                    uploadLocationInfo("realtimepermission", isAllGranted)
                }
        }else{
            // Already granted: nothing is requested and the flow moves on to the guide page.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                currentStep = STEP_OPEN_GUIDE
                UserSession.setBackLocationOpen(true)
                startActivity(Intent(this, MapLocationGuideActivity::class.java))
                finish()
                return
            } else {
                // From Android 11 on, the request goes through the platform API. Its outcome is
                // read in onResume, which is why this flag is raised first.
                requestingBackground = true
                // 未获得后台定位权限，使用原生系统API发起权限请求
                requestPermissions(arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION), 100)
            }
        }
    }

    /**
     * Picks a foreground and a background guide image by device brand, then lets updateGuideImage
     * choose between them from the real permission state; brands that don't match use the Huawei
     * images. Called from initView and after returning with REQUEST_CODE_SETTINGS.
     */
    private fun updateGuideForBrand() {
        when {
            DeviceBrand.isHuawei() -> updateGuideImage(R.drawable.bg_location_guide_hw, R.drawable.bg_back_location_guide_hw)
            DeviceBrand.isXiaomi() -> updateGuideImage(R.drawable.bg_location_guide_xm, R.drawable.bg_back_location_guide_xm)
            DeviceBrand.isVivo() -> updateGuideImage(R.drawable.bg_location_guide_vivo, R.drawable.bg_back_location_guide_vivo)
            DeviceBrand.isOppo() -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    updateGuideImage(R.drawable.bg_location_guide_oppo, R.drawable.bg_back_location_oppo_p)
                } else {
                    updateGuideImage(R.drawable.bg_location_guide_oppo, R.drawable.bg_back_location_guide_oppo)
                }
            }
            else -> updateGuideImage(R.drawable.bg_location_guide_hw, R.drawable.bg_back_location_guide_hw)
        }
    }

    private fun updateGuideImage(guideRes: Int, backRes: Int) {
        // Foreground access counts only when both fine and coarse location are granted.
        val hasLocation = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        if (hasLocation) {
            UserSession.openLocationSet(true)
            // Before Android 10 there is no background permission to check, so the step and the
            // image are left as they were.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return
            val hasBg = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED
            // If background access is missing, the button moves straight to the background request
            // and shows backRes. If it is already granted, only the session flag changes and the
            // step stays as it was.
            if (!hasBg) {
                currentStep = STEP_BACKGROUND_PERMISSION
                findViewById<ImageView>(R.id.iv_location_guide).setImageResource(backRes)
                UserSession.setBackLocationOpen(false)
            } else {
                UserSession.setBackLocationOpen(true)
            }
        } else {
            // Without foreground access the flow restarts at the first step with guideRes, and the
            // highlight is added when the page came from explore.
            currentStep = STEP_PERMISSION
            findViewById<ImageView>(R.id.iv_location_guide).setImageResource(guideRes)
            if (fromExplore) showGuideHighlight()
            UserSession.openLocationSet(false)
        }
    }

    /**
     * Overlays a highlight on the setting button; tapping the highlight starts the foreground
     * request.
     */
    private fun showGuideHighlight() {
        val tipWindow = NewExploreGuideView(this)
        // Posted so the button has been laid out and its measured size and left/top offsets are
        // set when passed to configure. The left/top offsets are relative to the button's parent.
        findViewById<TextView>(R.id.tv_location_setting).post {
            tipWindow.configure(guideId, findViewById<TextView>(R.id.tv_location_setting).measuredWidth, findViewById<TextView>(R.id.tv_location_setting).measuredHeight, findViewById<TextView>(R.id.tv_location_setting).left.toFloat(), findViewById<TextView>(R.id.tv_location_setting).top.toFloat())
            tipWindow.setOnHighLightClick(object : NewExploreGuideView.OnHighLightClickListener {
                override fun onHighLightClick() {
                    requestLocationPermission()
                }
            })
            tipWindow.showBubble(R.string.string_guide_air_permission_tips, topHas = false, highlight = true)
            // The overlay is attached to the window's decor view so it covers the whole screen,
            // and it is detached first if already present.
            val back = window.decorView as ViewGroup
            if (back.indexOfChild(tipWindow) != -1) back.removeView(tipWindow)
            back.addView(tipWindow)
        }
    }

    /**
     * Marks location setup as done locally, then sends key with 1 for granted or 0 for denied,
     * e.g. realtimepermission as 0 after a background refusal.
     */
    private fun uploadLocationInfo(key: String, hasPermission: Boolean) {
        UserSession.setIsSetLocation(true)
        // GlobalScope is not tied to this activity, so the request keeps running after the grant
        // paths have already called finish(). Exceptions are shown as a toast, and both response
        // callbacks are empty.
        CoroutineScopeKtx.launchIO(GlobalScope, {
            // 异常回调
            ToastUtil.showToast(it.toString())
        }) {
            // 协程执行体
            val param = linkedMapOf<String, Any>()
            param[key] = if (hasPermission) 1 else 0
            HttpResponseUtil.executeResponse(ApiManager.getApi().updateLocationPermission(param), {
                // 成功回调
            }, {
                // 失败回调
            })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Code 100 is the app details page opened at STEP_GUIDE_IMAGE. Only background permission
        // is rechecked here, which leads either to the guide page or back to the settings guide
        // image.
        if (requestCode == 100) { // 从应用详情设置页返回
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // 后台权限已获取
            currentStep = STEP_OPEN_GUIDE
            UserSession.setBackLocationOpen(true)
            startActivity(Intent(this, MapLocationGuideActivity::class.java))
            finish()
        } else {
            // 未获取（可能用户拒绝或勾选了禁止提醒）
            currentStep = STEP_GUIDE_IMAGE
            findViewById<ImageView>(R.id.iv_location_guide).setImageResource(R.drawable.bg_location_setting_guide)
        }
    }else if (requestCode == REQUEST_CODE_SETTINGS) {
            // 用户从手机设置页返回了，重新检查权限并刷新引导图
            updateGuideForBrand()
        }
    }

    override fun onResume() {
        super.onResume()

        // 如果正在请求后台权限且已返回，开始检查
        if (requestingBackground) {
            // Cleared before the check so later resumes, such as returning from another app, don't
            // repeat it.
            requestingBackground = false
            // Applies the same grant and refusal handling as the Android 10 branch in
            // requestBackgroundLocationPermission.
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                currentStep = STEP_OPEN_GUIDE
                UserSession.setBackLocationOpen(true)
                startActivity(Intent(this, MapLocationGuideActivity::class.java))
                finish()
            } else {
                UserSession.setBackLocationOpen(false)
                currentStep = STEP_GUIDE_IMAGE
                findViewById<ImageView>(R.id.iv_location_guide).setImageResource(R.drawable.bg_location_setting_guide)
            }
        }
    }

}
