package mood

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import app.binding.ReasonItemBinding
import com.lansavik.belroto.bean.MoodBean
import com.lansavik.belroto.util.UserSession
import com.lansavik.belroto.util.loadImage

/**
 * One page (eight moods) of the mood grid in ChooseMoodActivity. One mood is chosen across all
 * pages: a tap clears the others and redraws every page. Icons follow the user's own sex.
 */
class MoodPageAdapter(
    val context: Context,
    private val moods: ArrayList<MoodBean>,
    private val page: Int,
    private val pages: ArrayList<MoodPageAdapter>
) : BaseAdapter() {

    override fun getCount() = (moods.size - page * PAGE_SIZE).coerceIn(0, PAGE_SIZE)

    override fun getItem(position: Int) = moods[page * PAGE_SIZE + position]

    override fun getItemId(position: Int) = (page * PAGE_SIZE + position).toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val binding = convertView?.tag as? ReasonItemBinding
            ?: ReasonItemBinding.inflate(LayoutInflater.from(context), parent, false).also { it.root.tag = it }
        val mood = getItem(position)
        binding.moodBackground.loadImage(if (UserSession.isSelfMale()) mood.maleIcon else mood.femaleIcon)
        binding.moodDetail.text = mood.title
        binding.root.alpha = if (mood.isSelect) 1f else 0.5f
        binding.root.setOnClickListener {
            moods.forEach { it.isSelect = it === mood }
            pages.forEach { it.notifyDataSetChanged() }
        }
        return binding.root
    }

    companion object {
        const val PAGE_SIZE = 8
    }
}
