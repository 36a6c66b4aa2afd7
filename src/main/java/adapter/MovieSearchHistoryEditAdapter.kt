/*
 * Shows the same history tags as the plain history adapter, adding a delete button whose
 * visibility follows a single editMode flag. toggleEditMode flips that flag and asks the flow
 * adapter to rebind. Item and delete taps are forwarded to the optional listener together with the
 * item and its bind-time position.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.lansavik.belroto.R
import com.lansavik.belroto.bean.MovieSearchHistoryBean
import com.lansavik.belroto.util.ViewHelper
import com.lansavik.belroto.view.flow.FlowAdapter

/**
 * 带删除功能的电影搜索历史适配器
 */
class MovieSearchHistoryEditAdapter : FlowAdapter<MovieSearchHistoryBean>() {

    interface OnItemActionListener {
        fun onItemClick(item: MovieSearchHistoryBean, position: Int)
        fun onItemDelete(item: MovieSearchHistoryBean, position: Int)
    }

    private var listener: OnItemActionListener? = null
    /**
     * Starts false, so the delete buttons stay hidden until the first toggle.
     */
    private var editMode = false

    fun setOnItemActionListener(listener: OnItemActionListener) {
        this.listener = listener
    }

    /**
     * notifyDataChanged rebinds the views, so every tag's delete button is shown or hidden by the
     * new flag.
     */
    fun toggleEditMode() {
        editMode = !editMode
        notifyDataChanged()
    }

    fun isEditMode(): Boolean = editMode

    override fun onCreateItemView(parent: ViewGroup, item: MovieSearchHistoryBean, position: Int): View {
        return LayoutInflater.from(parent.context).inflate(R.layout.item_movie_searchlist_layout, null)
    }

    override fun onBindItemView(view: View, item: MovieSearchHistoryBean, position: Int) {
        val tvContent = view.findViewById<TextView>(R.id.content_moviesearch_history)
        tvContent.text = item.name
        // Both branches set the button's visibility, so a reused view always matches the current
        // mode.
        if (editMode) {
            ViewHelper.setVisible(view.findViewById<ImageView>(R.id.btn_moviesearch_history_del))
        } else {
            ViewHelper.setGone(view.findViewById<ImageView>(R.id.btn_moviesearch_history_del))
        }
        // The delete handler is attached in both modes. It can be tapped only when editMode has
        // made the button visible.
        view.findViewById<ImageView>(R.id.btn_moviesearch_history_del).setOnClickListener {
            listener?.onItemDelete(item, position)
        }
        view.setOnClickListener {
            listener?.onItemClick(item, position)
        }
    }
}
