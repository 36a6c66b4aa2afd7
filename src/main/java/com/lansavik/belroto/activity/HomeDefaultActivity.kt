/*
 * Shows a default home scene built as layered DressBean images in 1486×926 design coordinates: a
 * background, a boy or girl figure, a bubble and a small triangle. setupDressList rebuilds these
 * layers from a MainBean. It runs once with UserSession.mainBean and again on each
 * LiveDataBean.mainData emission. After each rebuild it posts a BackgroundScrollTask to scroll the
 * view. Tapping the bubble or add_other finishes the activity. Tapping the own avatar opens
 * LoveInfoActivity with shouldInvisible set to true.
 */
package com.lansavik.belroto.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.Observer
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.DressBean
import com.lansavik.belroto.bean.LiveDataBean
import com.lansavik.belroto.bean.MainBean
import com.lansavik.belroto.util.UserSession
import com.lansavik.belroto.util.loadImageDefaults
import kotlinx.android.synthetic.main.activity_home_default.*
import java.io.Serializable

/**
 * 默认首页界面
 */
class HomeDefaultActivity : BaseActivity() {


    companion object {
        /**
         * 默认情况
         */
        const val DEFAULT_TYPE = 1
    }

    /**
     * Reused across rebuilds: cleared and refilled by setupDressList, then passed to bg_view.
     */
    var dressList = mutableListOf<DressBean>()
    override fun getLayoutId(): Int {
        return R.layout.activity_home_default
    }

    override fun initData() {
        // Each new main data value rebuilds the scene while this activity's lifecycle is active.
        LiveDataBean.mainData.observe(this, Observer {
            setupDressList(it)
        })
        // Matches the background layer's size and the 1486 divisor used by BackgroundScrollTask.
        bg_view.setBgSize(1486, 926)
        setupDressList(UserSession.mainBean)

        bg_view.setImageClickListener {
            // Only the bubble image reacts; clicks on other layers are ignored.
            when (it.res) {
                R.drawable.bubble_default -> {
                    finish()
                }
            }
        }
        add_other.setOnClickListener {
            finish()
        }

        iv_head_self.setOnClickListener {
            val activity: Activity = this
            val params = listOf<Pair<String, Any?>>("shouldInvisible" to true)
            val intent = Intent(activity, LoveInfoActivity::class.java)
            // 按参数值的类型写入 extra
            for ((name, value) in params) {
                // The first matching branch wins, so String is matched before CharSequence, and
                // arrays and ArrayList are matched before the general Serializable branch; a value
                // matching no branch, including null, is not added.
                when (value) {
                    is Int -> intent.putExtra(name, value)
                    is Byte -> intent.putExtra(name, value)
                    is Char -> intent.putExtra(name, value)
                    is Short -> intent.putExtra(name, value)
                    is Boolean -> intent.putExtra(name, value)
                    is Long -> intent.putExtra(name, value)
                    is Float -> intent.putExtra(name, value)
                    is Double -> intent.putExtra(name, value)
                    is String -> intent.putExtra(name, value)
                    is CharSequence -> intent.putExtra(name, value)
                    is Parcelable -> intent.putExtra(name, value)
                    is Array<*> -> intent.putExtra(name, value as Serializable)
                    is ArrayList<*> -> intent.putExtra(name, value as Serializable)
                    is Serializable -> intent.putExtra(name, value)
                    is BooleanArray -> intent.putExtra(name, value)
                    is ByteArray -> intent.putExtra(name, value)
                    is ShortArray -> intent.putExtra(name, value)
                    is CharArray -> intent.putExtra(name, value)
                    is IntArray -> intent.putExtra(name, value)
                    is LongArray -> intent.putExtra(name, value)
                    is FloatArray -> intent.putExtra(name, value)
                    is DoubleArray -> intent.putExtra(name, value)
                    is Bundle -> intent.putExtra(name, value)
                    is Intent -> intent.putExtra(name, value as Parcelable)
                }
            }
            activity.startActivity(intent)
        }


    }

    private fun setupDressList(bean: MainBean?) {
        // With no data the previous scene stays as it was.
        if (bean == null) {
            return
        }
        dressList.clear()
        // The base layer covers the whole 1486×926 design area from the origin.
        dressList.add(createDress(0, 0, 0, R.drawable.bg_home_default, 1486, 926))
        // Only sexSelf 1 gets the boy layout; every other value, including 0, gets the girl
        // layout.
        if (bean.sexSelf == 1) {
            //小男孩
            dressList.add(createDress(0, 706, 325, R.drawable.img_boy_default, 116, 425))

            dressList.add(createDress(0, 608, 220, R.drawable.bubble_default, 152, 130))
            dressList.add(createDress(1, 720, 294, R.drawable.home_yd_sanjiao, 8, 10))
        } else {
            //小女孩
            dressList.add(createDress(0, 625, 383, R.drawable.img_girl_default, 84, 366))

            dressList.add(createDress(0, 540, 300, R.drawable.bubble_default, 152, 130))
            dressList.add(createDress(1, 652, 374, R.drawable.home_yd_sanjiao, 8, 10))

        }
        bg_view.replaceDatas(dressList)

        // Queued on bg_view instead of run inline, so the scroll reads bg_view.width when the
        // queued task runs; a width of 0 would scroll to 0.
        bg_view.post(BackgroundScrollTask(bean, this, bean))

    }

    override fun initView() {
        var resId =
            if (UserSession.mainBean?.sexSelf == 1) {
                R.drawable.default_boy
            } else {
                R.drawable.default_girl
            }
        iv_head_self.loadImageDefaults(
            UserSession.mainBean?.avatarSelf,
            resId,
            isCircle = true
        )

    }

    fun createDress(
        id: Int,
        x: Int,
        y: Int,
        res: Int,
        width: Int,
        height: Int
    ): DressBean {
        // Converts integer positions to the float x and y that DressBean stores, and stores id as
        // categoryId.
        var bean = DressBean().apply {
            categoryId = id
            this.x = x.toFloat()
            this.y = y.toFloat()
            this.width = width
            this.height = height
            this.res = res
        }
        return bean
    }
}
