package belroto.mood

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import app.binding.ReasonItemBinding
import com.lansavik.belroto.bean.Emotion
import com.lansavik.belroto.util.loadImage

/**
 * One page (eight emotions) of the emotion picker. A tap selects that emotion on every page and
 * reports it with its index in the whole list.
 */
class EmotionPageAdapter(
    val context: Context?,
    private val emotions: ArrayList<Emotion>,
    private val page: Int,
    private val pages: ArrayList<EmotionPageAdapter>
) : BaseAdapter() {

    interface OnEmotionClickListener {
        fun onEmotionClick(position: Int, data: Emotion)
    }

    private var listener: OnEmotionClickListener? = null

    fun setOnEmotionClickListener(listener: OnEmotionClickListener) {
        this.listener = listener
    }

    override fun getCount() = (emotions.size - page * PAGE_SIZE).coerceIn(0, PAGE_SIZE)

    override fun getItem(position: Int) = emotions[page * PAGE_SIZE + position]

    override fun getItemId(position: Int) = (page * PAGE_SIZE + position).toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val binding = convertView?.tag as? ReasonItemBinding
            ?: ReasonItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).also { it.root.tag = it }
        val emotion = getItem(position)
        binding.moodBackground.loadImage(emotion.icon)
        binding.moodDetail.text = emotion.title
        binding.root.alpha = if (emotion.isSelect) 1f else 0.5f
        binding.root.setOnClickListener {
            emotions.forEach { it.isSelect = it === emotion }
            pages.forEach { it.notifyDataSetChanged() }
            listener?.onEmotionClick(page * PAGE_SIZE + position, emotion)
        }
        return binding.root
    }

    companion object {
        const val PAGE_SIZE = 8
    }
}
