/*
 * Shows a bottom-anchored, full-window dialog listing report reasons as checkable rows. Tapping a
 * row flips an "isChecked" flag stored on that row's JSONObject. The report button collects the
 * "id" of every checked row and passes those ids, with the dialog's type and typeId, to
 * QAManager.deleteContents. The dialog dismisses in that call's callback.
 */
package com.lansavik.belroto.qa.view

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog2.BaseDialog
import app.pager.BaseItemAdapter
import app.pager.CommonAdapter
import app.pager.ItemClickListener
import app.pager.ViewHolder
import com.alibaba.fastjson.JSONObject
import com.lansavik.belroto.R
import com.lansavik.belroto.util.ToastUtil
import qa.QAManager

class ReportDialog(
    val ctx: Context,
    val reportList: List<JSONObject>,
    val type: Int,
    val typeId: Int
) : BaseDialog(ctx, animated = false) {

    private val adapter = CommonAdapter().register(ReportItemAdapter::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.dialog_qa_report_choose)

        // Each entry is cloned, so writing "isChecked" during selection changes the copies rather
        // than the objects in reportList.
        val reportItems = arrayListOf<JSONObject>()
        reportList.forEach {
            reportItems.add(it.clone() as JSONObject)
        }

        findViewById<RecyclerView>(R.id.rv_list).layoutManager = LinearLayoutManager(ctx)
        findViewById<RecyclerView>(R.id.rv_list).adapter = adapter
        adapter.setData(reportItems)
        adapter.notifyDataSetChanged()

        adapter.setOnItemClickListener(object : ItemClickListener<Any> {
            override fun onItemClick(obj: Any?, position: Int) {
                val o = obj as JSONObject
                // A missing "isChecked" reads as false, so the first tap checks the row and a
                // second tap unchecks it. notifyItemChanged rebinds just that row so its checkbox
                // follows the flag.
                o.put("isChecked", !o.getBooleanValue("isChecked"))
                reportItems[position] = o
                adapter.notifyItemChanged(position)
            }
        })

        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
        // The handler reads adapter.listData, the list that was set above. With nothing checked it
        // shows a toast and stays open, so deleteContents is never called with an empty id list.
        findViewById<TextView>(R.id.tv_report).setOnClickListener {
            val ids = arrayListOf<Int>()
            adapter.listData.forEach {
                val o = it as JSONObject
                if (o.getBooleanValue("isChecked")) {
                    ids.add(o.getIntValue("id"))
                }
            }
            if (ids.isEmpty()) {
                ToastUtil.showToast("请选择举报内容")
            } else {
                QAManager.getInstance().deleteContents(
                    type, typeId, ids
                ) {
                    dismiss()
                }
            }
        }
    }


    override fun onStart() {
        super.onStart()
        val window = this.window
        // The window fills the screen, anchors to the bottom and dims what is behind it to 0.6.
        // Touches outside do not cancel it, so only the cancel button or a completed report closes
        // it.
        if (window != null) {
            val wl = window.attributes
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val d = wm.defaultDisplay // 获取屏幕宽、高用
            d.width
            wl.width = WindowManager.LayoutParams.MATCH_PARENT //设置宽度
            wl.height = WindowManager.LayoutParams.MATCH_PARENT
            wl.gravity = Gravity.BOTTOM
            wl.dimAmount = 0.6f
            setCanceledOnTouchOutside(false)
        }
    }

    class ReportItemAdapter : BaseItemAdapter<JSONObject>() {
        override fun getLayoutRes(viewType: Int): Int {
            return R.layout.item_qa_report_list
        }

        override fun convert(vh: ViewHolder, data: JSONObject) {
            val view = vh.itemView
            view.findViewById<TextView>(R.id.tv_content).text = data.getString("content")
            // The checkbox is set from the flag on every bind, so a recycled row never keeps
            // another row's checked state.
            view.findViewById<CheckBox>(R.id.cb_button).isChecked = data.getBooleanValue("isChecked")
        }

    }
}
