/*
 * Shows an editable list of records, one row each, where every row has an ordinal label, a
 * protection-type choice, a time of day and a delete button. Each record's showProtectList and
 * showTimePicker flags decide which of two panels is open, and the click handlers change the flags
 * and call notifyItemChanged so that onBindViewHolder redraws the affected rows. Choosing in the
 * nested ProtectAdapter or turning an hour or minute wheel writes love_type or love_time straight
 * back into the shared records list. Deleting goes through a confirmation dialog unless only one
 * record is left, in which case onCloseAll is called.
 */
package adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.TimeUtils
import com.lansavik.belroto.CloserApp
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.ProtectBean
import com.lansavik.belroto.bean.SexyRecordBean
import com.lansavik.belroto.util.DialogManager
import com.lansavik.belroto.util.DimenUtil
import com.lansavik.belroto.util.ViewHelper
import com.lansavik.belroto.util.loadCircle
import com.lansavik.belroto.view.wheelView.SuperWheelView

import app.binding.ItemSexyProtectBinding
import app.binding.SexyRecordBinding
import com.contrarywind.adapter.ArrayWheelAdapter

/**
 * The records list is owned by the caller and changed in place by selections, time edits and
 * deletions, so the caller sees every edit without a callback.
 */
class RecordAdapter(val context: Context, val records: ArrayList<SexyRecordBean>, val onCloseAll: () -> Unit) : RecyclerView.Adapter<RecordAdapter.RecordViewHolder>() {
    /**
     * Zero-padded two-digit labels, so a wheel index equals the number it shows: index 7 is "07"
     * and index 12 is "12".
     */
    private var hours: ArrayList<String> = ArrayList()
    private var minutes: ArrayList<String> = ArrayList()

    /**
     * Fills the hours with 00 to 23 and the minutes with 00 to 59, and numbers under 10 get a
     * leading "0".
     */
    init {
        for (i in 0..23) {
            if (i.toString().length >= 2) {
                hours.add(i.toString())
            } else {
                hours.add("0$i")
            }
        }
        for (i in 0..59) {
            if (i.toString().length >= 2) {
                minutes.add(i.toString())
            } else {
                minutes.add("0$i")
            }
        }
    }

    override fun getItemCount(): Int {
        return records.size
    }


    /**
     * Runs on every bind. Some listeners use the position captured at bind time and others read
     * holder.absoluteAdapterPosition when clicked.
     */
    private fun bindClickListeners(holder: RecordViewHolder, position: Int) {
        // Only one record may have its protect list or time picker expanded at a time
        holder.protectText.setOnClickListener {
            // Example: row 2's time picker is open and the user taps row 0's protect text. The
            // loop clears every flag and records hidePosition = 2. Then row 0 is opened, and rows
            // 0 and 2 are both redrawn.
            val absoluteAdapterPosition = holder.absoluteAdapterPosition
            var hidePosition = absoluteAdapterPosition
            for ((index, item) in records.withIndex()) {
                if (item.showProtectList || item.showTimePicker) {
                    // Tapping the protect text of the row whose list is already open only closes
                    // it, so the text works as a toggle.
                    if (item.showProtectList && index == holder.absoluteAdapterPosition) {
                        item.showProtectList = false
                        notifyItemChanged(position)
                        return@setOnClickListener
                    } else {
                        hidePosition = index
                    }
                }
                item.showProtectList = false
                item.showTimePicker = false
            }
            val record = records[holder.absoluteAdapterPosition]
            record.showProtectList = true
            notifyItemChanged(position)
            // Skips the second redraw when no other row had a panel open, because hidePosition
            // then still equals this row.
            if (hidePosition != position) notifyItemChanged(hidePosition)
        }

        // Same toggle and single-open logic as the protect text, but for the time picker panel.
        holder.timeText.setOnClickListener {
            var hidePosition = position
            for ((index, item) in records.withIndex()) {
                if (item.showProtectList || item.showTimePicker) {
                    if (item.showTimePicker && index == holder.absoluteAdapterPosition) {
                        item.showTimePicker = false
                        notifyItemChanged(position)
                        return@setOnClickListener
                    } else {
                        hidePosition = index
                    }
                }
                item.showProtectList = false
                item.showTimePicker = false
            }
            val record = records[holder.absoluteAdapterPosition]
            record.showTimePicker = true
            notifyItemChanged(position)
            if (hidePosition != position) notifyItemChanged(hidePosition)
        }

        holder.closeImage.setOnClickListener {
            // The last remaining record is never deleted here. onCloseAll is called instead, so
            // the list can't be emptied through this button.
            if (records.size == 1) {
                onCloseAll.invoke()
            } else {
                // The record is removed only in the dialog's confirm action. The dialog is queued
                // on the top activity, which is cast to BaseActivity. The rows below are rebound,
                // so their ordinal labels and captured positions follow the removal.
                val dialog = DialogManager.createDialog(context, "温馨提示", "是否删除该条爱爱记录", "取消", "删除", null, true) {
                    // The position is read when the user confirms, not when the row was bound.
                    // Example: with 5 records, deleting index 1 leaves 4, and the range change
                    // rebinds indices 1 to 3 so their ordinal labels shift down.
                    val removed = holder.absoluteAdapterPosition
                    records.removeAt(removed)
                    notifyItemRemoved(removed)
                    notifyItemRangeChanged(removed, records.size - removed)
                }
                (ActivityUtils.getTopActivity() as BaseActivity).dialogQueue.addDialog(dialog)
            }
        }
    }

    /**
     * Shared look for both wheels. The divider colour has zero alpha, so no divider is drawn.
     * Cyclic scrolling is off, so 00 does not wrap round to 23 or 59.
     */
    private fun styleWheel(wheel: SuperWheelView) {
        wheel.setTextSize(15F)
        wheel.setTextColorCenter(Color.parseColor("#FF6D6156"))
        wheel.setTextColorOut(Color.parseColor("#4D6D6156"))
        wheel.setCenterBackGroundColor(Color.WHITE)
        wheel.setCenterBackGroundRadius(DimenUtil.dpToPxInt(7))
        wheel.setDividerColor(Color.parseColor("#00000000"))
        wheel.setLineSpacingMultiplier(2.5f)
        wheel.setItemsVisibleCount(5)
        wheel.setCyclic(false)
    }

    /**
     * Rows are recycled, so both panels are hidden first and then reopened only from the record's
     * flags. Without that, a panel left open on a reused view would show on another record.
     */
    override fun onBindViewHolder(holder: RecordViewHolder, position: Int) {
        val record = records[position]
        ViewHelper.setGone(holder.timePickerLayout)
        ViewHelper.setGone(holder.protectList)
        if (record.showProtectList) ViewHelper.setVisible(holder.protectList)
        if (record.showTimePicker) ViewHelper.setVisible(holder.timePickerLayout)
        holder.frequencyText.text = "第${position + 1}次"
        // A new ProtectAdapter is built on every bind and preselects the option whose love_type
        // matches the record's.
        val protectAdapter = ProtectAdapter(record.love_type).apply {
            setOnSelectListener(object : ProtectSelectListener {
                override fun onSelect(name: String, loveType: Int) {
                    // Saving the choice, closing the list and redrawing this row recreates the
                    // nested adapter with the new selection and resets the label from typeName.
                    records[position].love_type = loveType
                    val split = "<u>$name</u>"
                    holder.protectText.text = Html.fromHtml(split)
                    record.showProtectList = false
                    this@RecordAdapter.notifyItemChanged(position)
                }
            })
        }
        holder.protectList.run {
            layoutManager = LinearLayoutManager(this@RecordAdapter.context, RecyclerView.HORIZONTAL, false)
            adapter = protectAdapter
            // A recycled RecyclerView keeps its decorations, and this check stops a new
            // horizontal-spacing decoration being added on every bind.
            if (itemDecorationCount < 1) {
                addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(outRect: Rect, itemPosition: Int, parent: RecyclerView) {
                        outRect.left = DimenUtil.dpToPxInt(19)
                        outRect.right = DimenUtil.dpToPxInt(14)
                    }
                })
            }
        }
        holder.timePickerLayout.run {
            val format = "yyyy:MM:dd:HH:mm"
            // love_time holds seconds. The 1000L factor converts to milliseconds in Long
            // arithmetic, so large second counts don't overflow Int.
            val time = TimeUtils.millis2String(record.love_time * 1000L, format)
            // Fixed offsets into the "yyyy:MM:dd:HH:mm" string: 0 to 4 is the year, 5 to 7 the
            // month, 8 to 10 the day, 11 to 13 the hour and 14 to 16 the minute. The colons sit at
            // 4, 7, 10 and 13.
            val year = time.subSequence(0, 4)
            val month = time.subSequence(5, 7)
            val day = time.subSequence(8, 10)
            holder.hourWheel.apply {
                styleWheel(this)
                adapter = ArrayWheelAdapter(hours)
                // The parsed hour is used as the wheel index directly, which works because
                // hours[i] displays i.
                currentItem = Integer.parseInt(time.subSequence(11, 13).toString())
                // Builds a new timestamp from the record's original date, the chosen hour and the
                // minute wheel's current index. The date part never changes here.
                setOnItemSelectedListener { index ->
                    val minuteItem = holder.minuteWheel.getCurrentItem()
                    val date = "$year:$month:$day:$index:$minuteItem"
                    val seconds = TimeUtils.string2Millis(date, format)
                    // string2Millis returns milliseconds, and dividing by 1000 turns it back into
                    // the seconds that love_time stores.
                    records[position].love_time = seconds / 1000
                    notifyItemChanged(position)
                }
            }
            holder.minuteWheel.apply {
                styleWheel(this)
                adapter = ArrayWheelAdapter(minutes)
                // The minute at offsets 14 to 16 selects the matching minutes index in the same
                // way as the hour.
                currentItem = Integer.parseInt(time.subSequence(14, 16).toString())
                // Mirrors the hour listener, reading the hour from the other wheel so that both
                // parts end up in the saved time.
                setOnItemSelectedListener { index ->
                    val hourItem = holder.hourWheel.getCurrentItem()
                    val date = "$year:$month:$day:$hourItem:${index}"
                    val seconds = TimeUtils.string2Millis(date, format)
                    records[position].love_time = seconds / 1000
                    notifyItemChanged(position)
                }
            }
        }
        holder.protectText.text = Html.fromHtml("<u>${record.typeName}</u>")
        // The shown time is formatted from the stored seconds, so it reflects any wheel change
        // after the row is redrawn.
        holder.timeText.text = Html.fromHtml("<u>${TimeUtils.millis2String(records[position].love_time * 1000L, "HH:mm")}</u>")
        bindClickListeners(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecordViewHolder {
        val binding = SexyRecordBinding.inflate(LayoutInflater.from(context), parent, false)
        return RecordViewHolder(binding)
    }

    /**
     * Caches the row's views from the binding so binding and listeners don't have to look them up
     * again.
     */
    inner class RecordViewHolder(binding: SexyRecordBinding) : RecyclerView.ViewHolder(binding.root) {
        val closeImage: ImageView = binding.ivDelete
        val frequencyText: TextView = binding.tvFrequency
        val protectText: TextView = binding.tvProtect
        val timeText: TextView = binding.tvTime
        val timePickerLayout: LinearLayout = binding.clTimePicker
        val hourWheel: SuperWheelView = binding.wheelHour
        val minuteWheel: SuperWheelView = binding.wheelMinute
        val protectList: RecyclerView = binding.rvProtect
    }

    /**
     * type is the record's current love_type. It only decides which option starts out marked as
     * selected.
     */
    inner class ProtectAdapter(val type: Int) : RecyclerView.Adapter<ProtectAdapter.ProtectViewHolder>() {
        private var listener: ProtectSelectListener? = null
        private val items = ArrayList<ProtectBean>()

        init {
            // Fall back to the built-in protection options when none are configured
            val array = CloserApp.getParameterArray("protectWay", null)
            // A null or empty "protectWay" parameter falls back to four built-in options with
            // love_type 2, 3, 4 and 1 and drawable icons but no url.
            if (array == null || array.isEmpty()) {
                val condomBean = ProtectBean().run {
                    source = R.drawable.condom_img
                    name = "安全套"
                    love_type = 2
                    isSelect = love_type == type
                    this
                }
                val pillBean = ProtectBean().run {
                    source = R.drawable.pill_img
                    name = "避孕药"
                    love_type = 3
                    isSelect = love_type == type
                    this
                }
                val withdrawalBean = ProtectBean().run {
                    source = R.drawable.tw_img
                    name = "体外射精"
                    love_type = 4
                    isSelect = love_type == type
                    this
                }
                val noMeasureBean = ProtectBean().run {
                    source = R.drawable.whithoutcondom_img
                    name = "无措施"
                    love_type = 1
                    isSelect = love_type == type
                    this
                }
                items.add(condomBean)
                items.add(pillBean)
                items.add(withdrawalBean)
                items.add(noMeasureBean)
            } else {
                // Each configured element is cast to JSONObject and supplies url, name and
                // love_type. getIntValue gives a primitive int, so a missing love_type produces 0
                // rather than null.
                for (item in array) {
                    val bean = ProtectBean().apply {
                        item as JSONObject
                        url = item.getString("url")
                        name = item.getString("name")
                        love_type = item.getIntValue("love_type")
                        isSelect = love_type == type
                    }
                    items.add(bean)
                }
            }
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: ProtectViewHolder, position: Int) {
            val item = items[position]
            val url = item.url
            // A non-empty url takes precedence and is loaded as a circular image. Otherwise the
            // drawable source is used, and a source of 0 leaves the icon unset.
            if (url.isNullOrEmpty()) {
                if (item.source != 0) {
                    holder.ivUrl.setImageResource(item.source)
                }
            } else {
                holder.ivUrl.loadCircle(url)
            }
            holder.tvTitle.text = item.name
            if (item.isSelect) {
                ViewHelper.setVisible(holder.ivSelect)
            } else {
                ViewHelper.setGone(holder.ivSelect)
            }
            // Single choice: all flags are cleared before the tapped item is marked. The listener
            // gets the item's name and love_type, and the whole list is redrawn so that only one
            // tick shows.
            holder.itemView.setOnClickListener {
                items.forEach { it.isSelect = false }
                items[position].isSelect = true
                listener?.onSelect(item.name, item.love_type)
                notifyDataSetChanged()
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProtectViewHolder {
            val binding = ItemSexyProtectBinding.inflate(LayoutInflater.from(context), parent, false)
            return ProtectViewHolder(binding)
        }

        /**
         * Only one listener is held, and a later call replaces it.
         */
        fun setOnSelectListener(listener: ProtectSelectListener) {
            this.listener = listener
        }

        inner class ProtectViewHolder(binding: ItemSexyProtectBinding) : RecyclerView.ViewHolder(binding.root) {
            val ivUrl: ImageView = binding.ivUrl
            val tvTitle: TextView = binding.tvTitle
            val ivSelect: ImageView = binding.ivSelect
        }
    }

    /**
     * Callback that passes the chosen option's display name and its love_type code back to the row
     * that owns the nested list.
     */
    interface ProtectSelectListener {
        fun onSelect(name: String, loveType: Int)
    }
}
