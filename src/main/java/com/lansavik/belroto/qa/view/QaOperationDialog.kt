/*
 * Shows a bottom-anchored menu of QaMenuItem actions for one user's content and routes each tap to
 * the listener or the clipboard. onCreate first removes every item whose id appears in
 * ignoreIdList from menuItems, then attaches a RecyclerView adapter that reads that same mutable
 * list. onStart sizes the window from the remaining item count, so it relies on that filtering
 * having already run. Every action, including CANCEL, dismisses the dialog after its work.
 */
package com.lansavik.belroto.qa.view

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.QaOperationDialogBinding
import app.binding.QaOperationBinding
import app.dialog2.BaseDialog
import com.lansavik.belroto.R
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.dpToPxInt

class QaOperationDialog(
    val ctx: Context,
    val userName: String,
    val content: String,
    private val ignoreIdList: ArrayList<Int>,
    val mListener: ReportActionListener
) : BaseDialog(ctx, cancelable = false) {
    private val mBinding: QaOperationDialogBinding by lazy { QaOperationDialogBinding.inflate(layoutInflater) }
    /**
     * Per-instance mutable list of all six items; onCreate removes ignored ones in place, and both
     * the adapter and the height calculation read it afterwards.
     */
    private val menuItems = arrayListOf(
        QaMenuItem.TO_TOP,
        QaMenuItem.CANCEL_TOP,
        QaMenuItem.COPY,
        QaMenuItem.DELETE,
        QaMenuItem.REPORT,
        QaMenuItem.CANCEL
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        // Matches are gathered separately because removing from menuItems while iterating over it
        // would throw ConcurrentModificationException; ids with no matching item add nothing.
        val ignoreItems = ArrayList<QaMenuItem>()
        for (ignoreId in ignoreIdList) {
            for (menuItem in menuItems) {
                if (ignoreId == menuItem.id) {
                    //先获取忽略的对象,然后从菜单中删除
                    ignoreItems.add(menuItem)
                }
            }
        }
        // Duplicate ids in ignoreIdList add the same item twice, which toSet collapses before
        // removal.
        menuItems.removeAll(ignoreItems.toSet())
        mBinding.recyclerView.apply {
            layoutManager = LinearLayoutManager(ctx)
            adapter = OperationAdapter()
        }
        // The header joins name and content with a colon, for example "Ann:hello".
        mBinding.tvNameContent.text = "$userName:$content"
    }


    //弹窗大小在此设置
    override fun onStart() {
        super.onStart()

        // 底部显示
        val window = window ?: return
        window.setBackgroundDrawableResource(R.color.transparent)
        window.setWindowAnimations(R.style.AnimationBottomDialog)
        val attrs = window.attributes
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        // Full screen height in pixels, with the navigation bar added back to the display height.
        val height = display.height + AppUtil.getNavigationBarHeight(ctx)
        attrs.width = ViewGroup.LayoutParams.MATCH_PARENT
        //高度
        attrs.height =
            (((menuItems.size + 1) * 58.dpToPxInt() * height / 812.dpToPxInt()) + AppUtil.getNavigationBarHeight(
                ctx
            ))
        attrs.gravity = Gravity.BOTTOM
        attrs.dimAmount = 0.6f
        // Overrides the cancelable = false given to BaseDialog, so once started, back presses and
        // outside taps dismiss the dialog.
        setCancelable(true)
        setCanceledOnTouchOutside(true)
    }

    inner class OperationAdapter : RecyclerView.Adapter<OperationAdapter.OperationViewHolder>() {
        override fun getItemCount(): Int {
            return menuItems.size
        }

        override fun onBindViewHolder(
            holder: OperationViewHolder,
            position: Int
        ) {
            val item = menuItems[position]
            holder.menuText.text = item.text
            holder.menuText.setTextColor(item.textColor)
            // Dispatches on id: TO_TOP calls onHide, CANCEL_TOP onCancel, DELETE onConfirm, and
            // REPORT onShow; COPY and CANCEL never reach the listener.
            holder.itemView.setOnClickListener {
                when (item.id) {
                    QaMenuItem.TO_TOP.id -> {
                        mListener.onHide()
                        dismiss()
                    }
                    QaMenuItem.CANCEL_TOP.id -> {
                        mListener.onCancel()
                        dismiss()
                    }
                    QaMenuItem.COPY.id -> {
                        val clipboard = ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                        val clip: ClipData = ClipData.newPlainText("Label", content)
                        clipboard?.setPrimaryClip(clip)
                        ToastUtil.showToast("已成功复制到剪切板")
                        dismiss()
                    }
                    QaMenuItem.DELETE.id -> {
                        mListener.onConfirm()
                        dismiss()
                    }
                    QaMenuItem.REPORT.id -> {
                        mListener.onShow()
                        dismiss()
                    }
                    QaMenuItem.CANCEL.id -> dismiss()
                }
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): OperationViewHolder {
            val binding = QaOperationBinding
                .inflate(LayoutInflater.from(parent.context),parent,false)
            return OperationViewHolder(binding)
        }

        inner class OperationViewHolder(binding: QaOperationBinding) : RecyclerView.ViewHolder(binding.root) {

            val menuText: TextView  = binding.tvMenu

        }
    }
}
