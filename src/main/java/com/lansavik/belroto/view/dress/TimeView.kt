/*
 * Dress item showing how many days have passed since the stored love date, refreshed on bind and
 * whenever LiveDataBean.mainData emits. Taps record analytics, then, outside edit mode, play the
 * optional click sound and open AnniversaryActivity; long presses are forwarded to this view's own
 * long-click handling.
 */
package com.lansavik.belroto.view.dress

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.lifecycle.Observer
import com.lansavik.belroto.R
import com.lansavik.belroto.activity.AnniversaryActivity
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.DressBean
import com.lansavik.belroto.bean.LiveDataBean
import com.lansavik.belroto.bean.MainBean
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.ButtonSoundPlayer
import com.lansavik.belroto.view.main.TimeTextView
import app.mainpage.HomeViewModel
import java.text.SimpleDateFormat

class TimeView(val ctx: Context, val atts: AttributeSet?) : DressItemViewHolder(ctx, atts) {
    private var popupWindow = PopupWindow()


    override fun onInit() {
        super.onInit()
        // The context must be a BaseActivity, used as the lifecycle owner; the emitted MainBean is
        // ignored and the date is read from AppSettings instead.
        LiveDataBean.mainData.observe(context as BaseActivity, Observer<MainBean> {
            updateTime(
                AppSettings.mainBean?.loveTime ?: "",
                itemView.findViewById<TimeTextView>(R.id.time_value)
            )
        })
        itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Events are tracked even in edit mode, since the editable check comes after them.
                Analytics.trackEvent("Home.Date.CK")
                Analytics.trackEvent(
                    "Home.DGoods.CK",
                    "goods",
                    4.toString()
                )
                if (HomeViewModel.instance.editable) {
                    return@onClick
                }

                if (AppSettings.isBtnMusic()) {
                    ButtonSoundPlayer.getInstance().playClickSound(ctx)
                }

                AnniversaryActivity.start(ctx)
                popupWindow.dismiss()
            }
        })
        itemView.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View?): Boolean {
                // Forwards to this holder's performLongClick, so long-press handling set on the
                // holder also fires from the inner item view.
                return performLongClick()
            }
        })
    }

    fun updateTime(loveTime: String?, tvTime: TimeTextView) {


        if (loveTime.isNullOrEmpty()) {
            tvTime.setText("0");
            return
        }

        try {
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
            val inTime = simpleDateFormat.parse(loveTime).time
            // Adds one extra day unless loveTimeAddDay is exactly 0, so a null setting also adds
            // it. Example: a date parsed to midnight ten days ago, read two hours into today,
            // gives ten days plus two hours, truncated to 10, or 11 with the extra day.
            val time = System.currentTimeMillis() - inTime + if (AppSettings.mainBean
                    ?.loveTimeAddDay == 0
            ) 0L else 1000L * 60L * 60 * 24
            val day = time / (1000 * 60 * 60 * 24)
            tvTime.setText(day.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun clearCache() {
        timeViewCache?.clear()
    }

    override fun findCachedView(resId: Int): View? {
        if (timeViewCache == null) {
            timeViewCache = HashMap()
        }
        var result = timeViewCache!![resId]
        if (null == result) {
            result = findViewById(resId)
            timeViewCache!![resId] = result
        }
        return result
    }

    private var timeViewCache: HashMap<Int?, View?>? = null
    override fun bind(goodsBean: DressBean) {
        loadImage(itemView.findViewById<ImageView>(R.id.time_bg), goodsBean.img)
        updateTime(
            AppSettings.mainBean?.loveTime ?: "",
            itemView.findViewById<TimeTextView>(R.id.time_value)
        )
    }


    override fun createItemView(): View {
        // Inflated without a parent, so the root's layout_ attributes are not applied.
        return LayoutInflater.from(context).inflate(R.layout.dress_time_item_layout, null)
    }
}
