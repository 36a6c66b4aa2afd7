package ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewDelegate

/**
 * A MultiTypeAdapter delegate that makes its holder from an inflater and fills it by convert.
 */
abstract class BaseItemDelegate<T, VH : RecyclerView.ViewHolder> : ItemViewDelegate<T, VH>() {

    abstract fun convert(holder: VH, item: T)

    abstract fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): VH

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): VH =
        createViewHolder(LayoutInflater.from(context), parent)

    override fun onBindViewHolder(holder: VH, item: T) = convert(holder, item)
}
