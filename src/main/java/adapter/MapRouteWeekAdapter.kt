/*
 * Shows a list of date entries, each with a day label and a weekday label, and styles each row by
 * its isSelect flag. addData replaces the whole list and refreshes it. Tapping a row sends a
 * tracking event, clears isSelect on every entry and passes the tapped position to the one
 * registered listener. The adapter does not mark any entry selected or refresh after a click. The
 * constructor's type chooses which style branch runs; both branches currently use the same
 * drawables and colors.
 */
package adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lansavik.belroto.R
import com.lansavik.belroto.bean.MapRouteWeekBean
import com.lansavik.belroto.util.DateUtil
import com.lansavik.belroto.util.Reporter

/**
 * A type other than TYPE_DAY or TYPE_WEEK falls into the empty else branch, so rows keep whatever
 * background and text colors they already had.
 */
class MapRouteWeekAdapter(val type: Int = TYPE_DAY) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val mData = mutableListOf<MapRouteWeekBean>()
    var mItemClickListener: OnItemClickListener? = null

    /**
     * The list is cleared before the new items are added, so this replaces the contents rather
     * than appending to them.
     */
    fun addData(data: List<MapRouteWeekBean>) {
        mData.clear()
        mData.addAll(data)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return if (mData.isNullOrEmpty()) 0 else mData.size
    }

    companion object {
        const val TYPE_DAY = 1
        const val TYPE_WEEK = 2
    }

    /**
     * Only one listener is held; registering again replaces the previous one.
     */
    fun registerItemClickListener(onItemClickListener: OnItemClickListener) {
        mItemClickListener = onItemClickListener
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    class WeekViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return WeekViewHolder(LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_item_map_route_week, parent, false))
    }

    /**
     * The same color goes to both text views. colorHex must be a string Color.parseColor accepts,
     * or that call throws IllegalArgumentException.
     */
    fun applyItemStyle(view: View, drawableRes: Int, colorHex: String) {
        view.background =
            ContextCompat.getDrawable(view.context, drawableRes)
        view.findViewById<TextView>(R.id.tv_day).setTextColor(Color.parseColor(colorHex))
        view.findViewById<TextView>(R.id.tv_week).setTextColor(Color.parseColor(colorHex))
    }

    @Suppress("DEPRECATION")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.itemView.apply {
            // The click lambda captures the position at bind time, and that value is what the
            // listener receives.
            setOnClickListener {
                //上报
                Reporter.trackEvent("Trajectory.Day.CK")
                //改变item点击后的样式
                for (datum in mData) {
                    datum.isSelect = false
                }
                mItemClickListener?.run { onItemClick(position) }
            }
        }.run {
            // weekAndDay is expected as date and weekday joined by "+". For "A+B", A is parsed
            // with DateUtil.dateFormat and reformatted as month-dot-day, and B is shown unchanged.
            // Parts after the second are ignored. A null weekAndDay skips this block and leaves
            // both texts as they were.
            mData.let { list ->
                list[position].weekAndDay?.run {
                    //日期和星期，用+拼接
                    val value = split("+")
                    // With no "+", both texts are cleared.
                    if (value.isNotEmpty() && value.size > 1) {
                        val day =
                            DateUtil.formatDateWith(DateUtil.dateFormat.parse(value[0]),
                                DateUtil.monthDotDayFormat)
                        findViewById<TextView>(R.id.tv_day).text = day
                        findViewById<TextView>(R.id.tv_week).text = value[1]
                    } else {
                        findViewById<TextView>(R.id.tv_day).text = ""
                        findViewById<TextView>(R.id.tv_week).text = ""
                    }

                }
                // A selected row gets the first drawable with white text, and an unselected row
                // gets the second drawable with dark text.
                when (type) {
                    //item 设置背景，字体颜色，选中一个要把之前的取消
                    TYPE_DAY -> {
                        if (list[position].isSelect) {
                            applyItemStyle(this, R.drawable.shape_3a3b3f_rd15, "#ffffff")
                        } else {
                            applyItemStyle(this, R.drawable.shape_eaeaea_rd15, "#1D1D1F")
                        }
                    }
                    TYPE_WEEK -> {
                        if (list[position].isSelect) {
                            applyItemStyle(this, R.drawable.shape_3a3b3f_rd15, "#ffffff")
                        } else {
                            applyItemStyle(this, R.drawable.shape_eaeaea_rd15, "#1D1D1F")
                        }
                    }
                    else -> {}
                }
            }
        }

    }


}
