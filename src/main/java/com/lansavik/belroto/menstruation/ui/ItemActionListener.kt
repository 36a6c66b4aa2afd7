/*
 * Handles taps in the menstruation preview list. A text row opens a date picker, a number row
 * opens a period picker, and unchecking a row queues a confirm dialog. Each picker or dialog
 * writes its result into adapter.dataList at the tapped position, then calls notifyItemChanged so
 * only that row is redrawn.
 */
package com.lansavik.belroto.menstruation.ui

import adapter.MenstruationPreviewAdapter
import androidx.recyclerview.widget.RecyclerView
import app.dialog.ConfirmDialog
import app.dialog.PeriodPickerDialog
import com.lansavik.belroto.R

internal class ItemActionListener(
    private val adapter: MenstruationPreviewAdapter,
    private val recyclerView: RecyclerView,
    private val activity: PreviewGirlActivity,
) : MenstruationPreviewAdapter.OnItemActionListener {

    override fun onTextItemClick(date: String, position: Int) {
        PreviewGirlActivity.showDatePicker(activity, activity, date) { newDate ->
            adapter.dataList[position].startTime = newDate
            adapter.notifyItemChanged(position)
        }
    }

    override fun onNumberItemClick(value: Int, position: Int) {
        // Position 1 selects picker type 1, and every other position uses type 2.
        val type = if (position == 1) {
            1
        } else {
            2
        }

        PeriodPickerDialog(
            activity,
            type,
            false,
            value,
        ) { selectedValue ->
            adapter.dataList[position].time = selectedValue
            adapter.notifyItemChanged(position)
        }.show()
    }

    override fun onItemUnchecked(position: Int) {
        val title = recyclerView.resources.getString(R.string.string_menstruation_close_push_title)
        val content = recyclerView.resources.getString(R.string.string_menstruation_close_push_content)

        // The dialog is queued on the activity rather than shown at once. Choosing 开启 sets
        // isSelect to 1 and redraws the row, while 关闭 changes nothing.
        activity.dialogQueue.addDialog(
            ConfirmDialog(
                activity,
                title,
                content,
                "开启",
                {
                    adapter.dataList[position].isSelect = 1
                    adapter.notifyItemChanged(position)
                },
                "关闭",
                {}
            )
        )
    }
}
