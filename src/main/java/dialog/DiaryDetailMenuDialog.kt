/*
 * Shows a bottom sheet menu whose three fixed labels are listed in a RecyclerView. Tapping "编辑" or
 * "删除" runs the matching callback and then dismisses, while "取消" only dismisses. Tapping the root
 * layout also dismisses. Back and outside touches cancel it as well.
 */
package dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.binding.DialogDiaryDetailMenuBinding
import app.binding.DiaryDetailMenuItemBinding
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.invisible
import com.lansavik.belroto.util.visible
import com.solnevik.im.R

class DiaryDetailMenuDialog(
    val ctx: Context,
    val onEditClick: () -> Unit,
    val onDeleteClick: () -> Unit
) : Dialog(ctx) {

    private val binding by lazy {
        DialogDiaryDetailMenuBinding.inflate(layoutInflater)
    }
    /**
     * The order sets the display order, and index 0 is the row without a divider. The click
     * handler matches on these exact strings, so any renamed label must also be changed there.
     */
    private val items = arrayListOf<String>().apply {
        add("编辑")
        add("删除")
        add("取消")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.recyclerView.adapter = MenuAdapter()
        binding.recyclerView.layoutManager = LinearLayoutManager(ctx)
        // Closes the menu when the area around the list is tapped.
        binding.root.setOnClickListener { dismiss() }
    }

    override fun onStart() {
        super.onStart()
        window?.let {
            it.setBackgroundDrawableResource(R.color.transparent)
            it.setWindowAnimations(com.lansavik.belroto.R.style.AnimationBottomDialog)
            val params = it.attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.BOTTOM
            params.dimAmount = 0.6f
            setCancelable(true)
            setCanceledOnTouchOutside(true)
            AppUtil
        }
    }

    inner class MenuAdapter : RecyclerView.Adapter<MenuAdapter.MenuViewHolder>() {
        override fun getItemCount() = items.size

        /**
         * The click listener is set again on every bind, so a recycled row always acts on the
         * label it currently shows.
         */
        override fun onBindViewHolder(holder: MenuViewHolder, position: Int) {
            val item = items[position]
            // 第一项不显示分割线
            if (position == 0) {
                holder.divider.invisible()
            } else {
                holder.divider.visible()
            }
            holder.menuText.text = item
            holder.itemView.setOnClickListener {
                // Dispatch uses the label text rather than the position. Any label not listed does
                // nothing.
                when (item) {
                    "编辑" -> {
                        onEditClick.invoke()
                        dismiss()
                    }

                    "删除" -> {
                        onDeleteClick.invoke()
                        dismiss()
                    }

                    "取消" -> {
                        dismiss()
                    }

                    else -> {}
                }
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): MenuViewHolder {
            val binding =
                DiaryDetailMenuItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return MenuViewHolder(binding)
        }

        /**
         * Keeps the item's text view and divider for reuse across binds.
         */
        inner class MenuViewHolder(binding: DiaryDetailMenuItemBinding) : RecyclerView.ViewHolder(binding.root) {
            val menuText = binding.tvMenu
            val divider = binding.ivLine
        }
    }
}
