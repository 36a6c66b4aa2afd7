/*
 * A dialog that slides up from the bottom and shows a JSONArray of time options in a three-column
 * grid. Tapping an option passes that entry and its isSelect flag to onSelect, then dismisses the
 * dialog. onCreate wires up the adapter, the grid layout, the spacing, the title and the cancel
 * button. onStart then sizes the window from the entry count. The adapter reads the dialog's list
 * directly for both binding and counting.
 */
package app.healthtime.ui

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.DialogHealthTimeSelectBinding
import app.binding.ItemHealthTimeSelectBinding
import app.dialog2.BaseDialog
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.lansavik.belroto.R
import com.lansavik.belroto.util.dpToPxInt
import decoration.GridSpacingDecoration

class HealthTimeSelectDialog(
    val ctx: Context,
    val title: String,
    val list: JSONArray,
    val onSelect: (JSONObject,Boolean) -> Unit
) :
    BaseDialog(ctx) {

    /**
     * The binding is lazy, so inflation waits until onCreate first touches it, when layoutInflater
     * is ready.
     */
    val mBinding by lazy {
        DialogHealthTimeSelectBinding.inflate(layoutInflater)
    }
    val adapter  by lazy {
        TimeOptionAdapter()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)

        mBinding.rvList.adapter = adapter
        mBinding.rvList.layoutManager = GridLayoutManager(ctx, 3)

        // The 3 passed here must match the GridLayoutManager span above, or the spacing is
        // computed for the wrong column count.
        mBinding.rvList.addItemDecoration(
            GridSpacingDecoration(3, 22.dpToPxInt(), 22.dpToPxInt(), 22.dpToPxInt(), true)
        )


        mBinding.tvTitle.text = this.title

        mBinding.tvCancel.setOnClickListener {
            dismiss()
        }


    }

    override fun onStart() {
        super.onStart()
        // When the dialog has no window, none of the sizing, animation or cancel settings below
        // are applied.
        window?.let {
            it.setBackgroundDrawableResource(com.solnevik.im.R.color.transparent)
            it.setWindowAnimations(com.lansavik.belroto.R.style.AnimationBottomDialog)
            val wl = it.attributes
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val screenWidth = wm.defaultDisplay.width
            wl.width = ViewGroup.LayoutParams.MATCH_PARENT
            // Height grows with the entry count: 86dp plus 81dp per row of three entries. For example, 9
            // entries give 86 + 243 = 329dp. The row count rounds up, so a partly filled last row
            // is counted.
            wl.height = 86.dpToPxInt() + (list.size + 2) / 3 * 81.dpToPxInt()
            wl.gravity = Gravity.BOTTOM //底部出现
            // Back presses and taps outside the window both dismiss the dialog without calling
            // onSelect.
            setCancelable(true)
            setCanceledOnTouchOutside(true)
        }
    }

    inner class TimeOptionAdapter : RecyclerView.Adapter<TimeOptionAdapter.TimeOptionViewHolder>() {
        override fun onBindViewHolder(holder: TimeOptionViewHolder, position: Int) {
            // Entries that are not JSONObjects are left unbound, so a recycled cell keeps its
            // earlier text and listener.
            list[position].let {
                if (it is JSONObject) {
                    // With no title key the text is not reset, and a reused cell shows the
                    // previous option's title.
                    if (it.containsKey("title")) {
                        holder.timeText.text = it.getString("title")
                    }


                    // Only entries with an isSelect key get a click listener and styling. Others
                    // keep whatever a recycled cell had.
                    if (it.containsKey("isSelect")) {
                        if (it.getBooleanValue("isSelect")) {
                            // The listener captures this entry and reports true, marking it as the
                            // option that was already selected.
                            holder.itemView.setOnClickListener { _ ->
                                onSelect(it, true)
                                dismiss()
                            }
                            holder.timeText.setBackgroundResource(R.drawable.bg_health_time_select)
                            holder.timeText.setTextColor(Color.parseColor("#ffffff"))
                        } else {
                            holder.itemView.setOnClickListener { _ ->
                                onSelect(it, false)
                                dismiss()
                            }
                            holder.timeText.setBackgroundResource(R.drawable.bg_health_time_unselect)
                            holder.timeText.setTextColor(Color.parseColor("#59444444"))
                        }
                    }
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeOptionViewHolder {
            val itemBinding =
                ItemHealthTimeSelectBinding.inflate(LayoutInflater.from(ctx), parent, false)
            return TimeOptionViewHolder(itemBinding)
        }

        /**
         * The item count is the list size, the same figure onStart uses to compute the window
         * height.
         */
        override fun getItemCount(): Int {
            return list.size
        }

        inner class TimeOptionViewHolder(binding: ItemHealthTimeSelectBinding) :
            RecyclerView.ViewHolder(binding.root) {
            val timeText: TextView = binding.tvTime
        }
    }


}
