/*
 * Shows a dialog listing the permissions the app asks for, one row each with an icon, label and
 * purpose. On confirm, it either runs the caller's request lambda or opens the app's system
 * settings page. showPermissionList and showPermissionArray build the rows through
 * buildPermissionBean, hand them to the adapter, and then either queue the dialog on a
 * BaseActivity or show it directly. Listing a calendar, phone-state or overlay permission sets a
 * flag that lets a touch outside the dialog dismiss it and call the listener's onDone.
 */
package app.dialog

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.MotionEvent
import android.view.WindowManager
import android.widget.TextView
import adapter.PermissionAdapter
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog2.BaseDialog
import app.network.Callback
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.PermissionBean

class PermissionDialog(
    val ctx: Context,
    private val goSetting: Boolean = false,
    val request: (() -> Unit),
) : BaseDialog(ctx) {
    private val adapter = PermissionAdapter()
    /**
     * Set to true by buildPermissionBean and never cleared in this class; onTouchEvent dismisses
     * on an outside touch only while it is true.
     */
    private var hasSpecialPermission = false

    private var listener: Callback? = null

    /**
     * Returns null for any permission not matched below, so both show methods skip it. Paired
     * read/write permissions build beans from identical arguments, which the callers' contains
     * check compares.
     */
    private fun buildPermissionBean(permission: String): PermissionBean? {
        return when (permission) {
            Manifest.permission.CAMERA -> {
                PermissionBean(
                    R.drawable.ic_camera,
                    "相机",
                    "用于照相拍摄"
                )
            }
            Manifest.permission.RECORD_AUDIO -> {
                PermissionBean(
                    R.drawable.qxtc_yy_icon,
                    "录音",
                    "用于语音对讲"
                )
            }
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION -> {
                PermissionBean(
                    R.drawable.qxtc_wz_icon,
                    "位置",
                    "用于定位位置信息"
                )
            }
            Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR -> {
                // Side effect of building the row: from now on an outside touch may close the
                // dialog.
                hasSpecialPermission = true
                PermissionBean(
                    R.drawable.qxtc_calendar_icon,
                    "日历",
                    "用于纪念日提醒功能"
                )
            }
            Manifest.permission.READ_PHONE_STATE -> {
                hasSpecialPermission = true
                PermissionBean(
                    R.drawable.qxtc_sb_icon,
                    "设备",
                    "用于消息推送"
                )
            }
            Manifest.permission.SYSTEM_ALERT_WINDOW -> {
                hasSpecialPermission = true
                PermissionBean(
                    R.drawable.qxtc_xf_icon,
                    "悬浮弹窗",
                    "用于聊天气泡悬浮功能"
                )
            }
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE -> {
                PermissionBean(
                    R.drawable.qxtc_cc_icon,
                    "存储",
                    "用于日常活动功能"
                )
            }

            else -> {
                null
            }
        }

    }

    /**
     * Opens this package's application-details screen; FLAG_ACTIVITY_NEW_TASK lets startActivity
     * work even when the context is not an Activity.
     */
    private fun openAppSettings() {
        val uri: Uri = Uri.parse("package:${context.packageName}")
        val intent =
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * The listener is only invoked from onTouchEvent, after an outside touch dismisses the dialog.
     */
    fun setListener(listener: Callback) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.dialog_permission)

        val rv = findViewById<RecyclerView>(R.id.rv_permissions)
        rv.layoutManager =
            LinearLayoutManager(
                rv.context,
                LinearLayoutManager.VERTICAL,
                false
            )
        rv.adapter = adapter
        // Runs exactly one of the two actions, chosen by goSetting, and then always dismisses the
        // dialog.
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            if (goSetting) {
                openAppSettings()
            } else {
                request()
            }
            dismiss()
        }
    }

    /**
     * Does nothing when tv_content is not found, such as before onCreate inflates the layout.
     * Otherwise it sets the text on a later message-loop pass, looking the view up again at that
     * point.
     */
    fun setSubTitle(subTitle: String) {
        val tv = findViewById<TextView>(R.id.tv_content)
        if (tv != null) {
            tv.post {
                val tv = findViewById<TextView>(R.id.tv_content)
                if (tv != null) {
                    tv.text = subTitle
                }
            }
        }
    }

    //通过修改DialogWindow的参数即可实现我们想要的效果
    override fun onStart() {
        super.onStart()
        // The window is full width, wraps its content's height, is centred and dims what lies
        // behind it. Because outside touches do not cancel it, onTouchEvent decides when an
        // outside touch closes it.
        window?.apply {
            val attributes = attributes
            val windowManager = this@PermissionDialog.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = windowManager.defaultDisplay
            val width = display.width //获取屏幕的宽度
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
            attributes.gravity = Gravity.CENTER //居中
            attributes.dimAmount = 0.6f     //调整透明度
            setCanceledOnTouchOutside(false)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        //一般的扩展控件都会有此方法，用于处理触屏事件
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // A touch counts as outside when it falls beyond the dialog root plus a small margin
                val outside = when {
                    event.x < -10 || event.y < -10 -> true
                    event.x >= 10 + findViewById<ConstraintLayout>(R.id.rl_permission_dialog_root).width -> true
                    event.y >= 20 + findViewById<ConstraintLayout>(R.id.rl_permission_dialog_root).height -> true
                    else -> false
                }
                // All three conditions are required: the context must be an Activity and at least
                // one special permission must be listed.
                if (outside && ctx is Activity && hasSpecialPermission) {
                    dismiss()
                    listener?.onDone()
                }
            }
        }
        // Returns true for every event, so the dialog consumes all touches it receives.
        return true
    }

    fun showPermissionList(list: MutableList<String>) {
        // Keeps rows in first-appearance order and skips unknown permissions and beans already
        // present.
        var beans: MutableList<PermissionBean> = mutableListOf()

        list.forEach {
            val bean = buildPermissionBean(it)
            if (bean != null) {
                if (!beans.contains(bean)) beans.add(bean)
            }
        }
        adapter.setItems(beans)

        // A BaseActivity receives the dialog through its dialogQueue rather than having it shown
        // here; any other context shows it immediately.
        if (ctx is BaseActivity) {
            ctx.dialogQueue.addDialog(this)
        } else show()
    }

    /**
     * Builds and shows the rows the same way as showPermissionList, but takes the permissions as
     * varargs.
     */
    fun showPermissionArray(vararg list: String) {
        val beans: MutableList<PermissionBean> = mutableListOf()

        list.forEach {
            val bean = buildPermissionBean(it)
            if (bean != null) {
                if (!beans.contains(bean)) beans.add(bean)
            }
        }
        adapter.setItems(beans)
        if (ctx is BaseActivity) {
            ctx.dialogQueue.addDialog(this)
        } else show()
    }
}
