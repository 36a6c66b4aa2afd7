/*
 * A fragment with no UI of its own that requests runtime permissions or launches an activity for a
 * caller and returns the outcome through a callback. Arguments "type" and "action", read in
 * onCreate, pick the permission set and denial dialog, and the check requestPermissionsOrStart
 * runs. Both public methods store the callback, which onActivityResult calls after removing the
 * fragment by tag. onRequestPermissionsResult only reacts to denials and never calls that
 * callback.
 */
package com.lansavik.belroto.util.jump

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.dialog.PermissionDialog
import com.lansavik.belroto.util.ActivityStack
import com.lansavik.belroto.util.ToastUtil

class TempFragment : Fragment() {
    /**
     * Both startActivityForResult calls use this code, and onActivityResult never checks
     * requestCode.
     */
    private val activityRequestCode: Int = 1
    /**
     * Passed to requestPermissions; onRequestPermissionsResult ignores requestCode and branches on
     * type instead.
     */
    private val storageRequestCode: Int = 101
    private val locationRequestCode: Int = 102
    private val cameraRequestCode: Int = 103
    private var onResultCallback: ((Int, Intent?) -> Unit)? = null
    /**
     * Bundle.getInt returns 0 for a missing key, and 0 matches no REQUEST_* or ACTION_* constant,
     * so no permissions are chosen and no action branch runs.
     */
    private var type = 0
    private var action = 0
    /**
     * Stays empty when type matches no REQUEST_* code, so a later requestPermissions call asks for
     * nothing.
     */
    private var permissions = arrayOf<String>()

    companion object {
        const val TAG = "TempFragment"
        //        系统权限
        const val REQUEST_STORAGE = 101 //存储权限
        // The codes step by one: 101 storage, 102 location, 103 phone state, 104 camera.
        const val REQUEST_LOCATION = REQUEST_STORAGE + 1 //位置权限
        const val REQUEST_PHONE_STATE = REQUEST_LOCATION + 1 //手机状态权限
        const val REQUEST_CAMERA = REQUEST_PHONE_STATE + 1 //拍照

        //        功能请求
        const val ACTION_STORAGE = 201
        const val ACTION_LOCATION = ACTION_STORAGE + 1
        // 203; ACTION_STORAGE_RESULT continues at 204, then ACTION_CAMERA 205 and ACTION_OTHER
        // 206.
        const val ACTION_STORAGE_CHECK = ACTION_LOCATION + 1
        // 203 + 100 = 303, outside the 201 to 206 run.
        const val ACTION_PHONE_STATE = ACTION_STORAGE_CHECK + 100
        const val ACTION_STORAGE_RESULT = ACTION_STORAGE_CHECK + 1  //存储权限 结果有效
        const val ACTION_CAMERA = ACTION_STORAGE_RESULT + 1 // 拍照
        const val ACTION_OTHER = ACTION_CAMERA + 1 // 其他

    }

    //启动页面 返回应对
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        //        一定从tempfragment 删除
        if (activity != null && !requireActivity().isDestroyed) {
            // The checks keep requireActivity from throwing. The tag equals TAG, and commit() only
            // schedules the removal.
            val fm = requireActivity().supportFragmentManager
            val fragment = fm.findFragmentByTag("TempFragment")
            if (fragment != null) {
                fm.beginTransaction().remove(fragment).commit()
            }
        }
        // Called even when the host was destroyed and nothing was removed.
        onResultCallback?.invoke(resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            type = it.getInt("type")
            action = it.getInt("action")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    //    动态申请权限后回调
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // One denied entry is enough. A toast shows if a rationale would show for any of the
        // permissions denied in this result. Anything else is treated as a permanent denial and
        // gets the dialog for "type".
        if (grantResults.contains(PackageManager.PERMISSION_DENIED)) {
            // getOrNull tolerates a short grantResults. Example: [READ, WRITE] with [GRANTED,
            // DENIED] gives the toast if WRITE needs a rationale, else the dialog. An empty
            // grantResults contains no DENIED, so nothing shows.
            if (permissions.indices.any {
                    grantResults.getOrNull(it) == PackageManager.PERMISSION_DENIED &&
                        shouldShowRequestPermissionRationale(permissions[it])
                }
            ) {
                //                        权限被点击了拒绝
                ToastUtil.showToast("权限拒绝了")

            } else {
                //                            永久了拒绝了权限;
                activity?.let {
                    // An unmatched type shows nothing; the location dialog lists only coarse
                    // location.
                    when (type) {
                        REQUEST_STORAGE -> PermissionDialog(it, true, {}).showPermissionArray(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )

                        REQUEST_LOCATION -> PermissionDialog(it, true, {}).showPermissionArray(
                            Manifest.permission.ACCESS_COARSE_LOCATION
                        )

                        REQUEST_PHONE_STATE -> PermissionDialog(it, true, {}).showPermissionArray(
                            Manifest.permission.READ_PHONE_STATE
                        )

                        REQUEST_CAMERA -> PermissionDialog(it, true, {}).showPermissionArray(
                            Manifest.permission.CAMERA
                        )
                    }
                }

            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    fun openAppSettings() {
        // Throws NullPointerException if the fragment is detached; opens this app's system details
        // page.
        val uri: Uri = Uri.parse("package:" + activity!!.packageName)
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    //   申请权限 并 要求回调
    fun requestPermissionsOrStart(intent: Intent, onResult: (Int, Intent?) -> Unit) {
        // Fills permissions for the requests below; each action branch still checks its own fixed
        // permissions.
        when (type) {
            REQUEST_STORAGE -> permissions = arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
            )

            REQUEST_LOCATION -> permissions = arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
            )

            REQUEST_PHONE_STATE -> permissions = arrayOf(
                Manifest.permission.READ_PHONE_STATE
            )

            REQUEST_CAMERA -> permissions = arrayOf(
                Manifest.permission.CAMERA
            )
        }
        this@TempFragment.onResultCallback = onResult
        // Checks use ActivityStack's top activity; if it is null nothing runs and the callback is
        // never called.
        val activity = ActivityStack.getTopActivity()
        activity?.let {
            when (action) {
                ACTION_STORAGE -> {
                    if (ContextCompat.checkSelfPermission(
                            it,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                            it, Manifest.permission.READ_EXTERNAL_STORAGE
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        //                    有权限 直接启动页面
                        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
                        // The assignment above replaces the caller's intent flags; the result
                        // arrives in onActivityResult.
                        startActivityForResult(intent, activityRequestCode)
                    } else {
                        requestPermissions(permissions, storageRequestCode)
                    }
                }

                // Requests storage when missing; when granted, returns without calling onResult.
                // The intent goes unused.
                ACTION_STORAGE_CHECK -> {
                    if (ContextCompat.checkSelfPermission(
                            it,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                            it, Manifest.permission.READ_EXTERNAL_STORAGE
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        //                    说明有权限
                        return
                    } else {
                        requestPermissions(permissions, storageRequestCode)
                    }
                }

                // Checks only ACCESS_COARSE_LOCATION; when granted, onResult is never called.
                ACTION_LOCATION -> {
                    if (ContextCompat.checkSelfPermission(
                            it,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        requestPermissions(permissions, locationRequestCode)
                    }
                }

                // When granted, onResult gets result code 10 and an empty Intent at once, and the
                // fragment is not removed, since only onActivityResult removes it.
                ACTION_STORAGE_RESULT -> {
                    if (ContextCompat.checkSelfPermission(
                            it,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                            it, Manifest.permission.READ_EXTERNAL_STORAGE
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        //                     自己构造的结果返回
                        onResult(10, Intent())
                    } else {
                        requestPermissions(permissions, storageRequestCode)
                    }
                }

                ACTION_PHONE_STATE -> {
                    if (ContextCompat.checkSelfPermission(
                            it, Manifest.permission.READ_PHONE_STATE
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        requestPermissions(permissions, storageRequestCode)
                    }
                }

                // Granted camera permission yields onResult(10, Intent()) directly; otherwise
                // request code 103 is used.
                ACTION_CAMERA -> {
                    if (ContextCompat.checkSelfPermission(
                            it, Manifest.permission.CAMERA
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        requestPermissions(permissions, cameraRequestCode)
                    }
                    else{
                        onResult.invoke(10, Intent())
                    }
                }

            }
        }
    }

    fun startActivityWithResult(intent: Intent, onResult: (Int, Intent?) -> Unit) {
        // Skips permission checks and ignores type and action; startActivityForResult throws
        // IllegalStateException if detached.
        this@TempFragment.onResultCallback = onResult
        startActivityForResult(intent, activityRequestCode)
    }

}
