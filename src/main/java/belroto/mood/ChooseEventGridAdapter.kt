package belroto.mood

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import app.binding.ReasonItemBinding
import com.lansavik.belroto.bean.ReasonBean
import com.lansavik.belroto.util.loadImage

/**
 * One page (eight reasons) of the event grid in ChooseEventDialog. Tapping a reason toggles it in
 * selectedIdList, the list that every page shares; a chosen reason is drawn solid, the others faded.
 */
class ChooseEventGridAdapter(
    val context: Context,
    private val reasons: ArrayList<ReasonBean>,
    private val page: Int,
    private val selectedIdList: ArrayList<Int>
) : BaseAdapter() {

    override fun getCount() = (reasons.size - page * PAGE_SIZE).coerceIn(0, PAGE_SIZE)

    override fun getItem(position: Int) = reasons[page * PAGE_SIZE + position]

    override fun getItemId(position: Int) = (page * PAGE_SIZE + position).toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val binding = convertView?.tag as? ReasonItemBinding
            ?: ReasonItemBinding.inflate(LayoutInflater.from(context), parent, false).also { it.root.tag = it }
        val reason = getItem(position)
        binding.moodBackground.loadImage(reason.icon)
        binding.moodDetail.text = reason.title
        binding.root.alpha = if (reason.isSelect) 1f else 0.5f
        binding.root.setOnClickListener {
            reason.isSelect = !reason.isSelect
            if (reason.isSelect) selectedIdList.add(reason.id) else selectedIdList.remove(reason.id)
            notifyDataSetChanged()
        }
        return binding.root
    }

    companion object {
        const val PAGE_SIZE = 8
    }
}
