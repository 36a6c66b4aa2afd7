/*
 * Shows movie search history entries as flow-layout tags that report taps to a single optional
 * listener.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lansavik.belroto.R
import com.lansavik.belroto.bean.MovieSearchHistoryBean
import com.lansavik.belroto.view.flow.FlowAdapter

class MovieSearchHistoryAdapter : FlowAdapter<MovieSearchHistoryBean>() {

    interface OnItemClickListener {
        fun onItemClick(position: Int, item: MovieSearchHistoryBean)
    }

    private var listener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    override fun onCreateItemView(parent: ViewGroup, item: MovieSearchHistoryBean, position: Int): View {
        // Because no parent is passed to inflate, any layout_* attributes on the item's root are
        // dropped and the flow container's defaults apply.
        return LayoutInflater.from(parent.context).inflate(R.layout.item_movie_searchlist_layout, null)
    }

    override fun onBindItemView(view: View, item: MovieSearchHistoryBean, position: Int) {
        val tvContent = view.findViewById<TextView>(R.id.content_moviesearch_history)
        tvContent.text = item.name
        // The click lambda captures the position and item from this bind. A click with no listener
        // set is ignored.
        view.setOnClickListener {
            listener?.onItemClick(position, item)
        }
    }
}
