package binder

import android.view.View
import app.binding.ItemStickyNoteTemplateBinding
import app.pager.BaseItemAdapter
import app.pager.ViewHolder
import com.bumptech.glide.Glide
import com.lansavik.belroto.R
import com.lansavik.belroto.bean.StickyTemplateInfo

/**
 * One note template in the edit screen's template row: its icon, marked while it is the selected
 * template.
 */
class TemplateItem : BaseItemAdapter<StickyTemplateInfo>() {

    override fun getLayoutRes(viewType: Int): Int = R.layout.item_sticky_note_template

    override fun bindItem(vh: ViewHolder, data: StickyTemplateInfo) {
        val binding = ItemStickyNoteTemplateBinding.bind(vh.itemView)
        Glide.with(vh.itemView).load(data.icon).into(binding.itemStickyNoteBg)
        binding.noteIconTop.visibility = if (data.select) View.VISIBLE else View.GONE
    }
}
